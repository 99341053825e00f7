/*
 * Writes a small file in each format, reads it through the reader node with hand-built settings,
 * and checks column names, row keys and cell text. It covers multi-line records, SMILES lines with
 * missing fields and an unknown format.
 */
package org.evlarex.molfilereader;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.evlarex.Host;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.Node;
import org.knime.core.node.NodeSettings;

public class MolFileReaderNodeModelTest {

    /**
     * Record cells join their lines with the platform separator, so expectations use it rather
     * than \n.
     */
    private static final String NL = System.lineSeparator();

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private BufferedDataTable read(final String type, final String content) throws Exception {
        File file = m_tmp.newFile();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        Node node = new Node(new MolFileReaderNodeFactory().createNodeModel());
        NodeSettings settings = new NodeSettings("reader");
        settings.addString("SrcFile", file.getPath());
        settings.addString("SrcType", type);
        node.loadSettingsFrom(settings);
        return node.execute()[0];
    }

    @Test
    public void readsOneRowPerMoleculeOfEachFormat() throws Exception {
        // The lower-case "smiles" type is accepted. The two tab-separated fields on each line
        // become "Mol Source column 1" and "Mol Source column 2".
        BufferedDataTable smiles = read("smiles", "CCO\tethanol\nc1ccccc1\tbenzene\n");
        assertEquals(asList("Mol Source column 1", "Mol Source column 2"), Host.columns(smiles));
        assertEquals(asList(asList("Row0", "CCO", "ethanol"), asList("Row1", "c1ccccc1", "benzene")),
                Host.rows(smiles));

        // Each record, from its name line through $$$$, is one cell, so two records give two rows.
        BufferedDataTable sd = read("MDL", "water\n\n\n  1  0\n$$$$\nammonia\n\n\n  1  0\n$$$$\n");
        assertEquals(asList("Mol Source"), Host.columns(sd));
        assertEquals(asList(asList("Row0", "water" + NL + NL + NL + "  1  0" + NL + "$$$$"),
                asList("Row1", "ammonia" + NL + NL + NL + "  1  0" + NL + "$$$$")), Host.rows(sd));

        // The header line before the first @<TRIPOS>MOLECULE is dropped. Each record starts at a
        // MOLECULE line and runs to the line before the next one.
        BufferedDataTable mol2 = read("SYBYL", "# header\n@<TRIPOS>MOLECULE\nwater\n@<TRIPOS>ATOM\n"
                + "@<TRIPOS>MOLECULE\nammonia\n@<TRIPOS>MOLECULE\nmethane\n");
        assertEquals(asList(asList("Row0", "@<TRIPOS>MOLECULE" + NL + "water" + NL + "@<TRIPOS>ATOM"),
                asList("Row1", "@<TRIPOS>MOLECULE" + NL + "ammonia"),
                asList("Row2", "@<TRIPOS>MOLECULE" + NL + "methane")), Host.rows(mol2));
    }

    @Test
    public void oneColumnSmilesFileGivesMolSource() throws Exception {
        // With one field per line the single column is "Mol Source", without a number.
        BufferedDataTable smiles = read("SMILES", "CCO\nCCN\n");
        assertEquals(asList("Mol Source"), Host.columns(smiles));
        assertEquals(2, smiles.getRowCount());
    }

    @Test
    public void smilesLineWithFewerFieldsGetsEmptyCells() throws Exception {
        // A line with no second field, or with an empty field after the tab, gives an empty second
        // cell.
        BufferedDataTable smiles = read("SMILES", "CCO\tethanol\nCCN\nCCC\t\n");
        assertEquals(asList(asList("Row0", "CCO", "ethanol"), asList("Row1", "CCN", ""), asList("Row2", "CCC", "")),
                Host.rows(smiles));
    }

    @Test
    public void unknownTypeIsAReadError() throws Exception {
        try {
            // fail throws an AssertionError, which is an Error, so the catch for Exception does
            // not swallow it if the unknown type is read.
            read("PDB", "CCO\n");
            fail("an unknown type was read");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Error while reading file"));
        }
    }
}
