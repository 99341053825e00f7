// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.data;

/** A table's name and columns. */
public final class DataTableSpec {

    private final String m_name;
    private final DataColumnSpec[] m_columns;

    public DataTableSpec(final String name, final DataColumnSpec... columns) {
        m_name = name;
        // Duplicate column names pass here. KNIME's spec rejects them.
        m_columns = columns.clone();
    }

    public String getName() {
        return m_name;
    }

    public int getNumColumns() {
        return m_columns.length;
    }

    public DataColumnSpec getColumnSpec(final int index) {
        return m_columns[index];
    }

    /** The index of the column with this name, or -1 when there is none. */
    public int findColumnIndex(final String name) {
        for (int i = 0; i < m_columns.length; i++) {
            if (m_columns[i].getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
