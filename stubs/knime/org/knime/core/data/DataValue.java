// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.data;

/** The kind of value that a cell holds; column filters ask for it. */
public interface DataValue {
}
