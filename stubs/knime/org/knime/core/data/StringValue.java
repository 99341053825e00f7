// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.data;

/** A cell that holds a string. */
public interface StringValue extends DataValue {
}
