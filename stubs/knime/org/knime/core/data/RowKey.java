// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.data;

/** The key that names a row. */
public final class RowKey {

    private final String m_key;

    /**
     * No equals here, unlike KNIME's RowKey.
     */
    private RowKey(final String key) {
        m_key = key;
    }

    /** The key of the row at this index: Row0, Row1 and so on. */
    public static RowKey createRowKey(final long index) {
        return new RowKey("Row" + index);
    }

    public String getString() {
        return m_key;
    }

    @Override
    public String toString() {
        return m_key;
    }
}
