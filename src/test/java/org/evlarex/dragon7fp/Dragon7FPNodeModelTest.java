/*
 * Runs the fingerprint model through a Node, using the executable from Host.runSettings with both
 * fingerprint types. A second test swaps in a shell script that copies the script file the node
 * hands it, so the written XML can be checked. run loads settings before every execute, so one
 * settings object can be changed and run again.
 */
package org.evlarex.dragon7fp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.evlarex.Host;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.Node;
import org.knime.core.node.NodeSettings;

public class Dragon7FPNodeModelTest {

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private final Node m_node = new Node(new Dragon7FPNodeFactory().createNodeModel());

    private BufferedDataTable run(final NodeSettings settings, final BufferedDataTable input) throws Exception {
        m_node.loadSettingsFrom(settings);
        return m_node.execute(input)[0];
    }

    @Test
    public void computesAFingerprintPerMoleculeOfEitherType() throws Exception {
        NodeSettings settings = Host.runSettings(m_node, m_tmp.getRoot());
        BufferedDataTable input = Host.molecules("c1ccccc1O", "CCN");

        // The first run uses the default type. The second changes only FpType, so any difference
        // in the bits comes from the type.
        List<List<String>> ecfp = Host.rows(run(settings, input));
        settings.addString("FpType", "Path Fingerprints (FP)");
        BufferedDataTable out = run(settings, input);
        List<List<String>> fp = Host.rows(out);

        assertEquals(asList("Input molecule", "Fingerprint"), Host.columns(out));
        for (List<List<String>> rows : asList(ecfp, fp)) {
            assertEquals(asList("Row0", "c1ccccc1O"), rows.get(0).subList(0, 2));
            assertEquals(asList("Row1", "CCN"), rows.get(1).subList(0, 2));
            for (List<String> row : rows) {
                // With the default size each fingerprint is 1024 characters of 0 or 1, and at
                // least one bit must be set.
                assertTrue(row.get(2), row.get(2).matches("[01]{1024}") && row.get(2).contains("1"));
            }
        }
        // Different molecules must give different fingerprints, and the same molecule must give
        // different bits under the two types.
        assertNotEquals(ecfp.get(0).get(2), ecfp.get(1).get(2));
        assertNotEquals("the type is part of the fingerprint", ecfp.get(0).get(2), fp.get(0).get(2));
    }

    @Test
    public void scriptNamesTheTypeAndTheChosenAtomOptions() throws Exception {
        File copy = new File(m_tmp.getRoot(), "copy.drs");
        File capture = m_tmp.newFile("capture");
        // The script copies its second argument to copy.drs, relying on the node to pass the
        // script file in that position.
        Files.write(capture.toPath(), ("#!/bin/sh\ncp \"$2\" '" + copy.getPath() + "'\n").getBytes("UTF-8"));
        assertTrue(capture.setExecutable(true));
        NodeSettings settings = Host.runSettings(m_node, m_tmp.getRoot());
        settings.addString("DrgExec", capture.getPath());
        // The type is given in lower case, and the script must still say FP, so the type is
        // matched regardless of case.
        settings.addString("FpType", "path fingerprints (fp)");
        settings.addBoolean("Atom type", false);
        settings.addBoolean("Attached hydrogens", true);

        // The copy writes no log, so the node then fails.
        assertThrows(Exception.class, () -> run(settings, Host.molecules()));

        String xml = new String(Files.readAllBytes(copy.toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<Type value=\"FP\"/>"));
        // The selected atom options are joined with |. Atom type is left out because it is set
        // false, and Attached hydrogens is included because it is set true.
        assertTrue(xml, xml.contains(
                "<AtomOptions value=\"Aromaticity|Attached hydrogens|Connectivity (total)|Charge|Bond order\"/>"));
    }
}
