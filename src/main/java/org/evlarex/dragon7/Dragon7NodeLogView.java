/*
 * Shows the node model's calculation log as read-only text in a scrollable pane, rebuilding the
 * whole text from the log each time KNIME reports that the model changed.
 */
package org.evlarex.dragon7;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import org.knime.core.node.NodeView;

/**
 * <code>NodeView</code> for the "Dragon7" Node.
 * 
 */
public class Dragon7NodeLogView extends NodeView<Dragon7NodeModel> 
{
    private final JEditorPane m_pane = new JEditorPane("text", "");
    
    /**
     * Creates a new view.
     * 
     * @param nodeModel The model (class: {@link Dragon7NodeModel})
     */    
    protected Dragon7NodeLogView(Dragon7NodeModel nodeModel) {
        super(nodeModel);
        m_pane.setEditable(false);      
        m_pane.setSize(350, 300);         
        JScrollPane scroller = new JScrollPane(m_pane);
        setComponent(scroller);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void modelChanged() 
    {
        Dragon7NodeModel nodeModel = getNodeModel();
        String curText="";
        
        // Each log entry becomes one line ending in a newline; for example, entries "a" and "b"
        // give "a\nb\n", and an empty log leaves the pane blank.
        for(int i=0;i<nodeModel.GetCalculationLog().size();i++)
            curText+=nodeModel.GetCalculationLog().get(i)+"\n";
        
        m_pane.setText(curText);
        m_pane.revalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onClose() 
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onOpen() 
    {
    }

}
