/*
 * Builds a dialog whose BorderLayout puts a localized prompt in the center and a five-column text
 * field in the south.
 */
package com.selvetra.smartlabel.Basic.Import;

import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.swingsControl.JTextFieldFilter;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class LabelIDdialog extends JDialog {

private static final long serialVersionUID = 1L;
public LabelIDdialog()
	{
		this.setTitle("smartLabel");
		this.setLayout(new BorderLayout());
		JLabel lab = new JLabel(LangResource.getString("lbl.enterLblId"));
		JTextField id = new JTextField(5);
		// The field's document is a JTextFieldFilter built from the digit characters and the limit
		// 5, replacing the field's default document.
		id.setDocument(new JTextFieldFilter("0123456789", 5));
		this.add(lab,BorderLayout.CENTER);
		this.add(id,BorderLayout.SOUTH);
	}

public String getid()
{
	return "";
}

}
