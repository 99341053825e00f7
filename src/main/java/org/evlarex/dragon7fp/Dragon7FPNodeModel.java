/*
 * Computes molecular fingerprints by running an external Dragon executable as a child process, one
 * input-table row at a time. execute checks the executable path and creates a temporary folder
 * with a random name. It writes a Dragon script from the node settings and starts the process with
 * that script. Each molecule is written to the process's stdin, and TimeoutReader threads read
 * back an acknowledgment and a tab-separated result line, which become the rows of a two-column
 * string table. Afterwards Dragon's log is copied into CalculationLog, and a finally block stops
 * the readers, destroys the process and deletes the folder.
 */
package org.evlarex.dragon7fp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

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
import org.knime.core.node.NodeModel;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;
import org.knime.core.node.defaultnodesettings.SettingsModelBoolean;
import org.knime.core.node.defaultnodesettings.SettingsModelInteger;
import org.knime.core.node.defaultnodesettings.SettingsModelString;

 /**
 * This is the model implementation of Dragon7FP.
 */
public class Dragon7FPNodeModel extends NodeModel {

	/*
	 * Model configuration keys
	 */

	static final String CFGKEY_SOURCECOLUMN = "SrcColumn";
	/**
	 * Each key names one saved setting, so renaming a key stops earlier saved settings from
	 * loading under it.
	 */
	static final String CFGKEY_SOURCETYPE = "SrcType";
	static final String CFGKEY_DRGEXECUTABLE = "DrgExec";
	static final String CFGKEY_TMPFOLDER = "TmpFolder";
	
	static final String CFGKEY_TYPE = "FpType";
	/**
	 * execute compares the type setting case-insensitively with these labels: index 0 selects
	 * "ECFP" and index 1 selects "FP" in the script.
	 */
	static final String[] CFGKEY_TYPE_OPTIONS = new String[] {"Extended Connectivity Fingerprints (ECFP)", "Path Fingerprints (FP)"};
	
	static final String CFGKEY_SIZE = "FpSize";
	static final String CFGKEY_BITS = "FpBits";
	static final String CFGKEY_MAX = "FpMax";
	static final String CFGKEY_MIN = "FpMin";
	
	/**
	 * Each label is both the settings key of one flag in m_options and the text that
	 * createAtomOptions joins into the script option. CFGKEY_OPTIONS, DEFAULT_OPTIONS and
	 * m_options are indexed in parallel and must keep ten entries in the same order.
	 */
	static final String CFGKEY_OPTIONS[]=new String[] {  "Atom type", 
														 "Aromaticity",
														 "Attached hydrogens",
														 "Connectivity (total)",
														 "Total bond order",
														 "Connectivity (no H)",
														 "Charge",
														 "Ring memberships in SSSR",
														 "Smallest ring size in SSSR",
														 "Bond order"   };
	
	/*
	 * Default values
	 */
	
	static final String DEFAULT_SOURCETYPE = "";
	static final String DEFAULT_DRGEXECUTABLE = "";
	static final String DEFAULT_TMPFOLDER = "";

	static final String DEFAULT_TYPE = CFGKEY_TYPE_OPTIONS[0];
	/**
	 * With these defaults createAtomOptions yields "Atom type|Aromaticity|Connectivity
	 * (total)|Charge|Bond order".
	 */
	static final boolean DEFAULT_OPTIONS[]=new boolean[] {true, true, false, true, false, false, true, false, false, true };
	/**
	 * Size, bits, min and max are copied into the script unchanged; this class checks no range on
	 * them.
	 */
	static final Integer DEFAULT_SIZE=1024;
	static final Integer DEFAULT_BITS=2;
	static final Integer DEFAULT_MIN=0;
	static final Integer DEFAULT_MAX=2;
	
	
	/*
	 * Configuration values are stored into these variables
	 */
	
    private final SettingsModelString m_sourcecolumn = new SettingsModelString(CFGKEY_SOURCECOLUMN, "");
    /**
     * Passed to the script builder as the molecule input format.
     */
    private final SettingsModelString m_sourcetype = new SettingsModelString(CFGKEY_SOURCETYPE, "");    
    /**
     * Path that execute tests for existence and then runs with "-s".
     */
    private final SettingsModelString m_drgexecutable = new SettingsModelString(CFGKEY_DRGEXECUTABLE, "");
    /**
     * Parent folder under which execute creates its randomly named working directory.
     */
    private final SettingsModelString m_tmpfolder = new SettingsModelString(CFGKEY_TMPFOLDER, "");
    
