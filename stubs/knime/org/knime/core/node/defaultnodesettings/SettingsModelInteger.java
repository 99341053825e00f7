// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node.defaultnodesettings;

import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;

/** A int setting. */
public final class SettingsModelInteger extends SettingsModel {

    private int m_value;

    public SettingsModelInteger(final String key, final int defaultValue) {
        super(key);
        m_value = defaultValue;
    }

    public int getIntValue() {
        return m_value;
    }

    /**
     * Unlike KNIME's model, setting the value notifies no change listeners; KNIME notifies them
     * when it changes.
     */
    public void setIntValue(final int value) {
        m_value = value;
    }

    @Override
    public void saveSettingsTo(final NodeSettingsWO settings) {
        settings.addInt(getKey(), m_value);
    }

    @Override
    public void loadSettingsFrom(final NodeSettingsRO settings) throws InvalidSettingsException {
        m_value = settings.getInt(getKey());
    }

    @Override
    public void validateSettings(final NodeSettingsRO settings) throws InvalidSettingsException {
        settings.getInt(getKey());
    }
}
