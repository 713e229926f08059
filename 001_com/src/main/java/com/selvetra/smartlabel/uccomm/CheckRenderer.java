/*
 * Renders each tree row as a check box built from the node's text and checked flag. The selected
 * icon switches between the full and half images according to the node's full flag. One instance
 * serves every row, so each call resets the text, selection, icon and visibility.
 */
package com.selvetra.smartlabel.uccomm;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class CheckRenderer extends JCheckBox implements TreeCellRenderer {

    Icon unchecked = new ImageIcon(CheckRenderer.class.getResource("/images/unchecked.gif"));
    Icon  checkedFull = new ImageIcon(CheckRenderer.class.getResource("/images/checkedFull.gif"));
    Icon  checkedHalf = new ImageIcon(CheckRenderer.class.getResource("/images/checkedHalf.gif"));
  
    public CheckRenderer() {
	setIcon(unchecked);
	setSelectedIcon(checkedFull);
    }
    public Component getTreeCellRendererComponent(JTree tree, Object value,
						  boolean selected, boolean expanded,
						  boolean leaf, int row,
						  boolean hasFocus) {
	SelectNode node  = (SelectNode)value;
	setText(node.getText());
	setSelected(node.getChecked());
	setBackground(Color.white);
	if (node.getCheckedFull()) {
	  setSelectedIcon(checkedFull);
	} else {
	  setSelectedIcon(checkedHalf);
	}
	    
	// Leaves directly under the root are hidden and disabled while painting, and their node is
	// forced unchecked as well.
	if (node.isLeaf() && node.getParent() == tree.getModel().getRoot()) {
	 setVisible(false);
        setEnabled(false);
        setSelected(false);
        node.setChecked(false);
        
        }else {
        setVisible(true);
        setEnabled(true);
        }

	return this;
    }
}
