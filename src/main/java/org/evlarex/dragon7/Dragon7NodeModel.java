/*
 * Wraps an external molecular-descriptor executable as a KNIME node with one input and one output
 * table. execute checks the executable, makes a randomly named scratch folder, has
 * Dragon7ScriptBuilder write a script there from the node settings, and starts the program with
 * that script. Each input molecule is written to the process's stdin between marker lines, and one
 * tab-separated result line is read back per molecule, using TimeoutReader threads to bound the
 * waits. The first line the process prints becomes the output table's columns. Afterwards the
 * process log is copied into CalculationLog, and the finally block stops the process and deletes
 * the scratch folder.
 */
package org.evlarex.dragon7;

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
import org.knime.core.data.def.DoubleCell;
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
 * Dragon7 model implementation.
 * 
 */
public class Dragon7NodeModel extends NodeModel {

	/**
	 * Reads exactly one line from the shared process reader on its own thread, so the caller can
	 * bound the wait with join(timeout) and then inspect the result.
	 */
	protected class TimeoutReader extends Thread {
		private BufferedReader in;

		/**
		 * Stays null while the read has not finished, after an IOException, or when readLine hits
		 * end of stream; callers treat null as "no reply".
		 */
		private String Results;

		public TimeoutReader(BufferedReader in) {
			this.in = in;
			Results = null;
		}

		/**
		 * Blocks in readLine until a full line arrives; a join that times out leaves Results null.
		 */
		public void run() {
			try {
				Results = in.readLine();
			} catch (IOException e) {
				Results = null;
			}
		}

		public String getResults() {
			return Results;
		}
	}
	

	/**
	 * Store settings keys, default settings, etc.
	 */
	
	static final String 
		CFGKEY_SOURCECOLUMN = "SrcColumn",
		CFGKEY_SOURCETYPE = "SrcType",
		CFGKEY_DRGEXECUTABLE = "DrgExec",
		CFGKEY_TMPFOLDER = "TmpFolder",
		CFGKEY_CALCREJECTUNUSUALVALENCE = "RejectUnusualValence",
		CFGKEY_CALCADDHYDROGEN = "Add2DHydrogens",
		CFGKEY_ROUNDVALUES = "RoundValues", 
		CFGKEY_DISCONNECT = "Disconnect";
	
	/**
	 * Options for the disconnected-structure setting; the default is the entry at index 2.
	 */
	static final String CFGKEY_DISCONNECT_OPTIONS[] = {
		"Reject molecules with disconnected structure",
		"Retain the biggest fragment",
		"Dragon approach",
		"Maximum descriptor value",
		"Minimum descriptor value",
		"Average descriptor value",
		"Sum of descriptor values"	
	};

	static final String
		CFGKEY_CALCMAXSRFORALLCIRCUIT = "CalcMaxSRCircuit",
		CFGKEY_CALCMAXSRDETOUR = "CalcMaxSRDetour",
		CFGKEY_CALCMAXATOMWALKPATH = "MaxAtomWalkPath";
		

	/**
	 * Each label is also the settings key of one boolean in m_descblocks, so renaming a label
	 * changes the stored key and older saved settings no longer load for it.
	 */
	static final String CFGKEY_DESCBLOCKS[] = {
		"Constitutional descriptors", 
		"Ring descriptors", 
		"Topological indices",
		"Walk and path counts",
		"Connectivity indices",
		"Information indices",
		"2D matrix-based descriptors",
		"2D autocorrelations",
		"Burden eigenvalues",
		"P_VSA-like descriptors",
		"ETA indices",
		"Edge adjacency indices",
		"Geometrical descriptors",
		"3D matrix-based descriptors",
		"3D autocorrelations",
		"RDF descriptors",
		"3D-MoRSE descriptors",
		"WHIM descriptors",
		"GETAWAY descriptors",
		"Randic molecular profiles", 
		"Functional group counts",
		"Atom-centred fragments",
		"Atom-type E-state indices",
		"CATS 2D", 
		"2D Atom Pairs",
		"3D Atom Pairs",
		"Charge descriptors", 
		"Molecular properties", 
		"Drug-like indices",
		"CATS 3D"
		};

