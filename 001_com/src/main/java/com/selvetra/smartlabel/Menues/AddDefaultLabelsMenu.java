/*
 * Popup menu with one item, Load Default Formats, whose clicks go to the SmartLabelActionListener
 * passed to the constructor.
 */
package com.selvetra.smartlabel.Menues;

import com.selvetra.smartlabel.SmartLabelActionListener;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class AddDefaultLabelsMenu extends JPopupMenu {

    private JMenuItem loadDefaultLabelsMenuItem;
    private SmartLabelActionListener smartLabelActionListener;

    public AddDefaultLabelsMenu(SmartLabelActionListener smartLabelActionListener) {

        this.smartLabelActionListener = smartLabelActionListener;
        initializePopupMenu();
    }

    private JPopupMenu initializePopupMenu() {

        // The label is literal text rather than a LangResource key, so it is not translated; G is
        // its mnemonic.
        loadDefaultLabelsMenuItem = createMenuItem("Load Default Formats", KeyEvent.VK_G);

        add(loadDefaultLabelsMenuItem);
        
        return this;
    }

	public void showPopupMenu(Component component, int x, int y) {
		// Subtracts the menu height so the menu opens above the given point instead of below it.
		show(component, x, y - getHeight());
	}

    private JMenuItem createMenuItem(String key, int keycode) {

        JMenuItem tempMenuItem = new JMenuItem(key, keycode);
        tempMenuItem.addActionListener(smartLabelActionListener);

        return tempMenuItem;
    }

}
