/*
 * Builds Swing tree models for a label format file. getModel creates a root node, adds one child
 * per label format and, beneath each format, one child per label field, then wraps the root in a
 * LabelFileTreeModel tied to the file and a tree name. getDummyModel returns a plain single-node
 * model whose root cannot take children. The class also implements TreeModelListener, but only
 * removal events do anything: they write each component of the event's path to the log.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FileOps.LabelFormatFileObject;

import java.util.ArrayList;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * This class responsible for creating TreeModel 
 * 
 * 
 */
public class TreeModelCreator implements TreeModelListener {

	/**
	 * Function is to create the root node for the tree model and populate all the sub nodes accordingly.
	 * 
	 * @param lFormatFile
	 * @param rootNodeName
	 * @param treeName
	 * @return
	 */
	
	public static TreeModel getModel(LabelFormatFileObject lFormatFile, String rootNodeName, String treeName) {
		

		// The root is created first so that every format node built in the loop can be attached to
		// it immediately.
		LabelFileRootNode lFileRootNode = new LabelFileRootNode(rootNodeName);
		
		// Raw list; every entry is cast to LabelFormatBSI below, so an entry of another type ends
		// the build with a ClassCastException.
		ArrayList formatList = lFormatFile.getLabelFormatList();
		
		for(int i=0;i<formatList.size();i++) {
			LabelFormatBSI format = (LabelFormatBSI)formatList.get(i);
			// Each format node receives the owning file object as well as the format, so the node
			// can reach the file it came from.
			LabelFormatTreeNode formatNode = new LabelFormatTreeNode(lFormatFile, format, true);
			lFileRootNode.add(formatNode);
			ArrayList fieldList = format.getLabelFieldList();
			// A null or empty field list is skipped, leaving the format node without children
			// rather than throwing.
			if(fieldList != null && fieldList.size() != 0) {
				for(int j=0;j< fieldList.size();j++) {
					LabelFieldBSI field = (LabelFieldBSI)fieldList.get(j);
					// Field nodes carry the file, their parent format and the field itself, giving
					// each leaf the full context of where it belongs.
					LabelFieldTreeNode fieldNode = new LabelFieldTreeNode(lFormatFile, format, field);
					formatNode.add(fieldNode);
				}
			}     		
						
		}		
		
		// Returns the populated root inside the file-aware model, passing treeName through
		// unchanged.
		return new LabelFileTreeModel(lFileRootNode, lFormatFile, treeName);
	}
	
	public static TreeModel getDummyModel(String rootNodeName) {
		
	    // Passing false for allowsChildren makes the root a leaf, so the placeholder tree cannot
	    // have nodes added beneath it.
	    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(rootNodeName, false);
		return new DefaultTreeModel(rootNode);
		
	}

	public void treeNodesChanged(TreeModelEvent e) {
		
		
	}

	public void treeNodesInserted(TreeModelEvent e) {
				
	}

	public void treeNodesRemoved(TreeModelEvent e) {
		
		e.getSource();
	    
		// For a removal event, Swing reports the path from the root to the parent of the removed
		// nodes, so the removed nodes themselves are not in this array.
		Object[] paths = e.getPath();		
		
	    for(int i=0;i<paths.length;i++) {
	    	// Each element is logged using its toString value, one log entry per path component.
	    	Logger.getInstance().log(5, 30, "Pth Comps :" + paths[i]);
	    }
	}

	public void treeStructureChanged(TreeModelEvent e) {

		

	}

}
