/*
 * Backs the button bar of the Ethernet scale list: discovering scales on the network, adding and
 * removing rows, and loading or saving the list as a CSV file. Each action edits the shared
 * connection map in ScaleConfigDetails, keyed by row index from zero. updateEthernetTbl then
 * rebuilds the table model from that map, so row i always shows map key i. Discovery runs in a
 * SwingWorker behind a progress bar. File reading validates each line before anything in the map
 * is replaced.
 */
package com.selvetra.smartlabel.communication.scaleConfiguration;

import com.selvetra.smartlabel.Basic.Discover.BasicScalesDiscoveredDAO;
import com.selvetra.smartlabel.Basic.Discover.DiscoverBasicScale;
import com.selvetra.smartlabel.FileOps.ScaleFormatDirectoryCache;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import com.selvetra.smartlabel.communication.eth.EthernetSettings;
import com.selvetra.smartlabel.editor.CSVFileFilter;
import com.selvetra.smartlabel.utils.FileChooser;
import com.selvetra.smartlabel.utils.HandleProgressBar;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/**
 * <b>EtherButtonActionlistener</b> is the listener class for handling events
 * for the ethernet scale list
 * 
 */
class EtherButtonActionlistener implements ActionListener {

	/** Constant for discover button */
	public static final String DISCOVER = "discover";
	/** Constant for Add button */
	public static final String ADDROW = "addrow";
	/** Constant for Remove button of slaves table */
	public static final String REMOVEROW = "removerow";
	/** Constant for Save button of slave list table */
	public static final String SAVELIST = "savelist";
	/** Constant for Read button of slave list table */
	public static final String READLIST = "readlist";

	/** Constant for default addres */
	public static final String DEFAULPIP = "127.0.0.1";

	/** List of IP addresses */
	public ArrayList<String> ipAddressList = new ArrayList<String>();

	/** Ethernet scale table */
	public EthTable table;

	/**
	 * Constructor
	 */
	public EtherButtonActionlistener() {

	}

	/**
	 * Constructor
	 */
	public EtherButtonActionlistener(EthTable table) {
		// The table whose checkbox column is read on remove and whose last row is edited on add.
		this.table = table;
	}

	/**
	 * Method to handle ActionEvents on the buttons.
	 * 
	 * @param event
	 *            The object for an ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent event) {

		// The cast means this listener must only be registered on JButtons; dispatch is by action
		// command, and an unknown command is ignored.
		JButton button = (JButton) event.getSource();
		String buttonString = button.getActionCommand();

		if (buttonString.equals(DISCOVER)) {
			performscaleDiscoverAction();
			updateEthernetTbl(false);

		} else if (buttonString.equals(ADDROW)) {
			processAddAction();

		} else if (buttonString.equals(REMOVEROW)) {
			processRemoveAction();

		} else if (buttonString.equals(READLIST)) {
			processReadAction();

		} else if (buttonString.equals(SAVELIST)) {
			processSaveAction();

		}

	}

	/**
	 * To perform remove action
	 */
	private void processRemoveAction() {

		// Cancel any pending cell edit
		if (BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor() != null) {
			// Discards a half-typed cell value so that it cannot be written into a row that is
			// about to disappear.
			BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor()
					.cancelCellEditing();
		}

		// Collects the indices of rows whose column 0 checkbox is ticked; since row i was built
		// from map key i, these indices are also map keys.
		ArrayList<Integer> rowLst = new ArrayList<Integer>();
		for (int i = 0; i < table.getRowCount(); i++) {

			boolean val = ((Boolean) table.getValueAt(i, 0)).booleanValue();

			if (val) {
				rowLst.add(i);
			}
		}

		if (rowLst.size() <= 0) {
			// With nothing ticked, the user gets an error and the map is left unchanged.
			HandleUIMessge.showMessageFromKey("msg.selectRow2Del", JOptionPane.ERROR_MESSAGE);
			return;
		}

		for (Integer index : rowLst) {
			ScaleConfigDetails.getInstance().getConnectionDetailsMap().remove(index);
		}
		ScaleConfigDetails.getInstance().getConnectionDetailsMap();
		// Runs after the removals, before the table is rebuilt from the map.
		resetEthernetMap();
		updateEthernetTbl(false);

	}

