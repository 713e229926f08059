package com.selvetra.smartlabel;

import java.io.BufferedWriter;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Root of a format tree; it always allows children. setLabelText changes only labelText, not the
 * user object passed to super.
 */
public class SmartLabelRootNode extends DefaultMutableTreeNode {

	static final long serialVersionUID = -2566671892179148234L;
    String labelText;

	SmartLabelRootNode(String labelText) {
		super(labelText, true);
		// can have children
		this.labelText = labelText;
	}

	public String getLabelText() {

		return labelText;
	}

	public void setLabelText(String labelText) {

		this.labelText = labelText;
		return;
	}

	public void toXML(BufferedWriter bw) throws IOException {
		/*
		 * <ROOT_NODE> wraps the category nodes and label format nodes, each
		 * written by its own toXML(); field nodes at this level are marked as
		 * invalid.
		 */

		 int selectionCtr = 0;		 
  
		 bw.append("<ROOT_NODE>");
		 bw.newLine();
	
		 // iterate through and insert children

		 for (selectionCtr = 0; selectionCtr < getChildCount(); selectionCtr++) {
			 // Children that are not category, format or field nodes are skipped and write
			 // nothing.
			 TreeNode obj = getChildAt(selectionCtr);
			 if (obj instanceof SmartLabelCategoryNode) 
				 ((SmartLabelCategoryNode) obj).toXML(bw);
			 else if (obj instanceof LabelFormatTreeNode) 
				 ((LabelFormatTreeNode) obj).toXML(bw);
			 else if (obj instanceof LabelFieldTreeNode) {
				 // Field nodes directly under the root are not serialised; a placeholder element
				 // is written in their place.
				 bw.append("<INVALID_NODE type=\"FieldTreeNode\" />");
				 bw.newLine();
			 }
		 }

		 bw.append("</ROOT_NODE>");
		 bw.newLine();
	}
}
