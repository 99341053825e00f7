/*
 * Calls Dragon7ScriptBuilder.GenerateScript directly and reads the XML it leaves in XMLScript. The
 * tests check the disconnection elements, the block and weight lists, and how user text is
 * escaped. builder fills the fields GenerateScript reads, sizing the arrays from
 * Dragon7NodeModel's key arrays.
 */
package org.evlarex.dragon7;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Dragon7ScriptBuilderTest {

    private static Dragon7ScriptBuilder builder() {
        Dragon7ScriptBuilder script = new Dragon7ScriptBuilder();
        // The arrays start all false, so only entries a test sets true appear in the script.
        script.param_blocks = new boolean[Dragon7NodeModel.CFGKEY_DESCBLOCKS.length];
        script.param_weights = new boolean[Dragon7NodeModel.CFGKEY_WEIGHTING.length];
        script.param_disconnect = Dragon7NodeModel.DEFAULT_DISCONNECT;
        return script;
    }

    private static String generate(final Dragon7ScriptBuilder script) throws Exception {
        script.GenerateScript();
        return script.XMLScript;
    }

    @Test
    public void eachDisconnectionOptionWritesItsElements() throws Exception {
        // Each entry gives the expected values of RejectDisconnectedStrucuture,
        // RetainBiggestFragment and DisconnectedCalculationOption for the option at the same
        // index. For example, index 3 expects "false false 1".
        String[] expected = {"true false 0", "false true 0", "false false 0", "false false 1", "false false 2",
            "false false 3", "false false 4"};
        for (int i = 0; i < expected.length; i++) {
            Dragon7ScriptBuilder script = builder();
            // The option is upper-cased, so the builder must match disconnection options
            // regardless of case.
            script.param_disconnect = Dragon7NodeModel.CFGKEY_DISCONNECT_OPTIONS[i].toUpperCase();
            String[] values = expected[i].split(" ");
            String xml = generate(script);
            assertTrue(xml, xml.contains("\n<RejectDisconnectedStrucuture value=\"" + values[0] + "\"/>"
                    + "\n<RetainBiggestFragment value=\"" + values[1] + "\"/>"
                    + "\n<DisconnectedCalculationOption value=\"" + values[2] + "\"/>"));
        }
    }

    @Test
    public void blocksAreNumberedFromOneAndWeightsNamedForTheScript() throws Exception {
        Dragon7ScriptBuilder script = builder();
        // Indices 0 and 29 must appear as block ids 1 and 30. Weight indices 1 and 5 must appear
        // as VdWVolume and I-State.
        script.param_blocks[0] = true;
        script.param_blocks[29] = true;
        script.param_weights[1] = true;
        script.param_weights[5] = true;
        String xml = generate(script);

        assertTrue(xml, xml.contains("<DESCRIPTORS>\n<block id=\"1\" SelectAll=\"true\"/>"
                + "\n<block id=\"30\" SelectAll=\"true\"/>\n</DESCRIPTORS>"));
        assertTrue(xml, xml.contains("<Weights>\n<weight name=\"VdWVolume\"/>\n<weight name=\"I-State\"/>\n</Weights>"));
    }

    @Test
    public void missingValueAndLogPathAreEscaped() throws Exception {
        Dragon7ScriptBuilder script = builder();
        // The values contain <, &, " and ' so that each entity replacement is checked. The final
        // assertion checks that & is not escaped a second time.
        script.param_missingvalue = "a<b & \"c\"";
        script.param_SaveLogPath = "/tmp/R&D's>log.txt";
        String xml = generate(script);

        assertTrue(xml, xml.contains("<Missing_String value=\"a&lt;b &amp; &quot;c&quot;\"/>"));
        assertTrue(xml, xml.contains("<logFile value=\"/tmp/R&amp;D&apos;s&gt;log.txt\"/>"));
        assertFalse(xml.contains("&amp;lt;"));
    }
}
