/*
 * Edits a table's port column in a yellow text field, committing only integers from 1024 to 65535.
 * getTableCellEditorComponent records the cell and its current port, stopCellEditing validates the
 * typed text, and getCellEditorValue hands back the port as a string. Out-of-range input shows an
 * error, clears TableUtills.isProcessContinue, scrolls back to the cell and keeps editing.
 */
package com.selvetra.smartlabel.utils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * This class activates textField for Port column
 * 
 * 
 */
public class PortTextfieldCellEditor  extends AbstractCellEditor implements TableCellEditor{
	
	private static final long serialVersionUID = 1L;
	
	JTextField textField;
	JTable table;
	int port=0;
	/**
	 * Fallback port used when the typed text is not a number.
	 */
	int old_port=0;
	int rowIndex;
	int colIndex;
	
	public PortTextfieldCellEditor(JTable table) {
		super();
		textField = new JTextField();
		this.table = table;
	}

	@Override
	public boolean stopCellEditing() {
		try{
			// Empty or non-numeric text, such as "abc" in a cell holding 8080, goes to the catch
			// below and commits 8080.
			port=Integer.parseInt(textField.getText().trim());
			// Both ends pass: 1024 is kept, 80 is rejected.
			if(port<1024 ||port>65535){//validate valid port and range
				HandleUIMessge.showMessageFromKey("msg.invalidPort", JOptionPane.ERROR_MESSAGE);
				TableUtills.isProcessContinue=false;
				TableUtills.getInstance().scrollToVisible(table,rowIndex,colIndex);
				return false;
			}
		}
		catch(NumberFormatException e){//if want to restore default value
			port=old_port;
		}
		catch(Exception ex){
			HandleUIMessge.showMessageFromKey("msg.invalidPort", JOptionPane.ERROR_MESSAGE);
			TableUtills.isProcessContinue=false;
			TableUtills.getInstance().scrollToVisible(table,rowIndex,colIndex);
			return false;
		}
		return super.stopCellEditing();
	}
	
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		this.table = table;
		rowIndex=row;
		colIndex=column;
		// Remember this cell's port so an unparsable entry reverts to it
		try {
			old_port = Integer.parseInt((value+"").trim());
		} catch (NumberFormatException e) {
			// keep the last committed port
		}
		textField.setText(value+"");
		textField.setBackground(Color.YELLOW);
		return textField;
	}
	
	@Override
	public Object getCellEditorValue() {
		// The committed port becomes the fallback for a later cell whose value does not parse.
		old_port=port;
		return port+"";
	}
}