    private final SettingsModelString m_type = new SettingsModelString(CFGKEY_TYPE, DEFAULT_TYPE); // fingerprint type: ECFP or FP
    private final SettingsModelInteger m_size = new SettingsModelInteger(CFGKEY_SIZE, DEFAULT_SIZE);
    private final SettingsModelInteger m_bits = new SettingsModelInteger(CFGKEY_BITS, DEFAULT_BITS);
    
    private final SettingsModelInteger m_min = new SettingsModelInteger(CFGKEY_MIN, DEFAULT_MIN);
    private final SettingsModelInteger m_max = new SettingsModelInteger(CFGKEY_MAX, DEFAULT_MAX);

    /**
     * One flag per entry of CFGKEY_OPTIONS, each stored under that label as its key.
     */
    private final SettingsModelBoolean m_options[] = new SettingsModelBoolean[] {    new SettingsModelBoolean(CFGKEY_OPTIONS[0], DEFAULT_OPTIONS[0]), 
    																	 	     new SettingsModelBoolean(CFGKEY_OPTIONS[1], DEFAULT_OPTIONS[1]),
    																		     new SettingsModelBoolean(CFGKEY_OPTIONS[2], DEFAULT_OPTIONS[2]),
    																		     new SettingsModelBoolean(CFGKEY_OPTIONS[3], DEFAULT_OPTIONS[3]),
    																		     new SettingsModelBoolean(CFGKEY_OPTIONS[4], DEFAULT_OPTIONS[4]),
    																		     new SettingsModelBoolean(CFGKEY_OPTIONS[5], DEFAULT_OPTIONS[5]), 
    																		     new SettingsModelBoolean(CFGKEY_OPTIONS[6], DEFAULT_OPTIONS[6]), 
    																		     new SettingsModelBoolean(CFGKEY_OPTIONS[7], DEFAULT_OPTIONS[7]), 
    																		     new SettingsModelBoolean(CFGKEY_OPTIONS[8], DEFAULT_OPTIONS[8]), 
    																		     new SettingsModelBoolean(CFGKEY_OPTIONS[9], DEFAULT_OPTIONS[9])  };
    																		     
    
    
    // Calculation Log
    private ArrayList<String> CalculationLog=new ArrayList<String>();
    		
   
    
    /*
     * File system separator of the current platform
     */
    private String PathSep=System.getProperty("file.separator");
    
    
    /*
     * Protocol tokens for communication between KNIME/Dragon processes
     */   
    private static final String MOL_START="[knimemolstart]";
    /**
     * Each molecule goes to Dragon's stdin as its own lines between a MOL_START line and a MOL_END
     * line.
     */
    private static final String MOL_END="[knimemolend]";
    /**
     * The first character of Dragon's acknowledgment line must equal DRG_KNIME_ACK. DRG_KNIME_END
     * is printed as a single character once all molecules have been sent.
     */
    private static final char DRG_KNIME_ACK = 6;
    private static final char DRG_KNIME_END = 3;
    
	
    /*
     * Constructor
     */

