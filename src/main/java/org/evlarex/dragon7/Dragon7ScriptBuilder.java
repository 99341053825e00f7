package org.evlarex.dragon7;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Dragon7ScriptBuilder 
{	
	// -- Dragon 7 Script Builder to create the Dragon 7 XML config script file from the Dragon 7 node parameters -- 
	
	public String XMLScript = "";	// XMLScript is the resulting Dragon 7 script file	
		
	public String param_SaveLogPath = "default_log.txt";			// Dragon log file
	public String param_molInputformat = "SMILES";					// Format for input data
	public boolean[] param_blocks;									// Selected blocks of descriptors
	public boolean[] param_weights;									// Selected atomic weighting schemes
	public boolean param_rejectunusualvalence;						// Reject molecules with unusual valence
	public boolean param_addhydrogens;								// Add hydrogen atoms where appropriate
	public boolean param_roundvalues;								// Round 2D coordinates
	public String param_disconnect;									// Handle disconnected molecules
	public int param_calcmaxsrforallcircuit;						// Maximum SR value for all simple cycles
	public int param_calcmaxsrdetour;								// Maximum value for molecular detour matrix
	public int param_calcmaxatomwalkpath;							// Maximum path length for atomic path counts
	public boolean param_saveexcludemisval;							// Exclude descriptors with missing values	
	public boolean param_saveexcludeallmisval;						// Exclude descriptors that have all "missing values"
	public boolean param_saveexcludeconst;							// Exclude constant descriptors
	public boolean param_saveexcludenearconst;						// Exclude near constant descriptors
	public boolean param_saveexcludestddev;							// Exclude descriptors based on standard deviation value
	public double param_savestddevthreshold;						// Standard deviation threshold
	public boolean param_saveexcludecorrelated;						// Exclude descriptors based on inter-correlation
	public double param_savecorrthreshold;							// Correlation threshold
	public boolean param_saveexcludemisvalmolecules;				// Reject molecules with missing value descriptors
	public boolean param_saveexcluderejectedmolecules;				// Reject molecules with unusual valence or disconnected molecules
	
	public String param_missingvalue;								// Missing value indicator

	
	
	/**
	 * Appends to XMLScript without clearing it, so a second call leaves two DRAGON documents in
	 * one string. Clear XMLScript before calling again.
	 */
	public void GenerateScript() throws Exception 
	{
		// Appends the Dragon 7 script to XMLScript

		XMLScript += "<?xml version=\"1.0\"?>";
		XMLScript += "\n<DRAGON version=\"7.0\" script_version=\"2\">";
		XMLScript += "\n<OPTIONS>";
		
		// This must stay in step with the separator used by StrValue(double) for the threshold
		// values.
		XMLScript += "\n<Decimal_Separator value=\".\"/>";										// Decimal separator
		XMLScript += "\n<Missing_String value=\"" + this.EscapeXml(this.param_missingvalue) + "\"/>";			// Missing value
		 
		// Each option is compared without regard to case. A value matching none of the seven
		// options writes no disconnection elements at all, and a null param_disconnect throws a
		// NullPointerException here.
		if (this.param_disconnect.compareToIgnoreCase(Dragon7NodeModel.CFGKEY_DISCONNECT_OPTIONS[0]) == 0)	// Reject disconnected molecules	
		{
			XMLScript += "\n<RejectDisconnectedStrucuture value=\"true\"/>";
			XMLScript += "\n<RetainBiggestFragment value=\"false\"/>";
			XMLScript += "\n<DisconnectedCalculationOption value=\"0\"/>";
		}
		
		if (this.param_disconnect.compareToIgnoreCase(Dragon7NodeModel.CFGKEY_DISCONNECT_OPTIONS[1]) == 0)	// Use largest component only	
		{
			XMLScript += "\n<RejectDisconnectedStrucuture value=\"false\"/>";
			XMLScript += "\n<RetainBiggestFragment value=\"true\"/>";
			XMLScript += "\n<DisconnectedCalculationOption value=\"0\"/>";
		}
		
		if (this.param_disconnect.compareToIgnoreCase(Dragon7NodeModel.CFGKEY_DISCONNECT_OPTIONS[2]) == 0)
		{
			XMLScript += "\n<RejectDisconnectedStrucuture value=\"false\"/>";
			XMLScript += "\n<RetainBiggestFragment value=\"false\"/>";
			XMLScript += "\n<DisconnectedCalculationOption value=\"0\"/>";
		}	
		
		if (this.param_disconnect.compareToIgnoreCase(Dragon7NodeModel.CFGKEY_DISCONNECT_OPTIONS[3]) == 0)
		{
			XMLScript += "\n<RejectDisconnectedStrucuture value=\"false\"/>";
			XMLScript += "\n<RetainBiggestFragment value=\"false\"/>";
			XMLScript += "\n<DisconnectedCalculationOption value=\"1\"/>";
		}
		
		if (this.param_disconnect.compareToIgnoreCase(Dragon7NodeModel.CFGKEY_DISCONNECT_OPTIONS[4]) == 0)
		{
			XMLScript += "\n<RejectDisconnectedStrucuture value=\"false\"/>";
			XMLScript += "\n<RetainBiggestFragment value=\"false\"/>";
			XMLScript += "\n<DisconnectedCalculationOption value=\"2\"/>";
		}
		
		if (this.param_disconnect.compareToIgnoreCase(Dragon7NodeModel.CFGKEY_DISCONNECT_OPTIONS[5]) == 0)
		{
			XMLScript += "\n<RejectDisconnectedStrucuture value=\"false\"/>";
			XMLScript += "\n<RetainBiggestFragment value=\"false\"/>";
			XMLScript += "\n<DisconnectedCalculationOption value=\"3\"/>";
		}
		
		if (this.param_disconnect.compareToIgnoreCase(Dragon7NodeModel.CFGKEY_DISCONNECT_OPTIONS[6]) == 0)
		{
			XMLScript += "\n<RejectDisconnectedStrucuture value=\"false\"/>";
			XMLScript += "\n<RetainBiggestFragment value=\"false\"/>";
			XMLScript += "\n<DisconnectedCalculationOption value=\"4\"/>";
		}
		
		XMLScript += "\n<RejectUnusualValence value=\"" + this.StrValue(this.param_rejectunusualvalence) + "\"/>";
		XMLScript += "\n<Add2DHydrogens value=\"" + this.StrValue(this.param_addhydrogens) + "\"/>";
		XMLScript += "\n<RoundCoordinates value=\"" + this.StrValue(this.param_roundvalues) + "\"/>";


		// Written as plain decimal integers, with a leading minus sign for negative values and no
		// digit grouping.
		XMLScript += "\n<MaxSRforAllCircuit value=\"" + Integer.toString(this.param_calcmaxsrforallcircuit) + "\"/>";
		XMLScript += "\n<MaxSRDetour value=\"" + Integer.toString(this.param_calcmaxsrdetour) + "\"/>";
		XMLScript += "\n<MaxAtomWalkPath value=\"" + Integer.toString(this.param_calcmaxatomwalkpath) + "\"/>";
		
		XMLScript += "\n<LogPathWalk value=\"true\"/>";
		XMLScript += "\n<LogEdge value=\"true\"/>";
		
		
		XMLScript += "\n<Weights>";
		
		// param_weights[i] selects CFGKEY_WEIGHTING_SCRIPTNAME[i], so both arrays must share the
		// same order, and the name array must be at least as long.
		for (int i=0; i<this.param_weights.length; i++)
			if (this.param_weights[i])
				XMLScript += "\n<weight name=\"" + Dragon7NodeModel.CFGKEY_WEIGHTING_SCRIPTNAME[i] + "\"/>";
				
		XMLScript += "\n</Weights>";
		
		
		XMLScript += "\n<SaveOnlyData value=\"false\"/>";
		XMLScript += "\n<SaveLabelsOnSeparateFile value=\"false\"/>";
		XMLScript += "\n<SaveExcludeMisVal value=\"" + this.StrValue(this.param_saveexcludemisval) + "\"/>";
		XMLScript += "\n<SaveExcludeAllMisVal value=\"" + this.StrValue(this.param_saveexcludeallmisval) + "\"/>";
		XMLScript += "\n<SaveExcludeConst value=\"" + this.StrValue(this.param_saveexcludeconst) + "\"/>";
		XMLScript += "\n<SaveExcludeNearConst value=\"" + this.StrValue(this.param_saveexcludenearconst) + "\"/>";
		XMLScript += "\n<SaveExcludeStdDev value=\"" + this.StrValue(this.param_saveexcludestddev) + "\"/>";
		XMLScript += "\n<SaveStdDevThreshold value=\"" + this.StrValue(this.param_savestddevthreshold) + "\"/>";
		XMLScript += "\n<SaveExcludeCorrelated value=\"" + this.StrValue(this.param_saveexcludecorrelated) + "\"/>";
		XMLScript += "\n<SaveCorrThreshold value=\"" + this.StrValue(this.param_savecorrthreshold) + "\"/>";
		XMLScript += "\n<SaveExclusionOptionsToVariables value=\"false\"/>";
		XMLScript += "\n<SaveExcludeMisMolecules value=\"" + this.StrValue(this.param_saveexcludemisvalmolecules) + "\"/>";
		XMLScript += "\n<SaveExcludeRejectedMolecules value=\"" + this.StrValue(this.param_saveexcluderejectedmolecules) + "\"/>";
		
		XMLScript += "\n</OPTIONS>";
				
		
		XMLScript += "\n<DESCRIPTORS>";
		
		// Block ids are 1-based, so param_blocks[0] produces block id="1".
		for (int i=0; i<this.param_blocks.length; i++)
			if (this.param_blocks[i])
				XMLScript += "\n<block id=\"" + (i+1) + "\" SelectAll=\"true\"/>";
		
		XMLScript += "\n</DESCRIPTORS>";
		
		
		XMLScript += "\n<MOLFILES>";
		XMLScript += "\n<molInput value=\"stdin\"/>";	// Molecules are read from standard input
		XMLScript += "\n<molInputFormat value=\"" + this.param_molInputformat + "\"/>";
		XMLScript += "\n</MOLFILES>";
		
		XMLScript += "\n<OUTPUT>";
		XMLScript += "\n<knimemode value=\"true\"/>";
		XMLScript += "\n<SaveStdOut value=\"true\"/>";
		XMLScript += "\n<SaveProject value=\"false\"/>";
		XMLScript += "\n<SaveFile value=\"false\"/>";
		XMLScript += "\n<SaveType value=\"singlefile\"/>";
		XMLScript += "\n<logMode value=\"file\"/>";
		XMLScript += "\n<logFile value=\"" + this.EscapeXml(this.param_SaveLogPath) + "\"/>";
		XMLScript += "\n</OUTPUT>";

		
		
		XMLScript += "\n</DRAGON>";		
		
	}
	
	
	/**
	 * Writes XMLScript as it stands, so GenerateScript must run first.
	 */
	public void SaveScriptToFile(String ScriptFile) throws Exception 
	{
		// Saves the generated Dragon 7 script to the file 
		
	    Writer output;
	    
	    // FileWriter replaces any existing file and encodes the text with the platform default
	    // charset, not the encoding named in the XML header.
	    output = new BufferedWriter(new FileWriter(ScriptFile));  
	    output.write(this.XMLScript);
	    output.flush();
	    output.close();
	}
	
	
	private String StrValue(boolean value)
	{
		// Converts logical values to strings
		
		if (value) 
			return "true";
		else
			return "false";
	}
	
	
    private String StrValue(double value)
    {
    	// Converts double values to strings
    	
        // The separator is forced to '.' whatever the default locale, so the threshold values
        // match the Decimal_Separator written into the script.
        DecimalFormatSymbols InternationalSymbols = new DecimalFormatSymbols();
        InternationalSymbols.setDecimalSeparator('.');        
                        
        // Always exactly six decimals with at least one integer digit, e.g. 0.95 gives "0.950000"
        // and 0.0001234 gives "0.000123". Values smaller in magnitude than about 0.0000005 round
        // to zero.
        DecimalFormat df = new DecimalFormat("#0.000000", InternationalSymbols);
                
        return df.format(value);
    }	
	
    
    /**
     * A null value is written as the literal text "null", not as an empty attribute.
     */
    private String EscapeXml(String value)
    {
    	// Escapes a value for use inside an XML attribute
    	
        if (value == null)
            return "null";
        
        // The ampersand must be replaced first; otherwise the "&" inside each entity added by the
        // later replacements would be escaped again, turning "<" into "&amp;lt;". Example: a<b &
        // "c" becomes a&lt;b &amp; &quot;c&quot;.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
	
}
