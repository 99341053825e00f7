/*
 * Builds the node's settings dialog. The "Molecule source" and "Files and folders" tabs are made
 * of KNIME dialog components, which save and load their own settings. The "Descriptors" and
 * "Calculation" tabs are hand-built from Swing controls, and each control mirrors a settings model
 * held in a field. Each control's listener copies its state into its model as the user edits.
 * saveAdditionalSettingsTo writes those models out, and loadAdditionalSettingsFrom reads them back
 * and pushes each value into its control, so every control must exist before any load, which the
 * constructor ensures by building them all up front.
 */
package org.evlarex.dragon7;

import static org.evlarex.dragon7.Dragon7NodeModel.CFGKEY_DESCBLOCKS;
import static org.evlarex.dragon7.Dragon7NodeModel.CFGKEY_DISCONNECT_OPTIONS;
import static org.evlarex.dragon7.Dragon7NodeModel.CFGKEY_WEIGHTING;
import static org.evlarex.dragon7.Dragon7NodeModel.DEFAULT_CALCMAXATOMWALKPATH;
import static org.evlarex.dragon7.Dragon7NodeModel.DEFAULT_CALCMAXSRDETOUR;
import static org.evlarex.dragon7.Dragon7NodeModel.DEFAULT_CALCMAXSRFORALLCIRCUIT;
import static org.evlarex.dragon7.Dragon7NodeModel.DEFAULT_DISCONNECT;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.knime.core.data.DataTableSpec;
import org.knime.core.data.StringValue;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;
import org.knime.core.node.NotConfigurableException;
import org.knime.core.node.defaultnodesettings.DefaultNodeSettingsPane;
import org.knime.core.node.defaultnodesettings.DialogComponentColumnNameSelection;
import org.knime.core.node.defaultnodesettings.DialogComponentFileChooser;
import org.knime.core.node.defaultnodesettings.DialogComponentStringSelection;
import org.knime.core.node.defaultnodesettings.SettingsModel;
import org.knime.core.node.defaultnodesettings.SettingsModelBoolean;
import org.knime.core.node.defaultnodesettings.SettingsModelInteger;
import org.knime.core.node.defaultnodesettings.SettingsModelString;

/**
 * <code>NodeDialog</code> for the "Dragon7" node.
 * 
 */
public class Dragon7NodeDialog extends DefaultNodeSettingsPane {
    
    /**
     * One box per descriptor block, index-aligned with CFGKEY_DESCBLOCKS and m_descblocks;
     * ChangedDescriptors relies on that shared index to pair each box with its model.
     */
    private JCheckBox[] c_DescCheckbox;
    private JButton c_SelectAllButton;
    private JButton c_DeselectAllButton;
    /**
     * One box per weighting scheme, index-aligned with CFGKEY_WEIGHTING and m_weighting in the
     * same way as the descriptor boxes.
     */
    private JCheckBox[] c_WeightCheckbox;
    private JCheckBox c_RejectUnusualValenceCheckBox;
    private JCheckBox c_AddHCheckbox;
    private JCheckBox c_RoundValues;
    private JComboBox<String> c_Disconnect;
    /**
     * Spinners for the three numeric limits; each writes into the matching SettingsModelInteger
     * below through its change listener.
     */
    private JSpinner c_CalcMaxSRForAllCircuit;
    private JSpinner c_CalcMaxSRDetour;
    private JSpinner c_CalcMaxAtomWalkPath;
    
    /**
     * Sized from CFGKEY_DESCBLOCKS when the dialog is created, but its entries stay null until the
     * constructor fills them.
     */
    private SettingsModelBoolean []m_descblocks = new SettingsModelBoolean[CFGKEY_DESCBLOCKS.length];
    private SettingsModelBoolean []m_weighting;
    private SettingsModelBoolean m_rejectunusualvalence;
    private SettingsModelBoolean m_addhydrogen;
    private SettingsModelBoolean m_roundvalues;
    private SettingsModelString m_disconnect;
    private SettingsModelInteger m_calcmaxsrforallcircuit;
    private SettingsModelInteger m_calcmaxsrdetour;
    /**
     * The quoted keys given to these models in the constructor are the names their values are
     * written under by saveAdditionalSettingsTo and read back by loadAdditionalSettingsFrom.
     */
    private SettingsModelInteger m_calcmaxatomwalkpath;    
    
