/*
 * Wires the molecule file reader together by creating its model and its dialog. It reports zero
 * views, while createNodeView still returns a view bound to the given model.
 */
package org.evlarex.molfilereader;

import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeFactory;
import org.knime.core.node.NodeView;

/**
 * <code>NodeFactory</code> for the "MolFileReader" Node.
 * 
 *
 */
public class MolFileReaderNodeFactory 
        extends NodeFactory<MolFileReaderNodeModel> {

    /**
     * {@inheritDoc}
     */
    @Override
    public MolFileReaderNodeModel createNodeModel() {
        return new MolFileReaderNodeModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNrNodeViews() {
        // With zero views reported, the view created below is not offered for the node.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeView<MolFileReaderNodeModel> createNodeView(final int viewIndex,
            final MolFileReaderNodeModel nodeModel) {
        return new MolFileReaderNodeView(nodeModel);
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
        // Each call builds a fresh dialog, whose components are bound to the model's settings
        // keys.
        return new MolFileReaderNodeDialog();
    }

}
