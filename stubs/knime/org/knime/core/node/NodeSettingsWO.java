// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node;

/** Settings to write; adding a key again replaces its value. */
public interface NodeSettingsWO {

    void addString(String key, String value);

    void addBoolean(String key, boolean value);

    void addInt(String key, int value);
}
