// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node.defaultnodesettings;

import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;

/** One setting: a value stored under its key. */
public abstract class SettingsModel {

    private final String m_key;

    /**
     * Has no enabled state, unlike KNIME's settings models.
     */
    SettingsModel(final String key) {
        m_key = key;
    }

    final String getKey() {
        return m_key;
    }

    public abstract void saveSettingsTo(NodeSettingsWO settings);

    /** Takes the value stored under the key; keeps its own when that throws. */
    public abstract void loadSettingsFrom(NodeSettingsRO settings) throws InvalidSettingsException;

    /** Throws when no value of this model's kind is stored under the key. */
    public abstract void validateSettings(NodeSettingsRO settings) throws InvalidSettingsException;
}
