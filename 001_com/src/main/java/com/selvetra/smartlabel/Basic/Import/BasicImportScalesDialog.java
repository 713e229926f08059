/*
 * A modal dialog lists Ethernet scale connections (serial number, IP address, port) taken from the
 * shared ScaleConfigDetails connection map. It lets the user edit, add, delete or discover them,
 * then starts a read from the selected scale. Table rows and map entries are matched by index:
 * updateEthernetTbl rebuilds the rows from the map, and ConnectionTableListener writes cell edits
 * back to the map entry with the same row number. Before acting, each button handler stops or
 * cancels any open cell edit and checks TableUtills.isProcessContinue. Read actions pass the
 * selected row's IP and port to BasicScaleImport, or to BasicPPRequestHandler when is_printPreview
 * is set.
 */
package com.selvetra.smartlabel.Basic.Import;

import com.selvetra.smartlabel.Basic.Discover.BasicScalesDiscoveredDAO;
import com.selvetra.smartlabel.Basic.Discover.DiscoverBasicScale;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.PrintPreview.BasicPPRequestHandler;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import com.selvetra.smartlabel.communication.eth.EthernetSettings;
import com.selvetra.smartlabel.communication.scaleConfiguration.BasicScalesEthernetPanel;
import com.selvetra.smartlabel.communication.scaleConfiguration.EthTable;
import com.selvetra.smartlabel.swingsControl.JTextFieldFilter;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.HandleProgressBar;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.IPTextfieldCellEditor;
import com.selvetra.smartlabel.utils.PortTextfieldCellEditor;
import com.selvetra.smartlabel.utils.SmartLabelLog;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;
import com.selvetra.smartlabel.utils.TableUtills;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Dialog holding the connection table, with a title panel above it and an action button row below
 * it.
 */
public class BasicImportScalesDialog extends JDialog
{
	
	private static final long serialVersionUID = 1L;
	
	public ArrayList<BasicScalesDiscoveredDAO> bsScaleList;
	private JPanel topPanel = new  JPanel();
	private JScrollPane tblPanel = new JScrollPane();
	private JPanel bottomPanel = new  JPanel();
	private JLabel titleLbl;
	private JTable ScaleListTable;
	public BasicScalesEthernetPanel.IPTextfieldCellEditor ipTextfieldEditor = null;
	public BasicScalesEthernetPanel.PortTextfieldCellEditor portTextfieldEditor = null;
	private JButton readall_button = null;
	
	/**
	 * When true, Read All closes this dialog and sends the selected scale's address to the print
	 * preview handler instead of starting an import.
	 */
	public boolean is_printPreview = false;
	
