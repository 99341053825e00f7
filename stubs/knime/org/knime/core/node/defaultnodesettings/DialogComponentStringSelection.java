// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node.defaultnodesettings;

import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.knime.core.data.DataTableSpec;

/** A label and a combo box of strings. */
public final class DialogComponentStringSelection extends DialogComponent {

    private final SettingsModelString m_model;
    private final JComboBox<String> m_combo;

    public DialogComponentStringSelection(final SettingsModelString model, final String label,
            final Collection<String> list) {
        this(model, label, list, false);
    }

    public DialogComponentStringSelection(final SettingsModelString model, final String label,
            final Collection<String> list, final boolean editable) {
        super(model);
        m_model = model;
        // Unlike KNIME's class, no item listener is added here, so a selection reaches the model
        // only when updateModel runs.
        m_combo = new JComboBox<>(list.toArray(new String[0]));
        m_combo.setEditable(editable);
        getComponentPanel().add(new JLabel(label));
        getComponentPanel().add(m_combo);
    }

    @Override
    void updateComponent(final DataTableSpec[] specs) {
        m_combo.setSelectedItem(m_model.getStringValue());
    }

    @Override
    void updateModel() {
        m_model.setStringValue((String)m_combo.getSelectedItem());
    }
}