    protected Dragon7FPNodeModel() {
        // One input port holding the molecules and one output port for the fingerprint table.
        super(1,1);        
    }

    
    /**
     * Code executed when KNIME node runs
     */ 
    @Override
    protected BufferedDataTable[] execute(final BufferedDataTable[] inData, final ExecutionContext exec) throws Exception {
    	    	    	
        // Rows handled so far; it feeds the progress fraction and message.
        int counter = 0;
        
        String nameLocalFolder = "";
        // Stays null until a temporary directory is really created; deleteDirectory returns at
        // once on null.
        File fileLocalFolder = null;
    	
        String LocalScriptFile = "";
        String LocalScriptFileWithPath = "";
        
        String LocalLogFile = "";
        String LocalLogFileWithPath = "";
        
        BufferedDataTable out = null;
                        
        // Declared outside the try so that the finally block can still reach the process and
        // reader threads.
        Process DragonProc = null;
        TimeoutReader AckReader = null;
        TimeoutReader ResReader = null;
        
         
        /*
         * STEP 1 - creating the necessary files in temporary directory (Dragon script and log)
         */
                
        exec.setProgress("Setting up Dragon 7.0");
        
        // Any failure below, including a missing executable, is caught by the Throwable handler,
        // which logs it and fails the node.
        try {
        	        	
            /*
        	 * Testing Dragon executable
        	 */
        	try { 
        		File DragonExecCheck = new File(m_drgexecutable.getStringValue());
        		// The empty exception is caught right below and replaced by one that names the
        		// configured path.
        		if(!DragonExecCheck.exists()) throw new Exception("");
        	}
            catch (Exception e) {
            	throw new Exception("Unable to find Dragon executable file (" + m_drgexecutable.getStringValue() + ")");
            }
            
            /* 
             * Create local folder
             */
            File localFolder = new File(m_tmpfolder.getStringValue());
            // The separator is appended so that the random digits form a child name inside the
            // chosen folder.
            String localFolderPath=localFolder.getAbsolutePath() + PathSep;
            
            Boolean CheckFlag = false;
                                    
            Random random = new Random(System.currentTimeMillis());
            int i,j;
            // Up to five attempts. Each builds a 20-digit name from nextInt(9), so only digits 0
            // to 8 appear. A name that already exists moves on to the next attempt, but a failed
            // mkdir stops execution at once.
            for(i=0;i<5;i++){
            	nameLocalFolder=localFolderPath;
            	for(j=0;j<20;j++) {
            		int k = random.nextInt(9);
            		nameLocalFolder += String.valueOf(k);
            	}

            	fileLocalFolder = new File(nameLocalFolder);
            	if(fileLocalFolder.exists()) continue;           

            	if(!fileLocalFolder.mkdir()) {
            		throw new Exception("Unable to create temporary directory for Dragon");
            	}
            	CheckFlag=true;
            	break;
            }

            // Reached only when all five random names already existed.
            if(CheckFlag==false) {
            	throw new Exception("Unable to create temporary directory for Dragon");
            }

            /*
             * Dragon log file path
             */

            LocalLogFile = "log.txt";
            // nameLocalFolder has no trailing separator, so one is added before the file name; the
            // log is read back after Dragon exits.
            LocalLogFileWithPath = nameLocalFolder + PathSep + LocalLogFile; 

                     
            /*
             * Create Dragon script file
             */
        
            LocalScriptFile = "script.drs";
            LocalScriptFileWithPath = nameLocalFolder + PathSep + LocalScriptFile;
         
            try {
            	
            	// Parameters are set as fields first; GenerateScript and then SaveScriptToFile are
            	// called once all of them are set.
            	Dragon7FPScriptBuilder script = new Dragon7FPScriptBuilder();
            	            	
            	
            	/* Local file-related parameters (in and out) */
            	    
            	script.param_molInputformat=m_sourcetype.getStringValue();
            	
            	script.param_SaveLogPath = LocalLogFileWithPath;
            	
            	/* Additional file saving options */
            	
            	script.param_saveexcludemisval = false;
            	// Every save-exclusion flag is set false.
            	script.param_saveexcludeallmisval = false;
            	script.param_saveexcludeconst = false;
            	script.param_saveexcludenearconst = false;
            	script.param_saveexcludestddev = false;
            	script.param_saveexcludecorrelated = false;
            	script.param_saveexcludemisvalmolecules = false;
            	script.param_saveexcluderejectedmolecules = false; 
            	            	
            	/* Descriptor parameters */
            	            	            	
            	if(m_type.getStringValue().compareToIgnoreCase(CFGKEY_TYPE_OPTIONS[0])==0) {
            		script.param_type="ECFP";
            	}
            	// A type matching neither label leaves param_type unset by this method.
            	if(m_type.getStringValue().compareToIgnoreCase(CFGKEY_TYPE_OPTIONS[1])==0) {
            		script.param_type="FP";
            	}
            	
            	// Pipe-joined labels of the enabled atom options.
            	script.param_atom_options=createAtomOptions();            	
            	            	
            	script.param_size=m_size.getIntValue();
            	script.param_bits=m_bits.getIntValue();
            	script.param_min=m_min.getIntValue();
            	script.param_max=m_max.getIntValue();            	            	
            	
            	
            	script.GenerateScript();
            	script.SaveScriptToFile(LocalScriptFileWithPath);
            	        
            }
            catch (Exception e) {
            	// Any failure from the builder is rethrown with its message, then handled by the
            	// outer Throwable handler.
            	throw new Exception("Error while creating script - " + e.getMessage());
            }
            
            /* Check if file has been written... */
            File ScriptFile = new File(LocalScriptFileWithPath);
            // Existence is checked explicitly before Dragon is launched with this path.
            if(!ScriptFile.exists()) {
            	throw new Exception("Error - script file (" + LocalScriptFileWithPath + ") has not been correctly written");
            }
            
            	
        	/*
        	 * STEP 2 - executing Dragon 
        	 */
        	
            exec.setProgress("Running Dragon 7.0");
        	        	
            /*
        	 * Launch Dragon process in the background
        	 */
            
            BufferedDataTable Source = inData[0];
        	
        	// The command line is the executable, "-s" and the script path.
        	List<String> command = new ArrayList<String>();
	        command.add(m_drgexecutable.getStringValue());
	        command.add("-s");
	        command.add(LocalScriptFileWithPath);
	        ProcessBuilder pb=new ProcessBuilder();
            pb.command(command); 
            
            // The child's stdout and stdin are the pipes used below for the molecule protocol.
            DragonProc = pb.start();
                                                            
            /* 
             * Connect input/output streams for communication
             */
            
            BufferedReader DragonInputReader = new BufferedReader(new InputStreamReader(DragonProc.getInputStream()));
            PrintWriter DragonInputWriter = new PrintWriter(new OutputStreamWriter(DragonProc.getOutputStream())); 
            
            String Res_sep[] = null;
            
            DataCell allCells[] = null;          
            DataColumnSpec[] allColSpecs = null;                                
            
            // The output always has two string columns, whatever the input table holds.
            allColSpecs = new DataColumnSpec[2];	                   
            allColSpecs[0] = new DataColumnSpecCreator("Input molecule", StringCell.TYPE).createSpec(); 
            allColSpecs[1] = new DataColumnSpecCreator("Fingerprint", StringCell.TYPE).createSpec(); 
            
            DataTableSpec outputSpec = new DataTableSpec("Calculated fingerprints", allColSpecs);        
            
            BufferedDataContainer containerDescriptors = exec.createDataContainer(outputSpec);
            
            int SourceColIndex=inData[0].getDataTableSpec().findColumnIndex(m_sourcecolumn.getStringValue());
            
            counter=0;
            // Used only as the progress denominator; with zero rows the loop body never runs, so
            // nothing divides by zero.
            int TotRows=inData[0].getRowCount();  
            
            for (DataRow row : Source) {
                counter++;
                
                // For example, row 3 of 10 sets progress to 0.3.
                exec.setProgress((double)counter/TotRows, "Processing molecule no. " + counter);
                
                String InputMol= row.getCell(SourceColIndex).toString();
                // Splitting on the platform line separator lets println resend each line. Text
                // that uses other line endings stays as one piece and is written unchanged.
                String[] InputMolStriped = InputMol.split(System.getProperty("line.separator"));                               
                
                DragonInputWriter.println(MOL_START);
                for (String line : InputMolStriped) {
                	DragonInputWriter.println(line);
                }
                DragonInputWriter.println(MOL_END);
                // The blank line and flush push the framed molecule to Dragon before waiting for
                // its answer.
                DragonInputWriter.println();
                DragonInputWriter.flush();
                                                
                /* Wait for acknowledge */
                AckReader = new TimeoutReader(DragonInputReader);
                AckReader.start();
                        
                AckReader.join(2000);
                
                String Res=AckReader.getResults();          
                                
                if(Res==null) throw new Exception("Unable to retrieve acknowledge from dragon stdout");
                
                // An empty acknowledgment line makes charAt(0) throw, which the outer handler also
                // turns into a node failure.
                if(Res.charAt(0)!=DRG_KNIME_ACK) throw new Exception("Received wrong acknowledge code from dragon stdout");
                                                
                /* Wait for result */
                ResReader = new TimeoutReader(DragonInputReader);
                ResReader.start();
                
                // No timeout here: this waits until Dragon writes a line or closes its stdout, and
                // end of stream gives null.
                ResReader.join();
                
                Res = ResReader.getResults();                
                if(Res==null) throw new Exception("Unable to retrieve output from dragon stdout");
                
                /* Process results and pass to the output interface of the KNIME node */
                Res_sep=Res.split("\t");
                
                // Dragon's line must split into exactly two tab fields. For example, "mol\tbits"
                // becomes the two output cells "mol" and "bits".
                if(Res_sep.length!=2) throw new Exception("Wrong size in Dragon response");

                // Output rows reuse the input row keys, so each result lines up with its source
                // row.
                RowKey key = row.getKey();
                allCells = new DataCell[2];
               
                allCells[0] = new StringCell(Res_sep[0]);
                allCells[1] = new StringCell(Res_sep[1]);                
                								
                DataRow outRow = new DefaultRow(key, allCells);
                containerDescriptors.addRowToTable(outRow);

                
                // Cancellation is checked after each row is stored. break skips the remaining rows
                // but still runs the normal shutdown, so the node returns the rows computed so
                // far.
                try {                	
                    exec.checkCanceled();
                } catch (CanceledExecutionException e) {                
                    break;
                }

            }
            
            /*
             * Terminate Dragon process
             */
            
            exec.setProgress(1.0, "Closing Dragon and finalizing output");
            // println(char) writes the end character followed by a line separator; a blank line
            // and a flush follow.
            DragonInputWriter.println(DRG_KNIME_END);
            DragonInputWriter.println();
            DragonInputWriter.flush();
            
        	// One last line is read, with a 500 ms limit, and discarded.
        	ResReader = new TimeoutReader(DragonInputReader);
        	ResReader.start();
        	ResReader.join(500);
        	ResReader.getResults();

            // Closing stdin ends Dragon's input before waitFor, which blocks with no timeout until
            // the process exits.
            DragonInputWriter.close();

            DragonProc.waitFor();
                        
            // The container must be closed before getTable.
            containerDescriptors.close();
        	out = containerDescriptors.getTable();
        	                                            
            try {
                // The log lives in the temporary folder, so it is read here, before the finally
                // block deletes that folder.
                BufferedReader br = new BufferedReader(new FileReader(LocalLogFileWithPath));
                String strLine;                                      

                // Previous log lines are replaced, not appended to.
                CalculationLog.clear();
                while ((strLine = br.readLine()) != null) {
                	CalculationLog.add(strLine);
                }
                br.close();    		
            }
            catch (Exception e) {
            	throw new Exception("Error while reading log file - " + e.getMessage());
            }
                                    
        }
        
        /*
         * Exception: 
         *  - write the error to the calculation log and the node logger
         *  - fail the node with the error
         */       
        
        catch(Throwable e) {
            
            // On failure the log is replaced by a short four-line error summary.
            CalculationLog.clear();
            CalculationLog.add("Dragon 7.0 KNIME node");
            CalculationLog.add("");
            CalculationLog.add("Error while trying to run Dragon.");
            CalculationLog.add("Details: " + e.getLocalizedMessage() + " (" + e.getClass() + ")");
            
            getLogger().error("Dragon node: " + e.getLocalizedMessage() + " (" + e.getClass() + ")");
            
            DataColumnSpec[] allColSpecs = new DataColumnSpec[1];
            allColSpecs[0] = new DataColumnSpecCreator("null", StringCell.TYPE).createSpec();
            DataTableSpec outputSpec = new DataTableSpec("ERROR", allColSpecs);
            BufferedDataContainer container = exec.createDataContainer(outputSpec);
            container.close();
            out = container.getTable();
            // The node fails with the error, so that no downstream node goes on with the empty table.
            throw new Exception("Error while trying to run Dragon - " + e.getLocalizedMessage(), e);
        }
                
        /*
         * In any case:
         *  - stop all readers and Dragon process 
         *  - destroy temporary directory
         */
        
        finally {
            // Runs on success and on failure alike; reader threads still waiting on a line are
            // interrupted.
            if(AckReader!=null && AckReader.isAlive()) AckReader.interrupt();
            if(ResReader!=null && ResReader.isAlive()) ResReader.interrupt();
        	
            // Destroy is called even after a normal exit, and any error from it is ignored.
            try {if(DragonProc!=null) DragonProc.destroy();} catch(Throwable e) {}
            
            // One second passes between destroying the process and deleting its folder.
            try {Thread.sleep(1000);} catch (InterruptedException e) {Thread.currentThread().interrupt();}
            
            // Only a SecurityException is reported, as a warning; a false return from
            // deleteDirectory is ignored.
            try { deleteDirectory(fileLocalFolder);} catch (SecurityException e) {getLogger().warn("Dragon node: Unable to remove files from temporary directory.");}
        }
        
        // Reached only on success, since the Throwable handler rethrows.
        return new BufferedDataTable[]{out};
        
    }
        
