/*
 * Edits an IP address table column in a yellow text field. When editing starts, the editor records
 * the cell, its old value and the IP addresses of every other connection in ScaleConfigDetails. On
 * commit, stopCellEditing checks the format, the octet range and uniqueness. On failure it shows a
 * warning, clears TableUtills.isProcessContinue, scrolls back to the cell and keeps the editor
 * open. After a successful commit, getCellEditorValue normalises the accepted text.
 */
package com.selvetra.smartlabel.utils;

import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import com.selvetra.smartlabel.communication.eth.EthernetSettings;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.AbstractCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * This class activates textField for IP address column
 * 
 * 
 */
public class IPTextfieldCellEditor extends AbstractCellEditor implements TableCellEditor{
	
	private static final long serialVersionUID = 1L;
	JTextField textField;
	JTable table;
	String ip=null;
	int rowIndex;
	int colIndex;
	String old_ip="";
	/**
	 * Requires four dot-separated groups of one to three digits; the 0–255 range is checked
	 * separately by validIPaddress.
	 */
	public static final String IP_REGEX ="^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}$";
	/**
	 * Rebuilt at the start of every edit, so it reflects the current connections.
	 */
	public ArrayList<String> ipAddressList = new ArrayList<String>();
	
	public IPTextfieldCellEditor(JTable table) {
		super();
		textField = new JTextField();
		this.table = table;
	}

	/* Override stopCellEditing to make sure that ip address are unique.*/
	@Override
	public boolean stopCellEditing() {
		
		ip=textField.getText().trim();
		
		if(ip.isEmpty())
			ip=old_ip;
		
		if(ip.matches(IP_REGEX) &&  !(ip.equals("0.0.0.0") || ip.equals("000.000.000.000")) && validIPaddress(ip))
		{
			for (String temp : ipAddressList) 
			{
				//check the same IP address already exist on IPaddressList 
				if(temp.equals(ip))
				{
					HandleUIMessge.showMessageFromKey("msg.duplicateIP", JOptionPane.WARNING_MESSAGE);
					TableUtills.isProcessContinue=false;
					TableUtills.getInstance().scrollToVisible(table,rowIndex,colIndex);
					
					return false;
				}
			}
		}
		else
		{
			HandleUIMessge.showMessageFromKey("invalidIPvalue", JOptionPane.WARNING_MESSAGE);
			TableUtills.isProcessContinue=false;
			TableUtills.getInstance().scrollToVisible(table,rowIndex,colIndex);
			
			return false;
		}
		return super.stopCellEditing();
	}
	
	private boolean validIPaddress(String ip){
		
		String[] ipFragment = ip.split("\\.");
		boolean flag=true;
        for(int i=0;i<ipFragment.length;i++) {
            try {
                if(Integer.parseInt(ipFragment[i])>255) {
                    flag = false;
                }
            } catch (NumberFormatException e) {
                flag = false;
            }
        }
		return flag;
	}
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		this.table = table;
		rowIndex=row;
		colIndex=column;
		old_ip =(String)value;
		textField.setText(old_ip);
		
		// Entries are fetched by integer keys 0 to size-1, and the entry whose key equals the
		// edited row is skipped. Re-entering a row's own address is therefore not reported as a
		// duplicate.
		ipAddressList = new ArrayList<String>();
		
		for (int i=0;i<ScaleConfigDetails.getInstance().getConnectionDetailsMap().size();i++) {
			
			ConnectionDetails connectionDetails = (ConnectionDetails) ScaleConfigDetails.getInstance().getConnectionDetailsMap().get(i);
			EthernetSettings ethSettings = connectionDetails.ethSettings; 

			if(i!=row)
				ipAddressList.add(ethSettings.getIPAddress());
		}
		
		textField.setBackground(Color.YELLOW);
		return textField;
	}
	
	@Override
	public Object getCellEditorValue() {
		
		String []ipV4Byte = ip.split("\\.");
		ip=""+Integer.parseInt(ipV4Byte[0])+"."+Integer.parseInt(ipV4Byte[1])+"."+Integer.parseInt(ipV4Byte[2])+"."+Integer.parseInt(ipV4Byte[3]);
		
		return ip;
	}
}