	/**
	 * To perform add action
	 */
	private void processAddAction() {
		// Commit any pending cell edit
		if (BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor() != null) {
			// Commits rather than cancels the pending edit, so a value typed into a new row is
			// kept before another row is added.
			BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor()
					.stopCellEditing();
		}

		// A false flag skips this one add and re-arms the flag; updateEthernetTbl sets it back to
		// true after each rebuild.
		if (!MultipleScaleConfigDlg.isProcessContinue) {
			MultipleScaleConfigDlg.isProcessContinue = true;
			return;
		}

		ScaleConfigDetails.getInstance().getConnectionDetailsMap().size();

		// Rebuilds the table from the map and appends one blank row with IP "" and port "2305".
		updateEthernetTbl(true);

		// Starts editing the IP column of the new last row and focuses the table, so the user can
		// type the address straight away.
		if (table.editCellAt((table.getRowCount() - 1), 1)) {
			table.requestFocus();
			((BasicScalesEthernetPanel.IPTextfieldCellEditor) table.getCellEditor((table.getRowCount() - 1), 1))
					.shouldSelectCell(new ListSelectionEvent(this, table.getRowCount() - 1,
							table.getRowCount() - 1, true));
		}
		scrollToVisible(table, table.getRowCount() - 1, 1);

	}

	/**
	 * To perform discovery action
	 */
	private void performscaleDiscoverAction() {
		// Cancel any pending cell edit
		if (BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor() != null) {
			BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor()
					.cancelCellEditing();
		}

		// The worker gets the progress bar so that its done() can dispose of it when discovery
		// ends.
		HandleProgressBar progressBar = new HandleProgressBar(true,
				LangResource.getString("discoverBasicScale"));
		new DiscoverScalesWorker(progressBar).execute();
		progressBar.pScreen.setVisible(true);

	}

	/**
	 * Worker class for discover scales ( parallel thread )
	 * 
	 * 
	 */
	public class DiscoverScalesWorker extends SwingWorker {

		/**
		 * Disposed in done(), which Swing runs on the event thread after doInBackground returns or
		 * throws.
		 */
		HandleProgressBar progressBar;

		/**
		 * Constructor
		 * 
		 * @param progressBar
		 *            HandleProgressBar object
		 */
		public DiscoverScalesWorker(HandleProgressBar progressBar) {
			this.progressBar = progressBar;
		}

		/**
		 * Implementation of doInBackground for discover scales
		 */
		@Override
		protected Object doInBackground() throws Exception {

			ArrayList<BasicScalesDiscoveredDAO> list = DiscoverBasicScale.getInstance()
					.discoverbasicScale();

			// When nothing is found, only the message is shown and the existing map is kept.
			if ((list == null) || (list.size() <= 0)) {
				HandleUIMessge.showMessageFromKey("msg.noBasicScaleConfigInNetwork",
						JOptionPane.ERROR_MESSAGE);

				return null;
			}

			// The map is cleared only once at least one scale has been found, and is refilled with
			// keys 0..n-1 in discovery order, each with port 2305.
			ScaleConfigDetails.getInstance().getConnectionDetailsMap().clear();
			int port = 2305;
			for (int i = 0; i < list.size(); i++) {
				String ipAddress = list.get(i).getNetworkExploration().getDeviceMap()
						.getIPAddress();

				ScaleConfigDetails
						.getInstance()
						.getConnectionDetailsMap()
						.put(i,
								new ConnectionDetails(0,
										new EthernetSettings(ipAddress, port)));

			}

			return null;
		}

		/**
		 * Closes the progress bar once discovery has finished
		 */
		@Override
		protected void done() {
			progressBar.dispose();
			super.done();
		}

	}

	/**
	 * Method to reset the map
	 */
	private void resetEthernetMap() {
		ScaleConfigDetails.getInstance().resetMap();
	}

	
	/**
	 * To perform read action
	 */
	private void processReadAction() {
		// Cancel any pending cell edit
		if (BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor() != null) {
			BasicScalesEthernetPanel.getInstance().getTbl_etherScaleList().getCellEditor()
					.cancelCellEditing();
		}

		String scadle_dir = ScaleFormatDirectoryCache.getScaleFormatDirCache();
		FileChooser fileOpen = new FileChooser(scadle_dir);
		// Replaces the chooser's first filter with a CSV filter.
		fileOpen.removeChoosableFileFilter(fileOpen.getChoosableFileFilters()[0]);
		fileOpen.addChoosableFileFilter(new CSVFileFilter());
		int ret = fileOpen.showOpenDialog(SmartLabelApp.theSmartLabelFrame);

		// Only an explicit cancel returns here; any other result goes on to read the selected
		// file.
		if (ret == FileChooser.CANCEL_OPTION) {
			return;
		}

		File file = fileOpen.getSelectedFile().getAbsoluteFile();
		readCSVfile(file);

	}