    /*
     * Utility thread reading one line from a stream, so that the caller can wait for it with a timeout
     */
    
    protected class TimeoutReader extends Thread
    {
        /**
         * Shared with the caller's other readers; each thread consumes exactly one line of it.
         */
        private BufferedReader in;
        /**
         * Stays null until run completes, and also when the stream ended or readLine threw. After
         * a join that returns, the caller sees the value run stored.
         */
        private String Results;
        public TimeoutReader(BufferedReader in)
        {
                this.in = in;
                this.Results = null;

        }

        @Override
        public void run()
        {
           
        	try {
					// readLine returns null at end of stream, which callers treat as a failure.
					this.Results = in.readLine();
			} catch (IOException e) {
				this.Results = null;
			}
            
        }
        public String getResults()
        {
                return Results;
        }

    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void reset() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected DataTableSpec[] configure(final DataTableSpec[] inSpecs) throws InvalidSettingsException {

    	// A null spec leaves the output table structure unknown until execute runs.
    	return new DataTableSpec[]{null};
    	
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void saveSettingsTo(final NodeSettingsWO settings) {
    	
    	// Nine plain settings and ten option flags, each under its own key; validateSettings and
    	// loadValidatedSettingsFrom cover the same set.
    	m_sourcecolumn.saveSettingsTo(settings);
    	m_sourcetype.saveSettingsTo(settings);
        m_drgexecutable.saveSettingsTo(settings);
        m_tmpfolder.saveSettingsTo(settings);
        
        m_type.saveSettingsTo(settings);
        m_size.saveSettingsTo(settings);
        m_bits.saveSettingsTo(settings);
        
        m_min.saveSettingsTo(settings);
        m_max.saveSettingsTo(settings);
        
        // The bound comes from CFGKEY_OPTIONS, so m_options must be at least as long.
        for(int i=0;i<CFGKEY_OPTIONS.length;i++) m_options[i].saveSettingsTo(settings);
           	    	               
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadValidatedSettingsFrom(final NodeSettingsRO settings) throws InvalidSettingsException {
        
    	// The framework calls validateSettings before this, so a missing or mistyped key stops the
    	// load there.
    	m_sourcecolumn.loadSettingsFrom(settings);
    	m_sourcetype.loadSettingsFrom(settings);
        m_drgexecutable.loadSettingsFrom(settings);
        m_tmpfolder.loadSettingsFrom(settings);
        
        m_type.loadSettingsFrom(settings);
        m_size.loadSettingsFrom(settings);
        m_bits.loadSettingsFrom(settings);
           
        m_min.loadSettingsFrom(settings);
        m_max.loadSettingsFrom(settings);
        
        for(int i=0;i<CFGKEY_OPTIONS.length;i++) m_options[i].loadSettingsFrom(settings);
    		
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void validateSettings(final NodeSettingsRO settings)
            throws InvalidSettingsException {
    	    	    	    	    	
    	// Checks only that each key is present with the right type; values are not range-checked.
    	m_sourcecolumn.validateSettings(settings);
    	m_sourcetype.validateSettings(settings);
        m_drgexecutable.validateSettings(settings);
        m_tmpfolder.validateSettings(settings);
        
        m_type.validateSettings(settings);
        m_size.validateSettings(settings);
        m_bits.validateSettings(settings);
        
        m_min.validateSettings(settings);
        m_max.validateSettings(settings);
        
        for(int i=0;i<CFGKEY_OPTIONS.length;i++) m_options[i].validateSettings(settings);
                
    	
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadInternals(final File internDir, final ExecutionMonitor exec)  throws IOException, CanceledExecutionException {
    	
    	
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void saveInternals(final File internDir, final ExecutionMonitor exec) throws IOException, CanceledExecutionException {
		    				
    }
    
    /**
     * Delete the files directly inside a directory, then the directory itself
     */
    
    private static boolean deleteDirectory(File path) throws SecurityException {
    	
        // nothing to delete when the temporary directory was never set up
        if (path == null) return false;
        
        // Only files directly inside the folder are deleted. Any subdirectory remains, and then
        // the final delete of the non-empty folder returns false.
        if (path.exists()) {
          File[] files = path.listFiles();
          for(int i=0; i<files.length; i++) {
             if(files[i].isFile()) {
               files[i].delete();
             }
          }
        }
        
        return(path.delete());
    
    }

    /**
     * Returns the live list rather than a copy, so a later execute clears and refills what callers
     * hold.
     */
    public ArrayList<String> GetCalculationLog() {
    	return CalculationLog;
    }

    /**
     * Joins the labels of the enabled options with "|" in index order, giving an empty string when
     * none is enabled. For example, only Charge and Bond order gives "Charge|Bond order".
     */
    private String createAtomOptions() {
    	String res="";
    	
        for (int i=0;i<m_options.length;i++) {
        	if(m_options[i].getBooleanValue()==true) {        		
        		if(!res.isEmpty()) res+="|"; 
        		res += CFGKEY_OPTIONS[i];        		
        	}
        }
    	
    	return res;
    }
    

}
