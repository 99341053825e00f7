/*
 * Builds the settings dialog for a KNIME node that runs an external Dragon executable on molecules
 * read from a table column. The first two tabs are made of standard dialog components: the source
 * column, the source format, the executable path and the temporary folder. DefaultNodeSettingsPane
 * saves and loads those components itself. The Options tab is built by hand from Swing controls,
 * and each control is paired with a settings model. Listeners copy user changes into the models,
 * saveAdditionalSettingsTo writes the models out, and loadAdditionalSettingsFrom reads them back
 * and pushes each value into its control.
 */
package org.evlarex.dragon7fp;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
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

public class Dragon7FPNodeDialog extends DefaultNodeSettingsPane {
	/**
	 * Combo box for the fingerprint type; its items come from
	 * Dragon7FPNodeModel.CFGKEY_TYPE_OPTIONS and its selection is copied into m_type.
	 */
	private JComboBox<String> c_Type;
    /**
     * Holds one checkbox per entry of Dragon7FPNodeModel.CFGKEY_OPTIONS; index i here, in
     * m_options and in CFGKEY_OPTIONS all refer to the same option.
     */
    private JCheckBox[] c_OptCheckbox;
	private JSpinner c_Size;	/** < spinner for the user's input FP size */
	private JSpinner c_Bits;	/** < spinner for the user's input FP bits per spot */
	private JSpinner c_Min;		/** < spinner for the user's input FP min span */
	private JSpinner c_Max;		/** < spinner for the user's input FP max span */

    /* Options */
    private SettingsModelString m_type	= new SettingsModelString("FpType", Dragon7FPNodeModel.DEFAULT_TYPE);
    /**
     * Filled in the constructor with one boolean model per option key and its matching default;
     * these models are saved and loaded by the additional-settings methods, not by the base pane.
     */
    private SettingsModelBoolean[] m_options = new SettingsModelBoolean[Dragon7FPNodeModel.CFGKEY_OPTIONS.length];
    /**
     * Integer models behind the four spinners, created in the constructor under the keys FpSize,
     * FpBits, FpMin and FpMax; the spinner listeners keep them current.
     */
    private SettingsModelInteger m_size;
    private SettingsModelInteger m_bits;
    private SettingsModelInteger m_min;
    private SettingsModelInteger m_max;