	/**
	 * The dialog is modal to the main frame. It is sized before initUI lays it out and centred
	 * last, so the centring uses the final size.
	 */
	public BasicImportScalesDialog()
	{
		super(SmartLabelApp.theSmartLabelFrame, true);
		setTitle(LangResource.getString("title.basicImp"));
		setSize(new Dimension(740,300));
		initUI();
		WindowsUtils.centerWindow(this);
	}
	
	
	/**
	 * DO_NOTHING_ON_CLOSE routes the window's close button through the windowClosing handler
	 * below. Without it, the dialog would close without the exit confirmation.
	 */
	private void initUI()
	{		
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setLayout(new BorderLayout());			
		
		add(getTopPanel(),BorderLayout.PAGE_START);
		add(getTabelPanel(),BorderLayout.CENTER);		
		add(getButtonPanel(),BorderLayout.PAGE_END);
       		
		this.addWindowListener(new WindowListener()
		{
			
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
				// The dialog is hidden and disposed only if the user confirms.
				cancelButtonPressed();
				
			}
			
			@Override
			public void windowClosed(WindowEvent e) {
				
			}
			
			@Override
			public void windowActivated(WindowEvent e) {
				
			}
		});
	}
	
	
	/**
	 * Builds the centred, bold title label and adds it to the shared topPanel field.
	 */
	private JPanel getTopPanel()
	{ 
		titleLbl = SwingComponentsUtill.getInstance().createLabel("lbl.networkConfiguration");		
		titleLbl.setFont(new Font("Courier", Font.BOLD, 14));
		titleLbl.setForeground(new Color(102,102,153));
		titleLbl.setHorizontalAlignment(SwingConstants.CENTER);
	    titleLbl.setVerticalAlignment(SwingConstants.CENTER);		    
	    topPanel.add(titleLbl);
		return topPanel;
	}
		
	/**
	 * The table model. It is replaced once in getTabelPanel and later reused by updateEthernetTbl
	 * through getTblModel.
	 */
	@SuppressWarnings("serial")
	private DefaultTableModel model;
	
	/**
	 * These English defaults are overwritten with localized header strings before the model is
	 * built.
	 */
	@SuppressWarnings({ "serial"})
	public String[] columnNames = {"S.no",
			"IP Address",
            "Port"};
	
	/**
	 * Initial row data. It stays null when the connection map is empty, and a null data array
	 * gives a model with zero rows.
	 */
	public Object[][] data = null;
	
	
	/**
	 * Builds the table and fills it from the connection map. Column 0 is a read-only serial
	 * number, and columns 1 and 2 use the IP and port cell editors.
	 */
	@SuppressWarnings("serial")
	private JScrollPane getTabelPanel()
	{
	
		columnNames[0]=LangResource.getString("tblHead.sno");
		columnNames[1]=LangResource.getString("tblHead.ipaddress");
		columnNames[2]=LangResource.getString("tblHead.port");
		
		ScaleListTable = new EthTable();
		ScaleListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setRendererToTable(ScaleListTable);
		ScaleListTable.setColumnSelectionAllowed(false);
		ScaleListTable.setRowSelectionAllowed(true);
		ScaleListTable.getTableHeader().setReorderingAllowed(false);
		
		modelListener = new ConnectionTableListener(ScaleListTable);
		
		if (ScaleConfigDetails.getInstance().getConnectionDetailsMap().size()>0)
		{
			int rowSize= ScaleConfigDetails.getInstance().getConnectionDetailsMap().size();
			
			data=new Object[rowSize][columnNames.length];
			
			for(int i=0; i<rowSize;i++)
			{
				// Entries are fetched with get(i) for i from 0 to size-1, so the map keys must be
				// the contiguous row indices.
				EthernetSettings eth = ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(i).ethSettings;				
				// Every cell is stored as a String. For example, the first entry with port 2305
				// becomes {"1", its IP, "2305"}, which is the format the listener later parses.
				data[i] = new Object[] { (i+1)+"", eth.getIPAddress(), eth.getPort()+"" };
			}
			
	
		}
		
		model = new DefaultTableModel(data,columnNames)
		{
			// The class is read from row 0, so every column reports String. That makes the table
			// use the String renderer set in setRendererToTable.
			public Class<?> getColumnClass(int columnIndex) 
            {
                return getValueAt(0, columnIndex).getClass();
            }
			 // Only the serial number column is read-only; the IP and port cells can be edited.
			 public boolean isCellEditable(int row, int column) 
			 {
				 if(column == 0)
					 return false;
				 else
					 return true;
			 }
			
		};
		
		ScaleListTable.setModel(model);
		
		setTblModel(model);
		
		setColumnRender();
		// The listener is attached after the model is filled, so only later changes reach the map.
		model.addTableModelListener(modelListener);
		
		// Column 1 gets the IP editor and column 2 gets the port editor. addButtonPressed casts
		// column 1's editor to IPTextfieldCellEditor, which depends on this assignment.
		ScaleListTable.getColumnModel().getColumn(1).setCellEditor(new IPTextfieldCellEditor(ScaleListTable));
		ScaleListTable.getColumnModel().getColumn(2).setCellEditor(new PortTextfieldCellEditor(ScaleListTable));
		
		ScaleListTable.setFillsViewportHeight(true);
		
		SwingComponentsUtill.getInstance().SetDynamicColumnSize(ScaleListTable);
		
		// These calls run after the earlier ones, so both selection flags end up false.
		ScaleListTable.setRowSelectionAllowed(false);
		ScaleListTable.setColumnSelectionAllowed(false);
		
		return new JScrollPane(ScaleListTable);
	}

	
	private void setTblModel(DefaultTableModel model) 
	{
		this.model = model;		
	}
	
	public DefaultTableModel getTblModel() {
		return model;
	}
	
	public ConnectionTableListener modelListener;
	/**
	 * Rebuilds every row from the connection map. When isAddActionClick is true, it also appends
	 * one blank row for a new scale.
	 */
	public void updateEthernetTbl(boolean isAddActionClick)
	{	
		DefaultTableModel model = getTblModel();
		
		//removing listener
		
		model.removeTableModelListener(modelListener);
		
		model.setRowCount(0);
				
		// Header labels are reread from LangResource on every rebuild.
		ScaleListTable.getColumnModel().getColumn(0).setHeaderValue(LangResource.getString("tblHead.sno"));
		ScaleListTable.getColumnModel().getColumn(1).setHeaderValue(LangResource.getString("tblHead.ipaddress"));
		ScaleListTable.getColumnModel().getColumn(2).setHeaderValue(LangResource.getString("tblHead.port"));
		
		int index = 0;	
				
		for (index=0;index<ScaleConfigDetails.getInstance().getConnectionDetailsMap().size();index++)
		{										
			EthernetSettings eth = ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(index).ethSettings;
			
			
			model.insertRow(index, new Object[]{(index + 1 )+"", eth.getIPAddress() ,eth.getPort()+""});
		}	
       	
        // After the loop, index equals the map size, so the increment gives the next serial
        // number. For example, 3 entries give a new row "4" with an empty IP and the default port
        // 2305. The map entry for this row is created by the listener when its IP or port is first
        // edited.
        if (isAddActionClick==true)
        {
        	index++;
            	Object[] rowData = {index+"","","2305"};
            	model.insertRow(ScaleListTable.getRowCount(), rowData);			
        }
		
		
		model.addTableModelListener(modelListener);

		ScaleListTable.repaint();
		
		// A plain rebuild scrolls back to the first row. After an add, addButtonPressed scrolls to
		// the new row instead.
		if (isAddActionClick==false)
			TableUtills.getInstance().scrollToVisible(ScaleListTable, 0, 1);

	}	
	
	/**
	 * Creates the Discover, Add, Delete, Read, Read All and Cancel buttons, each wired to its
	 * handler, in a centred flow layout.
	 */
	public JPanel getButtonPanel()
	{
							
		JButton searchWaighScaleButton = new JButton(LangResource.getString("btn.discovery"));
		searchWaighScaleButton.setIcon(new ImageIcon( getClass().getResource("/images/discover.gif")));
		searchWaighScaleButton.setHorizontalTextPosition(SwingConstants.LEFT);			
		searchWaighScaleButton.addActionListener(new ActionListener() 
		{		
			@Override
			public void actionPerformed(ActionEvent e) 
			{			
				DiscoverButtonPressed();
				// The table is rebuilt from the map as soon as the discover handler returns.
				updateEthernetTbl(false);
				
			}
		});
		
		JButton add_button= new JButton( LangResource.getString("btn.addRow"));
		add_button.setIcon(new ImageIcon( getClass().getResource("/images/add row.gif")));
		add_button.setHorizontalTextPosition(SwingConstants.LEFT);			
        add_button.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
            	addButtonPressed();
            	
            }
        });
        
        JButton delete_button= new JButton(LangResource.getString("btn.deleteRow"));
        delete_button.setIcon(new ImageIcon( getClass().getResource("/images/delete row.gif")));       
        delete_button.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
            	deleteButtonPressed();
            }
        });
		
		JButton read_button= new JButton(LangResource.getString("btn.read"));
		read_button.setIcon(new ImageIcon( getClass().getResource("/images/next.gif")));
		read_button.setHorizontalTextPosition(SwingConstants.LEFT);

        read_button.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
            	readButtonPressed();
            	
            }
        });
        
        readall_button= new JButton(LangResource.getString("btn.ReadAll"));
        readall_button.setIcon(new ImageIcon( getClass().getResource("/images/next.gif")));
        readall_button.setHorizontalTextPosition(SwingConstants.LEFT);
        
        readall_button.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {           	
            	readAllButtonPressed();
            }
        });
		
		
		JButton close_button= new JButton(LangResource.getString("btn.cancel"));
		close_button.setIcon(new ImageIcon( getClass().getResource("/images/cancel.gif")));               
		close_button.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
            	cancelButtonPressed();
            }
        });
		
		bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		bottomPanel.add(searchWaighScaleButton);
		bottomPanel.add(add_button);
		
		bottomPanel.add(delete_button);		
		bottomPanel.add(read_button);
		bottomPanel.add(readall_button);
		bottomPanel.add(close_button);
		
		return bottomPanel;	
	
	}
	
	/**
	 * With no row selected, an open cell editor is cancelled and no warning is shown. Only when no
	 * editor was open does the user get the "no scale selected" message. The table is rebuilt in
	 * both cases.
	 */
	private void deleteButtonPressed()
	{
		int i= ScaleListTable.getSelectedRow();
		
		if(i==-1)
		{
			Boolean proceed = true;
			if(ScaleListTable.getCellEditor()!= null)
			{
				ScaleListTable.getCellEditor().cancelCellEditing();
				proceed = false;
			}
			if(proceed == true)
			{
				HandleUIMessge.showMessageFromKey("noScaleSelected",JOptionPane.WARNING_MESSAGE);
			}
			updateEthernetTbl(false);
			return;
		}
		
		
		if(ScaleListTable.getCellEditor()!= null)
		{
			ScaleListTable.getCellEditor().cancelCellEditing();
		}
		
		// The selected view row index is used directly as the map key, so the rows must still line
		// up with the keys 0 to size-1.
		int key = i;
		ScaleConfigDetails.getInstance().getConnectionDetailsMap().remove(key);
		
		ScaleConfigDetails.getInstance().getConnectionDetailsMap();
		
		// resetMap is called on the shared config after the removal, before the table is rebuilt
		// from it.
		ScaleConfigDetails.getInstance().resetMap();
		
		updateEthernetTbl(false);
		
	}

	
	/**
	 * Stopping the edit first commits any pending cell value through the listener before rows are
	 * rebuilt.
	 */
	protected void addButtonPressed() {
		if (ScaleListTable.getCellEditor() != null) {
			ScaleListTable.getCellEditor().stopCellEditing();
		}
		// A false TableUtills.isProcessContinue abandons the add, and the flag is set back to true
		// so the next action is not blocked.
		if (!TableUtills.isProcessContinue) {
			TableUtills.isProcessContinue = true;
			return;
		}
		ScaleConfigDetails.getInstance().getConnectionDetailsMap().size();
		updateEthernetTbl(true);
		// Opens the IP cell of the newly appended last row for editing. If that succeeds, the
		// table gets focus and the IP editor is told the cell is selected.
		if (ScaleListTable.editCellAt(ScaleListTable.getRowCount()-1, 1)) {
			ScaleListTable.requestFocus();

			((IPTextfieldCellEditor) ScaleListTable.getCellEditor(ScaleListTable.getRowCount()-1, 1)).shouldSelectCell(new ListSelectionEvent(this, ScaleListTable.getRowCount()-1, ScaleListTable.getRowCount()-1, true));

		}		
		TableUtills.getInstance().scrollToVisible(ScaleListTable, ScaleListTable.getRowCount()-1, 1);

	}

	/**
	 * Discovery cancels rather than commits any open edit, then calls saveConnectionDetails before
	 * the worker clears and refills the map. The progress screen is shown after the worker starts,
	 * and the worker's done method disposes it.
	 */
	private void DiscoverButtonPressed()
	{
		TableUtills.isProcessContinue = true;
		if (ScaleListTable.getCellEditor() != null) {
			ScaleListTable.getCellEditor().cancelCellEditing();
		}
		
		if (!TableUtills.isProcessContinue) {
	 		return;
		}
		
	 	ScaleConfigDetails.getInstance().saveConnectionDetails();
	
	 	HandleProgressBar helper=new HandleProgressBar(true, LangResource.getString("discoverBasicScale"));
	 	
	 	DiscoverBasicWorker discoverworker=new DiscoverBasicWorker(helper);
	 	discoverworker.execute();

	 	helper.pScreen.setVisible(true);
	 	
		
	}	
	
	/**
	 * Reads a single label from the selected scale. Any open edit is committed, connection details
	 * are saved, and then the user is asked for a label id.
	 */
	private void readButtonPressed()
	{		
		TableUtills.isProcessContinue = true;
		if (ScaleListTable.getCellEditor() != null) {
			ScaleListTable.getCellEditor().stopCellEditing();
		}
		if (!TableUtills.isProcessContinue) 
		{			
			return;
		}
		
		ScaleConfigDetails.getInstance().saveConnectionDetails();
		
		int selectedRow=ScaleListTable.getSelectedRow();
				
		if(selectedRow==-1)
		{
			HandleUIMessge.showMessageFromKey("noScaleSelected", JOptionPane.WARNING_MESSAGE);
			return;
		}	
		
		
		String lblId = null;
		
		Object[] choices = {LangResource.getString("btn.ok"), LangResource.getString("btn.cancel")};
	
		int choice = -1;

	    JPanel panel = new JPanel();
	    panel.add(new JLabel(LangResource.getString("lbl.enterLblId")));
	
		final JTextField inputField = new JTextField(10);
		// The field accepts input through JTextFieldFilter, built with the digit characters and 5.
		inputField.setDocument(new JTextFieldFilter("0123456789", 5));
		inputField.requestFocus();
		panel.add(inputField);
		
		// The prompt repeats until a non-empty id is entered. Pressing Cancel or closing the
		// prompt leaves the method without reading.
		while(lblId == null)
		{
			choice = JOptionPane.showOptionDialog(SmartLabelApp.getSmartLabelFrame(), panel, LangResource.getString("smartLabel"), 
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, 
					null, choices, choices[0]);
	
			if (choice == 0) 
			{
				lblId = inputField.getText().trim();
				
				if(lblId.length() == 0)
				{
					lblId = null;
					HandleUIMessge.showMessageFromKey("msg.invalidLblId", JOptionPane.WARNING_MESSAGE);
				}
				
			}
			else if (choice == JOptionPane.CLOSED_OPTION || choice == 1) 
			{ 
				return;  
			}			
		}
		
		
		// Row index and map key are assumed equal here as well. The scale's IP is stored in
		// GlobalValues.current_importing_scale before the read begins.
		ConnectionDetails cd = ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(selectedRow);
		GlobalValues.current_importing_scale = cd.ethSettings.getIPAddress();
		
		BasicScaleImport eth = new BasicScaleImport(cd.ethSettings.getIPAddress(), cd.ethSettings.getPort());
		
		eth.readLF(lblId);
			                     
	}
	
	/**
	 * Same commit, save and selection checks as readButtonPressed, but no label id is asked for.
	 */
	private void readAllButtonPressed()
	{
		TableUtills.isProcessContinue = true;
		if (ScaleListTable.getCellEditor() != null)
		{
			ScaleListTable.getCellEditor().stopCellEditing();
		}
		if (!TableUtills.isProcessContinue) 
		{			
			return;
		}
		
		ScaleConfigDetails.getInstance().saveConnectionDetails();
		
		int selectedRow=ScaleListTable.getSelectedRow();
				
		if(selectedRow==-1)
		{
			HandleUIMessge.showMessageFromKey("noScaleSelected", JOptionPane.WARNING_MESSAGE);
			return;
		}		
	 
		ConnectionDetails cd = null; 
		
		cd = ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(selectedRow);
		GlobalValues.current_importing_scale = cd.ethSettings.getIPAddress();
		
		// In print preview mode, the dialog is hidden and disposed before the handler receives the
		// IP and port and processes the preview request.
		if(is_printPreview==true)
		{
			this.setVisible(false);
			this.dispose();
			BasicPPRequestHandler.getInstance().setIp(cd.ethSettings.getIPAddress());
			BasicPPRequestHandler.getInstance().setPort(cd.ethSettings.getPort());
			BasicPPRequestHandler.getInstance().handlePreviewRequest();
		} 
		else
		{
			BasicScaleImport eth = new BasicScaleImport(cd.ethSettings.getIPAddress(), cd.ethSettings.getPort());
			// A null label id is passed when reading all labels, unlike the single read, which
			// passes the entered id.
			eth.readLF(null);			
		}
	}
	
	/**
	 * Closes the dialog only when the user answers Yes to the exit confirmation; any other answer
	 * keeps it open.
	 */
	private void cancelButtonPressed() {
		if(HandleUIMessge.getConfirmationDialog(LangResource.getString("sureToExit"), LangResource.getString("smartLabel"),
				JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) 
		{
			
			this.setVisible(false);
			this.dispose();
		}		
	}
	
	/**
	 * Each cell is drawn with a new opaque JLabel. Selected rows are yellow, the focused cell in a
	 * selected row gets a blue border, and other rows are black on white. A null value is shown as
	 * a single space.
	 */
	private void setRendererToTable(JTable table)
	{
		
		DefaultTableCellRenderer defaultCellRenderer = new DefaultTableCellRenderer() {
			
			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				
				JLabel label = new JLabel();
				
				label.setOpaque(true);
				
				if (value == null) {
					label.setText(" ");
				} else {
					label.setText(value.toString());
				}
				
				if(column == 0){
					label.setHorizontalAlignment(SwingConstants.CENTER);
				}
				
				if (table.isRowSelected(row)) {
					label.setBackground(Color.YELLOW);
					label.setForeground(new Color(102,102,153));
					if (hasFocus) {
						label.setBorder(new LineBorder(Color.BLUE));
					}
				} else {
					label.setBackground(Color.WHITE);
					label.setForeground(Color.BLACK);
				}

				return label;
			}
		};
		
		// Registered for String.class, which matches every column because getColumnClass reports
		// String.
		table.setDefaultRenderer(String.class, defaultCellRenderer);
		
	}
	
	
	private void setColumnRender(){
		
		// The narrow preferred width is set for the serial number column before
		// SwingComponentsUtill sizes the columns.
		ScaleListTable.getColumnModel().getColumn(0).setPreferredWidth(5);
		
	}
	
	
	/**
	 * Runs scale discovery off the event thread and then disposes the progress screen.
	 */
	class DiscoverBasicWorker extends SwingWorker
	{
		 
		HandleProgressBar progressBar;
		
		ArrayList<BasicScalesDiscoveredDAO> ScaleList;
		
		public DiscoverBasicWorker(HandleProgressBar helper)
		{
			progressBar=helper;
		}
 
		@Override
		protected Object doInBackground() throws Exception 
		{

			// If discovery returns null or nothing, an error message is shown and the existing map
			// is left unchanged.
			ArrayList<BasicScalesDiscoveredDAO> ScaleList =DiscoverBasicScale.getInstance().discoverbasicScale();
			
			if(ScaleList==null || ScaleList.size()<=0)
			{
				HandleUIMessge.showMessageFromKey("msg.noBasicScaleConfigInNetwork", JOptionPane.ERROR_MESSAGE);
				
				return null;
			}
			else
			{
				
				// The map is cleared and refilled with keys 0 to n-1 in discovery order. Each
				// entry uses connection type 0 and port 2305, keeping keys aligned with the rows
				// of the next rebuild.
				ScaleConfigDetails.getInstance().getConnectionDetailsMap().clear();
				
				int port = 2305; //default port
				String ipaddress;
				
				for(int i = 0; i< ScaleList.size(); i++)
				{
					ipaddress = ScaleList.get(i).getNetworkExploration().getDeviceMap().getIPAddress();
					
					ScaleConfigDetails.getInstance().getConnectionDetailsMap().put(i, new ConnectionDetails(0, new EthernetSettings(ipaddress,port)));
					
					
				}				
				
			}

			return null;
		}
		
		/**
		 * Runs on the event thread after doInBackground finishes, including when it returns early,
		 * and closes the progress screen.
		 */
		@Override
		protected void done()
		{
			progressBar.pScreen.dispose();
			
			super.done();
		}
	}
	
	/**
	 * Copies cell edits into the connection map and acts only on UPDATE events. An IP edit in
	 * column 1 sets the entry's address, and a port edit in column 2 parses the string to an int.
	 * If the row has no entry yet, as for a newly added row, one is created with port 2305 or the
	 * row's current IP.
	 */
	class ConnectionTableListener implements TableModelListener {
		
		private final JTable table;

		public ConnectionTableListener(JTable table) {
			
			this.table = table;
		}

		@Override
		public void tableChanged(TableModelEvent e) {
			
			// The event's model column index is converted to a view index to find the matching
			// header column for the repaint below.
			int col = table.convertColumnIndexToView(e.getColumn());

			JTableHeader head = table.getTableHeader();

			head.getColumnModel().getColumn(col).getHeaderValue();

			TableModel tmp = table.getModel();

			if (e.getType() == TableModelEvent.UPDATE) {				
				
				try {	
					
					if(e.getColumn()== 1){
						
						String ipaddress = (String)tmp.getValueAt(e.getFirstRow(), e.getColumn());
						
						if (ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(e.getFirstRow()) == null)
						{
							ScaleConfigDetails.getInstance().getConnectionDetailsMap().put(e.getFirstRow(), new ConnectionDetails(0, new EthernetSettings(ipaddress,2305)));
						}
						else
						{
							ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(e.getFirstRow()).ethSettings.setIPAddress(ipaddress);
						}
	
					}
					
					if(e.getColumn()== 2){
						
						// A port that fails to parse throws here. The exception is logged by the
						// catch below, and the map keeps its old port.
						int port = Integer.parseInt((String)tmp.getValueAt(e.getFirstRow(), e.getColumn()));
						
						if (ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(e.getFirstRow()) == null)
						{
							ScaleConfigDetails.getInstance().getConnectionDetailsMap().put(e.getFirstRow(), new ConnectionDetails(0, new EthernetSettings((String)tmp.getValueAt(e.getFirstRow(), 1), port)));
						}
						else
						{
							ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(e.getFirstRow()).ethSettings.setPort(port);
						}
					}
					
				} catch (Exception e1) {
					SmartLabelLog.getInstance().write(30,
							30,
							e1,"");
				}
				
				
			}

			// Repaints only the header cell of the changed column.
			head.repaint(head.getHeaderRect(col));

		}
	}
	
	public JButton getReadall_button() {
		return readall_button;
	}
}
