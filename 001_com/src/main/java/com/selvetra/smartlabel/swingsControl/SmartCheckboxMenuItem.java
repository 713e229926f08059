/*
 * A check-box menu item that is also its own item listener, so the event source must be a
 * SmartCheckboxMenuItem. On a state change the source's mnemonic picks the action: each of the two
 * SmartLabel proportion mnemonics sets SmartEditor.LABEL_PROPORTION to 1 or 2, refreshes the
 * FormatEditor display and stores the view.standard property as "False" or "True".
 */
package com.selvetra.smartlabel.swingsControl;

import com.selvetra.smartlabel.SmartLabel;
import com.selvetra.smartlabel.editor.FormatEditor;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.editor.SmartProperties;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

public class SmartCheckboxMenuItem  extends JCheckBoxMenuItem implements ItemListener{

	public SmartCheckboxMenuItem(String text, int mnemonic, boolean selected) {
		super(text, null, selected);
		setMnemonic(mnemonic);
	}

	public SmartCheckboxMenuItem() {
		super();
	}
	
	public SmartCheckboxMenuItem(String text, boolean selected) {
		super(text,selected);
	}

	


	public void itemStateChanged(ItemEvent e) {
		
		int mn = ((SmartCheckboxMenuItem)e.getSource()).getMnemonic();
		
		if(mn == SmartLabel.PROPORTION1_MNEMONIC){
			SmartEditor.LABEL_PROPORTION = 1;
			FormatEditor.getInstance().refreshDisplay();
			SmartProperties.setAppProperty("view.standard","False");
			
		}else if(mn == SmartLabel.PROPORTION2_MNEMONIC){
			SmartEditor.LABEL_PROPORTION = 2;
			FormatEditor.getInstance().refreshDisplay();
			SmartProperties.setAppProperty("view.standard","True");
		}else if(((SmartCheckboxMenuItem)e.getSource()).getActionCommand().equals("BV")){
			boolean b =((SmartCheckboxMenuItem)e.getSource()).isSelected();
			SmartEditor.getInstance().handelBoderViewRequest(b);
		}
	}


}