    @SuppressWarnings({ "unchecked", "rawtypes" })
	protected Dragon7FPNodeDialog() {
        super();

        /* Init the options models */
        for (int i = 0; i < Dragon7FPNodeModel.CFGKEY_OPTIONS.length; i++)
            m_options[i] = new SettingsModelBoolean(Dragon7FPNodeModel.CFGKEY_OPTIONS[i], Dragon7FPNodeModel.DEFAULT_OPTIONS[i]);
        m_size  = new SettingsModelInteger("FpSize", Dragon7FPNodeModel.DEFAULT_SIZE);
        m_bits  = new SettingsModelInteger("FpBits", Dragon7FPNodeModel.DEFAULT_BITS);
        m_min   = new SettingsModelInteger("FpMin",  Dragon7FPNodeModel.DEFAULT_MIN);
        m_max   = new SettingsModelInteger("FpMax",  Dragon7FPNodeModel.DEFAULT_MAX);

        // Titles the tab that holds every component added before the first createNewTab call.
        setDefaultTabTitle("Molecule source");

        /* Column */
        String SourceStr 				= "Select the column containing source of molecule file: ";
    	// Offers only columns from input port 0 whose type is compatible with StringValue; the
    	// chosen name is stored under SrcColumn and saved by the base pane, like every component
    	// passed to addDialogComponent.
    	@SuppressWarnings({ "rawtypes" })
    	DialogComponentColumnNameSelection ColSource	= new DialogComponentColumnNameSelection(
	        new SettingsModelString("SrcColumn", ""), SourceStr, 0, StringValue.class);
	    addDialogComponent(ColSource);

        /* Source type */
        String SourceTypeStr				= "Select the type (format) of the source: ";
        // Format names offered for SrcType; the stored string is the chosen name itself.
        ArrayList<String> SourceTypes		= new ArrayList<String>();
        SourceTypes.add("SMILES");
        SourceTypes.add("MDL");
        SourceTypes.add("SYBYL");
        DialogComponentStringSelection ColSourceType = new DialogComponentStringSelection(
        		new SettingsModelString("SrcType", ""), SourceTypeStr, SourceTypes);
	    addDialogComponent(ColSourceType);

	    /* Folders and files */
	    createNewTab("Files and folders");

	    /* Dragon executable file chooser */
	    DialogComponentFileChooser FileChooserDrgExec = new DialogComponentFileChooser(
			new SettingsModelString("DrgExec", ""),"" , new String[]{""});
	    // The chosen path is stored under DrgExec.
	    FileChooserDrgExec.setBorderTitle("Select Dragon 7.0 executable location");
	    addDialogComponent(FileChooserDrgExec);

	    /* Temporary folder chooser */
	    DialogComponentFileChooser FileChooserTmpFolder = new DialogComponentFileChooser(
		        new SettingsModelString("TmpFolder", ""), "", JFileChooser.OPEN_DIALOG, true);
	    // The true argument restricts the chooser to directories; the chosen path is stored under
	    // TmpFolder.
	    FileChooserTmpFolder.setBorderTitle("Select a temporary folder for Dragon execution");
	    addDialogComponent(FileChooserTmpFolder);

        /** Options Tab **************************************************************************************/
        /* Fingerprint type combo box */
	    c_Type	= new JComboBox<String>(Dragon7FPNodeModel.CFGKEY_TYPE_OPTIONS);
	    // Preselects the default before the listener is attached, so this call does not touch
	    // m_type.
	    c_Type.setSelectedItem(Dragon7FPNodeModel.DEFAULT_TYPE);
	    // Only selection events push a value into m_type; loadAdditionalSettingsFrom sets the
	    // combo box from the loaded model.
	    c_Type.addItemListener(new ItemListener() {
	        @Override
	        public void itemStateChanged(ItemEvent e) {
	            /* Update model */
	        	m_type.setStringValue((String)c_Type.getSelectedItem());
	        }
	    });

        /* Options CheckBoxes */
        c_OptCheckbox	= new JCheckBox[Dragon7FPNodeModel.CFGKEY_OPTIONS.length];
        for (int i = 0; i < Dragon7FPNodeModel.CFGKEY_OPTIONS.length; i++) {
            /* Init */
            c_OptCheckbox[i] 	= new JCheckBox(Dragon7FPNodeModel.CFGKEY_OPTIONS[i]);
            // The checkbox starts from the model's value; loadAdditionalSettingsFrom sets it again
            // from the loaded model.
            c_OptCheckbox[i].setSelected(m_options[i].getBooleanValue());
            // Every checkbox shares one handler, which rewrites all option models from all
            // checkboxes rather than only the one that changed.
            c_OptCheckbox[i].addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    ChangedOptions();
                }
            });
        }

        /* Numerical fields */
        /* Size */
        SpinnerNumberModel smSize = new SpinnerNumberModel(
        		Dragon7FPNodeModel.DEFAULT_SIZE.intValue(), 1, 100000, 1);
    	// The number model bounds the spinner to 1..100000 in steps of 1; its constructor throws
    	// IllegalArgumentException if DEFAULT_SIZE lies outside that range.
    	c_Size	= new JSpinner(smSize);
    	// m_size starts at DEFAULT_SIZE, the value the spinner already holds, so no change event
    	// fires here.
    	c_Size.setValue(m_size.getIntValue());
    	// Fixing the maximum width at 300 pixels keeps the horizontal box from stretching the
    	// spinner across the whole row.
    	c_Size.setMaximumSize(new Dimension(300, 20));
       	c_Size.setMinimumSize(new Dimension(300, 20));
       	c_Size.addChangeListener(new ChangeListener() {

      		@Override
      		public void stateChanged(ChangeEvent arg0) {
      			/* Try to update the model (it may reject some values) */
					try {
						// The cast holds because the number model was built from int values. If
						// the model throws, the message is logged and the event ends here.
						m_size.setIntValue((Integer)c_Size.getValue());
					} catch (Exception e) {
						getLogger().error(e.getMessage());
					}
      		}
      	});

        /* Bits */
        SpinnerNumberModel smBits = new SpinnerNumberModel(
        		Dragon7FPNodeModel.DEFAULT_BITS.intValue(), 1, 1000, 1);
    	// Bits accepts 1..1000, and the DEFAULT_BITS value must lie in that range or the number
    	// model's constructor throws.
    	c_Bits	= new JSpinner(smBits);
    	c_Bits.setValue(m_bits.getIntValue());
    	c_Bits.setMaximumSize(new Dimension(300, 20));
       	c_Bits.setMinimumSize(new Dimension(300, 20));
       	c_Bits.addChangeListener(new ChangeListener() {

      		@Override
      		public void stateChanged(ChangeEvent arg0) {
      			/* Try to update the model (it may reject some values) */
					try {
						m_bits.setIntValue((Integer)c_Bits.getValue());
					} catch (Exception e) {

					}
      		}
      	});

        /* Min */
        SpinnerNumberModel smMin = new SpinnerNumberModel(
        		Dragon7FPNodeModel.DEFAULT_MIN.intValue(), 0, 1000, 1);
    	// Min and Max both accept 0..1000, so unlike Size and Bits they can be set to zero.
    	c_Min	= new JSpinner(smMin);
    	c_Min.setValue(m_min.getIntValue());
    	c_Min.setMaximumSize(new Dimension(300, 20));
       	c_Min.setMinimumSize(new Dimension(300, 20));
       	c_Min.addChangeListener(new ChangeListener() {

      		@Override
      		public void stateChanged(ChangeEvent arg0) {
      			/* Try to update the model (it may reject some values) */
					try {
						m_min.setIntValue((Integer)c_Min.getValue());
					} catch (Exception e) {

					}
      		}
      	});

        /* Max */
        SpinnerNumberModel smMax = new SpinnerNumberModel(
        		Dragon7FPNodeModel.DEFAULT_MAX.intValue(), 0, 1000, 1);
    	c_Max	= new JSpinner(smMax);
    	c_Max.setValue(m_max.getIntValue());
    	c_Max.setMaximumSize(new Dimension(300, 20));
       	c_Max.setMinimumSize(new Dimension(300, 20));
       	c_Max.addChangeListener(new ChangeListener() {

      		@Override
      		public void stateChanged(ChangeEvent arg0) {
      			/* Try to update the model (it may reject some values) */
					try {
						m_max.setIntValue((Integer)c_Max.getValue());
					} catch (Exception e) {

					}
      		}
      	});

    	/* Panel */
        JPanel optMainPanel	= new JPanel();
        // PAGE_AXIS stacks the three titled panels from top to bottom, and the glue added after
        // each panel shares out any extra height.
        optMainPanel.setLayout(new BoxLayout(optMainPanel, BoxLayout.PAGE_AXIS));
        optMainPanel.add(Box.createVerticalStrut(8));

        /* Group fingerprint type */
        Box tbox = Box.createVerticalBox();
        Box thhbox 	= Box.createHorizontalBox();
        thhbox.add(Box.createHorizontalStrut(5));
        thhbox.add(c_Type);
        thhbox.add(Box.createHorizontalGlue());
        tbox.add(thhbox);
        thhbox.add(Box.createVerticalStrut(5));
        JPanel tPanel	= new JPanel();
        // A 1x1 grid makes the inner box fill the whole titled panel.
        tPanel.setLayout(new GridLayout(1, 1));
        tPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Fingerprint type "));
        tPanel.add(tbox);
        optMainPanel.add(tPanel);
        optMainPanel.add(Box.createVerticalGlue());

        /* Numerical settings */
        Box sbox = Box.createVerticalBox();

        /* Size */
        Box shhbox = Box.createHorizontalBox();
        // Each row holds a label, a 5-pixel gap, the spinner, and glue that pushes the label and
        // spinner to the left.
        shhbox.add(new JLabel(" Size: "));
        shhbox.add(Box.createHorizontalStrut(5));
	    shhbox.add(c_Size);
        shhbox.add(Box.createHorizontalGlue());
        sbox.add(shhbox);
        sbox.add(Box.createVerticalStrut(2));
        /* Bits */
        shhbox	= Box.createHorizontalBox();
        shhbox.add(new JLabel(" Bits per pattern: "));
        shhbox.add(Box.createHorizontalStrut(5));
	    shhbox.add(c_Bits);
        shhbox.add(Box.createHorizontalGlue());
        sbox.add(shhbox);
        sbox.add(Box.createVerticalStrut(2));
        /* Min length */
        shhbox	= Box.createHorizontalBox();
        shhbox.add(new JLabel(" Minimum length: "));
        shhbox.add(Box.createHorizontalStrut(5));
	    shhbox.add(c_Min);
        shhbox.add(Box.createHorizontalGlue());
        sbox.add(shhbox);
        sbox.add(Box.createVerticalStrut(2));
        /* Max length */
        shhbox	= Box.createHorizontalBox();
        shhbox.add(new JLabel(" Maximum length: "));
        shhbox.add(Box.createHorizontalStrut(5));
	    shhbox.add(c_Max);
        shhbox.add(Box.createHorizontalGlue());
        sbox.add(shhbox);
        sbox.add(Box.createVerticalStrut(2));
        JPanel sPanel	= new JPanel();
        sPanel.setLayout(new GridLayout(1, 1));
        sPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " General options "));
        sPanel.add(sbox);
        optMainPanel.add(sPanel);
        optMainPanel.add(Box.createVerticalGlue());

        /* Atom options */
        Box Opt1 = Box.createVerticalBox();
        // The first five options go in the left column and the rest in the right, so
        // CFGKEY_OPTIONS needs at least five entries or c_OptCheckbox[i] throws
        // ArrayIndexOutOfBoundsException. With 8 options, for example, the columns hold 5 and 3.
        for (int i = 0; i < 5; i += 1)
        	Opt1.add(c_OptCheckbox[i]);
        Box Opt2 = Box.createVerticalBox();
        for (int i = 5; i < c_OptCheckbox.length; i += 1)
        	Opt2.add(c_OptCheckbox[i]);
        JPanel oPanel	= new JPanel();
        oPanel.setLayout(new GridLayout(1, 2));
        oPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Atom options "));
        oPanel.add(Opt1);
        oPanel.add(Opt2);
        optMainPanel.add(oPanel);
        optMainPanel.add(Box.createVerticalGlue());
        // Appends the hand-built panel as a third tab, after the two tabs built from dialog
        // components.
        addTab("Options", optMainPanel);
    }


    /**
     * Copies every checkbox state into the model at the same index. It runs on any checkbox
     * change, including the changes that loadAdditionalSettingsFrom makes when it sets the
     * checkboxes.
     */
    private void ChangedOptions() {
        for (int i = 0; i < Dragon7FPNodeModel.CFGKEY_OPTIONS.length; i += 1)
            m_options[i].setBooleanValue(c_OptCheckbox[i].isSelected());
    }

    @Override
    public void saveAdditionalSettingsTo(NodeSettingsWO settings) throws InvalidSettingsException {
        // Null settings leave nothing written.
        if (settings == null)
            return;
        /* Options */
        for (int i = 0; i < Dragon7FPNodeModel.CFGKEY_OPTIONS.length; i++)
            m_options[i].saveSettingsTo(settings);
        // Each model writes under the key it was constructed with, and LoadModel reads the same
        // keys back through the same model objects.
        m_type.saveSettingsTo(settings);
        m_size.saveSettingsTo(settings);
        m_bits.saveSettingsTo(settings);
        m_min.saveSettingsTo(settings);
        m_max.saveSettingsTo(settings);
    }

    /**
     * Loads the models that saveAdditionalSettingsTo writes and sets each Options control from
     * its model. A checkbox is set right after its own model is loaded, because its listener
     * copies every checkbox into the models.
     */
    @Override
    public void loadAdditionalSettingsFrom(NodeSettingsRO settings, DataTableSpec[] specs) throws NotConfigurableException {
        /* Options */
        for (int i = 0; i < Dragon7FPNodeModel.CFGKEY_OPTIONS.length; i++) {
            LoadModel(m_options[i], settings);
            c_OptCheckbox[i].setSelected(m_options[i].getBooleanValue());
        }
        // If this changes the selection, the combo box listener writes the selected string back
        // into m_type.
        LoadModel(m_type, settings);
        c_Type.setSelectedItem(m_type.getStringValue());
        LoadModel(m_size, settings);
        // A loaded value equal to the spinner's current one fires no change event; a different
        // value fires the listener, which writes the same number back to m_size.
        c_Size.setValue(m_size.getIntValue());
        LoadModel(m_bits, settings);
        c_Bits.setValue(m_bits.getIntValue());
        LoadModel(m_min, settings);
        c_Min.setValue(m_min.getIntValue());
        LoadModel(m_max, settings);
        c_Max.setValue(m_max.getIntValue());
    }

    /**
     * Loads one model; where its key is missing, the model keeps its value.
     */
    private static void LoadModel(SettingsModel model, NodeSettingsRO settings) {
        try {
            // loadSettingsFrom throws InvalidSettingsException when it cannot read the key.
            // Catching that lets the dialog open with the model's earlier value instead of
            // failing.
            model.loadSettingsFrom(settings);
        } catch (InvalidSettingsException e) {
            // keep the current value
        }
    }
}