	/**
	 * Labels double as settings keys for m_weighting, in the same order as the script names below.
	 */
	static final String CFGKEY_WEIGHTING[] =  {
		"Mass (m)",
		"van der Waals volume (v)",
		"Sanderson electonegativity (e)",
		"Polarizability (p)", 
		"Ionization potential (i)",
		"Instrinsic state (s)"
	};

	/**
	 * Paired by index with CFGKEY_WEIGHTING, so both arrays must keep the same length and order.
	 */
	static final String CFGKEY_WEIGHTING_SCRIPTNAME[] =  {
		"Mass",
		"VdWVolume",
		"Electronegativity",
		"Polarizability", 
		"Ionization",
		"I-State"
	};

	static final String CFGKEY_MISSINGVALUE = "Missing_String";
	
	static final String DEFAULT_SOURCETYPE = "";
	static final String DEFAULT_DRGEXECUTABLE = "";
	static final String DEFAULT_TMPFOLDER = "";
	/**
	 * Every descriptor block and every weighting scheme starts switched on.
	 */
	static final boolean DEFAULT_DESCBLOCKS = true;
	static final boolean DEFAULT_WEIGHTING = true;
	static final boolean DEFAULT_CALCREJECTUNUSUALVALENCE = false;
	static final boolean DEFAULT_CALCADDHYDROGEN = false;
	static final boolean DEFAULT_ROUNDVALUES = true;
	static final String DEFAULT_DISCONNECT = CFGKEY_DISCONNECT_OPTIONS[2];

	static final int DEFAULT_CALCMAXSRFORALLCIRCUIT = 19;
	static final int DEFAULT_CALCMAXSRDETOUR = 30;
	static final int DEFAULT_CALCMAXATOMWALKPATH = 2000;

	/**
	 * Passed to the script builder as param_missingvalue.
	 */
	static final String DEFAULT_MISSINGVALUE = "-999";
	
	private final SettingsModelString
		m_sourcecolumn = new SettingsModelString(CFGKEY_SOURCECOLUMN, DEFAULT_SOURCETYPE),
		m_sourcetype = new SettingsModelString(CFGKEY_SOURCETYPE, DEFAULT_SOURCETYPE),
		m_drgexecutable = new SettingsModelString(CFGKEY_DRGEXECUTABLE, DEFAULT_DRGEXECUTABLE),
		m_tmpfolder = new SettingsModelString(CFGKEY_TMPFOLDER, DEFAULT_TMPFOLDER);

	/**
	 * Filled in the constructor, one entry per label; save, load and validate walk these arrays by
	 * the same indices.
	 */
	private final SettingsModelBoolean m_descblocks[] = new SettingsModelBoolean[CFGKEY_DESCBLOCKS.length];
	private final SettingsModelBoolean m_weighting[] = new SettingsModelBoolean[CFGKEY_WEIGHTING.length];

	private final SettingsModelBoolean
		m_rejectunusualvalence = new SettingsModelBoolean(CFGKEY_CALCREJECTUNUSUALVALENCE, DEFAULT_CALCREJECTUNUSUALVALENCE),
		m_addhydrogen = new SettingsModelBoolean(CFGKEY_CALCADDHYDROGEN, DEFAULT_CALCADDHYDROGEN),
		m_roundvalues = new SettingsModelBoolean(CFGKEY_ROUNDVALUES, DEFAULT_ROUNDVALUES);

	private final SettingsModelString
		m_disconnect = new SettingsModelString(CFGKEY_DISCONNECT, DEFAULT_DISCONNECT);