    /**
     * New pane for configuring the node. The dialog created here
     * will show up when double clicking on a node in KNIME Analytics Platform.
     */
    protected Dragon7NodeDialog() {

        // Every descriptor block and every weighting scheme starts selected (default true), each
        // stored under its own name from the node model's key arrays.
        for(int i=0;i<CFGKEY_DESCBLOCKS.length ;i++)
            m_descblocks[i]=new SettingsModelBoolean(CFGKEY_DESCBLOCKS[i], true);                             
        m_weighting = new SettingsModelBoolean[CFGKEY_WEIGHTING.length];
        for(int i=0;i<CFGKEY_WEIGHTING.length ;i++)
            m_weighting[i]=new SettingsModelBoolean(CFGKEY_WEIGHTING[i], true);        
          
        // The three molecule options default to off, off and on, and those defaults are what the
        // check boxes show until saved settings are loaded.
        m_rejectunusualvalence=new SettingsModelBoolean("RejectUnusualValence", false);  
        m_addhydrogen=new SettingsModelBoolean("Add2DHydrogens", false);  
        m_roundvalues=new SettingsModelBoolean("RoundValues", true);  
        
        // Starts at DEFAULT_DISCONNECT, the same value the combo box is given when it is built
        // further down.
        m_disconnect=new SettingsModelString("Disconnect", DEFAULT_DISCONNECT );  
        
        // The spinner models further down start from the same defaults.
        m_calcmaxsrforallcircuit=new SettingsModelInteger("CalcMaxSRCircuit", DEFAULT_CALCMAXSRFORALLCIRCUIT );  
        m_calcmaxsrdetour=new SettingsModelInteger("CalcMaxSRDetour", DEFAULT_CALCMAXSRDETOUR );  
        m_calcmaxatomwalkpath=new SettingsModelInteger("MaxAtomWalkPath", DEFAULT_CALCMAXATOMWALKPATH );          
        
        // Components added before the first createNewTab call land on this default tab, which is
        // renamed here.
        setDefaultTabTitle("Molecule source");

        //**** Molecule source        
        String SourceStr = "Select the column containing source of molecule file: ";
        // Offers only the columns of input port 0 whose type is compatible with StringValue; the
        // chosen column name is stored under SrcColumn.
        DialogComponentColumnNameSelection ColSource = new DialogComponentColumnNameSelection(
                new SettingsModelString("SrcColumn", ""), SourceStr, 0,
                new Class[]{StringValue.class});        
        // Components added through addDialogComponent save and load their settings themselves, so
        // they need no code in the two overridden methods below.
        addDialogComponent(ColSource);       
        
        String SourceTypeStr = "Select the type (format) of the source: ";
        ArrayList<String> SourceTypes = new ArrayList<>();
        SourceTypes.add("SMILES"); 
        SourceTypes.add("MDL"); 
        SourceTypes.add("SYBYL"); 
          
        // The user picks one of the three listed format names, which is stored under SrcType.
        DialogComponentStringSelection ColSourceType = new DialogComponentStringSelection (new SettingsModelString("SrcType", ""), SourceTypeStr, SourceTypes);       
        addDialogComponent(ColSourceType);               
        
        //**** Files and folders tab
        createNewTab("Files and folders");          
        // Chooser for the executable path, stored under DrgExec; its history id and extension list
        // are left empty.
        DialogComponentFileChooser FileChooserDrgExec = new DialogComponentFileChooser(new SettingsModelString("DrgExec", ""), 
                                                                    "", new String[]{""});  
        FileChooserDrgExec.setBorderTitle("Select Dragon 7.0 executable location");
        addDialogComponent(FileChooserDrgExec);                   
                                
        // The trailing true restricts this chooser to directories; the chosen folder is stored
        // under TmpFolder.
        DialogComponentFileChooser FileChooserTmpFolder = new DialogComponentFileChooser(new SettingsModelString("TmpFolder", ""), 
                                                                    "", JFileChooser.OPEN_DIALOG, true);  
        FileChooserTmpFolder.setBorderTitle("Select a temporary folder for Dragon execution");
        addDialogComponent(FileChooserTmpFolder);                           

        ArrayList<String> l=new ArrayList<>();
        l.add("-999");
        l.add("NaN");
        // The false makes the selection non-editable, so Missing_String holds one of the two
        // listed strings, "-999" unless the user picks the other.
        DialogComponentStringSelection StringMissVal = new DialogComponentStringSelection(new SettingsModelString("Missing_String", "-999"), 
                                                                                          "Identifier for Missing Values in output descriptors: ",
                                                                                          l, false);  
        addDialogComponent(StringMissVal);                           

 
        //**** Descriptors
        c_DescCheckbox = new JCheckBox[CFGKEY_DESCBLOCKS.length];  
        
        for(int i=0;i<CFGKEY_DESCBLOCKS.length;i++)
        {   
            // Labels number blocks from 1, so index i shows as "Block i+1"; for example, index 0
            // shows "Block 1: " followed by its key.
            c_DescCheckbox[i] = new JCheckBox("Block "+(i+1)+": "+CFGKEY_DESCBLOCKS[i]);  
            // The box starts from the model's default, which is true here, and is later reset from
            // saved settings in loadAdditionalSettingsFrom.
            c_DescCheckbox[i].setSelected(m_descblocks[i].getBooleanValue());
            // Any toggle recopies every box into its model rather than only the one that changed,
            // so the listener needs no index.
            c_DescCheckbox[i].addItemListener(new ItemListener() {
               public void itemStateChanged(ItemEvent e) 
               {
                   ChangedDescriptors();
               }        
           });         
        }
                
        c_SelectAllButton = new JButton(" Select all blocks ");
        // Both buttons go through SetAllDescriptors, which updates the boxes first and then the
        // models.
        c_SelectAllButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt)
            {
                SetAllDescriptors(true);
            }
        });
        
        c_DeselectAllButton = new JButton(" Deselect all blocks ");
        c_DeselectAllButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt)
            {
                SetAllDescriptors(false);
            }
        });                
                
        Box Desc1 = Box.createVerticalBox();           
        // The first two columns take exactly ten boxes each (indices 0–9 and 10–19), so
        // CFGKEY_DESCBLOCKS must hold at least twenty entries; the third column takes every entry
        // from index 20 on.
        for(int i=0;i<10;i++)
            Desc1.add(c_DescCheckbox[i]);                             

        Box Desc2 = Box.createVerticalBox();           
        for(int i=10;i<20;i++)
            Desc2.add(c_DescCheckbox[i]);   

        Box Desc3 = Box.createVerticalBox();           
        for(int i=20;i<CFGKEY_DESCBLOCKS.length;i++)
            Desc3.add(c_DescCheckbox[i]);                     
                
        JPanel descPanel = new JPanel();     
        // One row of three equal-width columns, one per vertical box.
        descPanel.setLayout(new GridLayout( 1, 3));  
        descPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), " Select descriptor blocks to be calculated "));            
        descPanel.add(Desc1);
        descPanel.add(Desc2);
        descPanel.add(Desc3);
        
        JPanel btnPanel = new JPanel();
        btnPanel.add(c_SelectAllButton);
        btnPanel.add(c_DeselectAllButton);

        JPanel descMainPanel = new JPanel();
        // Stacks the descriptor grid and the buttons vertically, with 8- and 4-pixel gaps, and the
        // closing glue takes up the leftover height.
        descMainPanel.setLayout(new BoxLayout(descMainPanel, BoxLayout.Y_AXIS));  
        descMainPanel.add(Box.createVerticalStrut(8));         
        descMainPanel.add(descPanel);
        descMainPanel.add(Box.createVerticalStrut(4));         
        descMainPanel.add(btnPanel);  
        descMainPanel.add(Box.createVerticalGlue());         
                
        // Unlike createNewTab, addTab places the ready-made panel as a whole tab; its controls are
        // saved only through saveAdditionalSettingsTo.
        addTab("Descriptors", descMainPanel);               
                
        //**** Calculate Tab
        
        c_WeightCheckbox = new JCheckBox[CFGKEY_WEIGHTING.length];
        
        for(int i=0;i<CFGKEY_WEIGHTING.length;i++)
        {   
            // Each weighting box is labelled with its key, and a toggle on any of them recopies
            // all weighting boxes through ChangedWeighting.
            c_WeightCheckbox[i] = new JCheckBox(CFGKEY_WEIGHTING[i]);    
            c_WeightCheckbox[i].setSelected(m_weighting[i].getBooleanValue());
            c_WeightCheckbox[i].addItemListener(new ItemListener() {
               public void itemStateChanged(ItemEvent e) 
               {
                   ChangedWeighting();
               }        
           });                         
        }

        Box wbox = Box.createVerticalBox();  
        for(int i=0;i<CFGKEY_WEIGHTING.length;i++)
            wbox.add(c_WeightCheckbox[i]);             
        
        JPanel weightPanel = new JPanel();     
        weightPanel.setLayout(new GridLayout( 1, 1));  
        weightPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), " Select the weighting schemes "));            
        weightPanel.add(wbox);       
        
        JPanel calcMainPanel = new JPanel();
        calcMainPanel.setLayout(new BoxLayout(calcMainPanel, BoxLayout.Y_AXIS));              
        
        calcMainPanel.add(Box.createVerticalStrut(8)); 
        calcMainPanel.add(weightPanel);

        // Each of these three single boxes writes only its own model straight from its listener,
        // since there is no group to recopy.
        c_RejectUnusualValenceCheckBox = new JCheckBox("Reject molecules with unusual valence");       
        c_RejectUnusualValenceCheckBox.setSelected(m_rejectunusualvalence.getBooleanValue());
        c_RejectUnusualValenceCheckBox.addItemListener(new ItemListener() {
           public void itemStateChanged(ItemEvent e) 
           {
               m_rejectunusualvalence.setBooleanValue(c_RejectUnusualValenceCheckBox.isSelected());
           }        
        });         
        
        c_AddHCheckbox = new JCheckBox("Add 2D hydrogens");       
        c_AddHCheckbox.setSelected(m_addhydrogen.getBooleanValue());
        c_AddHCheckbox.addItemListener(new ItemListener() {
           public void itemStateChanged(ItemEvent e) 
           {
               m_addhydrogen.setBooleanValue(c_AddHCheckbox.isSelected());
           }        
        });          
        
        c_RoundValues = new JCheckBox("Round atom coordinates");       
        c_RoundValues.setSelected(m_roundvalues.getBooleanValue());
        c_RoundValues.addItemListener(new ItemListener() {
           public void itemStateChanged(ItemEvent e) 
           {
               m_roundvalues.setBooleanValue(c_RoundValues.isSelected());
           }        
        });                 
        
        Box mbox = Box.createVerticalBox();  
        mbox.add(c_RejectUnusualValenceCheckBox);     
        mbox.add(c_AddHCheckbox);  
        mbox.add(c_RoundValues);  

        JPanel molPanel = new JPanel();     
        molPanel.setLayout(new GridLayout( 1, 1));  
        molPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), " Molecule options "));            
        molPanel.add(mbox);         
        
        calcMainPanel.add(Box.createVerticalStrut(8)); 
        calcMainPanel.add(molPanel);
                
        calcMainPanel.add(Box.createVerticalGlue());       

        // disconnected molecule options
        Box dbox = Box.createVerticalBox();                       
        
        // The combo box starts at DEFAULT_DISCONNECT; loadAdditionalSettingsFrom then shows the
        // saved choice.
        c_Disconnect = new JComboBox<>(CFGKEY_DISCONNECT_OPTIONS);        
        // Set before the listener is attached, so this first selection does not write into
        // m_disconnect, which already holds the same default.
        c_Disconnect.setSelectedItem(DEFAULT_DISCONNECT);
        // An item listener fires for both the deselected and the newly selected item; both calls
        // store the current selection, so the model ends with the same value either way.
        c_Disconnect.addItemListener(new ItemListener() {
           public void itemStateChanged(ItemEvent e) 
           {            
               m_disconnect.setStringValue((String)c_Disconnect.getSelectedItem());
           }        
        });          

        Box dhhbox = Box.createHorizontalBox();  
        dhhbox.add(Box.createHorizontalStrut(5));
        dhhbox.add(c_Disconnect);
        dhhbox.add(Box.createHorizontalGlue());
        dbox.add(dhhbox);        
        dhhbox.add(Box.createVerticalStrut(2));             
        
        JPanel discPanel = new JPanel();     
        discPanel.setLayout(new GridLayout( 1, 1));  
        discPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), " Disconnected molecule options "));                    
        discPanel.add(dbox);          

        calcMainPanel.add(Box.createVerticalStrut(8)); 
        calcMainPanel.add(discPanel);        
        
        calcMainPanel.add(Box.createVerticalGlue());       
        
        // Range 1 to 1000, step 1. The initial default is replaced right away by the model's
        // value on the next line.
        SpinnerNumberModel spinnerModelCircuit = new SpinnerNumberModel(DEFAULT_CALCMAXSRFORALLCIRCUIT, 1, 1000, 1);              
        // Set before the listener is attached, so this does not write back into the settings
        // model.
        c_CalcMaxSRForAllCircuit = new JSpinner(spinnerModelCircuit);
        c_CalcMaxSRForAllCircuit.setValue(m_calcmaxsrforallcircuit.getIntValue());
        // Fixing both the minimum and maximum size keeps the spinner at 300 by 20 pixels in its
        // BoxLayout row instead of letting it stretch across the panel.
        c_CalcMaxSRForAllCircuit.setMaximumSize(new Dimension(300,20));
        c_CalcMaxSRForAllCircuit.setMinimumSize(new Dimension(300,20));
        
        // The spinner's number model is built from int values and holds Integer, so the cast
        // matches what it produces; any exception from the cast or the setter is swallowed, and
        // the settings model then keeps its previous value.
        c_CalcMaxSRForAllCircuit.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e) 
            {
                try
                {
                   m_calcmaxsrforallcircuit.setIntValue((Integer)c_CalcMaxSRForAllCircuit.getValue() );    
                }
                catch(Exception ex)
                {
                    
                }
            }
        });
        
        // Range 1 to 1000 for the detour limit. Its default matches m_calcmaxsrdetour.
        SpinnerNumberModel spinnerModelDetour = new SpinnerNumberModel(DEFAULT_CALCMAXSRDETOUR, 1, 1000, 1);              
        c_CalcMaxSRDetour = new JSpinner(spinnerModelDetour);
        c_CalcMaxSRDetour.setValue(m_calcmaxsrdetour.getIntValue());
        c_CalcMaxSRDetour.setMaximumSize(new Dimension(300,20));
        c_CalcMaxSRDetour.setMinimumSize(new Dimension(300,20));
        
        // Same pattern as the circuit spinner: copy the Integer value into the settings model,
        // keeping the old value if anything throws.
        c_CalcMaxSRDetour.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e) 
            {
                try
                {
                   m_calcmaxsrdetour.setIntValue((Integer)c_CalcMaxSRDetour.getValue() );    
                }
                catch(Exception ex)
                {
                    
                }
            }
        });       

        // Wider range than the other two spinners: 1 to 128000, step 1; SpinnerNumberModel's
        // constructor throws IllegalArgumentException if DEFAULT_CALCMAXATOMWALKPATH lies outside
        // that range.
        SpinnerNumberModel spinnerModelAtomWalkPath = new SpinnerNumberModel(DEFAULT_CALCMAXATOMWALKPATH, 1, 128000, 1);              
        c_CalcMaxAtomWalkPath = new JSpinner(spinnerModelAtomWalkPath);
        c_CalcMaxAtomWalkPath.setValue(m_calcmaxatomwalkpath.getIntValue());
        c_CalcMaxAtomWalkPath.setMaximumSize(new Dimension(300,20));
        c_CalcMaxAtomWalkPath.setMinimumSize(new Dimension(300,20));
        
        // Same pattern as the other two spinners.
        c_CalcMaxAtomWalkPath.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e) 
            {
                try
                {
                   m_calcmaxatomwalkpath.setIntValue((Integer)c_CalcMaxAtomWalkPath.getValue() );    
                }
                catch(Exception ex)
                {
                    
                }
            }
        });      
        
        // Three label-plus-spinner rows, each a horizontal box with a 5-pixel gap before the
        // spinner and glue after it that keeps the spinner at its fixed width.
        Box cbox = Box.createVerticalBox();

        Box hhbox = Box.createHorizontalBox();                
        hhbox.add(new JLabel(" Maximum number of smallest rings for all circuit calculation: "));
        hhbox.add(Box.createHorizontalStrut(5));
        hhbox.add(c_CalcMaxSRForAllCircuit);
        hhbox.add(Box.createHorizontalGlue());
        cbox.add(hhbox);
        cbox.add(Box.createVerticalStrut(2));        

        hhbox = Box.createHorizontalBox();                
        hhbox.add(new JLabel(" Maximum number of smallest rings for detour distance calculation: "));
        hhbox.add(Box.createHorizontalStrut(5));
        hhbox.add(c_CalcMaxSRDetour);
        hhbox.add(Box.createHorizontalGlue());
        cbox.add(hhbox);
        cbox.add(Box.createVerticalStrut(2));        

        hhbox = Box.createHorizontalBox();                
        hhbox.add(new JLabel(" Maximum number of atoms for path and walk descriptors calculation: "));
        hhbox.add(Box.createHorizontalStrut(5));
        hhbox.add(c_CalcMaxAtomWalkPath);
        hhbox.add(Box.createHorizontalGlue());
        cbox.add(hhbox);        
        
        JPanel calPanel = new JPanel();     
        calPanel.setLayout(new GridLayout( 1, 1));  
        calPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), " Advanced options "));                    
        calPanel.add(cbox);       

        calcMainPanel.add(Box.createVerticalStrut(8)); 
        calcMainPanel.add(calPanel);  
        
        calcMainPanel.add(Box.createVerticalGlue());              
        
        // The Calculation panel stacks the weighting, molecule, disconnection and advanced groups
        // with 8-pixel gaps between them.
        addTab("Calculation", calcMainPanel);     
    }
    
    /**
     * Copies every descriptor box into the model at the same index; because it rewrites them all,
     * it gives the same result whichever box triggered it.
     */
    private void ChangedDescriptors()
    {
        for(int i=0;i<CFGKEY_DESCBLOCKS.length;i++)
            m_descblocks[i].setBooleanValue(c_DescCheckbox[i].isSelected());        
    }
  
    /**
     * Same whole-group copy as ChangedDescriptors, for the weighting boxes.
     */
    private void ChangedWeighting()
    {
        for(int i=0;i<CFGKEY_WEIGHTING.length;i++)
            m_weighting[i].setBooleanValue(c_WeightCheckbox[i].isSelected());   
    }    
        
    /**
     * Each setSelected that changes a box fires that box's listener, which already runs
     * ChangedDescriptors; the call at the end covers the case where nothing changed and no event
     * fired, such as "Select all" when every box is already selected.
     */
    private void SetAllDescriptors(boolean Status)
    {
        for(int i=0;i<CFGKEY_DESCBLOCKS.length;i++)
            c_DescCheckbox[i].setSelected(Status);
        
        ChangedDescriptors();
    }    
    
	/**
	 * The custom Swing controls are not dialog components, so their models have to be written out
	 * here by hand, and are loaded back into these controls in loadAdditionalSettingsFrom.
	 */
	@Override
	public void saveAdditionalSettingsTo(final NodeSettingsWO settings)
			throws InvalidSettingsException {
		
		// A null settings object writes nothing, and the method returns without an error.
		if(settings != null){

			// Each model writes under its own key, so the order of these calls does not affect
			// loading, which also goes by key.
			for(int i=0;i<CFGKEY_DESCBLOCKS.length ;i++)
				m_descblocks[i].saveSettingsTo(settings);   
                        
			for(int i=0;i<CFGKEY_WEIGHTING.length ;i++)
				m_weighting[i].saveSettingsTo(settings);   
			
                        m_rejectunusualvalence.saveSettingsTo(settings);
                        m_addhydrogen.saveSettingsTo(settings);
                        m_roundvalues.saveSettingsTo(settings);
                        
                        m_disconnect.saveSettingsTo(settings);
                        
                        m_calcmaxsrforallcircuit.saveSettingsTo(settings);
                        m_calcmaxsrdetour.saveSettingsTo(settings);
                        m_calcmaxatomwalkpath.saveSettingsTo(settings);                        
			
		}
	}    

	/**
	 * Loads the models that saveAdditionalSettingsTo writes and sets each custom control from its
	 * model. A box is set right after its own model is loaded, because its listener copies every
	 * box of its group into the models.
	 */
	@Override
	public void loadAdditionalSettingsFrom(final NodeSettingsRO settings, final DataTableSpec[] specs)
			throws NotConfigurableException {

		for(int i=0;i<CFGKEY_DESCBLOCKS.length ;i++) {
			LoadModel(m_descblocks[i], settings);
			c_DescCheckbox[i].setSelected(m_descblocks[i].getBooleanValue());
		}
		for(int i=0;i<CFGKEY_WEIGHTING.length ;i++) {
			LoadModel(m_weighting[i], settings);
			c_WeightCheckbox[i].setSelected(m_weighting[i].getBooleanValue());
		}

		LoadModel(m_rejectunusualvalence, settings);
		c_RejectUnusualValenceCheckBox.setSelected(m_rejectunusualvalence.getBooleanValue());
		LoadModel(m_addhydrogen, settings);
		c_AddHCheckbox.setSelected(m_addhydrogen.getBooleanValue());
		LoadModel(m_roundvalues, settings);
		c_RoundValues.setSelected(m_roundvalues.getBooleanValue());

		LoadModel(m_disconnect, settings);
		// A non-editable JComboBox ignores setSelectedItem for a value that is not among its
		// items, so a stored string outside CFGKEY_DISCONNECT_OPTIONS leaves the box showing its
		// earlier choice.
		c_Disconnect.setSelectedItem(m_disconnect.getStringValue());

		LoadModel(m_calcmaxsrforallcircuit, settings);
		// If the value differs, setting it fires the spinner's listener, which writes the same
		// value back into the model that was just loaded.
		c_CalcMaxSRForAllCircuit.setValue(m_calcmaxsrforallcircuit.getIntValue());
		LoadModel(m_calcmaxsrdetour, settings);
		c_CalcMaxSRDetour.setValue(m_calcmaxsrdetour.getIntValue());
		LoadModel(m_calcmaxatomwalkpath, settings);
		c_CalcMaxAtomWalkPath.setValue(m_calcmaxatomwalkpath.getIntValue());
	}

	/**
	 * Loads one model; where its key is missing, the model keeps its value.
	 */
	private static void LoadModel(SettingsModel model, NodeSettingsRO settings)
	{
		try {
			model.loadSettingsFrom(settings);
		} catch (InvalidSettingsException e) {
			// keep the current value
		}
	}
}
