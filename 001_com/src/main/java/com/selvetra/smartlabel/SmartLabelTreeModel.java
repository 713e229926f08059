package com.selvetra.smartlabel;

import com.selvetra.smartlabel.editor.SmartProperties;

import java.io.BufferedWriter;
import java.io.IOException;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Instances are created only through getNewSmartLabelTreeModel, so the root is always a
 * SmartLabelRootNode.
 */
public final class SmartLabelTreeModel extends DefaultTreeModel {
	
    SmartLabelRootNode rootNode;
    static final long serialVersionUID = 2036692908394582859L;

    /**
     * @param String : Poor Man's intenal constant; suggest 'D' or 'C'
     * @param TreeNode: the root node, must be a SmartLabelRootNode
     */
    private SmartLabelTreeModel(String what, TreeNode root) 
    {
        this(what, root, true);
    }

    private SmartLabelTreeModel(String what, TreeNode root, boolean asksAllowsChildren) 
    {
         // With asksAllowsChildren true, leaf status comes from getAllowsChildren, so an empty
         // root still shows as a folder.
         super(root, asksAllowsChildren);
         // The cast throws ClassCastException if any other node type is passed as root.
         rootNode = (SmartLabelRootNode) root;

         if (what.equalsIgnoreCase("D"))	{

         }
    }


    /**
     * @param String : Poor Man's intenal constant; suggest DEFAULT_TREE or CUSTOM_TREE
     * @return new SmartLabelTreeModel
     */

    public static SmartLabelTreeModel getNewSmartLabelTreeModel(String myType)
    {
		
        if (myType.equals("DEFAULT_TREE")) {
            return new SmartLabelTreeModel("D", new SmartLabelRootNode(LangResource.getString("defaultLblFormat")));
        }
		
        else if (myType.equals("CUSTOM_TREE")) {
            return new SmartLabelTreeModel("C", new SmartLabelRootNode(LangResource.getString("customLblFormat")));
	}

        else {
            // Matching is exact and case-sensitive, unlike the "D"/"C" check in the constructor.
            throw new IllegalArgumentException("Illegal Arugment:  Use SmartLabel.DEFAULT_TREE_LABLE or SmartLabel.CUSTOM_TREE_LABEL");
	}
	
		
	}

	public void toXML(BufferedWriter bw) throws IOException 
	{	
		
		// If the property is absent, string concatenation writes Version="null".
		String strVer = SmartProperties.getProperty("SLX_VERSION");
		/*
		 * Print out the SMARTLABEL_FORMAT_TREE tag around the root node's XML
		 */
		  bw.append("<SMARTLABEL_FORMAT_TREE Version=\""+ strVer + "\">");
	      bw.newLine();
	      rootNode.toXML(bw);
	      bw.append("</SMARTLABEL_FORMAT_TREE>");
	      bw.newLine();
	}
}
