// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node.defaultnodesettings;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;

import org.knime.core.data.DataTableSpec;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;
import org.knime.core.node.NotConfigurableException;

/**
 * A dialog whose components are stacked in tabs and saved and loaded with their models; the
 * hooks take the settings of the dialog's other controls.
 */
public class DefaultNodeSettingsPane extends NodeDialogPane {

    private final List<DialogComponent> m_components = new ArrayList<>();
    private Box m_currentTab;

    public DefaultNodeSettingsPane() {
        createNewTab("Options");
    }

    public final void setDefaultTabTitle(final String title) {
        getPanel().setTitleAt(0, title);
    }

    /** Adds a tab, which takes the components added from now on. */
    public final void createNewTab(final String title) {
        m_currentTab = Box.createVerticalBox();
        addTab(title, m_currentTab);
    }

    public final void addDialogComponent(final DialogComponent component) {
        m_currentTab.add(component.getComponentPanel());
        m_components.add(component);
    }

    @Override
    public final void saveSettingsTo(final NodeSettingsWO settings) throws InvalidSettingsException {
        for (DialogComponent component : m_components) {
            component.updateModel();
            component.getModel().saveSettingsTo(settings);
        }
        saveAdditionalSettingsTo(settings);
    }

    @Override
    public final void loadSettingsFrom(final NodeSettingsRO settings, final DataTableSpec[] specs)
            throws NotConfigurableException {
        for (DialogComponent component : m_components) {
            try {
                component.getModel().loadSettingsFrom(settings);
            } catch (InvalidSettingsException e) {
                // the model keeps its value
            }
            component.updateComponent(specs);
        }
        loadAdditionalSettingsFrom(settings, specs);
    }

    public void saveAdditionalSettingsTo(final NodeSettingsWO settings) throws InvalidSettingsException {
    }

    public void loadAdditionalSettingsFrom(final NodeSettingsRO settings, final DataTableSpec[] specs)
            throws NotConfigurableException {
    }
}
