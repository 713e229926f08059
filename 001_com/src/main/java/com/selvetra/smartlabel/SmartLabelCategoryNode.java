package com.selvetra.smartlabel;

import java.io.BufferedWriter;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A node in the Workspace JTree. This node represents a category in the Workspace.
 */
public final class SmartLabelCategoryNode extends DefaultMutableTreeNode {
	/**
	 * Holds the shown label. toString returns it, and setNodeLabel changes it without touching the
	 * user object.
	 */
	public String nodeLabel;
	int dbCode;

	boolean updated;

	static final long serialVersionUID = -2214298081866917253L;

	SmartLabelCategoryNode()
	{
		this("Default Label");
	}


	public SmartLabelCategoryNode (String label)
	{
		this (label, true);
	}


	SmartLabelCategoryNode (String label, boolean allowChildren)
	{	
		super(label, allowChildren);
		nodeLabel = label;

	}

	public void SmartLabelCategoryNodeName(String name)
	{
	}
	public void setNodeLabel (String label) 
	{   
		nodeLabel = label; 
	}

	public String getNodeLabel ()
	{ 
		return nodeLabel; 
	}

	public String toString()
	{
		return nodeLabel;
	}


	public void setDBCode (int code){
		dbCode = code;
	}

	public int getDBCode (){
		return dbCode;
	}

	public void setUpdated (boolean updateStatus){
		updated = updateStatus;
	}

	public boolean isUpdated (){
		return updated;
	}

	/**
	 * Method that creates the XML string representation for this entire subtree 
	 * (us and all of our descendants)
	 */
	public void toXML (BufferedWriter buf) throws IOException{

		// properly format the nodeLabel string for XML dump
		String nodeLabel2 = nodeLabel.replace("\"","&#34");
		// Only double quotes are replaced, so a label cannot close the LABEL attribute early.
		buf.append("   <CATEGORY_NODE LABEL=\""+nodeLabel2+"\" >");
		buf.newLine();

		// Children are written in tree order, and nested categories recurse. Child types other
		// than these three are skipped without output.
		for (int i=0; i<getChildCount(); i++){
			TreeNode tn = getChildAt(i);
			if (tn instanceof SmartLabelCategoryNode){
				// the current node is a Category node itself.
				// just recursively call its toXML method to get its own XML representation
				// and update this module's dump list.
				SmartLabelCategoryNode cn = (SmartLabelCategoryNode)tn;
				cn.toXML(buf);
			}
			else if (tn instanceof LabelFormatTreeNode){
				// the current node is a format node
				// therefore it CANNOT have any children (the current format is a leaf node in the tree)
				// just get its XML string and add it to the dump list.
				LabelFormatTreeNode fn = (LabelFormatTreeNode)tn;
				fn.toXML(buf);
			}
			else if (tn instanceof LabelFieldTreeNode){
				// ERROR!!! we dont expect to find a field tree node as a
				// child of a SmartLabelCategoryNode!
				// so dump an invalid indicator...
				buf.append("   <INVALID_NODE type=\"FieldTreeNode\" />");
				buf.newLine();
			}
		}
		buf.append("   </CATEGORY_NODE>");
		buf.newLine();
	}
}