	private final SettingsModelInteger
		m_calcmaxsrforallcircuit = new SettingsModelInteger(CFGKEY_CALCMAXSRFORALLCIRCUIT, DEFAULT_CALCMAXSRFORALLCIRCUIT),
		m_calcmaxsrdetour = new SettingsModelInteger(CFGKEY_CALCMAXSRDETOUR, DEFAULT_CALCMAXSRDETOUR),
		m_calcmaxatomwalkpath = new SettingsModelInteger(CFGKEY_CALCMAXATOMWALKPATH, DEFAULT_CALCMAXATOMWALKPATH);

	/**
	 * Like the other settings models, this is saved, validated and loaded by the three settings
	 * methods below.
	 */
	private final SettingsModelString m_missingvalue = new SettingsModelString(CFGKEY_MISSINGVALUE, DEFAULT_MISSINGVALUE);

	
	// Calculation log
	private ArrayList<String> CalculationLog = new ArrayList<String>();

	// Directory and filepath
	private String PathSep = System.getProperty("file.separator");
	
	// knime mol begin / end
	private static final String MOL_START = "[knimemolstart]";
	private static final String MOL_END = "[knimemolend]";

	/**
	 * The acknowledgement must be the first character of the line the process prints after each
	 * molecule; the end code is sent once after the last row.
	 */
	private static final char DRG_KNIME_ACK = 0x06; 
	private static final char DRG_KNIME_END = 0x03;

