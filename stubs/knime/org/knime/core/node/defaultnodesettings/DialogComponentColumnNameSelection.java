// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node.defaultnodesettings;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.knime.core.data.DataColumnSpec;
import org.knime.core.data.DataTableSpec;
import org.knime.core.data.DataValue;

/**
 * A label and a combo box of the columns of one input table whose values are of one of the given
 * kinds; when the model's column is not among them, the first of them is taken.
 */
public final class DialogComponentColumnNameSelection extends DialogComponent {

    private final SettingsModelString m_model;
    private final int m_specIndex;
    private final Class<? extends DataValue>[] m_valueFilter;
    private final JComboBox<String> m_combo = new JComboBox<>();

    @SafeVarargs
    public DialogComponentColumnNameSelection(final SettingsModelString model, final String label,
            final int specIndex, final Class<? extends DataValue>... valueFilter) {
        super(model);
        m_model = model;
        m_specIndex = specIndex;
        m_valueFilter = valueFilter;
        getComponentPanel().add(new JLabel(label));
        getComponentPanel().add(m_combo);
    }

    @Override
    void updateComponent(final DataTableSpec[] specs) {
        m_combo.removeAllItems();
        DataTableSpec spec = specs[m_specIndex];
        // A null spec or no matching column leaves the combo empty here; KNIME throws
        // NotConfigurableException.
        for (int i = 0; spec != null && i < spec.getNumColumns(); i++) {
            DataColumnSpec column = spec.getColumnSpec(i);
            for (Class<? extends DataValue> value : m_valueFilter) {
                if (column.getType().isCompatible(value)) {
                    m_combo.addItem(column.getName());
                    break;
                }
            }
        }
        m_combo.setSelectedItem(m_model.getStringValue());
    }

    @Override
    void updateModel() {
        if (m_combo.getSelectedItem() != null) {
            m_model.setStringValue((String)m_combo.getSelectedItem());
        }
    }
}
