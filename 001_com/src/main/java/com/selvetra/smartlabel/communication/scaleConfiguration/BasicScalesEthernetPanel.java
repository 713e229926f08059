/*
 * Builds a Swing panel that lists Ethernet scales in a table and keeps each row in sync with the
 * shared ScaleConfigDetails connection map. The table has a select checkbox, IP address, port,
 * restart checkbox and status column, and a row of action buttons sits below it. At construction
 * the rows are loaded from the map. Edits to IP and port go through the two validating cell
 * editors, and HeaderCheckBoxHandler then writes the committed values back into the map. Clicking
 * the select or restart header checks or clears that column in every row, and the handler keeps
 * the header's three-state value in step with the cells. initUI must run before initListeners,
 * because the button listener is only created while the button panel is built.
 */
package com.selvetra.smartlabel.communication.scaleConfiguration;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import com.selvetra.smartlabel.communication.eth.EthernetSettings;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.SmartLabelLog;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class BasicScalesEthernetPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Header values for the select and restart columns; HeaderRenderer draws INDETERMINATE, and
     * any header value that is not one of these constants, as a checked but disabled box.
     */
    enum CheckBoxStatus {
    	
        SELECTED,
        DESELECTED,
        INDETERMINATE
    }

    
    enum CommandStatus {
        SUCCESS,
        FAIL,
        INDETERMINATE
    }

    /* Singleton instance of this panel */
    private static BasicScalesEthernetPanel ethernetPanel = null;
    /**
     * Created in getButtonPanel and null until then; the cell editors use it at edit time for the
     * duplicate-IP list and for scrolling back to a rejected cell.
     */
    public  EtherButtonActionlistener etherButtonActionlistener;
    /**
     * Field initializers run before the constructor body, so both editors already exist when
     * getTablePanel installs them on columns 1 and 2.
     */
    public IPTextfieldCellEditor  ipTextfieldEditor = new IPTextfieldCellEditor();
    public PortTextfieldCellEditor portTextfieldEditor = new PortTextfieldCellEditor();
    public static final String IP_REGEX = "^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}$";
    
    
    /* Method to access private static instance of this class */
    public static BasicScalesEthernetPanel getInstance() {
        // Lazily creates one shared panel. The public constructors build further panels that are
        // not stored here.
        if (ethernetPanel == null) {
            ethernetPanel = new BasicScalesEthernetPanel();
        }
        return ethernetPanel;
    }

    /* Constructor */
    public BasicScalesEthernetPanel(){
    	// The order matters: initUI creates the buttons and etherButtonActionlistener, which
    	// initListeners then registers.
    	initUI();
    	initListeners();
    }
    
    /* Constructor */
    public BasicScalesEthernetPanel(boolean b) {
        initUI();
        initListeners();
    }

  /* method to initialize the UI of the Basic scales Ethernet panel */
    private void initUI() {
        setLayout(new BorderLayout());
        // The table panel is added first because getButtonPanel passes tbl_etherScaleList, which
        // getTablePanel assigns, to the new button listener.
        add(BorderLayout.CENTER, getTablePanel());
        add(BorderLayout.SOUTH, getButtonPanel());
    }

  /* method to wire the button listeners and action commands after the UI is initialized */
    private void initListeners() {
        // All five buttons share one listener, and the action command string set on each button
        // tells it which operation to run.
        getBtn_addRow().addActionListener(etherButtonActionlistener);
        getBtn_addRow().setActionCommand(EtherButtonActionlistener.ADDROW);

        getBtn_deleteRow().addActionListener(etherButtonActionlistener);
        getBtn_deleteRow().setActionCommand(EtherButtonActionlistener.REMOVEROW);

        getBtn_readList().addActionListener(etherButtonActionlistener);
        getBtn_readList().setActionCommand(EtherButtonActionlistener.READLIST);

        getBtn_saveList().addActionListener(etherButtonActionlistener);
        getBtn_saveList().setActionCommand(EtherButtonActionlistener.SAVELIST);
        
        getBtn_discovery().addActionListener(etherButtonActionlistener);
        getBtn_discovery().setActionCommand(EtherButtonActionlistener.DISCOVER);
    }

    private JButton btn_discovery = null;
    private JButton btn_addRow = null;
    private JButton btn_deleteRow = null;
    private JButton btn_readList = null;
    private JButton btn_saveList = null;
    private EthTable tbl_etherScaleList;

    private JPanel getButtonPanel() {
    	etherButtonActionlistener= new EtherButtonActionlistener(this.getTbl_etherScaleList());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        buttonPanel.add(this.getBtn_discovery());
        buttonPanel.add(this.getBtn_addRow());
        buttonPanel.add(this.getBtn_deleteRow());
        buttonPanel.add(this.getBtn_readList());
        buttonPanel.add(this.getBtn_saveList());
        // Discovery is enabled only when the current label format type equals FORMAT_TYPE_BASIC;
        // for any other type it stays greyed.
        if(SmartLabelApp.currentFormatType != LabelFormatConstants.FORMAT_TYPE_BASIC){
       	  this.getBtn_discovery().setEnabled(false);
         }else{
        	 this.getBtn_discovery().setEnabled(true);
          }
        return buttonPanel;
    }
    
    /**
     * Model column indexes. Renderers compare them against view indexes, which match only because
     * getTablePanel disables column reordering.
     */
    public final int STATUS_COL = 4;
    public final int SELECT_ALL_COL  = 0;
    public final int RESTART_COL = 3;
    /**
     * The null and English entries are placeholders; getTablePanel replaces entries 1 to 4 with
     * localized text. Column 0 keeps a null header because HeaderRenderer draws its label instead.
     */
    public String[] columnNames = new String[] {null, "IP Address", "Port", "Restart", "Status"};

    /**
     * Default single row, used only when the connection map is empty. Its port is an Integer,
     * while rows loaded from the map hold the port as a String.
     */
    public Object[][] data = {
            {false, "172.0.0.1", (Integer)2305,
            false, ""}
    };
    
    
    private DefaultTableModel model; 
    public HeaderCheckBoxHandler modelListener;
  /* method to create the table panel of the ether scales table panel  */
    public JScrollPane getTablePanel() {
    	
        columnNames[SELECT_ALL_COL] = null;
    	columnNames[1] = LangResource.getString("tblHead.ipaddress");
   	 	columnNames[2] = LangResource.getString("tblHead.port");
   	 	columnNames[RESTART_COL] = LangResource.getString("tblHead.restart");
   	 	columnNames[STATUS_COL] = LangResource.getString("tblHead.status");
   	 	
    	// The table's model is replaced further down, so any rows it held before are discarded.
    	tbl_etherScaleList = EthTable.getInstance();
        tbl_etherScaleList.setColumnSelectionAllowed(true);
        tbl_etherScaleList.setRowSelectionAllowed(true);
        
        this.modelListener= new HeaderCheckBoxHandler(tbl_etherScaleList);
        // With reordering off, the view column indexes seen by renderers and the header click
        // handler always equal the model indexes used in the constants.
        tbl_etherScaleList.getTableHeader().setReorderingAllowed(false);
        
    	// The map is read by keys 0 to size-1, so map key i becomes table row i. Every row starts
    	// with both checkboxes false and an empty status.
    	if(ScaleConfigDetails.getInstance().getConnectionDetailsMap().size() > 0){
	    		int len=ScaleConfigDetails.getInstance().getConnectionDetailsMap().size();
	    		data= new Object[len][columnNames.length];
	            for (int i=0; i < len; i++){
	            	ConnectionDetails connectionDetails=ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(i);
		            EthernetSettings ethernetSettings=connectionDetails.ethSettings;
		            String ipAddress=ethernetSettings.getIPAddress().trim();
		            if(ipAddress!=null && ipAddress.length()!=0){
		            // The port is stored as a String. The port editor and HeaderCheckBoxHandler
		            // both expect this type.
		            data[i] =new Object[]{false, ipAddress, ethernetSettings.getPort()+"", false, ""};
		            } else {
		            data[i] =new Object[]{false, "", ethernetSettings.getPort()+"", false, ""};
		            }
	            }
       }
              
        model = new DefaultTableModel(data, columnNames) {
            private static final long serialVersionUID = 1L;
            // The column class is taken from the first row. For example, Boolean in columns 0 and
            // 3 makes JTable use checkbox renderers and editors there.
            public Class<?> getColumnClass(int column) {
                return getValueAt(0, column).getClass();
            }
            public boolean isCellEditable(int row, int col) {

                // The restart checkbox can be edited only while the dialog is in export mode.
                // Status is never edited and shows results only; every other column is editable.
                if ((!MultipleScaleConfigDlg.getInstance().isExport)&&((col == RESTART_COL)))
                    return false;
                if (col == STATUS_COL)
                    return false;
                else
                    return true;
            }
        };

        tbl_etherScaleList.setModel(model);
        this.setEthernetTblModel(model);
        // One renderer instance serves both checkbox headers, so only one header mouse listener is
        // registered.
        HeaderRenderer renderer= new HeaderRenderer(tbl_etherScaleList.getTableHeader());
        this.headerRenderer=renderer;
        tbl_etherScaleList.getColumnModel().getColumn(SELECT_ALL_COL).setHeaderRenderer(renderer);
        tbl_etherScaleList.getColumnModel().getColumn(RESTART_COL).setHeaderRenderer(renderer);
        this.getTbl_etherScaleList().getColumnModel().getColumn(STATUS_COL).setCellRenderer(new ColorRender());
        // The custom editors stop a bad IP or port from being committed, so HeaderCheckBoxHandler
        // only sees values that passed validation or were reverted.
        this.getTbl_etherScaleList().getColumnModel().getColumn(1).setCellEditor(this.ipTextfieldEditor);
        this.getTbl_etherScaleList().getColumnModel().getColumn(2).setCellEditor(this.portTextfieldEditor);
        // The listener is attached only after the model and renderers are set up, so building the
        // table fires nothing into the connection map.
        model.addTableModelListener(modelListener);
        tbl_etherScaleList.setFillsViewportHeight(true);
        SwingComponentsUtill.getInstance().SetDynamicColumnSize(tbl_etherScaleList);
        // Selection is left fully disabled once SetDynamicColumnSize has sized the columns.
        tbl_etherScaleList.setRowSelectionAllowed(false);
        tbl_etherScaleList.setColumnSelectionAllowed(false);
        return new JScrollPane(tbl_etherScaleList);
    }

    public TableCellRenderer headerRenderer;
    
    /**
     * Editor for the IP column. It refuses to commit malformed, out-of-range, all-zero or
     * duplicate addresses, and it strips leading zeros from the value that is stored.
     */
    public class IPTextfieldCellEditor extends AbstractCellEditor implements TableCellEditor {
		  // This is the component that will handle the editing of the cell value
		  private static final long serialVersionUID = 1L;
		JTextField textField;
		JTable table;
		String ip = null;
		int rowIndex;
		int colIndex;
		String old_ip = "";


		  public IPTextfieldCellEditor() {
		    super();
		    textField = new JTextField();
		    
		  }

		  // This method is called when editing is completed.
		  // It must return the new value to be stored in the cell.
		  public Object getCellEditorValue() {
			// Leading zeros of each part get stripped
			String ip_str  = this.ip;

			// Relies on stopCellEditing having accepted ip, so there are exactly four numeric
			// parts to parse.
			String ips[] = ip_str.split("\\.");

				String converted = ""+Integer.parseInt(ips[0])+"."+Integer.parseInt(ips[1])+"."
					+ Integer.parseInt(ips[2]);
				converted=converted+"."+Integer.parseInt(ips[3]);
				//0013.0075.0031.0004
			        
			ip_str = converted;			

		    return ip_str;
		  }

		  @Override
		public boolean stopCellEditing() {
			  
			// An empty entry falls back to the cell's value at edit start, so clearing the field
			// and pressing Enter keeps the old address.
			ip = textField.getText().trim();
			if (ip.isEmpty())
				ip = old_ip;
			if (ip.matches(IP_REGEX) && (!ip.equals("0.0.0.0"))&& (!ip.equals("000.000.000.000"))){
				if(validIPaddress(ip))
			    {
					// The list is rebuilt from the map when editing starts and excludes this row.
					// Re-entering a row's own address is therefore not a duplicate. The comparison
					// uses the typed text before leading zeros are stripped.
					if (etherButtonActionlistener.ipAddressList.contains(ip)) {
		             	/* Duplicate IP Address */
		   	            HandleUIMessge.showMessageFromKey("msg.duplicateIP", JOptionPane.WARNING_MESSAGE);
		   	             // Every rejection path shows a warning, clears
		   	             // MultipleScaleConfigDlg.isProcessContinue and scrolls to the cell.
		   	             // Returning false keeps the editor open.
		   	             MultipleScaleConfigDlg.isProcessContinue = false;
		   	             
		   	            etherButtonActionlistener.scrollToVisible(getTbl_etherScaleList(), rowIndex,
		                            colIndex);
		                return false;

					} else {
						// The superclass notifies JTable, which reads getCellEditorValue and calls
						// setValueAt. That fires HeaderCheckBoxHandler, which stores the address
						// in the map.
						return super.stopCellEditing();
					}
			    }
				else
				{
					/* Invalid IP Address String */
		             HandleUIMessge.showMessageFromKey("invalidIPvalue", JOptionPane.WARNING_MESSAGE);
		             MultipleScaleConfigDlg.isProcessContinue = false;
		             
		             etherButtonActionlistener.scrollToVisible(getTbl_etherScaleList(), rowIndex,
	                         colIndex);
	             return false;
				}
				
			}
			else
			{				
	             /* Invalid IP Address String */
	             HandleUIMessge.showMessageFromKey("invalidIPvalue", JOptionPane.WARNING_MESSAGE);
	             MultipleScaleConfigDlg.isProcessContinue = false;
	             
	             etherButtonActionlistener.scrollToVisible(getTbl_etherScaleList(), rowIndex,
	                         colIndex);
	             return false;
			}
		}
		private boolean validIPaddress(String ip){
			String parts[] = ip.split("\\.");

			boolean hasNaN = false;
			for (int j = 0; j < parts.length; j++)
			{
				boolean valid = false;
				try {
					if (Integer.parseInt(parts[j]) <= 255) {
						valid = true;
					}
				} catch (NumberFormatException e) {                     
					// A part that does not parse counts the same as an out-of-range one, and the
					// loop stops at the first bad part.
					hasNaN = true;
					break;
				}
				
				if (!valid)
				{
					hasNaN = true;
					break;
				}
			}
			
			return (hasNaN == false);

		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
		                      boolean isSelected, int rowIndex, int colIndex)
		{
		  // Remember the JTable & the cell we are editing
		  this.table = table;
		  // The row and column are kept so that a rejected commit in stopCellEditing can scroll
		  // back to this cell.
		  this.rowIndex = rowIndex;
		  this.colIndex = colIndex;
		  // Place the JTextField value into the editor
		  old_ip = (String) value;
		  textField.setText(old_ip);
		  // A fresh list is built at each edit start, so addresses changed in the map since the
		  // last edit are taken into account.
		  etherButtonActionlistener.ipAddressList = new ArrayList<String>();
		  for (int row = 0; row < ScaleConfigDetails.getInstance()
					.getConnectionDetailsMap().size(); row++) {
				ConnectionDetails conn = ScaleConfigDetails.getInstance()
						.getConnectionDetailsMap().get(row);
				EthernetSettings eth = conn.ethSettings;
				
				if (row != rowIndex)				
				etherButtonActionlistener.ipAddressList.add(eth.getIPAddress());
		  }
		  
		  // The yellow background marks the cell being edited. The same text field is reused for
		  // every IP cell.
		  textField.setBackground(Color.YELLOW);
		  return textField;
		}
	  }

	/**
	 * Editor for the port column. It accepts whole numbers from 1024 to 65535, reverts non-numeric
	 * text to the cell's previous port, and stores the result as a String.
	 */
	public class PortTextfieldCellEditor extends AbstractCellEditor implements TableCellEditor {
		  // This is the component that will handle the editing of the cell value
		  private static final long serialVersionUID = 1L;
		JTextField textField;
		JTable table;
		int port = 0;
		int old_port = 0;
		int rowIndex;
		int colIndex;


		  public PortTextfieldCellEditor() {
		    super();
		    textField = new JTextField();
		    
		  }

		  // This method is called when editing is completed.
		  // It must return the new value to be stored in the cell.
		  public Object getCellEditorValue()
		  {
			  // Remembering the committed port means a later unparsable entry reverts to it when
			  // the next edit does not supply a parsable starting value.
			  old_port = port;  		        
			return port+"";
		  }

		  @Override
		public boolean stopCellEditing() {
			try{			
			    	 port = Integer.parseInt(textField.getText().trim());
			    	 // The range is inclusive. For example, "80" is rejected with an error and
			    	 // stays in the editor, while "8080" is committed as "8080".
			    	 if ((port < 1024) || (port > 65535)) {
							/* Invalid Port String */
							HandleUIMessge.showMessageFromKey(
									"msg.invalidPort", JOptionPane.ERROR_MESSAGE);
							MultipleScaleConfigDlg.isProcessContinue = false;
							etherButtonActionlistener.scrollToVisible(getTbl_etherScaleList(), rowIndex,
			                         colIndex);
							return false;

					} else {
						return super.stopCellEditing();
					}
			     }
					catch(NumberFormatException ne){						
							    	 /* Not a number: keep the previous port */
							    	 port=old_port; 
							    	 // Non-numeric text, including an empty field, is not an
							    	 // error. The editor commits the previous port instead, so
							    	 // "abc" typed over 2305 stores "2305".
							    	 return super.stopCellEditing();
							     }
					catch(Exception ne){
									
								     // Any other failure is treated as an invalid port. The editor
								     // stays open and isProcessContinue is cleared.
								     HandleUIMessge.showMessageFromKey("msg.invalidPort", JOptionPane.ERROR_MESSAGE);
								     MultipleScaleConfigDlg.isProcessContinue = false;
								     etherButtonActionlistener.scrollToVisible(getTbl_etherScaleList(), rowIndex,
								                         colIndex);
								     
								     return false;
					         }
			   
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
		                      boolean isSelected, int rowIndex, int colIndex)
		{
		  // Remember the JTable & the cell we are editing
		  this.table = table;
		  this.rowIndex = rowIndex;
		  this.colIndex = colIndex;
		  // Remember this cell's port so an unparsable entry reverts to it
		  try {
			  // If the cell text does not parse, old_port keeps whatever the last edit left, which
			  // is 0 before any edit.
			  old_port = Integer.parseInt((value+"").trim());
		  } catch (NumberFormatException e) {
			  // keep the last committed port
		  }
		  // Place the JTextField value into the editor
		  textField.setText(value+"");
		  textField.setBackground(Color.YELLOW);
		  return textField;
		}
	  }


    /**
     * Header renderer for the select and restart columns. It draws a checkbox next to the
     * localized column label and toggles the whole column when the header is clicked.
     */
    class HeaderRenderer extends JCheckBox implements TableCellRenderer {

        private static final long serialVersionUID = 1L;
        private final JLabel label = new JLabel("");
        
        public HeaderRenderer(final JTableHeader header) {
            // A null text keeps the checkbox itself label-free; the caption is drawn by the
            // separate label field.
            super((String) null);
            setOpaque(false);
            setFont(header.getFont());

            // Header clicks are not delivered to renderers, so toggling is handled by this
            // listener on the header component.
            header.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    JTableHeader header = (JTableHeader) e.getComponent();
                    JTable table = header.getTable();
                    TableColumnModel columnModel = table.getColumnModel();
                    int vci = columnModel.getColumnIndexAtX(e.getX());
                    // The column is resolved in two steps, screen position to view index and then
                    // view index to model index, so the model constants can be compared.
                    int mci = table.convertColumnIndexToModel(vci);
                    
                    // Clicks on other columns are ignored. The restart header is also ignored
                    // outside export mode, which matches isCellEditable.
                    if ((mci != RESTART_COL)&& (mci != SELECT_ALL_COL))
                        return;
                    else if ( (!MultipleScaleConfigDlg.getInstance().isExport)&& (mci == RESTART_COL))
                        return;
                    TableColumn column = columnModel.getColumn(vci);
                    Object headerValue = column.getHeaderValue();
                    // Only a DESELECTED header turns every row on. From SELECTED, INDETERMINATE or
                    // the initial non-enum value, a click turns every row off and shows
                    // DESELECTED.
                    boolean selected = CheckBoxStatus.DESELECTED.equals(headerValue);
                    TableModel jtableModel = table.getModel();
                    for (int i = 0; i < jtableModel.getRowCount(); i++) {
                        // Each setValueAt fires HeaderCheckBoxHandler, which may move the header
                        // through INDETERMINATE while rows are half updated.
                        jtableModel.setValueAt(selected, i, mci);
                    }
                    // Setting the header last overrides those intermediate values. With one row,
                    // for example, the handler leaves INDETERMINATE and this line corrects it.
                    column.setHeaderValue(selected ? CheckBoxStatus.SELECTED : CheckBoxStatus.DESELECTED);
                }
            });
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // Reusing the default header renderer keeps the look of the other column headers. Its
            // component is then given this checkbox as an icon.
            JLabel l = (JLabel) table.getTableHeader().getDefaultRenderer()
                    .getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (value instanceof CheckBoxStatus) {
                CheckBoxStatus status = (CheckBoxStatus) value;

                switch (status) {
                case SELECTED:
                    setSelected(true);
                    setEnabled(true);
                    break;
                case DESELECTED:
                    setSelected(false);
                    setEnabled(true);
                    break;

                case INDETERMINATE:
                    setSelected(true);
                    setEnabled(false);
                    break;
                default:
                    throw new AssertionError("Unknown Status");
                };
            } 
            else {
                // Any header value other than a CheckBoxStatus constant, such as the initial
                // column name, is drawn checked and disabled.
                setSelected(true);
                setEnabled(false);
            }

            // The view index is compared with model constants, which is valid only because column
            // reordering is disabled.
            if (column == SELECT_ALL_COL)
                label.setText( LangResource.getString("tblHead.selectall"));
            else if (column == RESTART_COL)
                label.setText(LangResource.getString("tblHead.restart"));

            // The checkbox is painted as the label's icon, and the label is then painted as the
            // header's icon. The header's own text is cleared so the name is not shown twice.
            label.setIcon(new ComponentIcon(this));
            l.setIcon(new ComponentIcon(label));
            l.setText(null);

            return l;
        }
    }

    /* Get HeaderCheckBoxHandler fired whenever a change in table takes place.
     * (basically to keep data in synch when user makes changes)
     */
    class HeaderCheckBoxHandler implements TableModelListener {
        /**
         * Keeps the header tri-state in step with the checkbox cells and copies IP and port edits
         * into the connection map.
         */
        private final JTable table;

        public HeaderCheckBoxHandler(JTable table) {
            this.table = table;
        }

        /**
         * Falls back to 2305 when the port cell is not a whole number.
         */
        private int portAt(TableModel model, int row) {
            try {
                return Integer.parseInt((model.getValueAt(row, 2) + "").trim());
            } catch (NumberFormatException ex) {
                return 2305;
            }
        }

        /** The row's scale in the settings; a row not there yet goes in with its address and port cells. */
        private ConnectionDetails connectionAt(TableModel model, int row) {
            if (ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(row) == null)
                ScaleConfigDetails.getInstance().getConnectionDetailsMap().put(row,
                        new ConnectionDetails(0, new EthernetSettings((String) model.getValueAt(row, 1), portAt(model, row))));
            return ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(row);
        }

        public void tableChanged(TableModelEvent e) {
            // Whole-row events such as inserts and deletes carry no single column, so they are
            // skipped before the column lookup below.
            if (e.getColumn() == TableModelEvent.ALL_COLUMNS)
                return;
            int vci = table.convertColumnIndexToView(e.getColumn());
            TableColumn column = table.getColumnModel().getColumn(vci);
            Object headerValue = column.getHeaderValue();
            TableModel model = table.getModel();

            // The early returns in this block happen only for the checkbox columns, which the
            // write-back block below does not handle, so no IP or port update is lost.
            if (e.getType() == TableModelEvent.UPDATE && ( (e.getColumn() == SELECT_ALL_COL) || (e.getColumn() == RESTART_COL))  ) {
                if (CheckBoxStatus.INDETERMINATE.equals(headerValue)) {
                    boolean allChecked = true;
                    boolean noneChecked = true;
                    // The loop stops once a checked and an unchecked row have both been seen. For
                    // example, with rows true and false, both flags are false after row 1 and the
                    // header stays INDETERMINATE.
                    for (int i = 0; i < model.getRowCount(); i++) {
                        Boolean val = (Boolean) model.getValueAt(i, e.getColumn());
                        allChecked &= val;
                        noneChecked &= !val;
                        if (allChecked == noneChecked) {
                            return;
                        }
                    }
                    // With zero rows both flags stay true, so the header becomes DESELECTED.
                    if (noneChecked) {
                        column.setHeaderValue(CheckBoxStatus.DESELECTED);
                    } else if (allChecked) {
                        column.setHeaderValue(CheckBoxStatus.SELECTED);
                    } else {
                        return;
                    }
                } else {
                    // Any change while the header shows a definite state moves it to
                    // INDETERMINATE. A later change then recomputes it from all rows.
                    column.setHeaderValue(CheckBoxStatus.INDETERMINATE);
                }
            } 

            // Only single-cell updates reach here. Columns 1 and 2 go to the row's
            // EthernetSettings, creating the map entry if it is missing.
            if (e.getType() == TableModelEvent.UPDATE)  {
            	 int row = e.getFirstRow();
                 
                 try{
                 if ((e.getColumn() == 1)){
                 String value = (String) model.getValueAt(row, e.getColumn());               
                     
                 connectionAt(model, row).ethSettings.setIPAddress(value);
        
                 }
                 if (e.getColumn() == 2) {
                 // The cell is cast to String to match the port editor's output. Any failure is
                 // caught below and logged, and the map is left unchanged.
                 int port = Integer.parseInt(((String) model.getValueAt(row, e.getColumn())).trim());
					
					connectionAt(model, row).ethSettings.setPort(port);
                 } 
                }	
                 catch(Exception e1){
                	 SmartLabelLog.getInstance().write(30, 30, e1, "BasicScalesEthernetPanel.java-->HeaderCheckBoxHandler");
                 }
            }

            JTableHeader header = table.getTableHeader();
            // Only this column's header area is repainted, so its checkbox reflects the new state.
            header.repaint(header.getHeaderRect(vci));
        }

    }

    /**
     * Wraps a component as an Icon at the component's preferred size, which lets HeaderRenderer
     * nest a checkbox and a label inside the header's label.
     */
    class ComponentIcon implements Icon {
        private final JComponent cmp;

        public ComponentIcon(JComponent cmp) {
            this.cmp = cmp;
        }

        public int getIconWidth() {
            return cmp.getPreferredSize().width;
        }

        public int getIconHeight() {
            return cmp.getPreferredSize().height;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Painting goes through the parent of c, the renderer pane JTable uses, so cmp does
            // not have to belong to a visible container.
            SwingUtilities.paintComponent(g, cmp, c.getParent(), x, y, getIconWidth(), getIconHeight());
        }
    }

    /**
     * Renderer for the status column. It shows true as bold dark-green success text, false as bold
     * red fail text, and any other value, such as the initial empty string, in bold black.
     */
    class ColorRender extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;
	@Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
    boolean hasFocus, int row, int column){
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if(column == STATUS_COL) {
					setFont(new Font(this.getFont().getName(), Font.BOLD,this.getFont().getSize()));
                   if (value.equals(true)) {

						this.setForeground(new Color(0,100,0));
						setValue(LangResource.getString("status.success"));
					}
                   else if (value.equals(false)) {
						setForeground(Color.RED);
						setValue(LangResource.getString("status.fail"));
					}		
					else
						
							this.setForeground(Color.BLACK);
					
					}
	    return this;
    }
    }
    
    /**** GETTERS AND SETTTERS  *************/

   public String[] getColumnName() {
		return columnNames;
	}

	public void setColumnName(String[] columnName) {
		// Only a later getTablePanel call uses the new names; the table already built keeps its
		// headers.
		this.columnNames = columnName;
	}
	

    public Object[][] getData() {
        return data;
    }

    public void setData(Object[][] data) {
        // getTablePanel is the only reader, and it replaces data whenever the map is non-empty.
        // Setting it does not change the current model.
        this.data = data;
    }

    public BasicScalesEthernetPanel getEthernetPanel() {
        // Returns the static shared panel, which need not be this instance.
        return ethernetPanel;
    }

    public void setEthernetPanel(BasicScalesEthernetPanel ethernetPanel) {
        // Replaces the shared instance for every later getInstance call.
        BasicScalesEthernetPanel.ethernetPanel = ethernetPanel;
    }

    public EthTable getTbl_etherScaleList() {
        return tbl_etherScaleList;
    }

    public void setTbl_etherScaleList(EthTable tbl_etherScaleList) {
        this.tbl_etherScaleList = tbl_etherScaleList;
    }



    public DefaultTableModel getEthernetTblModel() {
        return model;
    }

    public void setEthernetTblModel(DefaultTableModel ethernetTblModel) {
        // Only the stored reference changes; the table keeps the model it already has.
        this.model = ethernetTblModel;
    }

    public JButton getBtn_discovery() {
        // Each button is created once, on first access, from a localized key, with its icon loaded
        // from the classpath. Later calls return the same object.
        if(btn_discovery==null){
        	btn_discovery=SwingComponentsUtill.getInstance().createButton("btn.discovery");
        	btn_discovery.setIcon(new ImageIcon(this.getClass().getResource("/images/discover.gif")));
        }
        return btn_discovery;
    }
    
    public JButton getBtn_addRow() {
        if(btn_addRow==null){
        	btn_addRow=SwingComponentsUtill.getInstance().createButton("btn.addRow");
        	btn_addRow.setIcon(new ImageIcon(this.getClass().getResource("/images/add row.gif")));
        }
        return btn_addRow;
    }

    public JButton getBtn_deleteRow() {
        if(btn_deleteRow==null){
        	btn_deleteRow=SwingComponentsUtill.getInstance().createButton("btn.deleteRow");
        	btn_deleteRow.setIcon(new ImageIcon(this.getClass().getResource("/images/delete row.gif")));
        }
        
        return btn_deleteRow;
    }

    public JButton getBtn_readList() {
        if(btn_readList==null){
        	btn_readList=SwingComponentsUtill.getInstance().createButton("btn.readList");
        	btn_readList.setIcon(new ImageIcon(this.getClass().getResource("/images/read file.gif")));
        }
        return btn_readList;
    }

    public JButton getBtn_saveList() {
        if(btn_saveList==null){
        	btn_saveList=SwingComponentsUtill.getInstance().createButton("btn.saveList");
        	btn_saveList.setIcon(new ImageIcon(this.getClass().getResource("/images/saveFile.gif")));
        }
        return btn_saveList;
    }

    public static void main(String[] args) {
        // Shows the shared panel on its own in a 400 by 200 frame centred on screen.
        BasicScalesEthernetPanel panel = BasicScalesEthernetPanel.getInstance();
        JFrame frame = new JFrame();
        frame.add(panel);
        frame.setVisible(true);
        frame.setSize(400, 200);
        frame.setLocationRelativeTo(null);
    }
}
