// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node.defaultnodesettings;

import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;

/** A boolean setting. */
public final class SettingsModelBoolean extends SettingsModel {

    private boolean m_value;

    public SettingsModelBoolean(final String key, final boolean defaultValue) {
        super(key);
        m_value = defaultValue;
    }

    public boolean getBooleanValue() {
        return m_value;
    }

    /**
     * Stores the value without notifying change listeners, unlike KNIME's model, which notifies
     * them when the value changes.
     */
    public void setBooleanValue(final boolean value) {
        m_value = value;
    }

    @Override
    public void saveSettingsTo(final NodeSettingsWO settings) {
        settings.addBoolean(getKey(), m_value);
    }

    @Override
    public void loadSettingsFrom(final NodeSettingsRO settings) throws InvalidSettingsException {
        m_value = settings.getBoolean(getKey());
    }

    @Override
    public void validateSettings(final NodeSettingsRO settings) throws InvalidSettingsException {
        settings.getBoolean(getKey());
    }
}
