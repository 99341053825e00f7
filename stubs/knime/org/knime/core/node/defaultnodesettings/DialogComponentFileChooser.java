// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node.defaultnodesettings;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

import org.knime.core.data.DataTableSpec;

/** A titled panel with a text field for a file or folder path. */
public final class DialogComponentFileChooser extends DialogComponent {

    private final SettingsModelString m_model;
    private final JTextField m_path = new JTextField(30);

    /**
     * All arguments but model are ignored, unlike KNIME's chooser.
     */
    public DialogComponentFileChooser(final SettingsModelString model, final String historyId,
            final String... extensions) {
        super(model);
        m_model = model;
        getComponentPanel().add(m_path);
    }

    public DialogComponentFileChooser(final SettingsModelString model, final String historyId,
            final int dialogType, final boolean directoryOnly) {
        this(model, historyId);
    }

    public void setBorderTitle(final String title) {
        getComponentPanel().setBorder(BorderFactory.createTitledBorder(title));
    }

    @Override
    void updateComponent(final DataTableSpec[] specs) {
        m_path.setText(m_model.getStringValue());
    }

    @Override
    void updateModel() {
        m_model.setStringValue(m_path.getText());
    }
}
