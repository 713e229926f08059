/*
 * Routes an action event to the import or export dispatcher, matching either a menu item's
 * mnemonic or the action command.
 */
package com.selvetra.smartlabel.ImportExport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;

/**
 * Listens for all the import/export actions and passes the control to ImportRequestDispatcher and ExportRequestDispatcher
 */
public class SmartLabelImportExportListener  implements ActionListener
{

	/**
	 * Both dispatchers are created once per listener and reused, so their progress-bar fields
	 * carry over between events.
	 */
	private ImportRequestDispatcher importDispatcher = new ImportRequestDispatcher();
	private ExportRequestDispatcher exportDispatcher = new ExportRequestDispatcher();
		
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) 
	{
		String command = e.getActionCommand();
		Object obj = e.getSource();
		// Only menu items supply a mnemonic; other sources keep -1 and are matched by command text
		// alone, compared ignoring case.
		int keyCode = -1;
		if (obj instanceof JMenuItem)
		{
			JMenuItem mi = (JMenuItem) obj;
			keyCode = mi.getMnemonic();
		}
		if(((keyCode == KeyEvent.VK_I))||(command.toString().equalsIgnoreCase("importFrom")))
			importDispatcher.processImportCommand();

		if(((keyCode == KeyEvent.VK_E))||(command.toString().equalsIgnoreCase("exportTo")))
			exportDispatcher.processExportCommand();
	}
}
