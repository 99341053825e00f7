/*
 * Supplies KNIME with the Dragon7 node's parts: a new node model, a single log view bound to that
 * model, and the settings dialog.
 */
package org.evlarex.dragon7;

import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeFactory;
import org.knime.core.node.NodeView;

/**
 * <code>NodeFactory</code> for the "Dragon7" Node.
 * 
 */
public class Dragon7NodeFactory extends NodeFactory<Dragon7NodeModel> 
{

    /**
     * {@inheritDoc}
     */
    @Override
    public Dragon7NodeModel createNodeModel() {
        return new Dragon7NodeModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNrNodeViews() 
    {
        // The count must match the views createNodeView can build; that method returns the same
        // log view whatever viewIndex it is given.
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeView<Dragon7NodeModel> createNodeView(final int viewIndex,
            final Dragon7NodeModel nodeModel) 
    {
        return new Dragon7NodeLogView(nodeModel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasDialog() 
    {
        // Returning true tells KNIME that the node has a dialog, which createNodeDialogPane then
        // builds.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeDialogPane createNodeDialogPane() 
    {
        return new Dragon7NodeDialog();
    }

}
