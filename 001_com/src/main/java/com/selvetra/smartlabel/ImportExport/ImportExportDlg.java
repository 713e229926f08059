/*
 * Shows a modal dialog over the main application frame that asks whether to import or export
 * through a file or a scale, and which label format to use, then returns the choice as an int
 * code. Only one instance is ever created and it is kept in a static field, so its buttons, button
 * groups and selections carry over from one opening to the next. Before each showing,
 * re_initialize relabels the dialog for import or export. Lazy getters build each component on
 * first call, and getoption_panel, which runs while the content pane is built, creates and places
 * most buttons. Two item listeners keep the enabled file and scale sub-options and the config
 * button's visibility in step with the selection. The Start and Cancel handlers store the result
 * and then dispose the dialog.
 */
package com.selvetra.smartlabel.ImportExport;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabel;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.communication.NetConfigRequestHandler;
import com.selvetra.smartlabel.communication.scaleConfiguration.ScaleConfigDlg;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The constructor passes true to JDialog, so the dialog is modal and the static show methods block
 * inside setVisible(true) until it is hidden or disposed.
 */
public class ImportExportDlg extends JDialog {

	// import/export options
	public static final int SELECTION_NONE 				= 0;
	/**
	 * File codes returned by the show methods. Each scale code below equals its file code plus 10
	 * (FL2 1 to 11, Impact V103 10 to 20, Basic 9 to 19). The SLX code 99 has no scale
	 * counterpart.
	 */
	public static final int SELECTION_EMBEDDED_FL2_FILE = 1;
	public static final int SELECTION_EMBEDDED_FL3_FILE = 2;
	public static final int SELECTION_EMBEDDED_FL4_FILE = 3;
	public static final int SELECTION_EMBEDDED_FL5_FILE = 4;
	public static final int SELECTION_UC_WINDOWS_V2_FILE = 5;
	public static final int SELECTION_IMPACT_FILE = 6;

	public static final int SELECTION_BASIC_FILE = 9;

	/**
	 * Returned only for the SmartLabel file option, which re_initialize makes visible only in
	 * import mode.
	 */
	public static final int SELECTION_SLX_FILE = 99;

	public static final int SELECTION_IMPACT_FILE_V101 = 7;
	public static final int SELECTION_IMPACT_FILE_V103 = 10;

	public static final int SELECTION_EMBEDDED_FL2_SCALE 	= 11;
	public static final int SELECTION_EMBEDDED_FL3_SCALE 	= 12;
	public static final int SELECTION_EMBEDDED_FL4_SCALE 	= 13;
	public static final int SELECTION_EMBEDDED_FL5_SCALE 	= 14;
	public static final int SELECTION_UC_WINDOWS_V2_SCALE 	= 15;
	public static final int SELECTION_IMPACT_SCALE 			= 16;
	//By choosing below codes we can select Basic scale.
	public static final int SELECTION_BASIC_SCALE 		= 19;

	public static final int SELECTION_IMPACT_SCALE_V101 	= 17;
	public static final int SELECTION_IMPACT_SCALE_V103 	= 20;

	// base index of the Impact tooltips in LabelFormatConstants.fmt_name_tooltips
	private int pos = 4;

	private JPanel ivjbutton_panel = null;

	private JButton ivjcancel_button = null;

	private JPanel ivjdummy_panel = null;

	private JRadioButton ivjfile_rb = null;

	private JPanel ivjJDialogContentPane = null;

	private JRadioButton ivjscale_rb = null;

	private JLabel ivjtitle_lab = null;

	private JPanel ivjoption_panel = null;

	private JButton ivjconfig_button = null;

	private JRadioButton btnFL2_file	= null;
	private JRadioButton btnFL3_file	= null;
	private JRadioButton btnFL4_file	= null;
	private JRadioButton btnFL5_file	= null;
	private JRadioButton btnUC2_file	= null;
	private JRadioButton btnImpactS_file	= null;
	private JRadioButton btnImpactV101_file		= null;
	private JRadioButton btnImpactV103_file = null;

	private JRadioButton btnSmartLabel_File = null;
	private JRadioButton btnBasic_file		= null;


	private JRadioButton btnFL2_scale	= null;
	private JRadioButton btnFL3_scale	= null;
	private JRadioButton btnFL4_scale	= null;
	private JRadioButton btnFL5_scale	= null;
	private JRadioButton btnUC2_scale	= null;
	private JRadioButton btnImpact_scale = null;
	private JRadioButton btnImpact101_scale = null;
	private JRadioButton btnImpact103_scale = null;
	private JRadioButton btnBasic_scale		= null;

	/**
	 * Result of the current showing, read by showImportExportDialog once setVisible returns. It is
	 * set by processStart or processCancel, and the window listener in initialize sets it to -1
	 * when the window closes.
	 */
	private int selected_option = SELECTION_NONE;

	private IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private RadioItemListener itemListener	= new RadioItemListener();

	/**
	 * Created on the first show and never replaced. dispose() does not discard it, and the next
	 * call shows the same object again with its earlier selections.
	 */
	private static ImportExportDlg theDialog = null;

	private JButton ivjstart_button = null;

	/**
	 * One button per Basic scale model, in the order of the Basic scale DAO's model list. Built
	 * once by createBasicFileRDBtn or createBasicScaleRDBtn and reused for every later showing.
	 */
	public JRadioButton [] basicFileRdBtn = null;
	public JRadioButton [] basicScaleRdBtn = null;

	/**
	 * Static mode flag set before each showing. processConfig reads it to choose between the scale
	 * configuration dialog (import) and the network config request (export).
	 */
	public static boolean isImport = false;	

	public boolean allow_basic_imp = true;
	public boolean allow_basic_Exp = true;

	/**
	 * Blocks until the dialog closes, then returns whatever selected_option holds at that point.
	 */
	public static int showImportDialog()
	{
		return showImportExportDialog(true);
	}

	public static int showExportDialog()
	{
		return showImportExportDialog(false);
	}

