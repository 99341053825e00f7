/*
 * Sets the reader dialog's file field and format combo box as a user would, saves, and runs the
 * reader node with those settings. The input is a two-record SD file, and the output must have one
 * column and one row per record.
 */
package org.evlarex.molfilereader;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.evlarex.Host;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.knime.core.data.DataTableSpec;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.Node;
import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeSettings;

public class MolFileReaderNodeDialogTest {

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void chosenFileAndFormatAreRead() throws Exception {
        File file = m_tmp.newFile("two.sdf");
        // Each record ends with a $$$$ line, so two records give two rows.
        Files.write(file.toPath(), "water\n  1  0\n$$$$\nammonia\n  1  0\n$$$$\n".getBytes("UTF-8"));
        MolFileReaderNodeFactory factory = new MolFileReaderNodeFactory();
        Node node = new Node(factory.createNodeModel());

        NodeDialogPane dialog = factory.createNodeDialogPane();
        // The spec array is empty because the reader has no input port.
        dialog.loadSettingsFrom(Host.settings(node), new DataTableSpec[0]);
        JTabbedPane tabs = dialog.getPanel();
        // The first text field is the file path and the first combo box is the format, in display
        // order.
        Host.all(tabs, JTextField.class).get(0).setText(file.getPath());
        Host.all(tabs, JComboBox.class).get(0).setSelectedItem("MDL");
        NodeSettings saved = new NodeSettings("dialog");
        dialog.saveSettingsTo(saved);

        node.loadSettingsFrom(saved);
        BufferedDataTable out = node.execute()[0];
        assertEquals(asList("Mol Source"), Host.columns(out));
        assertEquals(2, out.getRowCount());
    }
}
