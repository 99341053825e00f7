// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.data;

/** Makes a column spec. */
public final class DataColumnSpecCreator {

    private final String m_name;
    private final DataType m_type;

    public DataColumnSpecCreator(final String name, final DataType type) {
        m_name = name;
        m_type = type;
    }

    public DataColumnSpec createSpec() {
        return new DataColumnSpec(m_name, m_type);
    }
}
