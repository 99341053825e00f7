/*
 * Builds an XML configuration script for a fingerprint calculation from public fields the caller
 * sets, and can then write that script to disk. Callers fill the param_ fields, call
 * GenerateScript to append the OPTIONS, MOLFILES, FINGERPRINTS and OUTPUT sections to XMLScript,
 * and then call SaveScriptToFile to write that text. GenerateScript appends and never resets
 * XMLScript, so a second call on the same instance yields two documents joined together. Numbers
 * are formatted with a '.' separator whatever the default locale, which matches the
 * Decimal_Separator the script declares.
 */
package org.evlarex.dragon7fp;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Dragon7FPScriptBuilder 
{
	/**
	 * Accumulated script text; it starts empty and only grows, and SaveScriptToFile writes
	 * whatever it holds at that moment.
	 */
	public String XMLScript="";
	
	//Parameter list
    public String param_SaveLogPath="default_log.txt";
    /**
     * Written verbatim into molInputFormat; nothing here checks it against the formats the reader
     * node offers.
     */
    public String param_molInputformat="SMILES";
    
    //OPTION parameters 
    public boolean param_saveexcludemisval;
    public boolean param_saveexcludeallmisval;
    public boolean param_saveexcludeconst;
    public boolean param_saveexcludenearconst;
    public boolean param_saveexcludestddev;
    /**
     * Written with six decimals by StrValue(double), e.g. 0.95 becomes "0.950000".
     */
    public double param_savestddevthreshold;
    public boolean param_saveexcludecorrelated;    
    public double param_savecorrthreshold;
    public boolean param_saveexcludemisvalmolecules;
    public boolean param_saveexcluderejectedmolecules;
    /**
     * Left unset, this field is null and string concatenation writes the text "null" into
     * Missing_String; the same holds for param_type and param_atom_options.
     */
    public String param_missingvalue;
    
    //FINGERPRINT parameters
    public String param_type;
    public String param_atom_options;
    /**
     * The four int parameters go through StrValueInt, so they appear as plain digits with no
     * grouping.
     */
    public int param_size;
    public int param_bits;
    public int param_min;
    public int param_max;
   
	
	//Constructor
	public Dragon7FPScriptBuilder()
	{		
	
	}
	
	/**
	 * String fields are inserted as they are, without XML escaping, so they must not contain
	 * quotes, ampersands or angle brackets if the result is to stay well formed.
	 */
	public void GenerateScript() throws Exception 
	{
		XMLScript+="<?xml version=\"1.0\"?>";
		XMLScript+="\n<DRAGON version=\"7.0\" script_version=\"2\">";
		XMLScript+="\n<OPTIONS>";
		XMLScript+="\n<Decimal_Separator value=\".\"/>";
		XMLScript+="\n<Missing_String value=\""+param_missingvalue+"\"/>";
		XMLScript+="\n<SaveOnlyData value=\"false\"/>";
		XMLScript+="\n<SaveLabelsOnSeparateFile value=\"false\"/>";
		XMLScript+="\n<SaveExcludeMisVal value=\""+StrValue(param_saveexcludemisval)+"\"/>";
		XMLScript+="\n<SaveExcludeAllMisVal value=\""+StrValue(param_saveexcludeallmisval)+"\"/>";
		XMLScript+="\n<SaveExcludeConst value=\""+StrValue(param_saveexcludeconst)+"\"/>";
		XMLScript+="\n<SaveExcludeNearConst value=\""+StrValue(param_saveexcludenearconst)+"\"/>";
		XMLScript+="\n<SaveExcludeStdDev value=\""+StrValue(param_saveexcludestddev)+"\"/>";
		XMLScript+="\n<SaveStdDevThreshold value=\""+StrValue(param_savestddevthreshold)+"\"/>";
		XMLScript+="\n<SaveExcludeCorrelated value=\""+StrValue(param_saveexcludecorrelated)+"\"/>";
		XMLScript+="\n<SaveCorrThreshold value=\""+StrValue(param_savecorrthreshold)+"\"/>";
		XMLScript+="\n<SaveExclusionOptionsToVariables value=\"false\"/>";
		XMLScript+="\n<SaveExcludeMisMolecules value=\""+StrValue(param_saveexcludemisvalmolecules)+"\"/>";
		XMLScript+="\n<SaveExcludeRejectedMolecules value=\""+StrValue(param_saveexcluderejectedmolecules)+"\"/>";
		XMLScript+="\n</OPTIONS>";	
		
		XMLScript+="\n<MOLFILES>";
		// Molecules are read from standard input rather than from a file named in the script.
		XMLScript+="\n<molInput value=\"stdin\"/>";
		XMLScript+="\n<molInputFormat value=\""+param_molInputformat+"\"/>";		
		XMLScript+="\n</MOLFILES>";


		XMLScript+="\n<FINGERPRINTS>";
		XMLScript+="\n<ExcludeRejected value=\"false\"/>";
		XMLScript+="\n<SaveFPToFile value=\"false\"/>";
		XMLScript+="\n<SaveOnlyFP value=\"false\"/>";
		XMLScript+="\n<SaveLabelsOnSeparateFile value=\"false\"/>";
		XMLScript+="\n<FPheader value=\"false\"/>";
		XMLScript+="\n<FP id=\"0\">";
		XMLScript+="\n  <Type value=\""+param_type+"\"/>";
		XMLScript+="\n  <Size value=\""+StrValueInt(param_size)+"\"/>";
		XMLScript+="\n  <BitsPerPattern value=\""+StrValueInt(param_bits)+"\"/>";
		XMLScript+="\n  <MinLength value=\""+StrValueInt(param_min)+"\"/>";
		XMLScript+="\n  <MaxLength value=\""+StrValueInt(param_max)+"\"/>";
		XMLScript+="\n  <CountFragments value=\"true\"/>";
		XMLScript+="\n  <AtomOptions value=\""+param_atom_options+"\"/>";
		XMLScript+="\n</FP>";
		XMLScript+="\n</FINGERPRINTS>";		

		
	
		
		XMLScript+="\n<OUTPUT>";
		// Results go to standard output, and logging goes to the file at param_SaveLogPath.
		XMLScript+="\n<knimemode value=\"true\"/>";
		XMLScript+="\n<SaveStdOut value=\"true\"/>";
		XMLScript+="\n<SaveProject value=\"false\"/>";
		XMLScript+="\n<SaveFile value=\"false\"/>";
		XMLScript+="\n<SaveType value=\"singlefile\"/>";
		XMLScript+="\n<logMode value=\"file\"/>";
		XMLScript+="\n<logFile value=\""+param_SaveLogPath+"\"/>";
		XMLScript+="\n</OUTPUT>";		
			
		XMLScript+="\n</DRAGON>";
	}
	
	
	
    /**
     * Call after GenerateScript, otherwise an empty file is written; an existing file at
     * ScriptFile is overwritten, and FileWriter encodes with the platform default charset.
     */
    public void SaveScriptToFile(String ScriptFile) throws Exception
    { 
    	  Writer output = new BufferedWriter(new FileWriter(ScriptFile));
    	  output.write(XMLScript);
    	  output.flush();
    	  output.close();
    }		
	
    
    
    private String StrValue(boolean value)
    {
    	if (value) return "true"; else return "false";
    }

    /**
     * The pattern "#0.000000" keeps at least one integer digit and exactly six decimals with no
     * grouping, rounding by DecimalFormat's default half-even mode, e.g. 0.1234567 becomes
     * "0.123457" and 0.5 becomes "0.500000".
     */
    private String StrValue(double value)
    {
    	DecimalFormatSymbols InternationalSymbols=new DecimalFormatSymbols();
        InternationalSymbols.setDecimalSeparator('.');
        DecimalFormat df=new DecimalFormat("#0.000000",InternationalSymbols);        
    	return df.format(value);
    }

    /**
     * The pattern "#0" gives plain integers with no grouping separator, e.g. 10000 becomes "10000"
     * and -5 becomes "-5".
     */
    private String StrValueInt(int value)
    {
    	DecimalFormatSymbols InternationalSymbols=new DecimalFormatSymbols();
        InternationalSymbols.setDecimalSeparator('.');
        DecimalFormat df=new DecimalFormat("#0",InternationalSymbols);        
    	return df.format(value);
    }


}
