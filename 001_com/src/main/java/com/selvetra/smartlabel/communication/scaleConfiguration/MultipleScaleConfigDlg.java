/*
 * A modal Swing dialog, normally reached through getInstance, shows the shared scale table of
 * BasicScalesEthernetPanel and, when opened for export, sends the current label formats to every
 * ticked scale. showConfigurationDialog resets the table's check, column 3 and status cells, sets
 * column widths for export or plain mode, then shows the dialog. OK stops any cell edit and saves
 * connection details. In export mode it rebuilds ScaleConfigDetails' selection map from the ticked
 * rows and starts MultipleExportWorker, which submits one export task per selected row to a shared
 * thread pool and waits for them all. Its done step closes the progress bar and calls
 * updateDialog, which copies the map values into the status column.
 */
package com.selvetra.smartlabel.communication.scaleConfiguration;

import com.selvetra.smartlabel.Basic.BasicLabelFormat2XML;
import com.selvetra.smartlabel.Basic.BasicScaleExport;
import com.selvetra.smartlabel.FileOps.LabelFormatFileObject;
import com.selvetra.smartlabel.FileOps.LabelFormatFileWriter;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.Impact.ImpactScaleExport;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartUtils;
import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.Export;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import com.selvetra.smartlabel.communication.eth.EthernetHandler;
import com.selvetra.smartlabel.communication.eth.EthernetSettings;
import com.selvetra.smartlabel.communication.serial.CommPortHandler;
import com.selvetra.smartlabel.utils.HandleProgressBar;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;
import com.selvetra.smartlabel.utils.SmartLabelLog;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * Dialog for scale configuration
 */

public class MultipleScaleConfigDlg extends JDialog{	
	private static final long serialVersionUID 			= 1L;
	
	/** Stores the future objects of worker runnable */
	public List<Future<?>> sendList						= new ArrayList<Future<?>>();
	
	/** Thread pool used to initialize/execute the thread(worker)  */
	public static ExecutorService executor 				= Executors.newFixedThreadPool(5);
	
	/** The following constants are used as identifiers for actions / commands performed on the components */
	public final String DISCOVER						= "discover";
	public static final String ADDROW					= "addrow";
	public static final String REMOVEROW				= "removerow";
	public static final String SAVELIST					= "savelist";
	public static final String READLIST					= "readlist";
	public static final String DEFAULPIP				= "127.0.0.1";
	
	/**
	 * One listener serves the OK, Cancel and Default buttons and both radio buttons; it tells them
	 * apart by event source.
	 */
	private EventHandler eventHandler 					= new EventHandler();
	
	// Buttons
	private JButton btn_discovery 						= null;
	private JButton btn_addRow 							= null;
	private JButton btn_deleteRow 						= null;
	private JButton btn_readList 						= null;
	private JButton btn_saveList 						= null;
	private JLabel lbl_title 							= null;
	private JRadioButton rbtn_ethernet 					= null;
	
	// For serial comm
	private JComboBox cmb_baudrate						= null;
	private JLabel lbl_baudrate 						= null;
	private JRadioButton rbtn_serial 					= null;
	private JComboBox cmb_databits 						= null;
	private JLabel lbl_databits 						= null;
	private JComboBox cmb_parity 						= null;
	private JLabel lbl_parity 							= null;
	private JComboBox cmb_stopbits 						= null;
	private JLabel lbl_stopbits 						= null;
	private JComboBox cmb_commport 						= null;
	private JLabel lbl_commport 						= null;
	
	private JPanel pane_button 							= null;
	
	// button in the dialog
	private JButton btn_cancel 							= null;
	private JButton btn_ok 								= null;
	private JButton btn_default 						= null;
	
	private JLabel lbl_dummy 							= null;
	private JDialog dlg_reference						= null;
	
	// panels
	private JPanel pane_basicEthernetConfi 				= null;
	private JPanel pane_basicSerialConfi 				= null;
	private JPanel pane_tabel 							= null;
	
	private ConnectionDetails scale_config_object	    = ConnectionDetails.getInstance();
	/**
	 * Assigned in getBasicEthernetPane during initialize. showConfigurationDialog, updateDialog
	 * and processRadioBtnSelection dereference it, so they depend on the constructor having
	 * completed.
	 */
	private BasicScalesEthernetPanel eth_panel			= null;
	/**
	 * Instance stored by getInstance; the worker's done step refreshes through getInstance, so
	 * that refresh always targets this stored instance.
	 */
	public static MultipleScaleConfigDlg basicScaleConfigDlg = null;
	
	
	enum Status {  SELECTED, DESELECTED, INDETERMINATE  };
	
	
	/** Instance method to request for Dialog instance*/
	public static MultipleScaleConfigDlg getInstance(){
		// Created once with the main application frame as modal parent, then reused; table widths,
		// selection and component state therefore carry over from one showing to the next.
		if(basicScaleConfigDlg == null)
		{
			basicScaleConfigDlg = new MultipleScaleConfigDlg(SmartLabelApp.getInstance(), true);
		}
		return basicScaleConfigDlg;
	}
    
