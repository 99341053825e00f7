// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.data;

/** Name and type of one column. */
public final class DataColumnSpec {

    private final String m_name;
    private final DataType m_type;

    DataColumnSpec(final String name, final DataType type) {
        m_name = name;
        m_type = type;
    }

    public String getName() {
        return m_name;
    }

    public DataType getType() {
        return m_type;
    }
}