	/**
	 * Reads the ethernet scale list from a CSV file and fills the
	 * configuration map with it
	 * 
	 * @param file
	 *            CSV file to read
	 */
	private void readCSVfile(File file) {
		try {
			FileReader inputFile = new FileReader(file);
			BufferedReader bufferReader = new BufferedReader(inputFile);
			String nextLine;

			nextLine = bufferReader.readLine();

			String ETHERNET_SCALELIST = "EthernetScaleList";

			// The first field of line one must be "EthernetScaleList". writeCSVfile writes
			// "EthernetScaleList, version 1.0", whose first comma field matches, so saved files
			// read back.
			if (nextLine != null && nextLine.split(",")[0].equals(ETHERNET_SCALELIST)) {
				// Contains scale configuration
			} else {
				bufferReader.close();
				HandleUIMessge.showMessageFromKey("msg.noscaleConfigInFile",
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The second line holds the column names and is skipped unread.
			nextLine = bufferReader.readLine(); // Colunm names
			ArrayList<EthernetSettings> ethernetList = new ArrayList<EthernetSettings>();
			EthernetSettings settings = null;
			// Reset here so that duplicates are detected only within this file.
			ipAddressList = new ArrayList<String>();
			while ((nextLine = bufferReader.readLine()) != null) {
				String[] columns = nextLine.split(",");
				// Lines without at least an address and a port field are skipped.
				if (columns.length < 2) {
					continue;
				}
				try {
					/* Extract IP address */
					String ipaddress = columns[0];
					if ((ipaddress.isEmpty()) || (ipaddress == null)
							|| (!ipaddress.matches("^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}$"))) {
						continue;
					} else if ((ipaddress.equals("0.0.0.0"))
							|| (ipaddress.equals("000.000.000.000"))) {
						continue;
					} else if (ipAddressList.contains(ipaddress.replaceAll(".0", "."))) {
						continue;
					}
					/* Extract port */
					String port = columns[1];
					if ((port.isEmpty()) || (port == null)) {
						continue;
					} else if ((port.length() > 5) || (Integer.parseInt(port) > 65535)
							|| (Integer.parseInt(port) < 1024)) {
						continue;
					}
					settings = new EthernetSettings(ipaddress, Integer.parseInt(port));
					ethernetList.add(settings);
					ipAddressList.add(ipaddress);

				} catch (Exception exception) {
					// A bad line is logged and skipped without stopping the read.
					SmartLabelLog.getInstance().writeLogMessage(30, 30, exception.getMessage());
				}
			}
			bufferReader.close();

			// If no line passed validation, the current map stays untouched.
			if (ethernetList.size() <= 0) {
				HandleUIMessge.showMessageFromKey("msg.noscaleConfigInFile",
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// READ SUCCESS
			ScaleConfigDetails.getInstance().getConnectionDetailsMap().clear();
			for (int i = 0; i < ethernetList.size(); i++) {
				settings = ethernetList.get(i);
				ScaleConfigDetails
						.getInstance()
						.getConnectionDetailsMap()
						.put(i,
								new ConnectionDetails(0,
										settings));
			}
			updateEthernetTbl(false);
		} catch (FileNotFoundException fe) {
			SmartLabelLog.getInstance().writeLogMessage(30, 30, fe.getMessage());
		} catch (IOException ie) {
			SmartLabelLog.getInstance().writeLogMessage(30, 30, ie.getMessage());
		}

	}

	/**
	 * To perform save action of ethernet properties
	 */
	private void processSaveAction() {

		String scadle_dir = ScaleFormatDirectoryCache.getScaleFormatDirCache();
		FileChooser fileSave = new FileChooser(scadle_dir);
		int ret = fileSave.showSaveDialog(SmartLabelApp.theSmartLabelFrame);

		if (ret == FileChooser.CANCEL_OPTION) {
			return;
		}

		String filePath = fileSave.getSelectedFile().getAbsolutePath();
		// A name without ".csv" gets the filter's extension appended, e.g. "scales" becomes
		// "scales." plus that extension.
		if (!filePath.endsWith(".csv")) {
			filePath = filePath + "."
					+ (new CSVFileFilter().ext);
		}
		writeCSVfile(filePath);
	}

	/**
	 * Writes the ethernet scale configuration list to a CSV file
	 * 
	 * @param filePath
	 */
	private void writeCSVfile(String filePath) {

		try {
			FileWriter outputFile = new FileWriter(filePath);
			BufferedWriter bufferWriter = new BufferedWriter(outputFile);

			// Writes the header line that readCSVfile checks for, followed by a column-name line
			// it skips.
			bufferWriter.write("EthernetScaleList");
			bufferWriter.write(", version 1.0");
			bufferWriter.write(" \n");

			bufferWriter.write("IP ADDRESS");
			bufferWriter.write("," + "PORT");
			bufferWriter.write(" \n");

			EthernetSettings settings;
			String seperator = ",";
			String newLine = "\n";
			// Looks up keys 0 through size-1, so the map must be keyed contiguously from zero, as
			// every method here fills it.
			for (int i = 0; i < ScaleConfigDetails.getInstance().getConnectionDetailsMap().size(); i++) {

				settings = ScaleConfigDetails.getInstance()
						.getConnectionDetailsMap().get(Integer.valueOf(i)).ethSettings;

				// Each entry becomes one "ip,port" line, the format readCSVfile parses.
				bufferWriter.write(settings.getIPAddress() + seperator);

				bufferWriter.write(settings.getPort() + newLine);

			}

			bufferWriter.close();
			outputFile.close();

		} catch (IOException io) {
			SmartLabelLog.getInstance().writeLogMessage(30, 30, io.getMessage());
		}

	}

	/**
	 * To update ethernet scale configuration list
	 * 
	 * @param addNew
	 *            - flag to add empty row
	 */
	public void updateEthernetTbl(boolean addNew) {
		// Rebuilt alongside the rows, so it mirrors the addresses now shown in the table.
		ipAddressList = new ArrayList<String>();
		DefaultTableModel ethernetTblModel = BasicScalesEthernetPanel.getInstance()
				.getEthernetTblModel();

		// The panel's model listener is detached during the rebuild so that clearing and inserting
		// rows do not trigger it; it is re-attached at the end.
		ethernetTblModel.removeTableModelListener(BasicScalesEthernetPanel.getInstance().modelListener);

		ethernetTblModel.setRowCount(0);

		// Header texts are set again on every rebuild from the language resources.
		table.getColumnModel()
				.getColumn(1)
				.setHeaderValue(
						LangResource.getString("tblHead.ipaddress"));
		table.getColumnModel()
				.getColumn(2)
				.setHeaderValue(LangResource.getString("tblHead.port"));

		table.getColumnModel()
				.getColumn(4)
				.setHeaderValue(LangResource.getString("tblHead.status"));
		JTableHeader header = table.getTableHeader();

		int index = 0;
		for (int i = 0; i < ScaleConfigDetails.getInstance().getConnectionDetailsMap().size(); i++) {
			EthernetSettings settings = ScaleConfigDetails.getInstance()
					.getConnectionDetailsMap().get(i).ethSettings;
			Object rowData[];

			// Row layout: column 0 is the selection checkbox, 1 the IP, 2 the port as text, 3 a
			// second checkbox, 4 an empty status.
			rowData = new Object[] { Boolean.valueOf(false), settings.getIPAddress(),
					settings.getPort() + "", Boolean.valueOf(false), "" };

			ethernetTblModel.insertRow(i, rowData);

			index++;
			ipAddressList.add(settings.getIPAddress());
		}

		if (addNew) {

			// The blank row uses the same column layout, with port "2305" prefilled.
			Object[] new_rowData = new Object[] { false, "", "2305", false, "" };
			ethernetTblModel.insertRow(table.getRowCount(), new_rowData);

			index++;
		}

		if (ethernetTblModel.getRowCount() <= 0) {
			table.getColumnModel()
					.getColumn(0)
					.setHeaderValue(BasicScalesEthernetPanel.CheckBoxStatus.DESELECTED);
		}

		// Clears the select-all header state after every rebuild, because all row checkboxes start
		// unticked.
		table.getColumnModel()
				.getColumn(0)
				.setHeaderValue(BasicScalesEthernetPanel.CheckBoxStatus.DESELECTED);

		header.repaint();
		table.repaint();
		ethernetTblModel.addTableModelListener(BasicScalesEthernetPanel.getInstance().modelListener);
		// Re-arms the flag that processAddAction checks.
		MultipleScaleConfigDlg.isProcessContinue = true;
		// After an add, the caller scrolls to the new last row instead, so only other rebuilds
		// return to the top.
		if (!addNew) {
			scrollToVisible(table, 0, 1);
		}

	}

	/**
	 * Method to scroll to the visible part of the JTable
	 * 
	 * @param table
	 * @param rowIndex
	 * @param vColIndex
	 */
	public void scrollToVisible(final JTable table, final int rowIndex, final int vColIndex) {

		// Without a JViewport parent, such as a JScrollPane, there is nothing to scroll.
		if (!(table.getParent() instanceof JViewport)) {
			return;
		}
		JViewport viewport = (JViewport) table.getParent();

		// This rectangle is relative to the table where the
		// northwest corner of cell (0,0) is always (0,0).
		Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);

		// The location of the viewport relative to the table
		Point pt = viewport.getViewPosition();

		rect.setLocation(rect.x, rect.y);

		// Scroll the area into view
		table.scrollRectToVisible(rect);

	}

}
