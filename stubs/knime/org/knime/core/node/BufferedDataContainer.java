// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node;

import java.util.ArrayList;
import java.util.List;

import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;

/** Collects the rows of a new table; close it to get the table. */
public class BufferedDataContainer {

    private final DataTableSpec m_spec;
    private final List<DataRow> m_rows = new ArrayList<>();
    private BufferedDataTable m_table;

    BufferedDataContainer(final DataTableSpec spec) {
        m_spec = spec;
    }

    /** Adds a row, which must have one cell per column. */
    public void addRowToTable(final DataRow row) {
        if (m_table != null) {
            throw new IllegalStateException("The container is closed");
        }
        if (row.getNumCells() != m_spec.getNumColumns()) {
            throw new IllegalArgumentException("Row " + row.getKey() + " has " + row.getNumCells()
                    + " cells, the table " + m_spec.getNumColumns() + " columns");
        }
        // Duplicate row keys pass here. KNIME's container rejects them.
        m_rows.add(row);
    }

    public void close() {
        m_table = new BufferedDataTable(m_spec, m_rows);
    }

    public BufferedDataTable getTable() {
        if (m_table == null) {
            throw new IllegalStateException("The container is not closed");
        }
        return m_table;
    }
}
