/*
 * Runs example/RunWorkflow.java in a separate headless JVM on example/molecules.mol2 and checks
 * the printed tables and view text of each node that plugin.xml registers. The KEY=VALUE arguments
 * set DrgExec to the executable from Host, keep temporary files in this test's folder, switch off
 * "Ring descriptors" and set FpSize to 16. The last assertion depends on that fingerprint size.
 */
package org.evlarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The plug-in's start: the example creates the nodes that plugin.xml registers and runs them on a sample file. */
public class RunWorkflowTest {

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void registeredNodesRunOnTheSampleFile() throws Exception {
        // java.awt.headless=true makes RunWorkflow print each view as text instead of opening a
        // dialog, so the run needs no display and never waits on a user.
        Process run = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-cp", "target/classes", "example/RunWorkflow.java",
                "example/molecules.mol2", "SYBYL", "DrgExec=" + Host.STAND_IN, "TmpFolder=" + m_tmp.getRoot(),
                "Ring descriptors=false", "FpSize=16").redirectErrorStream(true).start();
        // All output is read before waitFor is called, so a child that fills its pipe cannot block
        // the test.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (InputStream in = run.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                output.write(buffer, 0, n);
            }
        }
        String out = output.toString("UTF-8");

        // Exit code 0 means no node failed. The whole output is passed as the message, so a
        // failure shows everything each node printed.
        assertEquals(out, 0, run.waitFor());
        assertTrue(out, out.contains("== MolFileReader: table \"Molecule file source\", 3 rows\n"));
        assertTrue(out, out.contains("== Dragon7: table \"Calculated Descriptors\", 3 rows\n"
                + "Row ID\tNAME\tnSK\tnC\tnN\tnO\tnX\nRow0\tethanol\t3.0\t2.0\t0.0\t1.0\t0.0\n"));
        assertTrue(out, out.contains("== Dragon7 view\nMolecules read: 3\n"));
        assertTrue(out, out.contains("== Dragon7FP: table \"Calculated fingerprints\", 3 rows\n"));
        // FpSize=16 is why the fingerprint cell must be exactly sixteen 0/1 characters. (?s) lets
        // .* span line breaks.
        assertTrue(out, out.matches("(?s).*\nRow2\tchloromethane\t[01]{16}\n.*"));
    }
}
