// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.data.def;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataType;

/** A cell holding a double. */
public final class DoubleCell extends DataCell {

    /**
     * No DoubleValue here, unlike KNIME.
     */
    public static final DataType TYPE = DataType.getType(DoubleCell.class);

    private final double m_value;

    public DoubleCell(final double value) {
        m_value = value;
    }

    @Override
    public String toString() {
        return Double.toString(m_value);
    }
}
