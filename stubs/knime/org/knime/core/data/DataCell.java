// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.data;

/** One value of a table. */
public abstract class DataCell {

    /** The value as text. */
    @Override
    public abstract String toString();
}
