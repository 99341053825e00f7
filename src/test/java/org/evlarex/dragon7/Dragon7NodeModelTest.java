/*
 * Runs the Dragon7 model through a Node with the executable and temporary folder from
 * Host.runSettings. It checks the output table, the calculation log and the log view. Each test
 * gets its own factory, model and node. run loads settings before each execute, so a second run in
 * one test uses the settings as they are at that moment.
 */
package org.evlarex.dragon7;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JEditorPane;

import org.evlarex.Host;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.Node;
import org.knime.core.node.NodeSettings;
import org.knime.core.node.NodeView;

public class Dragon7NodeModelTest {

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private final Dragon7NodeFactory m_factory = new Dragon7NodeFactory();
    /**
     * The model is kept as a field so tests can read GetCalculationLog and build a view on the
     * same instance the node executes.
     */
    private final Dragon7NodeModel m_model = m_factory.createNodeModel();
    private final Node m_node = new Node(m_model);

    private BufferedDataTable run(final NodeSettings settings, final BufferedDataTable input) throws Exception {
        m_node.loadSettingsFrom(settings);
        return m_node.execute(input)[0];
    }

    @Test
    public void computesDescriptorsPerMoleculeUnderItsRowKey() throws Exception {
        BufferedDataTable out = run(Host.runSettings(m_node, m_tmp.getRoot()),
                Host.molecules("c1ccccc1Cl", "CCN(CC)C(=O)O"));

        // NAME holds the input molecule string, and each output row keeps its input row key (Row0,
        // Row1).
        assertEquals(asList("NAME", "nSK", "nC", "nN", "nO", "nX", "nCIC"), Host.columns(out));
        assertEquals(asList(asList("Row0", "c1ccccc1Cl", "7.0", "6.0", "0.0", "0.0", "1.0", "1.0"),
                asList("Row1", "CCN(CC)C(=O)O", "8.0", "5.0", "1.0", "2.0", "0.0", "0.0")), Host.rows(out));
        assertTrue(m_model.GetCalculationLog().contains("Molecules read: 2"));
        // The folder given as TmpFolder must be empty after the run, so the node deletes whatever
        // it wrote there.
        assertEquals("the temporary folder is removed", 0, m_tmp.getRoot().list().length);
    }

    @Test
    public void missingExecutableFailsTheNodeAndIsLogged() throws Exception {
        NodeSettings settings = Host.runSettings(m_node, m_tmp.getRoot());
        // This path inside the temporary folder is never created, so the executable check fails.
        String missing = new File(m_tmp.getRoot(), "none").getPath();
        settings.addString("DrgExec", missing);

        Exception e = assertThrows(Exception.class, () -> run(settings, Host.molecules("CCO")));

        // The thrown message wraps the detail. Entry 3 of the log repeats the detail and adds the
        // exception's class.
        assertEquals("Error while trying to run Dragon - Unable to find Dragon executable file (" + missing + ")",
                e.getMessage());
        assertEquals("Details: Unable to find Dragon executable file (" + missing + ") (class java.lang.Exception)",
                m_model.GetCalculationLog().get(3));
    }

    @Test
    public void logViewShowsTheLogOfTheLastRun() throws Exception {
        // The view is created before any run. callModelChanged after each run refreshes the pane
        // from the model's current log.
        NodeView<Dragon7NodeModel> view = m_factory.createNodeView(0, m_model);
        JEditorPane pane = Host.all(view.getComponent(), JEditorPane.class).get(0);
        NodeSettings settings = Host.runSettings(m_node, m_tmp.getRoot());

        run(settings, Host.molecules("CCO", "C1CC1"));
        view.callModelChanged();
        // With default block settings, blocks 3 to 30 are listed as not computed.
        assertEquals("Molecules read: 2\nMolecules not read: 0\nBlocks not computed: 3 4 5 6 7 8 9 10 11 12 13 14 15 "
                + "16 17 18 19 20 21 22 23 24 25 26 27 28 29 30\n", pane.getText());

        // The same settings object is reused with an empty DrgExec, so this second run fails.
        settings.addString("DrgExec", "");
        assertThrows(Exception.class, () -> run(settings, Host.molecules("CCO")));
        view.callModelChanged();
        assertTrue(pane.getText(), pane.getText().startsWith("Dragon 7.0 KNIME node\n\nError while trying to run Dragon.\n"));
        // The failed run's log replaces the earlier one, so no count line from the first run
        // remains.
        assertFalse(pane.getText().contains("Molecules read"));
    }
}
