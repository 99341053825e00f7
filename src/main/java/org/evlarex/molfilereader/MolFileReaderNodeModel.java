/*
 * Reads a molecule file from disk into a table of string cells, with no input port and one output
 * port. The format setting picks the parser: SMILES lines are split on tabs into columns sized by
 * the first line, MDL records end at a "$$$$" line, and SYBYL records begin at each
 * "@<TRIPOS>MOLECULE" header. The file path and the format are held in two settings models that
 * are saved, validated and loaded under the same keys the dialog uses. configure returns no spec,
 * so the output's columns are known only after execute has read the file.
 */
package org.evlarex.molfilereader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataColumnSpec;
import org.knime.core.data.DataColumnSpecCreator;
import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;
import org.knime.core.data.RowKey;
import org.knime.core.data.def.DefaultRow;
import org.knime.core.data.def.StringCell;
import org.knime.core.node.BufferedDataContainer;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.CanceledExecutionException;
import org.knime.core.node.ExecutionContext;
import org.knime.core.node.ExecutionMonitor;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeLogger;
import org.knime.core.node.NodeModel;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;
import org.knime.core.node.defaultnodesettings.SettingsModelString;

public class MolFileReaderNodeModel extends NodeModel {
    
   
    private static final NodeLogger logger = NodeLogger
            .getLogger(MolFileReaderNodeModel.class);
	/**
	 * These keys must match the ones the dialog binds, or the values chosen there are not the ones
	 * the model loads.
	 */
	static final String CFGKEY_SOURCEFILE="SrcFile";    
    static final String CFGKEY_SOURCETYPE="SrcType";	
        
 
    //Settings on the dialog:
    private final SettingsModelString m_sourcefile = new SettingsModelString(MolFileReaderNodeModel.CFGKEY_SOURCEFILE,"");
    private final SettingsModelString m_sourcetype = new SettingsModelString(MolFileReaderNodeModel.CFGKEY_SOURCETYPE,"");   
    
    
    //Other settings
    public static final String KEY_SMILES="SMILES";
    public static final String KEY_MDL="MDL";
    public static final String KEY_SYBYL="SYBYL";    
	
	
	/**
     * Constructor for the node model.
     */
    protected MolFileReaderNodeModel() 
    {
        // Zero input ports and one output port.
        super(0, 1);
       
    }

    
   


 
    /**
     * {@inheritDoc}
     */
    @Override
    protected BufferedDataTable[] execute(final BufferedDataTable[] inData,
            final ExecutionContext exec) throws Exception 
            {        
    		BufferedDataContainer container = null;
    		BufferedDataTable out;
    		out=null;
    		BufferedReader input = null;
    		
            try 
            {
            //Read the molecules from the file    
            input =  new BufferedReader(new FileReader(m_sourcefile.getStringValue()));    
      		    		
    		
    		// The comparison ignores case, so "smiles" also selects this branch; the three keys
    		// differ, so at most one of the three branches runs.
    		if (m_sourcetype.getStringValue().compareToIgnoreCase(KEY_SMILES)== 0) 
    		{    
    			// This first line serves both to count the columns and, through the do-while
    			// below, as row 0.
    			String line = input.readLine();
    			//The number of tab-separated fields on the first line gives the number of columns
    			int nFields=line.split("\t").length;
                DataColumnSpec[] allColSpecs = new DataColumnSpec[nFields];			
    			// A single field gives one column named "Mol Source"; otherwise the columns are
    			// numbered, e.g. "CCO\tethanol" gives "Mol Source column 1" and "Mol Source column
    			// 2".
    			if (nFields!=1)
    			{
    				for (int i=0;i<nFields;i++)
    				{
    	                allColSpecs[i] =new DataColumnSpecCreator("Mol Source column "+(i+1), StringCell.TYPE).createSpec();    
    				}
    			}
    			else
    			{
    			    allColSpecs[0] =new DataColumnSpecCreator("Mol Source", StringCell.TYPE).createSpec();    				
    			}
	            DataTableSpec outputSpec = new DataTableSpec("Molecule file source", allColSpecs);
	            container = exec.createDataContainer(outputSpec);
	            
    			int idx=0;
    			
    			do
    			{
	            	// the DataCells that will collect the cells for the current row
	                RowKey key = RowKey.createRowKey(idx);	 
	                // String.split drops trailing empty fields, and the cell loop pads short lines
	                // with "" and ignores extra fields; e.g. with nFields 3, "C\tx\t" splits to
	                // two parts and its third cell becomes "".
	                String[] buf=line.split("\t");
	                DataCell[] cells = new DataCell[nFields];
	                for (int i=0;i<nFields;i++)
	                {
	                	cells[i] = new StringCell(i < buf.length ? buf[i] : "");
	                }
	                DataRow row = new DefaultRow(key,cells);
	                container.addRowToTable(row);
	                idx++;
	                // Throws if the user cancelled, and that exception also passes through the
	                // catch below.
	                exec.checkCanceled(); //check if the user hasn't aborted the process
		            }	
    			while((line = input.readLine()) != null);            	     
     		}
    		

    		// MDL records collect lines until one that is exactly "$$$$" (case-sensitive,
    		// untrimmed), which closes the record and stays in the cell; text after the last
    		// "$$$$" never becomes a row.
    		if (m_sourcetype.getStringValue().compareToIgnoreCase(KEY_MDL)== 0) 
    		{
    			int idx=0;    			
                DataColumnSpec[] allColSpecs = new DataColumnSpec[1];
                allColSpecs[0] =new DataColumnSpecCreator("Mol Source", StringCell.TYPE).createSpec();
	            DataTableSpec outputSpec = new DataTableSpec("Molecule file source", allColSpecs);
	            container = exec.createDataContainer(outputSpec);
	            String buf="";
	            String line="";
	            while ((line = input.readLine()) != null) {	
	            	if (line.compareTo("$$$$") != 0)
	              {	            	
	            		// The system line separator is used, so the cell text differs between
	            		// platforms.
	            		buf+=line+System.getProperty("line.separator");
	              }
	              else
	              {	            	  	               	                            	
	               	buf+=line; 
	                RowKey key = RowKey.createRowKey(idx);	                            	 
	               	DataCell[] cells = new DataCell[1];
	               	cells[0] = new StringCell(buf); 
	               	DataRow row = new DefaultRow(key,cells);                          
	               	container.addRowToTable(row);  
	               	buf="";
	               	idx++;	              	
	              }	     
	            	exec.checkCanceled(); //check if the user hasn't aborted the process
	            }	     			
    		} 				
	            
    		// SYBYL parsing runs in two passes: the first loop drops every line before the first
    		// header and keeps that header in buf, and the second loop emits buf each time a new
    		// header starts. A file with no header leaves buf empty, which yields an empty table.
    		if (m_sourcetype.getStringValue().compareToIgnoreCase(KEY_SYBYL) == 0) 
    		{
    			int idx = 0;     			
                DataColumnSpec[] allColSpecs = new DataColumnSpec[1];
                allColSpecs[0] = new DataColumnSpecCreator("Mol Source", StringCell.TYPE).createSpec();
	            DataTableSpec outputSpec = new DataTableSpec("Molecule file source", allColSpecs);
	            container = exec.createDataContainer(outputSpec);
	            String buf = "";
	            String line = "";
	            while ((line = input.readLine()) != null ) 
	            {	          
	            	if (line.compareToIgnoreCase("@<TRIPOS>MOLECULE") == 0) 
	            	{	            		
	            		buf += line; 
	            		break;	            		
	            	}  
	            	exec.checkCanceled(); //check if the user hasn't aborted the process
	            }	  
	            
	            //Now we're positioned on the first molecule header
	            while ((line = input.readLine()) != null ) {
	            	if (line.compareToIgnoreCase("@<TRIPOS>MOLECULE") == 0) 
	              {		            	 
	               	 RowKey key = RowKey.createRowKey(idx);	                            	 
	                 DataCell[] cells = new DataCell[1];
	                 cells[0] = new StringCell(buf); 
	                 DataRow row = new DefaultRow(key,cells);                          
	                 container.addRowToTable(row);  
	                 buf = "";
	                 //The header line starts the next molecule, so keep it in the buffer
	               	 buf += line;  	               	 
	               	 idx++;	              	
	              }	     
	            	else
	            	{
	            		// The separator goes before each non-header line, so a record never ends
	            		// with a trailing separator.
	            		buf += System.getProperty("line.separator");	            	
	            		buf += line;	
	            	}
	            	exec.checkCanceled(); //check if the user hasn't aborted the process
	            }	
	            //Finally: add the last one
	            if (buf.isEmpty() == false) 
	            {
	            	 // The last record has no following header, so it is flushed here after end of
	            	 // file; idx now equals the number of rows already added.
	            	 RowKey key = RowKey.createRowKey(idx);	                            	 
	                 DataCell[] cells = new DataCell[1];
	                 cells[0] = new StringCell(buf); 
	                 DataRow row = new DefaultRow(key,cells);                          
	                 container.addRowToTable(row);		            
	            }
	            
    		} 
    	             	
    	       
	            input.close();
	            // The container has to be closed before getTable can return its table.
	            container.close();

                out=container.getTable();                
    		}	   // try. 		
				catch (Exception e) 
				{				
					// Only the message is kept, so the original exception type and stack trace are
					// lost.
					if (input != null) input.close();
					throw new Exception("Error while reading file: " + e.getMessage());				
				}    		   		
    		
         //Construct the return object:
        final BufferedDataTable[] outTables = new BufferedDataTable[1];
        // out is set only on the success path, because any failure leaves through the rethrow
        // above.
        outTables[0] = out;
        return outTables;
} //Execute
 


