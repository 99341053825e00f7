// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.data;

/** One row of a table: its key and cells. */
public interface DataRow {

    /**
     * Not iterable over its cells, unlike KNIME.
     */
    RowKey getKey();

    int getNumCells();

    DataCell getCell(int index);
}
