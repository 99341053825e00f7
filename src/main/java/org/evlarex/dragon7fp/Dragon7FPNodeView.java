package org.evlarex.dragon7fp;

import org.knime.core.node.NodeView;

/**
 * <code>NodeView</code> for the "Dragon7FP" Node.
 */
public class Dragon7FPNodeView extends NodeView<Dragon7FPNodeModel> {

    /**
     * Creates a new view.
     * 
     * @param nodeModel The model (class: {@link Dragon7FPNodeModel})
     */
    protected Dragon7FPNodeView(final Dragon7FPNodeModel nodeModel) {
        super(nodeModel);
       
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void modelChanged() {

        Dragon7FPNodeModel nodeModel = 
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