	/**
	 * Order matters: isImport and re_initialize must run before setVisible, because
	 * setVisible(true) on a modal dialog blocks and the result is read only after it returns.
	 */
	private static int showImportExportDialog(boolean to_import_mode)
	{
		if(theDialog==null) theDialog = new ImportExportDlg();

		isImport = to_import_mode;

		theDialog.re_initialize(to_import_mode);
		theDialog.setVisible(true);

		return theDialog.selected_option;
	}

	private ImportExportDlg()
	{
		// Passing true makes the dialog modal over the main frame. initialize builds the whole UI
		// once, here.
		super(SmartLabelApp.theSmartLabelFrame,true);
		initialize();
	}

	/**
	 * Routes clicks from the cancel, config and start buttons to their handlers by comparing the
	 * event source with the cached buttons. stateChanged is an empty ChangeListener method.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, ChangeListener 
	{
		public void actionPerformed(java.awt.event.ActionEvent e) 
		{
			if (e.getSource() == ImportExportDlg.this.getcancel_button()) 
			{ 
				processCancel(e);
			}

			if (e.getSource() == ImportExportDlg.this.getconfig_button()) 
			{ 
				processConfig(e);
			}
			if (e.getSource() == ImportExportDlg.this.getstart_button()) 
			{ 
				processStart(e);
			}

		};

		public void stateChanged(ChangeEvent e)
		{
		}

	}
	
	class RadioItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e) 
		{
			// Only SELECTED events matter. Within the top-level ButtonGroup, each switch also
			// fires DESELECTED for the other button, and acting on both would toggle twice.
			if(e.getStateChange() == ItemEvent.DESELECTED)return;
			
			if (e.getSource() == ImportExportDlg.this.getfile_rb()) 
			{ 
				processFileOp();
			}

			if (e.getSource() == ImportExportDlg.this.getscale_rb()) 
			{ 
				processScaleOp();
			}
		}
	}

	private void processCancel(java.awt.event.ActionEvent event) 
	{
		try 
		{
			// Clearing the result first means a cancelled showing never returns the previous
			// choice still held by the reused dialog.
			selected_option = ImportExportDlg.SELECTION_NONE;
			this.setVisible(false);

			dispose();
		} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}

	private void processConfig(java.awt.event.ActionEvent event) 
	{
		// Both modes use the same test: when none of the six Impact file or scale buttons is
		// selected, the handler gets true, otherwise false. If SmartLabel.allowImpactScales() kept
		// the Impact buttons off the panel, the getters build them without adding them to any
		// group, so they stay unselected and the true branch is taken.
		if(isImport){ //----IMPORT MODE----//
			
			if(!getImpact_file().isSelected() && !getImpact_scale().isSelected() && 
					!getImpact101_file().isSelected() && !getImpact101_scale().isSelected() &&
					!getImpact103_file().isSelected() && !getImpact103_scale().isSelected()){ 
				//i.e., For all scales. Not for only impact scales.
				
				ScaleConfigDlg.showConfigurationDialog(true);
			}else{			
				ScaleConfigDlg.showConfigurationDialog(false);

			}

		}else{//---EXPORT MODE---//

			// Any exception from the network request is logged rather than propagated, and the
			// dialog stays open.
			try 
			{
				if(!getImpact_file().isSelected() && !getImpact_scale().isSelected() && 
						!getImpact101_file().isSelected() && !getImpact101_scale().isSelected() &&
						!getImpact103_file().isSelected() && !getImpact103_scale().isSelected()){ 
					//i.e., For all scales. Not for only impact scales.
					
					NetConfigRequestHandler.handeNetConfigRequest(true);
					
				}else{			
					NetConfigRequestHandler.handeNetConfigRequest(false);
					
				}
				
			} catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}

		}

	}

	private void processStart(java.awt.event.ActionEvent event) 
	{
		try 
		{
			// Basic options are checked first. Any selected Basic file button yields
			// SELECTION_BASIC_FILE, and any Basic scale button yields SELECTION_BASIC_SCALE. Which
			// model was picked is not part of the code; it is visible only through the public
			// button arrays.
			if(getfile_rb().isSelected())
			{
				for(int i=0 ; i < (basicFileRdBtn.length) ; ++i)
				{
					if(basicFileRdBtn[i].isSelected())
					{
						selected_option = ImportExportDlg.SELECTION_BASIC_FILE;
						// dispose() alone hides the dialog, which ends the blocking setVisible
						// call in showImportExportDialog. The early return skips the format checks
						// below.
						dispose();
						return;
					}
				}
			}
			else if (getscale_rb().isSelected()) {
				for(int i=0 ; i < (basicScaleRdBtn.length) ; ++i)
				{
					if(basicScaleRdBtn[i].isSelected())
					{
						selected_option = ImportExportDlg.SELECTION_BASIC_SCALE;
						dispose();
						return;
					}
				}
			}

		}
		catch (NullPointerException npe) {
			// A null Basic button array raises NullPointerException here. It is logged, and
			// evaluation continues with the standard options below.
			Logger.getInstance().log(5, 30, npe.toString());
		}
	
		try {

			if(getfile_rb().isSelected()){

	
				// The ButtonGroup allows at most one selected button, so the order only decides
				// the fallback: when no listed file button is selected, the FL2 file code is
				// returned.
				if(getEmbedded_FL2_file().isSelected())selected_option = ImportExportDlg.SELECTION_EMBEDDED_FL2_FILE;
				else if(getEmbedded_FL3_file().isSelected())selected_option = ImportExportDlg.SELECTION_EMBEDDED_FL3_FILE;
				else if(getEmbedded_FL4_file().isSelected())selected_option = ImportExportDlg.SELECTION_EMBEDDED_FL4_FILE;
				else if(getEmbedded_FL5_file().isSelected())selected_option = ImportExportDlg.SELECTION_EMBEDDED_FL5_FILE;
				else if(getUC_V2_file().isSelected())selected_option = ImportExportDlg.SELECTION_UC_WINDOWS_V2_FILE;
				else if(getImpact_file().isSelected())selected_option = ImportExportDlg.SELECTION_IMPACT_FILE;
				else if(getImpact101_file().isSelected())selected_option = ImportExportDlg.SELECTION_IMPACT_FILE_V101;
				else if(getImpact103_file().isSelected())selected_option = ImportExportDlg.SELECTION_IMPACT_FILE_V103;
				else if(getBtnSmartLabel_File().isSelected())selected_option = ImportExportDlg.SELECTION_SLX_FILE;
				else selected_option = ImportExportDlg.SELECTION_EMBEDDED_FL2_FILE;
			}
			else if(getscale_rb().isSelected()){
	
				// Same pattern for scales: an unmatched selection returns the FL2 scale code.
				if(getEmbedded_FL2_scale().isSelected())selected_option = ImportExportDlg.SELECTION_EMBEDDED_FL2_SCALE;
				else if(getEmbedded_FL3_scale().isSelected())selected_option = ImportExportDlg.SELECTION_EMBEDDED_FL3_SCALE;
				else if(getEmbedded_FL4_scale().isSelected())selected_option = ImportExportDlg.SELECTION_EMBEDDED_FL4_SCALE;
				else if(getEmbedded_FL5_scale().isSelected())selected_option = ImportExportDlg.SELECTION_EMBEDDED_FL5_SCALE;
				else if(getUC_V2_scale().isSelected())selected_option = ImportExportDlg.SELECTION_UC_WINDOWS_V2_SCALE;
				else if(getImpact_scale().isSelected())selected_option = ImportExportDlg.SELECTION_IMPACT_SCALE;
				else if(getImpact101_scale().isSelected())selected_option = ImportExportDlg.SELECTION_IMPACT_SCALE_V101;
				else if(getImpact103_scale().isSelected())selected_option = ImportExportDlg.SELECTION_IMPACT_SCALE_V103;
				else selected_option = ImportExportDlg.SELECTION_EMBEDDED_FL2_SCALE;
			}
	
			this.setVisible(false);
			dispose();
	
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		
	}

	/**
	 * Runs when the scale radio becomes selected. Exceptions are logged, so a failure leaves the
	 * controls in whatever partial state was reached.
	 */
	private void processScaleOp() 
	{
		try 
		{
			toggleScaleORFileRadioBtn(true);
		} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Runs when the file radio becomes selected, with the same logging behaviour as
	 * processScaleOp.
	 */
	private void processFileOp() 
	{
		try 
		{
			toggleScaleORFileRadioBtn(false);
		} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Enables the scale sub-options and disables the file sub-options, or the other way round.
	 */
	private void toggleScaleORFileRadioBtn(boolean select_scale_op)
	{
		{
			// The scale sub-options follow the flag. The Basic arrays must already exist: a null
			// array makes the enhanced for loop throw NullPointerException, which the callers log.
			getEmbedded_FL2_scale().setEnabled(select_scale_op);
			getEmbedded_FL3_scale().setEnabled(select_scale_op);
			getEmbedded_FL4_scale().setEnabled(select_scale_op);
			getEmbedded_FL5_scale().setEnabled(select_scale_op);
			getUC_V2_scale().setEnabled(select_scale_op);
			getImpact_scale().setEnabled(select_scale_op);
			getImpact101_scale().setEnabled(select_scale_op);
			getImpact103_scale().setEnabled(select_scale_op);
			for(JRadioButton b : getBasicScaleRdBtn())
			{
				b.setEnabled(select_scale_op);
			}
		}

		{
			// The file sub-options get the opposite state, so only the group under the selected
			// top-level button accepts clicks. Disabled buttons keep their selection.
			getEmbedded_FL2_file().setEnabled(!select_scale_op);
			getEmbedded_FL3_file().setEnabled(!select_scale_op);
			getEmbedded_FL4_file().setEnabled(!select_scale_op);
			getEmbedded_FL5_file().setEnabled(!select_scale_op);
			getUC_V2_file().setEnabled(!select_scale_op);
			getImpact_file().setEnabled(!select_scale_op);
			getImpact101_file().setEnabled(!select_scale_op);
			getImpact103_file().setEnabled(!select_scale_op);
			getBtnSmartLabel_File().setEnabled(!select_scale_op);
			for(JRadioButton b : getBasicFileRdBtn())
			{
				b.setEnabled(!select_scale_op);
			}
		}

		// The config button is usable only for scale operations. Its visibility is handled
		// separately by BasicScaleRadioListtener and re_initialize.
		getconfig_button().setEnabled(select_scale_op);

		// When the license location is "CHF", the generic pass above is partly undone: the
		// standard scale or file buttons are disabled again, leaving only the Basic options
		// usable.
		if(SmartLabelApp.LOCATION_LICENSE_INFO.equalsIgnoreCase("CHF")){
			
			if(select_scale_op){ //selecting scale case for CHF
				//We are not supporting other smart scales except basic, when working in CHF region.
				getEmbedded_FL2_scale().setEnabled(!select_scale_op);
				getEmbedded_FL3_scale().setEnabled(!select_scale_op);
				getEmbedded_FL4_scale().setEnabled(!select_scale_op);
				getEmbedded_FL5_scale().setEnabled(!select_scale_op);
				getUC_V2_scale().setEnabled(!select_scale_op);
				getImpact_scale().setEnabled(!select_scale_op);
				getImpact101_scale().setEnabled(!select_scale_op);
				getImpact103_scale().setEnabled(!select_scale_op);
				// Calling setSelected(true) on every button of one ButtonGroup leaves the last
				// Basic scale model selected. Each call also fires BasicScaleRadioListtener, which
				// hides the config button. With no Basic models the loop does nothing.
				for(JRadioButton b : getBasicScaleRdBtn())
				{
					b.setSelected(true);
				}
				
			}else{//selecting file case for CHF
				//We are not supporting other files except basic, when working in CHF region.
				
				getEmbedded_FL2_file().setEnabled(select_scale_op);
				getEmbedded_FL3_file().setEnabled(select_scale_op);
				getEmbedded_FL4_file().setEnabled(select_scale_op);
				getEmbedded_FL5_file().setEnabled(select_scale_op);
				getUC_V2_file().setEnabled(select_scale_op);
				getImpact_file().setEnabled(select_scale_op);
				getImpact101_file().setEnabled(select_scale_op);
				getImpact103_file().setEnabled(select_scale_op);
				// As with scales, repeated setSelected(true) within the file group leaves the last
				// Basic file model selected.
				for(JRadioButton b : getBasicFileRdBtn())
				{
					b.setSelected(true);
				}
			}
		}
		
	}

	/**
	 * Return the Embedded_FL2_file property value.
	 * @return JRadioButton
	 */
	private JRadioButton getEmbedded_FL2_file() 
	{
		// Each cached getter builds its button once and returns the same instance afterwards, so
		// group membership, listeners and enable calls all act on one button.
		if (btnFL2_file == null) 
		{
			// The name and label come from LabelFormatConstants.getScaleTypeFile, with " File"
			// appended to the label.
			btnFL2_file = buildFileBtn(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2);
		}
		return btnFL2_file;
	}
	/**
	 * Return the Embedded_FL3_file property value.
	 * @return JRadioButton
	 */
	private JRadioButton getEmbedded_FL3_file() 
	{
		if (btnFL3_file == null)
		{
			btnFL3_file = buildFileBtn(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3);
		}
		return btnFL3_file;
	}
	/**
	 * Return the Embedded_FL4_file property value.
	 * @return JRadioButton
	 */
	private JRadioButton getEmbedded_FL4_file() 
	{
		if (btnFL4_file == null) 
		{
			btnFL4_file = buildFileBtn(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4);
		}
		return btnFL4_file;
	}
	/**
	 * Return the Embedded_FL5_file property value.
	 * @return JRadioButton
	 */
	private JRadioButton getEmbedded_FL5_file() 
	{
		if (btnFL5_file == null) 
		{
			btnFL5_file = buildFileBtn(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5);
		}
		return btnFL5_file;
	}
	/**
	 * Return the UC_file property value.
	 * @return JRadioButton
	 */
	private JRadioButton getUC_V2_file() 
	{
		if (btnUC2_file == null) 
		{
			btnUC2_file = buildFileBtn(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);
		}
		return btnUC2_file;
	}
	/**
	 * Return the Impact_file property value.
	 * @return JRadioButton
	 */
	private JRadioButton getImpact_file() 
	{
		if (btnImpactS_file == null) 
		{
			btnImpactS_file = buildFileBtn(LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
		}
		return btnImpactS_file;
	}

	/**
	 * Return the getImpact101_file() property value.
	 * @return JRadioButton
	 */
	private JRadioButton getImpact101_file() 
	{
		if (btnImpactV101_file == null) 
		{
			btnImpactV101_file = buildFileBtn(LabelFormatConstants.FORMAT_TYPE_IMPACT_V101);
		}
		return btnImpactV101_file;
	}

	/**
	 * Return the getImpact103_file() property value.
	 * @return JRadioButton
	 */
	private JRadioButton getImpact103_file() 
	{
		if (btnImpactV103_file == null) 
		{
			btnImpactV103_file = buildFileBtn(LabelFormatConstants.FORMAT_TYPE_IMPACT_V103);
		}
		return btnImpactV103_file;
	}
	/**
	 * Return a new Basic file button.
	 * @return JRadioButton
	 */
	private JRadioButton getBasic_file(int i ,String ModalName) 
	{
		// Unlike the cached getters, each call builds a new button, so createBasicFileRDBtn has to
		// keep the result itself.
		return buildFileBtnBasic(i,ModalName);
	}

	public JRadioButton getBtnSmartLabel_File() {
		if(btnSmartLabel_File == null)
		{
			// The label is the localized "btn.SLfile" text, and the resource key doubles as the
			// component name.
			btnSmartLabel_File = new JRadioButton(LangResource.getString("btn.SLfile"));
			btnSmartLabel_File.setName("btn.SLfile");
		}
		return btnSmartLabel_File;
	}


	/**
	 * Return the Embedded_FL2_scale property value.
	 * @return JRadioButton
	 */
	private JRadioButton getEmbedded_FL2_scale() 
	{
		if (btnFL2_scale == null) 
		{
			btnFL2_scale = buildScaleBtn(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2);
			// Makes FL2 the default scale sub-option. It is the first selected button added to the
			// scale group in initialize, so ButtonGroup.add keeps it as that group's selection.
			btnFL2_scale.setSelected(true);
		}
		return btnFL2_scale;
	}
	/**
	 * Return the Embedded_FL3_scale property value.
	 * @return JRadioButton
	 */
	private JRadioButton getEmbedded_FL3_scale() 
	{
		if (btnFL3_scale == null) 
		{
			btnFL3_scale = buildScaleBtn(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3);
		}
		return btnFL3_scale;
	}
	/**
	 * Return the Embedded_FL4_scale property value.
	 * @return JRadioButton
	 */
	private JRadioButton getEmbedded_FL4_scale() 
	{
		if (btnFL4_scale == null) 
		{
			btnFL4_scale = buildScaleBtn(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4);
		}
		return btnFL4_scale;
	}
	/**
	 * Return the Embedded_FL5_scale property value.
	 * @return JRadioButton
	 */
	private JRadioButton getEmbedded_FL5_scale() 
	{
		if (btnFL5_scale == null) 
		{
			btnFL5_scale = buildScaleBtn(LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5);
		}
		return btnFL5_scale;
	}
	/**
	 * Return the UC_V2_scale property value.
	 * @return JRadioButton
	 */
	private JRadioButton getUC_V2_scale() 
	{
		if (btnUC2_scale == null) 
		{
			btnUC2_scale = buildScaleBtn(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);
			// Replaces the name buildScaleBtn set from the format name.
			btnUC2_scale.setName("ucV2_scale");
		}
		return btnUC2_scale;
	}

	/**
	 * Return the Impact_scale property value.
	 * @return JRadioButton
	 */
	private JRadioButton getImpact_scale() 
	{
		if (btnImpact_scale == null) 
		{
			btnImpact_scale = buildScaleBtn(LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
			btnImpact_scale.setName("impact_scale_B");
		}
		return btnImpact_scale;
	}
	/**
	 * Return the getImpact101_scale() property value.
	 * @return JRadioButton
	 */
	private JRadioButton getImpact101_scale() 
	{
		if (btnImpact101_scale == null) 
		{
			btnImpact101_scale = buildScaleBtn(LabelFormatConstants.FORMAT_TYPE_IMPACT_V101);
			btnImpact101_scale.setName("impact_scale_v101");
		}
		return btnImpact101_scale;
	}
	/**
	 * Return the getImpact103_scale() property value.
	 * @return JRadioButton
	 */
	private JRadioButton getImpact103_scale() 
	{
		if (btnImpact103_scale == null) 
		{
			btnImpact103_scale = buildScaleBtn(LabelFormatConstants.FORMAT_TYPE_IMPACT_V103);
			btnImpact103_scale.setName("impact_scale_v103");
		}
		return btnImpact103_scale;
	}
	/**
	 * Return a new Basic scale button.
	 * @return JRadioButton
	 */
	private JRadioButton getBasic_scale(int i ,String ModalName) 
	{
		return buildBasicScaleBtn(i,ModalName);
	}

	/**
	 * Return the scale_rb property value.
	 * @return JRadioButton
	 */
	private JRadioButton getscale_rb() 
	{
		if (ivjscale_rb == null) 
		{
			try 
			{
				// This placeholder text is replaced with localized import or export wording by
				// re_initialize before each showing.
				ivjscale_rb = new JRadioButton();
				ivjscale_rb.setName("scale_rb");
				ivjscale_rb.setText("Export To Scale");
			} catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjscale_rb;
	}
	/**
	 * Return the file_rb property value.
	 * @return JRadioButton
	 */
	private JRadioButton getfile_rb() 
	{
		if (ivjfile_rb == null) 
		{
			try 
			{
				ivjfile_rb = new JRadioButton();
				ivjfile_rb.setName("file_rb");
				// Selected at creation so the file operation is the default. This also makes it
				// the initial selection of the top-level group built in initialize.
				ivjfile_rb.setSelected(true);
				ivjfile_rb.setText("Export To File");
			} catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjfile_rb;
	}
	/**
	 * Build a file option button for the given format.
	 * @return JRadioButton
	 */
	private JRadioButton buildFileBtn(int which_file) 
	{
		// Returns null if construction throws, since the exception is only logged. The cached
		// getters store whatever comes back.
		JRadioButton btn = null;

		try 
		{
			String scaleName;
			btn = new JRadioButton();
			scaleName = LabelFormatConstants.getScaleTypeFile(which_file);
			btn.setName(scaleName); //$NON-NLS-1$
			btn.setText(scaleName + " File"); //$NON-NLS-1$

			// Only the three Impact formats get tooltips, taken from consecutive indexes starting
			// at pos: with pos 4, Impact B reads fmt_name_tooltips[4], V101 reads [5] and V103
			// reads [6].
			if (which_file == LabelFormatConstants.FORMAT_TYPE_IMPACT_B) {
				btn.setToolTipText(LabelFormatConstants.fmt_name_tooltips[pos]);
			} else if (which_file == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101) {
				btn.setToolTipText(LabelFormatConstants.fmt_name_tooltips[pos + 1]);
			} else if (which_file == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
				btn.setToolTipText(LabelFormatConstants.fmt_name_tooltips[pos + 2]);
			}
		} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}

		return btn;
	}
	/**
	 * Build a Basic file option button.
	 * @return JRadioButton
	 */
	private JRadioButton buildFileBtnBasic(int i ,String ModalName) 
	{

		try 
		{
			// The new button is also stored in btnBasic_file, which therefore holds only the most
			// recently built Basic file button. The array keeps all of them.
			btnBasic_file = new JRadioButton();
			// The name uses the model index, so file button i and scale button i share the name
			// "Basic scale"+i. The label is the model name plus " File".
			btnBasic_file.setName("Basic scale"+i); //$NON-NLS-1$
			btnBasic_file.setText(ModalName +" File"); //$NON-NLS-1$
		} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
		return btnBasic_file;
	}
	/**
	 * Build a scale option button for the given format.
	 * @return JRadioButton
	 */
	private JRadioButton buildScaleBtn(int which_scale)
	{
		JRadioButton btn = null;

		try 
		{
			String scaleName;
			btn = new JRadioButton();
			scaleName = LabelFormatConstants.getScaleTypeFile(which_scale);
			// Name and label are both the format name plus " Scales"; the UC and Impact getters
			// later override the name.
			btn.setName(scaleName + " Scales"); //$NON-NLS-1$
			btn.setText(scaleName + " Scales"); //$NON-NLS-1$

			if (which_scale == LabelFormatConstants.FORMAT_TYPE_IMPACT_B) {
				btn.setToolTipText(LabelFormatConstants.fmt_name_tooltips[pos]);
			} else if (which_scale == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101) {
				btn.setToolTipText(LabelFormatConstants.fmt_name_tooltips[pos + 1]);
			} else if (which_scale == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
				btn.setToolTipText(LabelFormatConstants.fmt_name_tooltips[pos + 2]);
			}
		} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}

		return btn;
	}
	/**
	 * Build a Basic scale option button.
	 * @return JRadioButton
	 */
	private JRadioButton buildBasicScaleBtn(int i ,String ModalName) 
	{

		try 
		{
			// The new button is also stored in btnBasic_scale, which therefore holds only the last
			// one built. The label is the model name plus " Scales".
			btnBasic_scale = new JRadioButton();
			btnBasic_scale.setName("Basic scale"+i); //$NON-NLS-1$
			btnBasic_scale.setText(ModalName +" Scales"); //$NON-NLS-1$
		} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
		return btnBasic_scale;
	}

	private void handleException(java.lang.Throwable exception) 
	{
		// Every exception caught in this class goes through this method and is logged, not
		// rethrown, so callers carry on after a failure.
		Logger.getInstance().log(5, 30, exception.toString());
	}

	/**
	 * Listeners are attached only here, during the single initialize call. Adding them again on
	 * later showings would handle each event more than once.
	 */
	private void initConnections() throws java.lang.Exception 
	{
		this.getfile_rb().addItemListener(itemListener); 
		this.getscale_rb().addItemListener(itemListener); 

		getconfig_button().addActionListener(ivjEventHandler);
		getstart_button().addActionListener(ivjEventHandler);
		getcancel_button().addActionListener(ivjEventHandler);
	}

	private void initialize() 
	{
		try 
		{
			setName("ImportExportDlg");
			// DISPOSE_ON_CLOSE makes the window's close control dispose the dialog without going
			// through processCancel. The windowClosed listener below then sets the result.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// The width is fixed at 380. The height is three quarters of the main frame's height
			// plus 10; for example, an 800-pixel frame gives 610.
			setSize( 380, (int)( (SmartLabelApp.theSmartLabelFrame.getSize().getHeight() * 3.0 ) / 4.0 + 10));
			// Building the content pane first runs getoption_panel, which creates every option
			// button and both Basic arrays before the groups below use them.
			setContentPane(getJDialogContentPane());
			initConnections();


			//----Scale options----//

			ButtonGroup bg = new ButtonGroup();
			// Only buttons in the same group are mutually exclusive. FL5 and Impact buttons join
			// only when SmartLabel.allowFL5Scales or allowImpactScales returns true, matching what
			// getoption_panel placed on the panel.
			bg.add(getEmbedded_FL2_scale());
			bg.add(getEmbedded_FL3_scale());
			bg.add(getEmbedded_FL4_scale());
			if(SmartLabel.allowFL5Scales())
				bg.add(getEmbedded_FL5_scale());
			bg.add(getUC_V2_scale());
			if(SmartLabel.allowImpactScales()){
				bg.add(getImpact_scale());
				bg.add(getImpact101_scale());
				bg.add(getImpact103_scale());
			}

			// Returns at once here, because the array was already built while laying out the
			// panel.
			createBasicScaleRDBtn();
			for(int i = 0 ; i<basicScaleRdBtn.length;i++)
				bg.add(basicScaleRdBtn[i]);



			//---|FILE options----//

			ButtonGroup bg2 = new ButtonGroup();
			bg2.add(getEmbedded_FL2_file());
			bg2.add(getEmbedded_FL3_file());
			bg2.add(getEmbedded_FL4_file());
			if(SmartLabel.allowFL5Scales())
				bg2.add(getEmbedded_FL5_file());
			bg2.add(getUC_V2_file());
			if(SmartLabel.allowImpactScales()){
				bg2.add(getImpact_file());
				bg2.add(getImpact101_file());
				bg2.add(getImpact103_file());
			}

			createBasicFileRDBtn();
			for(int i = 0 ; i<basicFileRdBtn.length;i++)
				bg2.add(basicFileRdBtn[i]);


			// The SmartLabel file button is always in the file group, even in export mode, where
			// re_initialize hides it.
			bg2.add(getBtnSmartLabel_File());


			//Scale(s) | File Radio Buttons

			ButtonGroup bg3 = new ButtonGroup();
			// A separate top-level group, so switching between file and scale does not clear the
			// sub-option selections held by the other two groups.
			bg3.add(getfile_rb());
			bg3.add(getscale_rb());

			// file_rb is already selected, so this fires no item event. The explicit toggle call
			// below is what applies the initial enabled states.
			getfile_rb().setSelected(true);//file option at the top is selected by default.
			getEmbedded_FL2_file().setSelected(true);//sub-option FL2 is selected by default.

			toggleScaleORFileRadioBtn(false);

			WindowsUtils.centerWindow( this );


			// windowClosed fires after dispose, including the dispose calls in processStart and
			// processCancel, and sets the shared result to -1.
			this.addWindowListener(new java.awt.event.WindowAdapter() 
			{
				public void windowClosed(java.awt.event.WindowEvent e) 
				{
					theDialog.selected_option = -1;
				};
			});
			// Only the Basic scale buttons get this listener. Basic file buttons never affect the
			// config button.
			addBasicScaleRadioListener();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Does nothing when no Basic scale array exists.
	 */
	private void addBasicScaleRadioListener() {
		BasicScaleRadioListtener basicScaleListener=new BasicScaleRadioListtener();
    	if(basicScaleRdBtn!=null)
    	{
        	for(int i=0; i < basicScaleRdBtn.length; i++)
        	{
        		basicScaleRdBtn[i].addItemListener(basicScaleListener);
        	}
    	}
		
	}

	// The config button is hidden while a Basic scale is selected.
	class BasicScaleRadioListtener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e) 
		{
			// When the selection moves between two Basic scale buttons, the group deselects the
			// old one before selecting the new one, so the button ends up hidden. Selecting any
			// non-Basic scale shows it again.
			if(e.getStateChange() == ItemEvent.DESELECTED)
			{
				getconfig_button().setVisible(true);
			}
			else
			{
				getconfig_button().setVisible(false);
			}
		}
	}

	private void createBasicFileRDBtn() {
		if(basicFileRdBtn == null)
		{
			// The array is sized from the DAO's model list at the first call only; models added
			// later get no button. The list is fetched on each iteration, and each element is cast
			// to BasicScaleConfigComponentDAO.Model to read its name.
			basicFileRdBtn = new JRadioButton[SmartLabelApp.getBscDAO().getModel().size()];
			for(int i = 0 ; i<SmartLabelApp.getBscDAO().getModel().size();i++)
				basicFileRdBtn[i]=getBasic_file(i,((BasicScaleConfigComponentDAO.Model) SmartLabelApp.getBscDAO().getModel().get(i)).getModelName());
		}
	}
	private void createBasicScaleRDBtn() {
		if(basicScaleRdBtn == null)
		{
			// Same construction as createBasicFileRDBtn, producing scale buttons in the same model
			// order, so index i refers to the same model in both arrays.
			basicScaleRdBtn = new JRadioButton[SmartLabelApp.getBscDAO().getModel().size()];
			for(int i = 0 ; i<SmartLabelApp.getBscDAO().getModel().size();i++)
				basicScaleRdBtn[i]=getBasic_scale(i,((BasicScaleConfigComponentDAO.Model) SmartLabelApp.getBscDAO().getModel().get(i)).getModelName());
		}
	}

	private void re_initialize(boolean to_import_mode)
	{
		try 
		{
			// Texts are reloaded from LangResource on each showing, so any change in the strings
			// it returns appears at the next opening.
			setTitle(LangResource.getString("smartLabel"));
			// Recomputed on every showing so the size follows the main frame's current height.
			setSize( 380, (int)( (SmartLabelApp.theSmartLabelFrame.getSize().getHeight() * 3.0 ) / 4.0 + 10));

			// User code translation -  effectively making it a multi-lingual Dlg
			getstart_button().setText(LangResource.getString("btn.start"));
			getcancel_button().setText(LangResource.getString("btn.cancel"));

			if(to_import_mode)
			{
				gettitle_lab().setText(LangResource.getString("impApp"));

				getfile_rb().setText(LangResource.getString("impFrmFile"));
				getscale_rb().setText(LangResource.getString("impFrmscale"));
			}

			else //---EXPORT MODE---//
			{
				gettitle_lab().setText(LangResource.getString("expApp"));

				getfile_rb().setText(LangResource.getString("expFile"));
				getscale_rb().setText(LangResource.getString("expScale"));
			}

			if(to_import_mode)
			{
				// The SmartLabel file option is offered only for import.
				getBtnSmartLabel_File().setVisible(true);
			}
			else
			{
				getBtnSmartLabel_File().setVisible(false);
			}

			// Shown by default, then hidden if a Basic scale is still selected from an earlier
			// showing. This matches what BasicScaleRadioListtener would do.
			getconfig_button().setVisible(true);
			for(int i = 0 ; i < basicScaleRdBtn.length ; i++)
			{
				if(basicScaleRdBtn[i].isSelected())
				{
					getconfig_button().setVisible(false);
				}
			}

			//---COMMON---//

			if(getfile_rb().isSelected())
			{
				getscale_rb().setSelected(true);
				getfile_rb().setSelected(true);
			}
			else
			{
				getfile_rb().setSelected(true);
				getscale_rb().setSelected(true);	
			}
		} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Return the JDialogContentPane property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getJDialogContentPane() 
	{
		if (ivjJDialogContentPane == null) 
		{
			try 
			{
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new BorderLayout());
				ivjJDialogContentPane.add(gettitle_lab(),BorderLayout.NORTH);
				ivjJDialogContentPane.add(getbutton_panel(),BorderLayout.SOUTH);
				// The options sit in a scroll pane because the list grows with the number of Basic
				// models and enabled formats.
				JScrollPane jScrollPane= new JScrollPane(getoption_panel());
				ivjJDialogContentPane.add(jScrollPane,BorderLayout.CENTER);

			} catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}
	/**
	 * Return the title_lab property value.
	 * 
	 * @return JLabel
	 */
	private JLabel gettitle_lab() 
	{
		if (ivjtitle_lab == null) 
		{
			try 
			{
				ivjtitle_lab = new JLabel();
				ivjtitle_lab.setName("title_lab");
				ivjtitle_lab.setFont(new java.awt.Font("Courier",java.awt.Font.BOLD,14));
				ivjtitle_lab.setBorder(new EtchedBorder());
				// Placeholder text; re_initialize sets the localized title before each showing.
				ivjtitle_lab.setText("Export Application");
				ivjtitle_lab.setHorizontalAlignment(JLabel.CENTER);
			} catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjtitle_lab;
	}
	/**
	 * Return the button_panel property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getbutton_panel() 
	{
		if (ivjbutton_panel == null) 
		{
			try 
			{
				FlowLayout fl = new FlowLayout();
				// Puts a 25-pixel horizontal gap between the Start and Cancel buttons.
				fl.setHgap(25);
				ivjbutton_panel = new JPanel();
				ivjbutton_panel.setName("button_panel");
				ivjbutton_panel.setBorder(new EtchedBorder());
				ivjbutton_panel.setLayout(fl);
				// The button name is passed as the constraint, which FlowLayout ignores.
				ivjbutton_panel.add(getstart_button(), getstart_button().getName());
				ivjbutton_panel.add(getcancel_button(), getcancel_button().getName());
			} catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjbutton_panel;
	}
	/**
	 * Return the start_button property value.
	 * @return JButton
	 */
	private JButton getstart_button() 
	{
		if (ivjstart_button == null) 
		{
			try 
			{
				ivjstart_button = new JButton();
				ivjstart_button.setName("btn.start");
				// If the image resource is absent, getResource returns null and the ImageIcon
				// constructor throws. The exception is logged and the remaining setup lines,
				// including the text, are skipped.
				ivjstart_button.setIcon(new ImageIcon(getClass().getResource("/images/ok.gif")));
				ivjstart_button.setText(LangResource.getString("btn.start"));
				ivjstart_button.setHorizontalTextPosition(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjstart_button;
	}
	/**
	 * Return the cancel_button property value.
	 * @return JButton
	 */
	private JButton getcancel_button() 
	{
		if (ivjcancel_button == null) 
		{
			try 
			{
				ivjcancel_button = new JButton();
				ivjcancel_button.setName("btn.cancel");
				ivjcancel_button.setIcon(new ImageIcon(getClass().getResource("/images/cancel.gif")));
				ivjcancel_button.setText(LangResource.getString("btn.cancel"));
			} catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjcancel_button;
	}
	/**
	 * Return the config_button property value.
	 * @return JButton
	 */
	private JButton getconfig_button() 
	{
		if (ivjconfig_button == null) 
		{
			try 
			{
				ivjconfig_button = new JButton();
				ivjconfig_button.setName("config_button");
				ivjconfig_button.setText("");
				ivjconfig_button.setVisible(true);
				ivjconfig_button.setIcon(new ImageIcon(getClass().getResource("/images/prop.gif")));
				ivjconfig_button.setEnabled(true);
			} catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		// Set on every call rather than once, so the tooltip follows the current LangResource
		// text.
		ivjconfig_button.setToolTipText(LangResource.getString("scaleconfiguration"));
		return ivjconfig_button;
	}
	/**
	 * Return the option_panel property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getoption_panel() 
	{
		// idx gives each added component its own GridBag row, in order. For example, with neither
		// FL5 nor Impact allowed and two Basic models: file_rb is row 0, FL2, FL3, FL4 and UC are
		// rows 1 to 4, the Basic files are rows 5 and 6, SmartLabel file is row 7 and scale_rb is
		// row 8.
		int idx = 0;

		if (ivjoption_panel == null) 
		{
			try 
			{
				ivjoption_panel = new JPanel();
				ivjoption_panel.setName("option_panel");
				ivjoption_panel.setBorder(new EtchedBorder());
				ivjoption_panel.setLayout(new java.awt.GridBagLayout());
				ivjoption_panel.add(getfile_rb(), getConstraints(idx++));

				//---FILE---//
				ivjoption_panel.add(getEmbedded_FL2_file(), getConstraints2(idx++));
				ivjoption_panel.add(getEmbedded_FL3_file(), getConstraints2(idx++));
				ivjoption_panel.add(getEmbedded_FL4_file(), getConstraints2(idx++));
				if(SmartLabel.allowFL5Scales())
					ivjoption_panel.add(getEmbedded_FL5_file(), getConstraints2(idx++));
				ivjoption_panel.add(getUC_V2_file(), getConstraints2(idx++));
				if(SmartLabel.allowImpactScales()){
					ivjoption_panel.add(getImpact_file(), getConstraints2(idx++));
					ivjoption_panel.add(getImpact101_file(), getConstraints2(idx++));
					ivjoption_panel.add(getImpact103_file(), getConstraints2(idx++));
				}

				// These create calls build the Basic arrays that initialize, the toggling code and
				// the listeners rely on later.
				createBasicFileRDBtn();
				for(JRadioButton bt : getBasicFileRdBtn())
				{
					ivjoption_panel.add(bt,getConstraints2(idx++));
				}

				ivjoption_panel.add(getBtnSmartLabel_File(), getConstraints2(idx++));

				//---SCALES---//
				ivjoption_panel.add(getscale_rb(), getConstraints(idx++));

				ivjoption_panel.add(getEmbedded_FL2_scale(), getConstraints2(idx++));
				ivjoption_panel.add(getEmbedded_FL3_scale(), getConstraints2(idx++));
				ivjoption_panel.add(getEmbedded_FL4_scale(), getConstraints2(idx++));
				if(SmartLabel.allowFL5Scales())
					ivjoption_panel.add(getEmbedded_FL5_scale(), getConstraints(idx++));
				ivjoption_panel.add(getUC_V2_scale(), getConstraints2(idx++));
				if(SmartLabel.allowImpactScales()){
					ivjoption_panel.add(getImpact_scale(), getConstraints2(idx++));
					ivjoption_panel.add(getImpact101_scale(), getConstraints2(idx++));
					ivjoption_panel.add(getImpact103_scale(), getConstraints2(idx++));
				}
				createBasicScaleRDBtn();
				for(JRadioButton bt : getBasicScaleRdBtn())
				{
					ivjoption_panel.add(bt,getConstraints2(idx++));
				}

				// An empty panel with no layout manager takes the row after the last option.
				ivjoption_panel.add(getdummy_panel(), getConstraints2(idx++));
				
				
				// The config button goes in column 1 of the final row, to the right of column 0,
				// where all the options sit.
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = idx++;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.weightx = 0.5;
				gridBagConstraints.insets = new java.awt.Insets(4,4,4,4);
				ivjoption_panel.add(getconfig_button(), gridBagConstraints);

			} catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjoption_panel;
	}
	/**
	 * Constraints for a top-level option (file or scale).
	 */
	private java.awt.GridBagConstraints getConstraints(int idx) 
	{
		// Column 0, anchored west, with the row supplied by the caller. Full horizontal weight
		// lets the column take the extra width.
		java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = idx;
		constraints.anchor = java.awt.GridBagConstraints.WEST;
		constraints.weightx = 1.0;
		constraints.insets = new java.awt.Insets(25,10,4,4);//extra top space separates the option groups.

		return constraints;
	}
	/**
	 * Constraints for an indented sub-option.
	 */
	private java.awt.GridBagConstraints getConstraints2(int idx) 
	{
		// Same cell placement as getConstraints, but with smaller top spacing and a larger left
		// inset.
		java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = idx;
		constraints.anchor = java.awt.GridBagConstraints.WEST;
		constraints.weightx = 1.0;
		constraints.insets = new java.awt.Insets(4,50,4,4);  //left inset indents the sub-options.
		return constraints;
	}
	/**
	 * Return the dummy_panel property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getdummy_panel() 
	{
		if (ivjdummy_panel == null) 
		{
			try 
			{
				// Built once and placed by getoption_panel. Its null layout means nothing is ever
				// laid out inside it.
				ivjdummy_panel = new JPanel();
				ivjdummy_panel.setName("dummy_panel");
				ivjdummy_panel.setLayout(null);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjdummy_panel;
	}
	/**
	 * @return the basicFileRdBtn
	 */
	public JRadioButton[] getBasicFileRdBtn() {
		// Returns the live array, not a copy. toggleScaleORFileRadioBtn and getoption_panel
		// iterate what this returns.
		return basicFileRdBtn;
	}
	/**
	 * @param btnBasic_file the basicFileRdBtn to set
	 */
	public void setBasicFileRdBtn(JRadioButton[] btnBasic_file) {
		// Replacing the array after initialize does not move buttons on the panel or in the
		// groups. Only code that reads the field later sees the new buttons.
		this.basicFileRdBtn = btnBasic_file;
	}
	/**
	 * @return the basicScaleRdBtn
	 */
	public JRadioButton[] getBasicScaleRdBtn() {
		return basicScaleRdBtn;
	}
	/**
	 * @param btnBasic_scale the basicScaleRdBtn to set
	 */
	public void setBasicScaleRdBtn(JRadioButton[] btnBasic_scale) {
		// Same as setBasicFileRdBtn, but for the scale array. Listeners added by
		// addBasicScaleRadioListener stay on the old buttons.
		this.basicScaleRdBtn = btnBasic_scale;
	}




}