	/**
	 * Constructor for the node model.
	 */
	protected Dragon7NodeModel() {
		// One input port carrying the molecules and one output port for the descriptor table.
		super(1, 1);

		// One setting per descriptor block and per weighting scheme
		for (int i = 0; i < CFGKEY_DESCBLOCKS.length; i++)
			m_descblocks[i] = new SettingsModelBoolean(CFGKEY_DESCBLOCKS[i], DEFAULT_DESCBLOCKS);
		for (int i = 0; i < CFGKEY_WEIGHTING.length; i++)
			m_weighting[i] = new SettingsModelBoolean(CFGKEY_WEIGHTING[i], DEFAULT_WEIGHTING);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BufferedDataTable[] execute(final BufferedDataTable[] inData,
			final ExecutionContext exec) throws Exception {

		// Declared outside the try so that the finally block can interrupt readers, destroy the
		// process and delete the folder however execution ends.
		TimeoutReader AckReader = null;
		TimeoutReader ResReader = null;
		Process DragonProc = null;
		BufferedDataTable out = null;
		String LocalLogFile = "";
		String LocalLogFileWithPath = "";
		String LocalScriptFile = "";
		String LocalScriptFileWithPath = "";
		File fileLocalFolder = null;
		String nameLocalFolder = "";

		exec.setProgress("Setting up Dragon 7.0");
		
		// Any Throwable from here on is turned into error lines in CalculationLog and rethrown as
		// one Exception naming the cause.
		try {

			// Check Dragon exe file 
			try {
				// Only existence of the path is checked; any failure, including the empty-message
				// exception below, is replaced by one message naming the configured path.
				File DragonExecCheck = new File(m_drgexecutable.getStringValue());
				if (!DragonExecCheck.exists())
					throw new Exception("");
			} catch (Exception e) {
				throw new Exception("Unable to find Dragon executable file (" + m_drgexecutable.getStringValue() + ")");
			}

			// Create temporary dir
			File localFolder = new File(m_tmpfolder.getStringValue());
			// The separator is appended here because the random folder name is added directly
			// after it; an empty setting makes this the working directory.
			String localFolderPath = localFolder.getAbsolutePath() + PathSep;

			Boolean CheckFlag = false;
			Random r = new Random(System.currentTimeMillis());
			
			// Up to five attempts: a name that already exists is skipped, but a failed mkdir
			// aborts at once. With folder "/tmp" a name looks like "/tmp/" plus 20 digits, each
			// from 0 to 8.
			folderSearch:
				for (int j = 0; j < 5; j++) {
					nameLocalFolder = localFolderPath;
					for (int i = 0; i < 20; i++) {
						int n = r.nextInt(9);
						nameLocalFolder += String.valueOf(n);
					}
					fileLocalFolder = new File(nameLocalFolder);
					if (fileLocalFolder.exists())
						continue folderSearch;
					if (fileLocalFolder.mkdir()) {
						CheckFlag = true;
						break folderSearch;
					} else {
						throw new Exception("Unable to create temporary directory for Dragon");
					}
				}
			if (!CheckFlag) {
				throw new Exception("Unable to create temporary directory for Dragon");
			}

			LocalLogFile = "log.txt";
			// Log and script both live inside the scratch folder, so deleting that folder later
			// removes them.
			LocalLogFileWithPath = nameLocalFolder + PathSep + LocalLogFile;
			LocalScriptFile = "script.drs";
			LocalScriptFileWithPath =nameLocalFolder + PathSep + LocalScriptFile;

			// Create script
			try {
				Dragon7ScriptBuilder script = new Dragon7ScriptBuilder();

				// Copies the current node settings into the builder's fields before GenerateScript
				// runs.
				script.param_molInputformat = m_sourcetype.getStringValue();
				script.param_SaveLogPath = LocalLogFileWithPath;
				
				script.param_blocks = new boolean[m_descblocks.length];
				for (int i = 0; i < m_descblocks.length; i++)
					script.param_blocks[i] = m_descblocks[i].getBooleanValue();
				script.param_weights = new boolean[m_weighting.length];
				for (int w = 0; w < m_weighting.length; w++)
					script.param_weights[w] = m_weighting[w].getBooleanValue();

				script.param_rejectunusualvalence = m_rejectunusualvalence.getBooleanValue();
				script.param_addhydrogens = m_addhydrogen.getBooleanValue();
				script.param_roundvalues = m_roundvalues.getBooleanValue();
				script.param_disconnect = m_disconnect.getStringValue();

				script.param_calcmaxsrforallcircuit = m_calcmaxsrforallcircuit.getIntValue();
				script.param_calcmaxsrdetour = m_calcmaxsrdetour.getIntValue();
				script.param_calcmaxatomwalkpath = m_calcmaxatomwalkpath.getIntValue();

				// None of these filters has a node setting; they are forced off for every run.
				script.param_saveexcludemisval = false;
				script.param_saveexcludeallmisval = false;
				script.param_saveexcludeconst = false;
				script.param_saveexcludenearconst = false;
				script.param_saveexcludestddev = false;
				script.param_saveexcludecorrelated = false;
				script.param_saveexcludemisvalmolecules = false;
				script.param_saveexcluderejectedmolecules = false;

				script.param_missingvalue = m_missingvalue.getStringValue();

				script.GenerateScript();
				script.SaveScriptToFile(LocalScriptFileWithPath);

			} catch (Exception e) {
				// Keeps the builder's message but reports it as a script failure.
				throw new Exception("Error while creating script - " + e.getMessage());
			}

			// Check generated script file
			File ScriptFile = new File(LocalScriptFileWithPath);
			// The script path is handed to the process on the command line, so it must exist
			// before launch.
			if (!ScriptFile.exists()) {
				throw new Exception("Error - script file (" + LocalScriptFileWithPath + ") has not been correctly written");
			}

			// Run Dragon

			exec.setProgress("Running Dragon 7.0");

			String Res = "";

			BufferedDataTable Source = inData[0];

			// Iterate through the entire table, start dragon
			List<String> command = new ArrayList<String>();
			// The command line is the executable, "-s" and the script path.
			command.add(m_drgexecutable.getStringValue());
			command.add("-s");
			command.add(LocalScriptFileWithPath);
			ProcessBuilder pb = new ProcessBuilder();
			pb.command(command);
			DragonProc = pb.start();
			
			// stdout is read line by line and stdin is written with println; both use the platform
			// default charset.
			BufferedReader DragonInputReader = new BufferedReader(new InputStreamReader(DragonProc.getInputStream()));
			PrintWriter DragonInputWriter = new PrintWriter(new OutputStreamWriter(DragonProc.getOutputStream()));

			// The first stdout line is read without a timeout. A null here makes split throw, and
			// the outer handler reports it.
			String headers = DragonInputReader.readLine();
			String[] headers_sep = headers.split("\t");

			// Field 0 of the header is dropped, field 1 becomes a string column, and the rest
			// become double columns. For "No.\tNAME\tMW\tAMW" the table has NAME (string), MW and
			// AMW (double).
			DataColumnSpec[] ColSpecs = new DataColumnSpec[headers_sep.length - 1];
			for (int i = 0; i < ColSpecs.length; i++) {
				ColSpecs[i] = new DataColumnSpecCreator(headers_sep[i + 1], (i == 0) ? StringCell.TYPE : DoubleCell.TYPE).createSpec();
			}
				
			DataTableSpec outputSpec = new DataTableSpec("Calculated Descriptors", ColSpecs);
			BufferedDataContainer containerDescriptors = exec.createDataContainer(outputSpec);

			// Looked up once by name, then used for every row.
			int SourceColIndex = Source.getDataTableSpec().findColumnIndex(m_sourcecolumn.getStringValue());
			
			int RowNum = 0;
			// Only used for the progress fraction; with zero rows the loop body never runs.
			int TotRows = inData[0].getRowCount();
			
			for (DataRow row : Source) {
				RowNum += 1;
				exec.setProgress((double)RowNum/TotRows, "Processing molecule no. " + RowNum);

				String InputMol = row.getCell(SourceColIndex).toString();
				// The cell text is split on the platform line separator and re-sent line by line,
				// so println uses that separator too.
				String InputMolStriped[] = InputMol.split(System.getProperty("line.separator"));
				DragonInputWriter.println(MOL_START);
				for (String line : InputMolStriped) {
					DragonInputWriter.println(line);					
				}
				DragonInputWriter.println(MOL_END);
				DragonInputWriter.println();
				// Flushing is required; without it the molecule can stay buffered and the reply
				// below would never arrive.
				DragonInputWriter.flush();

				// read acknowledge with a timeout of 2 second
				AckReader = new TimeoutReader(DragonInputReader);
				AckReader.start();
				// The acknowledgement gets at most two seconds; a reader still blocked after that
				// leaves Res null, which aborts the run.
				AckReader.join(2000);
				
				Res = AckReader.getResults();
				if (Res == null) {
					throw new Exception("Unable to retrieve acknowledge from dragon stdout");
				} else {
					if (Res.charAt(0) != DRG_KNIME_ACK)
						throw new Exception("Received wrong acknowledge code from dragon stdout");
				}

				// read result, waiting until it is available
				ResReader = new TimeoutReader(DragonInputReader);
				ResReader.start();
				// No timeout here: the wait lasts as long as the calculation of this molecule
				// takes.
				ResReader.join();

				Res = ResReader.getResults();
				if (Res == null) {
					throw new Exception("Unable to retrieve output from dragon stdout");
				}
				String[] Res_sep = Res.split("\t");

				RowKey key = row.getKey();
				// Result lines use the header's layout, so field 0 is dropped and index c maps to
				// cell c-1. "1\tmol1\t180.2\t7.5" gives cells mol1, 180.2 and 7.5. Field text that
				// Double.valueOf cannot parse throws and aborts the run.
				DataCell[] cells = new DataCell[Res_sep.length - 1];
				cells[0] = new StringCell(Res_sep[1]);
				for (int c = 2; c < Res_sep.length; c++)
					cells[c-1] = new DoubleCell(Double.valueOf(Res_sep[c]));

				// Keeping the input row key lines each output row up with its source molecule.
				DataRow outRow = new DefaultRow(key, cells);
				containerDescriptors.addRowToTable(outRow);

			    // check if the execution monitor was canceled
			    try {
			        // Cancelling only ends the loop, so the process is still shut down and the
			        // rows computed so far are returned.
			        exec.checkCanceled();
			    } catch (CanceledExecutionException e) {
			    	break;
			    }   

			}

			// Close dragon
			exec.setProgress(1, "Closing Dragon and finalizing output");
			// Tells the process that no more molecules follow.
			DragonInputWriter.println(DRG_KNIME_END);
			DragonInputWriter.println();
			DragonInputWriter.flush();
			// Wait for acknowledge
			ResReader = new TimeoutReader(DragonInputReader);
			ResReader.start();
			// The reply gets at most half a second and its content is not checked.
			ResReader.join(500);
			Res = ResReader.getResults();
			// Synch process
			DragonInputWriter.close();
			DragonProc.waitFor();
			
			containerDescriptors.close();
			out = containerDescriptors.getTable();

			// Read log
			try
			{
				String strLine;
				// This is the log path given to the script builder; it must be read here, before
				// the finally block deletes the folder.
				BufferedReader br = new BufferedReader(new FileReader(LocalLogFileWithPath));
				// Cleared first so lines from an earlier run do not pile up.
				CalculationLog.clear();
				while((strLine = br.readLine()) != null)
				{
					CalculationLog.add(strLine);
				}
				br.close();
			}
			catch(Exception e)
			{
				throw new Exception("Error while reading log file - " + e.getMessage());
			}

		} catch(Throwable e) {

			// On failure the log holds only these error lines, replacing anything read before.
			CalculationLog.clear();
			CalculationLog.add("Dragon 7.0 KNIME node");
			CalculationLog.add("");
			CalculationLog.add("Error while trying to run Dragon.");
			CalculationLog.add("Details: " + e.getLocalizedMessage() + " (" + e.getClass() + ")");
			getLogger().error("Dragon node: " + e.getLocalizedMessage() + " (" + e.getClass() + ")");

			// Prepare empty output
			DataColumnSpec[] allColSpecs = new DataColumnSpec[1];
			allColSpecs[0] = new DataColumnSpecCreator("null", StringCell.TYPE).createSpec();
			DataTableSpec outputSpec = new DataTableSpec("ERROR", allColSpecs);
			BufferedDataContainer container = exec.createDataContainer(outputSpec);
			container.close();
			out = container.getTable();
			// The node fails with the error, so that no downstream node goes on with the empty table.
			throw new Exception("Error while trying to run Dragon - " + e.getLocalizedMessage(), e);

		} finally {

			// Close all threads
			if (AckReader != null && AckReader.isAlive())
				AckReader.interrupt();
			// Readers are interrupted only if their thread is still running.
			if (ResReader != null && ResReader.isAlive())
				ResReader.interrupt();

			// Close dragon process
			try {
				// Ends the process if it is still running, for example after an error in the
				// middle of the loop.
				if (DragonProc != null)
					DragonProc.destroy();
			} catch (Throwable e) {
				// Ignore problems
			}

			// Sleep one second to be sure to remove temp files
			try {
				// Gives the stopped process a second before its folder is deleted.
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				// Restores the interrupt flag that catching InterruptedException cleared.
				Thread.currentThread().interrupt();
			}
			
			// Remove temporary directory
			try {
				// fileLocalFolder is null if the folder was never created, and deleteDirectory
				// then does nothing.
				deleteDirectory(fileLocalFolder);
			} catch (SecurityException IOE) {
				getLogger().warn("Dragon node: Unable to remove files from temporary directory.");
			}

		}
	
		// Output
		BufferedDataTable[] outTables = new BufferedDataTable[1];
		// Reached only on success, since the catch block always rethrows.
		outTables[0] = out;
		return outTables;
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
	protected DataTableSpec[] configure(final DataTableSpec[] inSpecs)
			throws InvalidSettingsException {
		
		// The single entry is null, so the output columns stay unknown until execute reads the
		// process's header line.
		return new DataTableSpec[1];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void saveSettingsTo(final NodeSettingsWO settings) {

		// Each model writes under its own key; the blocks and weightings are written by the loops
		// below.
		m_sourcecolumn.saveSettingsTo(settings);
		m_sourcetype.saveSettingsTo(settings);
		m_drgexecutable.saveSettingsTo(settings);
		m_tmpfolder.saveSettingsTo(settings);
		m_rejectunusualvalence.saveSettingsTo(settings);
		m_addhydrogen.saveSettingsTo(settings);
		m_roundvalues.saveSettingsTo(settings);
		m_disconnect.saveSettingsTo(settings);
		m_calcmaxsrforallcircuit.saveSettingsTo(settings);
		m_calcmaxsrdetour.saveSettingsTo(settings);
		m_calcmaxatomwalkpath.saveSettingsTo(settings);

		for (int i = 0; i < CFGKEY_DESCBLOCKS.length; i++)
			m_descblocks[i].saveSettingsTo(settings);
		for (int i = 0; i < CFGKEY_WEIGHTING.length; i++)
			m_weighting[i].saveSettingsTo(settings);

		m_missingvalue.saveSettingsTo(settings);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void loadValidatedSettingsFrom(final NodeSettingsRO settings)
			throws InvalidSettingsException {

		// Loads the same keys that saveSettingsTo writes.
		m_sourcecolumn.loadSettingsFrom(settings);
		m_sourcetype.loadSettingsFrom(settings);
		m_drgexecutable.loadSettingsFrom(settings);
		m_tmpfolder.loadSettingsFrom(settings);
		m_rejectunusualvalence.loadSettingsFrom(settings);
		m_addhydrogen.loadSettingsFrom(settings);
		m_roundvalues.loadSettingsFrom(settings);
		m_disconnect.loadSettingsFrom(settings);
		m_calcmaxsrforallcircuit.loadSettingsFrom(settings);
		m_calcmaxsrdetour.loadSettingsFrom(settings);
		m_calcmaxatomwalkpath.loadSettingsFrom(settings);

		for (int i = 0; i < CFGKEY_DESCBLOCKS.length; i++)
			m_descblocks[i].loadSettingsFrom(settings);
		for (int i = 0; i < CFGKEY_WEIGHTING.length; i++)
			m_weighting[i].loadSettingsFrom(settings);

		m_missingvalue.loadSettingsFrom(settings);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void validateSettings(final NodeSettingsRO settings)
			throws InvalidSettingsException {

		// Checks every key before any load, so one missing or mistyped value rejects the whole
		// settings set.
		m_sourcecolumn.validateSettings(settings);
		m_sourcetype.validateSettings(settings);
		m_drgexecutable.validateSettings(settings);
		m_tmpfolder.validateSettings(settings);
		m_rejectunusualvalence.validateSettings(settings);
		m_addhydrogen.validateSettings(settings);
		m_roundvalues.validateSettings(settings);
		m_disconnect.validateSettings(settings);
		m_calcmaxsrforallcircuit.validateSettings(settings);
		m_calcmaxsrdetour.validateSettings(settings);
		m_calcmaxatomwalkpath.validateSettings(settings);

		for (int i = 0; i < CFGKEY_DESCBLOCKS.length; i++)
			m_descblocks[i].validateSettings(settings);
		for (int i = 0; i < CFGKEY_WEIGHTING.length; i++)
			m_weighting[i].validateSettings(settings);

		m_missingvalue.validateSettings(settings);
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

	/**
	 * Deletes only plain files directly inside path and then path itself; the result is
	 * path.delete(), which fails if anything is left in the folder.
	 */
	private static boolean deleteDirectory(File path) throws SecurityException {

	    if( path == null ) {
				return false;
	    }
	    if( path.exists() ) {
				File[] files = path.listFiles();
				for(int i=0; i<files.length; i++) {
						if(files[i].isFile()) {
								files[i].delete();
						}
				}
	    }
	    return( path.delete() );
	}
	
	/**
	 * Returns the live list rather than a copy, so a later execute clears and refills what the
	 * caller holds.
	 */
	public ArrayList<String> GetCalculationLog() {
		return CalculationLog;
	}
	
}