	/**
	 * Makes the Ethernet and Serial radio buttons mutually exclusive; filled in
	 * getConfigurationPane.
	 */
	public ButtonGroup radioGroup						= new ButtonGroup();	
	/**
	 * Set on each showConfigurationDialog call; it decides whether OK starts an export or only
	 * saves and closes.
	 */
	public boolean isExport 							= false;
	/**
	 * Handed to every export object and connection handler the worker creates.
	 */
	public ProgressScreenDgl pScreen					= null;
	/**
	 * Set to true by windowClosing and reset to false by showConfigurationDialog and updateDialog.
	 */
	public boolean win_close_event 						= false;	
	/**
	 * Chooses which export branch the worker runs and whether showConfigurationDialog enables the
	 * discovery button.
	 */
	public int scaleType 								= 0;
	/* whether the OK processing may continue after the cell editing is stopped */
	public static boolean isProcessContinue				= true;
	
	/*
	 * Constructor
	 */
	public MultipleScaleConfigDlg(JFrame parent, boolean modal)
	{
		// Listeners are attached before initialize on purpose. The setSelected call at the end of
		// initialize then fires the item listener, which enables the Ethernet controls and
		// disables the serial ones.
		super(parent, modal);
		initListeners();
		initialize();
	}
	
	/**
	 * shows the Configuration dialog
	 * @param isEthernet
	 * @param isExport
	 * @param pScreen
	 * @param scaleType type of the target scale
	 */
	public void showConfigurationDialog(boolean isEthernet, boolean isExport, ProgressScreenDgl pScreen, int scaleType)
	{
		// Both arguments must be stored before the worker runs, because the worker reads scaleType
		// and pScreen from this dialog when OK is pressed.
		this.scaleType = scaleType;
		this.pScreen = pScreen;
		BasicScalesEthernetPanel.getInstance().etherButtonActionlistener.updateEthernetTbl(false);
		win_close_event = false;
		this.isExport	= isExport;
		/*
		 * Discovery is only available for Basic scales
		 */
		if(this.scaleType != LabelFormatConstants.FORMAT_TYPE_BASIC)
			eth_panel.getBtn_discovery().setEnabled(false);
		else
			eth_panel.getBtn_discovery().setEnabled(true);
		
		if(isExport)
		{
			// In export mode the selection map is created if missing or emptied otherwise, so
			// statuses from an earlier export are not shown again. Plain configuration mode leaves
			// the map as it was.
			if(ScaleConfigDetails.getInstance().getScaelSelectionMap() == null)
				ScaleConfigDetails.getInstance().setScaelSelectionMap(new HashMap<Integer, Boolean>());
			else
				ScaleConfigDetails.getInstance().getScaelSelectionMap().clear();
		}
		DefaultTableModel model = BasicScalesEthernetPanel.getInstance().getEthernetTblModel();
		// The model listener is removed while cells are reset, so the listener does not react to
		// these programmatic writes; it is added back afterwards. Every row gets FALSE in columns
		// 0 and 3 and an empty status in column 4. This also guarantees that processOKButton's
		// Boolean cast of column 0 sees a non-null value.
		model.removeTableModelListener(BasicScalesEthernetPanel.getInstance().modelListener);
		JTable tbl = BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList();
		for( int row = 0; row < tbl.getRowCount(); row++)
		{
			tbl.setValueAt(Boolean.FALSE, row, 0);
			tbl.setValueAt(Boolean.FALSE, row, 3);
			tbl.setValueAt("", row, 4);
		}
		model.addTableModelListener(BasicScalesEthernetPanel.getInstance().modelListener);
		// Must run before the export branch, because updatedlanguage sets the network
		// configuration title and setTitle below overrides it for export.
		updatedlanguage();
		
		if(isExport)
		{
			setTitle(LangResource.getString("title.LabelExport"));
			// Export mode shows the status column at a fixed 200 pixels. Column 3, whose Boolean
			// OK stores in the selection map, is hidden for Basic formats and shown at 150 pixels
			// otherwise. This test reads SmartLabelApp.currentFormatType, not the scaleType
			// argument used for the discovery button.
			tbl.getColumnModel().getColumn(4).setMaxWidth(200);
			tbl.getColumnModel().getColumn(4).setMinWidth(200);
			tbl.getColumnModel().getColumn(4).setResizable(true);
			
			if(SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC)
			{
				/*
				 * Column 3 is hidden for Basic formats
				 */
				tbl.getColumnModel().getColumn(3).setMinWidth(0);
				tbl.getColumnModel().getColumn(3).setMaxWidth(0);
				tbl.getColumnModel().getColumn(3).setResizable(false);
			}
			else
			{
				tbl.getColumnModel().getColumn(3).setMinWidth(150);
				tbl.getColumnModel().getColumn(3).setMaxWidth(150);
			tbl.getColumnModel().getColumn(3).setResizable(true);
			}
		}
		else
		{
			// Plain configuration mode hides both column 3 and the status column by pinning their
			// widths to zero.
			tbl.getColumnModel().getColumn(4).setMinWidth(0);
			tbl.getColumnModel().getColumn(4).setMaxWidth(0);
			tbl.getColumnModel().getColumn(4).setResizable(false);
			tbl.getColumnModel().getColumn(3).setMinWidth(0);
			tbl.getColumnModel().getColumn(3).setMaxWidth(0);
			tbl.getColumnModel().getColumn(3).setResizable(true);
		}
		// Because the dialog is modal, setVisible does not return until the dialog is hidden or
		// disposed.
		this.setSize(new Dimension(680,350));
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
	
	/**
	 *  Update the dialog window
	 */
	public void updateDialog()
	{
		// Called from the worker's done step once every export task has finished or failed. It
		// reloads the table, enables discovery only for the Basic format type, and then writes
		// each row's export status.
		BasicScalesEthernetPanel.getInstance().etherButtonActionlistener.updateEthernetTbl(false);
		if(SmartLabelApp.currentFormatType != LabelFormatConstants.FORMAT_TYPE_BASIC)
			eth_panel.getBtn_discovery().setEnabled(false);
		else
			eth_panel.getBtn_discovery().setEnabled(true);
		win_close_event = false;
		updateExportStatus();
	}
	
	/**
	 *  update the content of dialog with Language specific 
	 */
	private void updatedlanguage()
	{
		// Called on every showing, so a language change made since the last showing shows up in
		// the title, buttons and labels.
		setTitle(LangResource.getString("lbl.networkConfiguration"));
		getTitle_lab().setText(LangResource.getString("lbl.networkConfiguration"));
		eth_panel.getBtn_addRow().setText(LangResource.getString("btn.addRow"));
		eth_panel.getBtn_deleteRow().setText(LangResource.getString("btn.deleteRow"));
		eth_panel.getBtn_discovery().setText(LangResource.getString("btn.discovery"));
		eth_panel.getBtn_readList().setText(LangResource.getString("btn.readList"));
		eth_panel.getBtn_saveList().setText(LangResource.getString("btn.saveList"));
		getSerial_button().setText(LangResource.getString("rio.serialPort"));
		getcommport_lab().setText(LangResource.getString("lbl.comPort"));
		getbaudrate_lab().setText(LangResource.getString("lbl.baudRate"));
		getdatabits_lab().setText(LangResource.getString("lbl.dataBits"));
		getstopbits_lab().setText(LangResource.getString("lbl.stopBits"));
		getparity_lab().setText(LangResource.getString("lbl.parity"));
		getok_button().setText(LangResource.getString("btn.ok"));
		getcancel_button().setText(LangResource.getString("btn.cancel"));
	}
	
	/**
	 * initialize the dialog window
	 */
	private void initialize()
	{
		// Builds the layout once: title at the top, Ethernet and serial sections in the centre, OK
		// and Cancel at the bottom. The final size and position are set later by
		// showConfigurationDialog.
		setTitle( LangResource.getString("lbl.networkConfiguration"));
		JPanel pane = new JPanel(new BorderLayout());
		pane.setName("basic_main_panel");
		pane.setBorder(new EtchedBorder());
		pane.add(getTitlePane(), BorderLayout.NORTH);
		pane.add(getConfigurationPane(), BorderLayout.CENTER);
		pane.add(getButtonPane(), BorderLayout.SOUTH);
		setContentPane(pane);
		WindowsUtils.centerWindow(this);
		getEther_Rbtn().setSelected(true);
	}
	
	/**
	 *  returns Title of dialog 
	 */
	private JPanel getTitlePane()
	{
		JPanel tempPane = new JPanel();
		tempPane.setBorder(new EtchedBorder());
		tempPane.setLayout(new FlowLayout(FlowLayout.CENTER));
		tempPane.setAlignmentX(0.0f);
		tempPane.add(getTitle_lab());
		return tempPane;
	}
	
	/**
	 *  returns the main panel of dialog
	 */
	private JPanel getConfigurationPane()
	{
		// The radio buttons are added to the group here, before the panes that display them are
		// built; the Ethernet section is stacked above the serial section.
		JPanel pane = new JPanel();
		pane.setLayout( new BoxLayout(pane, BoxLayout.Y_AXIS));
		radioGroup.add(getEther_Rbtn());
		radioGroup.add(getSerial_button());
		pane.add(getBasicEthernetPane());
		pane.add(getBasicSerialPane());
		return pane;
	}
	
	/**
	 *  returns Button panel which contains OK and Cancel buttons 
	 */
	private JPanel getButtonPane()
	{
		// Built once and cached. It holds the OK and Cancel buttons, each added with its component
		// name as the constraint.
		if(pane_button == null) {
			FlowLayout fl = new FlowLayout(FlowLayout.CENTER);
			fl.setHgap(5);
			pane_button = new JPanel(fl);
			pane_button.setName("basic_button_panel");
			pane_button.setBorder(new EtchedBorder());
			pane_button.add(getok_button(), getok_button().getName());
			pane_button.add(getcancel_button(), getcancel_button().getName());
		} 
		return pane_button;
	}
	
	private JPanel getBasicSerialPane() {
		// The combo boxes are filled only on the first call, because the pane is cached. Calling
		// initializeComboBoxData a second time would add every item again.
		if(pane_basicSerialConfi == null) {
			initializeComboBoxData();
			pane_basicSerialConfi = new JPanel();
			pane_basicSerialConfi.setSize(new Dimension(420,100));
			pane_basicSerialConfi.setLayout( new BoxLayout(pane_basicSerialConfi, BoxLayout.Y_AXIS));
			pane_basicSerialConfi.setBorder(new EtchedBorder());
			JPanel pane2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			pane2.add(getSerial_button());
			pane_basicSerialConfi.add(pane2);
			pane_basicSerialConfi.add(getSerialConfigOptionsPane());
		} 
		return pane_basicSerialConfi;
	}
	
	/**
	 * Coordinates are (gridx, gridy): labels sit in row 0 with their combos beneath them in row 1.
	 * A component has only one place in a container, so when the same label or combo is added
	 * again the later constraints win. The dummy spacer ends at (0,1) and the port pair at column
	 * 2.
	 */
	private JPanel getSerialConfigOptionsPane() {
		JPanel pane = new JPanel(new GridBagLayout());
		pane.add(getdummy_lbl(), getconsConstraints(0,0));
		pane.add(getdummy_lbl(), getconsConstraints(0,1));
		pane.add(getcommport_lab(), getconsConstraints(1,0));
		pane.add(getcommport_combo(), getconsConstraints(1,1));
		pane.add(getcommport_lab(), getconsConstraints(2,0));
		pane.add(getcommport_combo(), getconsConstraints(2,1));
		pane.add(getbaudrate_lab(), getconsConstraints(3,0));
		pane.add(getbaudrate_combo(), getconsConstraints(3,1));
		pane.add(getdatabits_lab(), getconsConstraints(4,0));
		pane.add(getdatabits_combo(), getconsConstraints(4,1));
		pane.add(getstopbits_lab(), getconsConstraints(5,0));
		pane.add(getstopbits_combo(), getconsConstraints(5,1));
		pane.add(getparity_lab(), getconsConstraints(6,0));
		pane.add(getparity_combo(), getconsConstraints(6,1));
		return pane;
	}
	
	/**
	 * Items keep trailing spaces, for example "8     " or "None  ", so anyone reading a selection
	 * gets padded text rather than a bare number or name.
	 */
	private void initializeComboBoxData() {
		getbaudrate_combo().addItem("1200");
		getbaudrate_combo().addItem("2400");
		getbaudrate_combo().addItem("4800");
		getbaudrate_combo().addItem("9600");
		getbaudrate_combo().addItem("19200");
		getbaudrate_combo().addItem("38400");
		getbaudrate_combo().addItem("57600");
		getbaudrate_combo().addItem("115200");
		getdatabits_combo().addItem("5     ");
		getdatabits_combo().addItem("6     ");
		getdatabits_combo().addItem("7     ");
		getdatabits_combo().addItem("8     ");
		getstopbits_combo().addItem("1     ");
		getstopbits_combo().addItem("1.5   ");
		getstopbits_combo().addItem("2     ");
		getparity_combo().addItem("Even  ");
		getparity_combo().addItem("Odd   ");
		getparity_combo().addItem("None  ");
		getcommport_combo().addItem("COM1  ");
		getcommport_combo().addItem("COM2  ");
		getcommport_combo().addItem("COM3  ");
		getcommport_combo().addItem("COM4  ");
	}

	private JPanel getBasicEthernetPane() {
		// Not cached: it creates a new panel each time. It embeds the BasicScalesEthernetPanel
		// singleton, which owns the scale table and its buttons, so this dialog and its other
		// users work on one shared table.
		pane_basicEthernetConfi = new JPanel();
		pane_basicEthernetConfi.setLayout( new BoxLayout(pane_basicEthernetConfi, BoxLayout.Y_AXIS));
		pane_basicEthernetConfi.setBorder(new EtchedBorder());
		JPanel pane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pane.add(getEther_Rbtn());
		pane_basicEthernetConfi.add(pane);
		eth_panel = BasicScalesEthernetPanel.getInstance();
		pane_basicEthernetConfi.add(eth_panel);
		return pane_basicEthernetConfi;
	}
	
	private void initListeners() {
		getok_button().addActionListener(eventHandler);
		getcancel_button().addActionListener(eventHandler);
		getdefault_button().addActionListener(eventHandler);
		getEther_Rbtn().addItemListener(eventHandler);
		getSerial_button().addItemListener(eventHandler);
		addWindowListener(new WindowListener() {
			
			@Override
			public void windowOpened(WindowEvent e) {
			}
			
			@Override
			public void windowIconified(WindowEvent e) {
			}
			
			@Override
			public void windowDeiconified(WindowEvent e) {
			}
			
			@Override
			public void windowDeactivated(WindowEvent e) {
			}
			
			@Override
			public void windowClosing(WindowEvent e) {
				// Connection details are saved before the dialog is disposed, and the cell editor
				// is cancelled afterwards. An edit still in progress never reaches the model, so
				// it is not part of the saved data and is dropped.
				win_close_event = true;
				ScaleConfigDetails.getInstance().saveConnectionDetails();
				MultipleScaleConfigDlg.this.dispose();
				
				if(BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor() != null)
					BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor().cancelCellEditing();
			}
			
			@Override
			public void windowClosed(WindowEvent e) {
			}
			
			@Override
			public void windowActivated(WindowEvent e) {
			}
		});
	}
	
    /*
     * Radio box selection (Ethernet / Serial)
     */
	private void processRadioBtnSelection(boolean flag) {
		// true enables the Ethernet table buttons and disables every serial label and combo; false
		// does the reverse. Each control is always set, so switching back and forth leaves no
		// stale state.
		eth_panel.getBtn_discovery().setEnabled(flag);
		eth_panel.getBtn_addRow().setEnabled(flag);
		eth_panel.getBtn_deleteRow().setEnabled(flag);
		eth_panel.getBtn_readList().setEnabled(flag);
		eth_panel.getBtn_saveList().setEnabled(flag);
		getcommport_lab().setEnabled(!flag);
		getcommport_combo().setEnabled(!flag);
		getbaudrate_combo().setEnabled(!flag);
		getbaudrate_lab().setEnabled(!flag);
		getdatabits_combo().setEnabled(!flag);
		getdatabits_lab().setEnabled(!flag);
		getstopbits_combo().setEnabled(!flag);
		getstopbits_lab().setEnabled(!flag);
		getparity_combo().setEnabled(!flag);
		getparity_lab().setEnabled(!flag);
	}
	/**
	 * when clicked on default button
	 * @param e
	 */
	private void processDefaultButton(ActionEvent e) {
	}
		
	/**
	 * when clicked on Cancel button
	 * @param e
	 */
	private void processCancelButton(ActionEvent e) {
		// Typed text in an open cell is thrown away. Unlike closing the window, Cancel does not
		// call saveConnectionDetails.
		if(BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor() != null)
			BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor().cancelCellEditing();
		dispose();
	}
	
	/**
	 * when clicked on ok button
	 * @param e
	 */
	private void processOKButton(ActionEvent e) {
		// The order matters. Stopping the cell edit first commits a pending table edit, or lets it
		// clear isProcessContinue; only then are connection details saved and the selection
		// collected.
		isProcessContinue	= true;
		if(BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor() != null)
			BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor().stopCellEditing();
		
		if(isProcessContinue == false)
			return;
		
		ScaleConfigDetails.getInstance().saveConnectionDetails();
		if(isExport)
		{
			// Rebuilt from scratch: each row ticked in column 0 becomes a key (its view row
			// index), and the value is its column 3 Boolean. For example, ticking rows 0 and 2,
			// with only row 2's column 3 set, gives {0=false, 2=true}. The worker uses the same
			// integers as keys into getConnectionDetailsMap, so table row i stands for connection
			// entry i.
			ScaleConfigDetails.getInstance().getScaelSelectionMap().clear();
			JTable tbl = BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList();
			for( int row = 0; row < tbl.getRowCount(); row++)
			{
				if((Boolean)tbl.getValueAt(row, 0) == true)
				{
					ScaleConfigDetails.getInstance().getScaelSelectionMap().put(row, (Boolean) tbl.getValueAt(row,
							3));
				}
			}
			
			// If no row is ticked, an error message is shown and the dialog stays open; no worker
			// is started.
			if(ScaleConfigDetails.getInstance().getScaelSelectionMap() == null 
					|| ScaleConfigDetails.getInstance().getScaelSelectionMap().size() == 0)
			{
				HandleUIMessge.showMessageFromKey("selectScale", JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// In export mode the dialog is not disposed, so it stays up and the worker's done step
			// can fill in the status column.
			HandleProgressBar progressBar = new HandleProgressBar(true, LangResource.getString("expLbl2Scale") + "..." );
			MultipleExportWorker worker = new MultipleExportWorker( progressBar, pScreen );
			worker.execute();
			progressBar.setVisible();
		}
		else
			this.dispose();
	}
	
	/**
	 * worker class - exports the label formats to the selected scales
	 *
	 */
	class MultipleExportWorker extends SwingWorker {

		HandleProgressBar progressBar;
		ProgressScreenDgl pScreen;

		public MultipleExportWorker( HandleProgressBar progressBar, ProgressScreenDgl pScreen) {
			this.progressBar 		= progressBar;
			this.pScreen 			= pScreen;
		}
		
		@Override
		protected Object doInBackground() throws Exception {
			// Cleared so the join loops below wait only for the tasks of this run.
			sendList.clear();
			/*
			 * For Impact scale 
			 */
			if(scaleType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || scaleType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || scaleType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)
			{
				LabelFormatBSI[] formats =  SmartUtils.getLabelFormatsFromTree(scaleType);
				for (Integer scale_index : ScaleConfigDetails.getInstance().getScaelSelectionMap().keySet())
				{
					ConnectionDetails connectionDetails = ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(scale_index);
					
					ImpactScaleExport exportObj	= new ImpactScaleExport(connectionDetails, formats, false, scale_index);
					exportObj.pScreen 	= pScreen;
					exportObj.connectionHandler 			= new EthernetHandler(connectionDetails, pScreen);
					exportObj.connectionHandler.addDataReceiveListener(exportObj);
					exportObj.rebootAfterDownload = ScaleConfigDetails.getInstance().getScaelSelectionMap().get(scale_index);
					Thread exportThread				= new Thread(exportObj, "Thread - "+ connectionDetails.ethSettings.getIPAddress());
					sendList.add(executor.submit(exportThread));
				}
				// Waits for each task in submission order. An interruption or a task failure is
				// only logged, and the loop moves on, so one failing scale does not stop the wait
				// for the others.
				for (int cnt = 0; cnt <  sendList.size(); cnt++) {
					try 
					{
						sendList.get(cnt).get();
					} 
					catch (InterruptedException e) 
					{
						SmartLabelLog.getInstance().writeLogMessage(30, 40, e.getMessage());
						
					} 
					catch (ExecutionException e) 
					{
						SmartLabelLog.getInstance().writeLogMessage(30, 40, e.getMessage());

					}
				}
			}/*
			 * Basic scale: the formats are sent as XML
			 */
			else if(scaleType == LabelFormatConstants.FORMAT_TYPE_BASIC)
			{
				// Basic scales: the same formats are turned into XML again inside the loop, once
				// per selected scale. Each connection goes over Ethernet or a serial port
				// depending on connectionDetails.isEthernet, and the thread name uses either the
				// IP address or the port id.
				LabelFormatBSI[] formats =  SmartUtils.getLabelFormatsFromTree(LabelFormatConstants.FORMAT_TYPE_BASIC);
				for (Integer scale_index : ScaleConfigDetails.getInstance().getScaelSelectionMap().keySet())
				{
					ConnectionDetails connectionDetails = ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(scale_index);
					String format_xml_data = BasicLabelFormat2XML.emitXMLOutput(formats, false);
					
					BasicScaleExport exportObj	= new BasicScaleExport(connectionDetails, format_xml_data, scale_index);
					exportObj.pScreen 	= pScreen;
					if(connectionDetails.isEthernet)
					{
						exportObj.ethSettings 			= connectionDetails.ethSettings;
						exportObj.ethHandler 			= new EthernetHandler(connectionDetails, pScreen);
						exportObj.ethHandler.addDataReceiveListener(exportObj);
						Thread exportThread				= new Thread(exportObj, "Thread - "+ connectionDetails.ethSettings.getIPAddress());
						sendList.add(executor.submit(exportThread));
					}
					else
					{
						exportObj.cSettings 			= connectionDetails.commSettings;
						exportObj.commHandler 			= new CommPortHandler(connectionDetails, pScreen);
						Thread exportThread				= new Thread(exportObj, "Thread - "+ connectionDetails.commSettings.portId);
						sendList.add(executor.submit(exportThread));
					}
				}
				// Same join-and-log loop as the Impact branch; failures are logged per task and
				// the remaining futures are still awaited.
				for (int cnt = 0; cnt <  sendList.size(); cnt++) {
					try 
					{
						sendList.get(cnt).get();
					} 
					catch (InterruptedException e) 
					{
						SmartLabelLog.getInstance().writeLogMessage(30, 40, e.getMessage());
						
					} 
					catch (ExecutionException e) 
					{
						SmartLabelLog.getInstance().writeLogMessage(30, 40, e.getMessage());

					}
				}
			}
			else
			{
				// Other format types: the label data is built once and shared by every scale. If
				// getLabelFormatFileObject returns null, model_description stays null and each
				// Export object receives null.
				String[] model_description = null;
				LabelFormatBSI[] formats =  SmartUtils.getLabelFormatsFromTree(scaleType);
				LabelFormatFileObject file_obj = SmartUtils.getLabelFormatFileObject(formats, scaleType);
				if(null != file_obj)
				{
					// The scale version string is set on the file object before the writer
					// converts it, so the converted data carries the version for this scaleType.
					String version = LabelFormatConstants.getScaleVersionString(scaleType);
					file_obj.setVersionString(version);
					LabelFormatFileWriter writer = new LabelFormatFileWriter(file_obj,"");
					model_description = writer.getLabelDataFromObject(scaleType);
				}
				for (Integer scale_index : ScaleConfigDetails.getInstance().getScaelSelectionMap().keySet())
				{
					ConnectionDetails connectionDetails = ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(scale_index);
					Export exportObj	= new Export(connectionDetails, model_description, false, scale_index);
					exportObj.pScreen 	= pScreen;
					if(connectionDetails.isEthernet)
					{
						exportObj.ethSettings 			= connectionDetails.ethSettings;
						exportObj.ethHandler 			= new EthernetHandler(connectionDetails, pScreen);
						exportObj.ethHandler.addDataReceiveListener(exportObj);
						Thread exportThread				= new Thread(exportObj, "Thread - "+ connectionDetails.ethSettings.getIPAddress());
						sendList.add(executor.submit(exportThread));
					}
					else
					{
						exportObj.cSettings 			= connectionDetails.commSettings;
						exportObj.commHandler 			= new CommPortHandler(connectionDetails, pScreen);
						Thread exportThread				= new Thread(exportObj, "Thread - "+ connectionDetails.commSettings.portId);
						sendList.add(executor.submit(exportThread));
					}
				}
				// Same join-and-log loop as the other branches.
				for (int cnt = 0; cnt <  sendList.size(); cnt++) {
					try 
					{
						sendList.get(cnt).get();
					} 
					catch (InterruptedException e) 
					{
						SmartLabelLog.getInstance().writeLogMessage(30, 40, e.getMessage());
						
					} 
					catch (ExecutionException e) 
					{
						SmartLabelLog.getInstance().writeLogMessage(30, 40, e.getMessage());

					}
				}
			}
			
			// The result is never read; done relies only on side effects and the selection map.
			return null;
		}
		/*
		 * Reload the variables/objects
		 * Dispose the status dialog
		 */
		@Override
		protected void done() {
			// Runs on the event thread after doInBackground returns. The progress bar is closed
			// first, then the table and status column are refreshed through the singleton.
			progressBar.dispose();
			getInstance().updateDialog();
		}
	}
	/**
	 * Text editor for the IP column (1) and port column (2). A value is accepted only if an
	 * EthernetSettings can be built from the row with the edited text in place; otherwise the old
	 * cell value is kept.
	 */
	public class TextfieldCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		private static final long serialVersionUID = 1L;
		JTextField textField = new JTextField();
		JTable table;
		int rowIndex;
		int colIndex;
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
				int rowIndex, int colIndex ) {
			// The table, row and column are remembered for getCellEditorValue. The cell must hold
			// a String, or the cast fails.
			this.table = table;
			this.rowIndex = rowIndex;    
			this.colIndex = colIndex;   
			String textValue = (String)table.getValueAt(this.rowIndex, colIndex);    
			textField.setText(textValue);
			return textField;
		}
		
		@Override
		public Object getCellEditorValue()
		{
			try
			{
				// Both values are read from the row even when only one is edited, so a non-numeric
				// port already in column 2 makes every edit in that row fall back to its old
				// value.
				String str_ipAddress = (String)table.getValueAt(rowIndex, 1);
				int str_portNo = Integer.parseInt(((String)table.getValueAt(this.rowIndex, 2)));
				
				if(colIndex == 1)
					str_ipAddress = textField.getText().trim();
				else if(colIndex == 2)
					str_portNo = Integer.parseInt(textField.getText().trim());
				// constructed only to check the edited values
				@SuppressWarnings("unused")
				EthernetSettings newSetting = new EthernetSettings(str_ipAddress, str_portNo);
			}
			catch(Exception exception)
			{
				// Any failure, such as NumberFormatException from the port text or an exception
				// from the EthernetSettings constructor, is logged and the unchanged cell value is
				// returned. Editing the port to "abc" therefore leaves the old port in place.
				SmartLabelLog.getInstance().writeLogMessage(30, 40, exception.getMessage());
				return table.getValueAt(rowIndex, colIndex);
			}
			// On success the raw field text is returned without trimming: a port typed as " 3001 "
			// passes the check as 3001 but is stored with its spaces.
			return textField.getText();
		}
	}
	
	class EventHandler implements ActionListener, ItemListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// The lazy getters return the same instance every time, so comparing by identity with
			// the event source is reliable.
			if(e.getSource() == getok_button())
				processOKButton(e);
			
			if(e.getSource() == getcancel_button())
				processCancelButton(e);
			
			if(e.getSource() == getdefault_button())
				processDefaultButton(e);
		}