    /**
     * No results are cached between runs, so there is nothing to clear.
     */
    @Override
    protected void reset() 
    {
        //Nothing to do here...
    }



    /**
     * {@inheritDoc}
     */
    @Override
    protected DataTableSpec[] configure(final DataTableSpec[] inSpecs)
            throws InvalidSettingsException {        
        //We don't have inputs here
        final DataTableSpec[] outSpecs = new DataTableSpec[1];
        // The spec stays unknown here, because the SMILES column count depends on the file's first
        // line.
        outSpecs[0] = null;
        return outSpecs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void saveSettingsTo(final NodeSettingsWO settings) 
    {    	
    	// Both values are stored under their CFGKEY_ keys, which loadValidatedSettingsFrom and the
    	// dialog read back.
    	m_sourcefile.saveSettingsTo(settings);
    	m_sourcetype.saveSettingsTo(settings);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadValidatedSettingsFrom(final NodeSettingsRO settings)
            throws InvalidSettingsException 
    {    	
    	m_sourcefile.loadSettingsFrom(settings);
    	m_sourcetype.loadSettingsFrom(settings);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void validateSettings(final NodeSettingsRO settings)
            throws InvalidSettingsException 
    {        
    // This only checks that the settings can be read, leaving the models unchanged until
    // loadValidatedSettingsFrom runs.
    m_sourcefile.validateSettings(settings);
    m_sourcetype.validateSettings(settings);
    }

    

    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadInternals(final File internDir,
            final ExecutionMonitor exec) throws IOException,
            CanceledExecutionException {
                        
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected void saveInternals(final File internDir,
            final ExecutionMonitor exec) throws IOException,
            CanceledExecutionException {
              
    }

}
