// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node;

/** Settings to read; each getter throws when the key is missing or holds another kind. */
public interface NodeSettingsRO {

    boolean containsKey(String key);

    String getString(String key) throws InvalidSettingsException;

    boolean getBoolean(String key) throws InvalidSettingsException;

    int getInt(String key) throws InvalidSettingsException;
}