		@Override
		public void itemStateChanged(ItemEvent event) {
			// Only SELECTED events act. The button group deselects the old choice, and that
			// DESELECTED event is ignored, so each switch is handled exactly once.
			if(event.getStateChange() == ItemEvent.SELECTED)
			{
				if(event.getSource() == getEther_Rbtn() )
					processRadioBtnSelection(true);
				else if(event.getSource() == getSerial_button() )
					processRadioBtnSelection(false);
			}
		}
	}
	
	/**
	 * Shows the export status of each selected scale in the status column
	 */
	public void updateExportStatus()
	{
		// For every table row, column 4 gets the selection map's value for that row index, or an
		// empty string if the row is not a key. The selection map must not be null here; the
		// export path ensures this.
		JTable tbl = BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList();
		
		ScaleConfigDetails.getInstance().getScaelSelectionMap().keySet();
		for( int row = 0; row < tbl.getRowCount(); row++)
		{   
			
			if(ScaleConfigDetails.getInstance().getScaelSelectionMap().containsKey(row))
			{
				tbl.setValueAt(ScaleConfigDetails.getInstance().getScaelSelectionMap().get(row) , row, 4);
			}
			else
			{
			  tbl.setValueAt("", row, 4);
			}
		}
	}
	
	/**
	 * A new constraints object is built per call, so no two components share one. Components are
	 * anchored left with equal horizontal weight and a 2-pixel right inset.
	 */
	private GridBagConstraints getconsConstraints(int x, int y) {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = x;
		gridBagConstraints.gridy = y;
		gridBagConstraints.gridwidth = 1;
		
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.5;
		
		gridBagConstraints.insets = new Insets(0, 0, 0, 2);
		
		return gridBagConstraints;
	}
	
	/**
	 * One shared empty label used as a grid spacer.
	 */
	private JLabel getdummy_lbl() {
		if(lbl_dummy == null) {
			lbl_dummy = SwingComponentsUtill.getInstance().createLabel("");
		}
		return lbl_dummy;
	}
	
	private JRadioButton getEther_Rbtn()
	{
		if(rbtn_ethernet == null)
			rbtn_ethernet = SwingComponentsUtill.getInstance().createRadioButton("rio.tcpip");
		return rbtn_ethernet;
	}
	
	private JRadioButton getSerial_button()
	{
		// The serial radio button is created disabled, and nothing in this class enables it, so
		// the user can only choose Ethernet here.
		if(rbtn_serial == null) 
		{
			rbtn_serial = SwingComponentsUtill.getInstance().createRadioButton("rio.serialPort");
			rbtn_serial.setEnabled(false);
		}
		return rbtn_serial;
	}
	
	private JLabel getTitle_lab()
	{
		if(lbl_title == null)
		{
			// The centering is applied to both the text position and the alignment, so the title
			// stays centered within the title pane.
			lbl_title = SwingComponentsUtill.getInstance().createLabel("lbl.networkConfiguration");
			lbl_title.setHorizontalTextPosition(JTextField.CENTER);
			lbl_title.setHorizontalAlignment(JTextField.CENTER);
		}
		return lbl_title;
	}
	
	private JButton getok_button() 
	{
		if (btn_ok == null) 
		{
			btn_ok = SwingComponentsUtill.getInstance().createButton("btn.ok");
			// The icon must be on the classpath under /images; getResource would return null
			// otherwise, and building the ImageIcon would fail.
			btn_ok.setIcon(new ImageIcon(getClass().getResource("/images/ok.gif")));
		}
		return btn_ok;
	}
	
	private JButton getcancel_button() 
	{
		if (btn_cancel == null)
		{
			btn_cancel = SwingComponentsUtill.getInstance().createButton("btn.cancel");
			btn_cancel.setIcon(new ImageIcon(getClass().getResource("/images/cancel.gif")));
		}
		return btn_cancel;
	}
	
	private JButton getdefault_button() 
	{
		if (btn_default == null)
		{
			btn_default = SwingComponentsUtill.getInstance().createButton("btn.defaultSettings");
			btn_default.setIcon(new ImageIcon(getClass().getResource("/images/prop.gif")));
		}
		return btn_default;
	}
	
	/**
	 * Like the other getters, this creates the combo once and returns the same instance after
	 * that. initializeComboBoxData and the enable toggles rely on this, since they must all act on
	 * the one box that is placed in the layout.
	 */
	private JComboBox getcommport_combo() {
		if (cmb_commport == null) {
			cmb_commport = SwingComponentsUtill.getInstance().createComboBox("commport_combo");
		}
		return cmb_commport;
	}
	
	private JLabel getcommport_lab()
	{
		if(lbl_commport == null)
		{
			lbl_commport = SwingComponentsUtill.getInstance().createLabel("lbl.comPort");
		}
		return lbl_commport;
	}
	
	private JComboBox getdatabits_combo() {
		if (cmb_databits == null) {
			cmb_databits = SwingComponentsUtill.getInstance().createComboBox("databits_combo");
		}
		return cmb_databits;
	}
	
	private JLabel getdatabits_lab()
	{
		if(lbl_databits == null)
		{
			lbl_databits = SwingComponentsUtill.getInstance().createLabel("lbl.dataBits");
		}
		return lbl_databits;
	}
	
	private JComboBox getbaudrate_combo() {
		if (cmb_baudrate == null) {
			cmb_baudrate = SwingComponentsUtill.getInstance().createComboBox("baudrate_combo");
		}
		return cmb_baudrate;
	}
	
	private JLabel getbaudrate_lab()
	{
		if(lbl_baudrate == null)
		{
			lbl_baudrate = SwingComponentsUtill.getInstance().createLabel("lbl.baudRate");
		}
		return lbl_baudrate;
	}
	
	private JComboBox getstopbits_combo() 
	{
		if (cmb_stopbits == null) {
			cmb_stopbits = SwingComponentsUtill.getInstance().createComboBox("stopbits_combo");
		}
		return cmb_stopbits;
	}
	
	private JLabel getstopbits_lab()
	{
		if(lbl_stopbits == null)
		{
			lbl_stopbits = SwingComponentsUtill.getInstance().createLabel("lbl.stopBits");
		}
		return lbl_stopbits;
	}
	
	private JComboBox getparity_combo() {
		if (cmb_parity == null) {
			cmb_parity = SwingComponentsUtill.getInstance().createComboBox("parity_combo");
		}
		return cmb_parity;
	}
	
	private JLabel getparity_lab()
	{
		if(lbl_parity == null)
		{
			lbl_parity = SwingComponentsUtill.getInstance().createLabel("lbl.parity");
		}
		return lbl_parity;
	}
}
