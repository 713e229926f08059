/*
 * Provides one shared JTable subclass for the scale list that starts editing a cell as soon as it
 * is selected and moves focus into the editor. The other overrides only delegate to JTable.
 */
package com.selvetra.smartlabel.communication.scaleConfiguration;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class EthTable extends JTable{
	private static final long serialVersionUID = 1L;
	public static EthTable table = null;
    /**
     * Created on the first call; the public static field can also be replaced directly.
     */
    public static EthTable getInstance(){
        if(table == null)
            table = new EthTable();
        return table;
    }


    public boolean editCellAt(int row, int col) {
    	return super.editCellAt(row, col);
    	
    }

    public void requestFocus() {
    	super.requestFocus();		
    }

    public TableCellEditor getCellEditor(int row, int column) {
        
    	return super.getCellEditor(row,column);

    }

    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
     
    	super.changeSelection(rowIndex, columnIndex, toggle, extend);	
    	// Start editing the selected cell right away
    	if (editCellAt(rowIndex, columnIndex))
    	{
    		// editCellAt returns false for cells the model marks read-only, such as status;
    		// otherwise focus moves to the editor so typing reaches its field.
    		this.getEditorComponent().requestFocusInWindow();
    	}
    }


}
