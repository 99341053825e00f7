// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node;

import java.awt.Component;

import javax.swing.JTabbedPane;

import org.knime.core.data.DataTableSpec;

/** A node's settings dialog, made of tabs. */
public abstract class NodeDialogPane {

    private final JTabbedPane m_tabs = new JTabbedPane();

    /** For the host: the dialog's tabs. */
    public final JTabbedPane getPanel() {
        return m_tabs;
    }

    protected final void addTab(final String title, final Component component) {
        m_tabs.addTab(title, component);
    }

    protected final NodeLogger getLogger() {
        return NodeLogger.getLogger(getClass());
    }

    /** For the host: writes what the dialog shows, as on OK. */
    public abstract void saveSettingsTo(NodeSettingsWO settings) throws InvalidSettingsException;

    /** For the host: shows the node's settings, given the specs of its input tables. */
    public abstract void loadSettingsFrom(NodeSettingsRO settings, DataTableSpec[] specs)
            throws NotConfigurableException;
}
