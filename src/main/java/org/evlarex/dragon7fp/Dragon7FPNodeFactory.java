/*
 * Registers the node with KNIME: it creates a new Dragon7FPNodeModel for each node and a new
 * Dragon7FPNodeDialog for each dialog request, and declares that the node has a dialog but no
 * views.
 */
package org.evlarex.dragon7fp;

import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeFactory;
import org.knime.core.node.NodeView;

/**
 * <code>NodeFactory</code> for the "Dragon7FPNode" Node.
 * Calculates molecular fingerprint using Dragon7 console.
 *
 * @see NodeFactory
 */
public class Dragon7FPNodeFactory extends NodeFactory<Dragon7FPNodeModel> {

    /**
     * {@inheritDoc}
     */
    @Override
    public Dragon7FPNodeModel createNodeModel() {
        return new Dragon7FPNodeModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNrNodeViews() {
        // With zero views declared, no view index is valid, so createNodeView is not expected to
        // be called.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeView<Dragon7FPNodeModel> createNodeView(final int viewIndex,
            final Dragon7FPNodeModel nodeModel) {
        return new Dragon7FPNodeView(nodeModel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasDialog() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeDialogPane createNodeDialogPane() {
        return new Dragon7FPNodeDialog();
    }

}
