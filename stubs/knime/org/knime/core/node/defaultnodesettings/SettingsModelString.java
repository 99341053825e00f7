// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node.defaultnodesettings;

import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;

/** A String setting. */
public final class SettingsModelString extends SettingsModel {

    private String m_value;

    public SettingsModelString(final String key, final String defaultValue) {
        super(key);
        m_value = defaultValue;
    }

    public String getStringValue() {
        return m_value;
    }

    /**
     * Unlike KNIME, this stub notifies no change listeners when the string is set; KNIME does on
     * change.
     */
    public void setStringValue(final String value) {
        m_value = value;
    }

    @Override
    public void saveSettingsTo(final NodeSettingsWO settings) {
        settings.addString(getKey(), m_value);
    }

    @Override
    public void loadSettingsFrom(final NodeSettingsRO settings) throws InvalidSettingsException {
        m_value = settings.getString(getKey());
    }

    @Override
    public void validateSettings(final NodeSettingsRO settings) throws InvalidSettingsException {
        settings.getString(getKey());
    }
}
