package com.selvetra.smartlabel.utils;

import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JViewport;


/*
	The class is used to provide some common functions for tables.
*/

public class TableUtills {

	public static  TableUtills tableUtills = null;
	/**
	 * Public mutable flag shared by all callers and not read in this class.
	 */
	public static boolean isProcessContinue = true;

	/*
	 * Provides a unique instance of TableUtills class 
	 * */
	public static TableUtills getInstance() {
		if(tableUtills == null)
			tableUtills = new TableUtills();
		return(tableUtills);
	}

	/*
	 * This method scrolls the table viewport so that the
	 * selected row is in the visible area.  Will do nothing
	 * if the JTable is not in a JScrollPane.  It must be a JTable
	 * not a JTree.
	 */

	public void scrollToVisible( JTable table, int row, int col )
	{
		// The parent is a JViewport only when the table sits directly inside a scroll pane.
		if ( ! ( table.getParent() instanceof JViewport ) )
			return;

		JViewport viewport = (JViewport)table.getParent();

		// The true argument includes the intercell spacing, so the whole cell, gaps included, is
		// scrolled into view.
		Rectangle rect = table.getCellRect( row, col, true );

		viewport.getViewPosition();

		rect.setLocation( rect.x, rect.y );
		table.scrollRectToVisible( rect );

	}
}
