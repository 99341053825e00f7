// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node.defaultnodesettings;

import javax.swing.JPanel;

import org.knime.core.data.DataTableSpec;

/** A control of a dialog, bound to one settings model. */
public abstract class DialogComponent {

    private final SettingsModel m_model;
    private final JPanel m_panel = new JPanel();

    /**
     * Model changes never refresh the control, unlike KNIME's.
     */
    DialogComponent(final SettingsModel model) {
        m_model = model;
    }

    public final SettingsModel getModel() {
        return m_model;
    }

    public final JPanel getComponentPanel() {
        return m_panel;
    }

    /** Shows the model's value; specs are those of the node's input tables. */
    abstract void updateComponent(DataTableSpec[] specs);

    /** Puts what the control shows into the model. */
    abstract void updateModel();
}
