// Stand-in for KNIME's API, written from this plug-in's calls; it is not KNIME's own code.
package org.knime.core.node;

import java.awt.Component;

/** Shows what a node's model holds. */
public abstract class NodeView<T extends NodeModel> {

    private final T m_model;
    private Component m_component;

    protected NodeView(final T nodeModel) {
        m_model = nodeModel;
    }

    protected final T getNodeModel() {
        return m_model;
    }

    protected final void setComponent(final Component component) {
        m_component = component;
    }

    /** For the host: what the view shows. */
    public final Component getComponent() {
        return m_component;
    }

    /** For the host: the model has changed, so the view shows it anew. */
    public final void callModelChanged() {
        modelChanged();
    }

    protected abstract void modelChanged();

    protected abstract void onOpen();

    protected abstract void onClose();
}
