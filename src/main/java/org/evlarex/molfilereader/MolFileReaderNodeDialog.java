/*
 * Builds the reader's configuration dialog with a file chooser for the source file and a dropdown
 * for its format. Each component is bound to a SettingsModelString under the key that
 * MolFileReaderNodeModel also uses, which is how the chosen values reach the model's settings.
 */
package org.evlarex.molfilereader;

import java.util.ArrayList;

import org.knime.core.node.defaultnodesettings.DefaultNodeSettingsPane;
import org.knime.core.node.defaultnodesettings.DialogComponentFileChooser;
import org.knime.core.node.defaultnodesettings.DialogComponentStringSelection;
import org.knime.core.node.defaultnodesettings.SettingsModelString;

public class MolFileReaderNodeDialog extends DefaultNodeSettingsPane {
	
    protected MolFileReaderNodeDialog() 
    {
        super();
                
        setDefaultTabTitle("Input file");
        
        
                  
        // The settings key must equal CFGKEY_SOURCEFILE, because the model loads the file path
        // under that key.
        DialogComponentFileChooser FileChooserSource=new DialogComponentFileChooser(new SettingsModelString(MolFileReaderNodeModel.CFGKEY_SOURCEFILE,""),"", new String[]{""});    
        FileChooserSource.setBorderTitle("Select source molecule file");
        addDialogComponent(FileChooserSource);              

  
        String SourceTypeStr="Select the type (format) of the source: ";
        ArrayList<String>SourceTypes=new ArrayList<String>();
        // The choices are exactly the three constants that execute compares against
        // case-insensitively; a format added here also needs its own parsing branch in the model.
        SourceTypes.add(MolFileReaderNodeModel.KEY_SMILES);
        SourceTypes.add(MolFileReaderNodeModel.KEY_MDL);
        SourceTypes.add(MolFileReaderNodeModel.KEY_SYBYL);
        DialogComponentStringSelection ColSourceType=new DialogComponentStringSelection(new SettingsModelString(MolFileReaderNodeModel.CFGKEY_SOURCETYPE,""),SourceTypeStr,SourceTypes);
        addDialogComponent(ColSourceType);        
     
  
        
    }
}
