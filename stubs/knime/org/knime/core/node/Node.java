// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node;

/** The host's part for one node: its model's settings in and out, and its execution. */
public final class Node {

    private final NodeModel m_model;

    public Node(final NodeModel model) {
        m_model = model;
    }

    public void saveSettingsTo(final NodeSettingsWO settings) {
        m_model.saveSettingsTo(settings);
    }

    /** Validates the settings, then loads them into the model. */
    public void loadSettingsFrom(final NodeSettingsRO settings) throws InvalidSettingsException {
        m_model.validateSettings(settings);
        m_model.loadValidatedSettingsFrom(settings);
    }

    public BufferedDataTable[] execute(final BufferedDataTable... inData) throws Exception {
        return m_model.execute(inData, new ExecutionContext());
    }
}
