/*
 * Drives the Dragon7 dialog as a user would: it loads settings with an input spec, clicks controls
 * and saves. It then runs the node on the saved settings and opens a new dialog on the model's
 * settings to check that every choice comes back. Buttons are found by label through Host.button.
 * Spinners and combo boxes are found by their position in display order, so reordering dialog
 * components changes which control the test touches.
 */
package org.evlarex.dragon7;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;

import org.evlarex.Host;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.knime.core.data.DataColumnSpecCreator;
import org.knime.core.data.DataTableSpec;
import org.knime.core.data.def.DoubleCell;
import org.knime.core.data.def.StringCell;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.Node;
import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeSettings;

public class Dragon7NodeDialogTest {

    private static final String RETAIN = "Retain the biggest fragment";

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private final Dragon7NodeFactory m_factory = new Dragon7NodeFactory();

    @Test
    public void choicesReachTheModelAndShowWhenReopened() throws Exception {
        Node node = new Node(m_factory.createNodeModel());
        NodeSettings configured = Host.runSettings(node, m_tmp.getRoot());
        // SrcColumn is blanked so that the column comes from the dialog's combo box.
        configured.addString("SrcColumn", "");
        // Weight is a double column placed before Molecule. The combo box's single item shows that
        // Weight is not offered.
        DataTableSpec[] specs = {new DataTableSpec("Input",
                new DataColumnSpecCreator("Weight", DoubleCell.TYPE).createSpec(),
                new DataColumnSpecCreator("Molecule", StringCell.TYPE).createSpec())};

        NodeDialogPane dialog = m_factory.createNodeDialogPane();
        dialog.loadSettingsFrom(configured, specs);
        JTabbedPane tabs = dialog.getPanel();
        JComboBox<?> column = Host.all(tabs, JComboBox.class).get(0);
        assertEquals(1, column.getItemCount());
        assertEquals("Molecule", column.getSelectedItem());
        // Deselecting all blocks and then clicking block 1 leaves only block 1 on. The model
        // settings and the output columns below depend on this.
        Host.button(tabs, "Deselect all blocks").doClick();
        Host.button(tabs, "Block 1: Constitutional descriptors").doClick();
        // The click leaves "Mass (m)" false in the saved settings, as asserted below.
        Host.button(tabs, "Mass (m)").doClick();
        disconnect(tabs).setSelectedItem(RETAIN);
        // The third spinner in display order is saved as MaxAtomWalkPath, as the model check below
        // shows.
        Host.all(tabs, JSpinner.class).get(2).setValue(500);
        NodeSettings saved = new NodeSettings("dialog");
        dialog.saveSettingsTo(saved);

        node.loadSettingsFrom(saved);
        BufferedDataTable out = node.execute(Host.molecules("CCO", "CCCl"))[0];
        // Only block 1's columns follow NAME. With default settings the model test also gets nCIC.
        assertEquals(asList("NAME", "nSK", "nC", "nN", "nO", "nX"), Host.columns(out));
        NodeSettings model = Host.settings(node);
        assertFalse(model.getBoolean("Mass (m)"));
        // "van der Waals volume (v)" was never clicked and stays true, so untouched weightings
        // keep their values.
        assertTrue(model.getBoolean("van der Waals volume (v)"));
        assertEquals(RETAIN, model.getString("Disconnect"));
        assertEquals(500, model.getInt("MaxAtomWalkPath"));

        // A new pane is used so that the values shown must come from the model's saved settings,
        // not from components left over from the first dialog.
        NodeDialogPane reopened = m_factory.createNodeDialogPane();
        reopened.loadSettingsFrom(model, specs);
        tabs = reopened.getPanel();
        assertTrue(Host.button(tabs, "Block 1: Constitutional descriptors").isSelected());
        assertFalse(Host.button(tabs, "Block 2: Ring descriptors").isSelected());
        assertFalse(Host.button(tabs, "Mass (m)").isSelected());
        assertTrue(Host.button(tabs, "van der Waals volume (v)").isSelected());
        assertEquals(RETAIN, disconnect(tabs).getSelectedItem());
        assertEquals(500, Host.all(tabs, JSpinner.class).get(2).getValue());
    }

    /**
     * Takes the last combo box in display order, so this depends on the disconnection choice being
     * the dialog's last combo box.
     */
    private static JComboBox<?> disconnect(final JTabbedPane tabs) {
        List<JComboBox> combos = Host.all(tabs, JComboBox.class);
        return combos.get(combos.size() - 1);
    }
}
