// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node;

/** Writes a node's messages to stderr. */
public final class NodeLogger {

    private final String m_name;

    private NodeLogger(final String name) {
        m_name = name;
    }

    public static NodeLogger getLogger(final Class<?> c) {
        return new NodeLogger(c.getSimpleName());
    }

    public void error(final Object message) {
        System.err.println("ERROR " + m_name + ": " + message);
    }

    public void warn(final Object message) {
        System.err.println("WARN  " + m_name + ": " + message);
    }
}
