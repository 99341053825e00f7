/*
 * Sets the fingerprint dialog's type, size and atom options as a user would, then runs the node
 * with the saved settings. It reopens a new dialog on the model's settings to check that the
 * choices persist, including one option left untouched. Combo boxes and spinners are picked by
 * display position, so these indices must follow the dialog's layout.
 */
package org.evlarex.dragon7fp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;

import org.evlarex.Host;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.knime.core.data.DataTableSpec;
import org.knime.core.data.DataRow;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.Node;
import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeSettings;

public class Dragon7FPNodeDialogTest {

    private static final String PATH = "Path Fingerprints (FP)";

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private final Dragon7FPNodeFactory m_factory = new Dragon7FPNodeFactory();

    @Test
    public void choicesReachTheModelAndShowWhenReopened() throws Exception {
        Node node = new Node(m_factory.createNodeModel());
        BufferedDataTable input = Host.molecules("CCO", "c1ccncc1");
        DataTableSpec[] specs = {input.getDataTableSpec()};

        NodeDialogPane dialog = m_factory.createNodeDialogPane();
        // Host.runSettings supplies the column, molecule type, executable and temporary folder, so
        // only the choices made below differ from a working run.
        dialog.loadSettingsFrom(Host.runSettings(node, m_tmp.getRoot()), specs);
        JTabbedPane tabs = dialog.getPanel();
        type(tabs).setSelectedItem(PATH);
        // The first spinner is the fingerprint size. Its value is checked as the length of cell 1,
        // because cell 0 holds the input molecule.
        Host.all(tabs, JSpinner.class).get(0).setValue(64);
        // Each click toggles its checkbox: Atom type turns off and Attached hydrogens turns on, as
        // the saved values confirm.
        Host.button(tabs, "Atom type").doClick();
        Host.button(tabs, "Attached hydrogens").doClick();
        NodeSettings saved = new NodeSettings("dialog");
        dialog.saveSettingsTo(saved);

        node.loadSettingsFrom(saved);
        for (DataRow row : node.execute(input)[0]) {
            assertEquals(64, row.getCell(1).toString().length());
        }
        NodeSettings model = Host.settings(node);
        assertEquals(PATH, model.getString("FpType"));
        assertFalse(model.getBoolean("Atom type"));
        assertTrue(model.getBoolean("Attached hydrogens"));

        NodeDialogPane reopened = m_factory.createNodeDialogPane();
        reopened.loadSettingsFrom(model, specs);
        tabs = reopened.getPanel();
        assertEquals(PATH, type(tabs).getSelectedItem());
        assertEquals(64, Host.all(tabs, JSpinner.class).get(0).getValue());
        assertFalse(Host.button(tabs, "Atom type").isSelected());
        assertTrue(Host.button(tabs, "Attached hydrogens").isSelected());
        // Aromaticity was never clicked and stays selected from the model's defaults.
        assertTrue(Host.button(tabs, "Aromaticity").isSelected());
    }

    /**
     * The third combo box in display order is the fingerprint type.
     */
    private static JComboBox<?> type(final JTabbedPane tabs) {
        return Host.all(tabs, JComboBox.class).get(2);
    }
}
