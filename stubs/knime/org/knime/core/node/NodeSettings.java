// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node;

import java.util.LinkedHashMap;
import java.util.Map;

/** A node's settings: values of three kinds under their keys. */
public class NodeSettings implements NodeSettingsRO, NodeSettingsWO {

    private final String m_name;
    private final Map<String, Object> m_values = new LinkedHashMap<>();

    public NodeSettings(final String name) {
        m_name = name;
    }

    @Override
    public void addString(final String key, final String value) {
        m_values.put(key, value);
    }

    @Override
    public void addBoolean(final String key, final boolean value) {
        m_values.put(key, value);
    }

    @Override
    public void addInt(final String key, final int value) {
        m_values.put(key, value);
    }

    @Override
    public boolean containsKey(final String key) {
        return m_values.containsKey(key);
    }

    @Override
    public String getString(final String key) throws InvalidSettingsException {
        return get(key, String.class);
    }

    @Override
    public boolean getBoolean(final String key) throws InvalidSettingsException {
        return get(key, Boolean.class);
    }

    @Override
    public int getInt(final String key) throws InvalidSettingsException {
        return get(key, Integer.class);
    }

    private <T> T get(final String key, final Class<T> kind) throws InvalidSettingsException {
        if (!m_values.containsKey(key)) {
            throw new InvalidSettingsException("No setting \"" + key + "\" in " + m_name);
        }
        Object value = m_values.get(key);
        // A string added as null fails this check and throws here, whereas KNIME's settings give
        // null back.
        if (!kind.isInstance(value)) {
            throw new InvalidSettingsException("Setting \"" + key + "\" is not a " + kind.getSimpleName());
        }
        return kind.cast(value);
    }
}
