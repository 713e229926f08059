/*
 * Right-click menu for the label tree with edit, rename, convert, import/export and stacking
 * commands. Each item's key is used three ways: to look up its translated label, as its component
 * name and as its action command. Each item is wired to one of three caller-supplied listeners:
 * edit, import/export or general action. Items are identified afterwards by their mnemonic key
 * code, which setMenuItemEnable uses to toggle them. showPopupMenu places the menu at a point in a
 * SmartLabelTree.
 */
package com.selvetra.smartlabel.Menues;

import com.selvetra.smartlabel.ImportExport.SmartLabelImportExportListener;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelActionListener;
import com.selvetra.smartlabel.SmartLabelEditListener;
import com.selvetra.smartlabel.SmartLabelTree;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class SmartLabelPopupMenu extends JPopupMenu {

    private JMenuItem cutPopupMenuItem;

    private JMenuItem copyPopupMenuItem;

    private JMenuItem pastePopupMenuItem;

    private JMenuItem deletePopupMenuItem;

    private JMenuItem undoPopupMenuItem;

    private JMenuItem importPopupMenuItem;

    private JMenuItem exportPopupMenuItem;

    private JMenuItem convertPopupMenuItem;

    private JMenuItem renamePopupMenuItem;

    private JMenuItem backPopupMenuItem;

    private JMenuItem frontPopupMenuItem;

    private JMenuItem revertPopupMenuItem;

    private SmartLabelActionListener smartLabelActionListener;

    private SmartLabelEditListener smartLabelEditListener;

    private SmartLabelImportExportListener slImportExportListener;

    /**
     * All three listeners are stored before initPopupMenuItem runs, because the item factories
     * attach them as they build each item.
     */
    public SmartLabelPopupMenu(SmartLabelActionListener smartLabelActionListener,
            SmartLabelEditListener smartLabelEditListener, SmartLabelImportExportListener slImportExportListener) {

        this.smartLabelActionListener = smartLabelActionListener;
        this.smartLabelEditListener = smartLabelEditListener;
        this.slImportExportListener = slImportExportListener;
        initPopupMenuItem();
    }

    private void initPopupMenuItem() {

        // The key codes passed here double as mnemonics and as the identifiers setMenuItemEnable
        // switches on, so each must stay unique.
        cutPopupMenuItem = createEditMenuItem("cut", KeyEvent.VK_X);
        copyPopupMenuItem = createEditMenuItem("copy", KeyEvent.VK_C);
        pastePopupMenuItem = createEditMenuItem("paste", KeyEvent.VK_V);
        deletePopupMenuItem = createEditMenuItem("delete", KeyEvent.VK_D);
        undoPopupMenuItem = createEditMenuItem("undo", KeyEvent.VK_Z);
        importPopupMenuItem = createImportExportMenuItem("importFrom", KeyEvent.VK_I);
        exportPopupMenuItem = createImportExportMenuItem("exportTo", KeyEvent.VK_E);
        convertPopupMenuItem = createMenuItem("convertTo", KeyEvent.VK_T);
        renamePopupMenuItem = createMenuItem("rename", KeyEvent.VK_R);
        backPopupMenuItem = createMenuItem("sendBack", KeyEvent.VK_B);
        frontPopupMenuItem = createMenuItem("bringFront", KeyEvent.VK_F);

        revertPopupMenuItem = createMenuItem("revert", KeyEvent.VK_Y);

        addPopupMenu();

    }

    /**
     * Fixes the visible order, with separators between the clipboard, delete/undo, rename/convert,
     * import/export and back/front groups.
     */
    private JPopupMenu addPopupMenu() {

        add(cutPopupMenuItem);
        add(copyPopupMenuItem);
        add(pastePopupMenuItem);
        addSeparator();
        add(deletePopupMenuItem);
        add(undoPopupMenuItem);
        addSeparator();
        add(renamePopupMenuItem);
        add(convertPopupMenuItem);
        addSeparator();
        add(importPopupMenuItem);
        add(exportPopupMenuItem);
        addSeparator();
        add(backPopupMenuItem);
        add(frontPopupMenuItem);
        
        return this;
    }
    
	public void showPopupMenu(SmartLabelTree smartLabelTree, int pointX, int pointY, boolean isFiles) {

		// When isFiles is set, the menu is raised by its own height so it opens above the click
		// point.
		if(isFiles)
			pointY -= getHeight();

		show(smartLabelTree, pointX, pointY);

	}
	
	/**
	 * actionType is the item's key code, so KeyEvent.VK_D toggles Delete; codes without a case,
	 * including VK_B and VK_F, are ignored.
	 */
	public void setMenuItemEnable(int actionType, boolean isEnabled) {

		switch (actionType) {
		case KeyEvent.VK_X:
			cutPopupMenuItem.setEnabled(isEnabled);
			break;
		case KeyEvent.VK_C:
			copyPopupMenuItem.setEnabled(isEnabled);
			break;
		case KeyEvent.VK_V:
			pastePopupMenuItem.setEnabled(isEnabled);
			break;
		case KeyEvent.VK_D:
			deletePopupMenuItem.setEnabled(isEnabled);
			break;
		case KeyEvent.VK_Z:
			undoPopupMenuItem.setEnabled(isEnabled);
			break;
		case KeyEvent.VK_I:
			importPopupMenuItem.setEnabled(isEnabled);
			break;
		case KeyEvent.VK_E:
			exportPopupMenuItem.setEnabled(isEnabled);
			break;
		case KeyEvent.VK_T:
			convertPopupMenuItem.setEnabled(isEnabled);
			break;
		case KeyEvent.VK_R:
			renamePopupMenuItem.setEnabled(isEnabled);
			break;

		case KeyEvent.VK_Y:
			revertPopupMenuItem.setEnabled(isEnabled);
			break;
		default:
			break;

		}
	}

    private JMenuItem createImportExportMenuItem(String name, int keycode) {

        // Import and export clicks go to slImportExportListener, which can tell them apart by the
        // importFrom or exportTo action command.
        JMenuItem tempMenuItem = new JMenuItem(LangResource.getString(name), keycode);
        tempMenuItem.setName(name);
        tempMenuItem.setActionCommand(name);
        tempMenuItem.addActionListener(slImportExportListener);

        return tempMenuItem;

    }

    private JMenuItem createEditMenuItem(String name, int keycode) {

        JMenuItem tempMenuItem = new JMenuItem(LangResource.getString(name), keycode);
        tempMenuItem.setName(name);
        tempMenuItem.setActionCommand(name);
        // Paste and undo start disabled and stay so until a caller enables them with
        // setMenuItemEnable using VK_V or VK_Z.
        if(name.equalsIgnoreCase("paste") || name.equalsIgnoreCase("undo")) {
        	tempMenuItem.setEnabled(false);
		}
        tempMenuItem.addActionListener(smartLabelEditListener);

        return tempMenuItem;
    }

    private JMenuItem createMenuItem(String name, int keycode) {

        // Items from this factory share smartLabelActionListener, which receives the key, such as
        // rename or sendBack, as the action command.
        JMenuItem tempMenuItem = new JMenuItem(LangResource.getString(name), keycode);
        tempMenuItem.setName(name);
        tempMenuItem.setActionCommand(name);
        tempMenuItem.addActionListener(smartLabelActionListener);

        return tempMenuItem;
    }

}
