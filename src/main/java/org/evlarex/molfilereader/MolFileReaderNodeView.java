package org.evlarex.molfilereader;

import org.knime.core.node.NodeView;

/**
 * <code>NodeView</code> for the "MolFileReader" Node.
 * 
 *
 */
public class MolFileReaderNodeView extends NodeView<MolFileReaderNodeModel> {

    /**
     * Creates a new view.
     * 
     * @param nodeModel The model (class: {@link MolFileReaderNodeModel})
     */
    protected MolFileReaderNodeView(final MolFileReaderNodeModel nodeModel) {
        super(nodeModel);

        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void modelChanged() {

        // The assertion has no effect; the view shows nothing.
        MolFileReaderNodeModel nodeModel = 
            getNodeModel();
        assert nodeModel != null;
        
        
        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onClose() {
    
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onOpen() {

    }

}
