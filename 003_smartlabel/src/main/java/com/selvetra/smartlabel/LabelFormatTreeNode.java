package com.selvetra.smartlabel;

import com.selvetra.smartlabel.Basic.BasicLabelFormat2XML;
import com.selvetra.smartlabel.FileOps.LabelFormatFileObject;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.editor.ExtendedLabelData;
import com.selvetra.smartlabel.editor.FormatEditor;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This class describes the user object of the nodes that come after the category nodes.
 * These nodes contain references to either a Label format or a file.
 * Use this class for devloping all operations relates to a Label.
 */
public class LabelFormatTreeNode extends DefaultMutableTreeNode 
{
	LabelFormatFileObject lffObject;
	public LabelFormatBSI lformatBSI;
	static final long serialVersionUID = -6474454248907868048L;
	int dbCode;
	
	/**
	 * These are shared by every call. Nothing in this class resets them, so duplicate names keep
	 * building up, one per line, until they are cleared.
	 */
	public static boolean duplicate_found = false; 
	public static String duplicate_fomats = "";
	
	
	public LabelFormatTreeNode(LabelFormatBSI lformatBSI)
	{	this(lformatBSI, true);	}
	
	private LabelFormatTreeNode(LabelFormatBSI lformatBSI, boolean allowsChildren)
	{
		this(null, lformatBSI, allowsChildren);
	}
	
	public LabelFormatTreeNode(LabelFormatFileObject lffObject, LabelFormatBSI lformatBSI
			, boolean allowsChildren)
	{
		this.lffObject = lffObject;
		this.lformatBSI = lformatBSI;
		// toString reads the name from the BSI while the user object holds a copy. Both have to
		// change together, as changeLabelFormatName does.
		this.setUserObject(this.getDisplayableText());
	}
	
	public String getDisplayableText()
	{
		return lformatBSI.getFormatname();
	}
	
	public String toString()
	{	return this.getDisplayableText();	}
	
	/**
	 * Changes the label format name if the old and the new names are different.
	 * Also updates the user object for the node.
	 * @param newName
	 */
	public void changeLabelFormatName(String newName)
	{
		String oldLabelFormatName = this.toString();
		// The names are compared ignoring case, so a rename that only changes letter case is
		// dropped.
		if(newName == null || oldLabelFormatName.equalsIgnoreCase(newName))
			return;
		lformatBSI.setFormatname(newName);
		this.setUserObject(newName);
	}
	
	
	/**
	 * This method gets the child node whose user object matches the object passed.
	 * If no match is found in all the child nodes, then it returns null. 
	 */
	public LabelFieldTreeNode getNodeWhoseUserObjectIs(LabelFieldBSI labelFieldBSI)
	{
		int childNodeCnt = 0;
		
		// Breadth-first order includes this node and the fields inside frames. The shallowest
		// match is returned first.
		Enumeration eChildNodes = this.breadthFirstEnumeration(); // the fields in its frames too
		Object nextElement = null;
	
		while(eChildNodes.hasMoreElements())
		{
			nextElement = eChildNodes.nextElement();
			if(nextElement instanceof LabelFieldTreeNode)
			{
				LabelFieldTreeNode labelFieldNode = (LabelFieldTreeNode)(nextElement);
				if(labelFieldNode.isSameUserObject(labelFieldBSI))
					return labelFieldNode;
			}
		}
		return null;
	}

	public LabelFormatBSI getLformatBSI() {
		return lformatBSI;
	}

	public int getFormatType()
	{	return lformatBSI.getFormatType();	}
	
	/**
	 * This method adds 'labelFieldBSI' passed to the label format stored in this
	 * node. Also adds a Label-Field node after updating the label format object.
	 * @param labelFieldBSI
	 */
	private void addFieldToFormat_UpdateGUI(LabelFieldBSI labelFieldBSI, int formatType)
	{
		
		
		// Under the impact types, field number 17 counts against its own bar-code limit. That
		// check runs before the general field limit.
		if((formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) &&
			labelFieldBSI.field_num == 17 &&
			lformatBSI.getImpactBCFields() >= SmartLabelConstants.MAX_IMPACT_BC_FIELDS)
		{
			HandleUIMessge.showMessageFromKey("impact.MaxBCField", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		
		LabelFieldTreeNode labelFieldTreeNode = this.addFieldToFormat(labelFieldBSI);
		if(labelFieldTreeNode == null)	return;
		
		//adding node to JTree via model of tree
		SmartLabelTreeModel treeModel = (SmartLabelTreeModel)SmartLabelTree.getCustomFormatsTree().getModel();
		
		//inserting nodes and its index;
		
		int insertIndex = lformatBSI.getNo_of_fields() - 1;
		
		if(insertIndex < 0)	return;
		
		if(insertIndex > this.getChildCount())
			insertIndex = this.getChildCount();
		treeModel.insertNodeInto(labelFieldTreeNode, this, insertIndex);
		
		// Now update the smart editor
		SmartEditor.getInstance().addField(labelFieldBSI,formatType);
		SmartEditor.getInstance().highlightSelectedComponent(labelFieldBSI,formatType);
		
		SmartLabelApp.slFrontPanel.setAsSelectedNode(labelFieldTreeNode);
		
		// Now bring the format editor front and select the node
		FormatEditor.getInstance().bringToFront(getLformatBSI(), labelFieldBSI);
	}
	
	/**
	 * adds this new field to label format object. Returns null if unable to add field.
	 * @param labelFieldBSI
	 * @return the new field node, or null if the field limit is reached
	 */
	public LabelFieldTreeNode addFieldToFormat(LabelFieldBSI labelFieldBSI)
	{
		// First check if the limit of the MAX allowed fields is reached or not.
		int maxFields = LabelFormatConstants.maxFieldsOnLabel(getFormatType());
		if(this.lformatBSI.getNo_of_fields() >= maxFields)
		{
			HandleUIMessge.showMessage(LangResource.getString("maxAllowedFields") + 
										LabelFormatConstants.maxFieldsOnLabel(getFormatType()), 
										JOptionPane.ERROR_MESSAGE);
			return null;
		}

		lformatBSI.addLabelFieldBSI(labelFieldBSI);
		// The node is not in the tree yet. The caller inserts it through the model.
		return new LabelFieldTreeNode(this.lformatBSI, labelFieldBSI);
	}

	/**
	 * This method creates a Label Format node at the end of a category node and selects it.
	 * Unless overwrite is set, a format whose name already exists in the category is only
	 * recorded as a duplicate and not added.
	 * @param formatBSI
	 * @param parentCategoryNode
	 * @param overwrite
	 */
	public static void createAndAddFormatNodeToCustomTree(LabelFormatBSI formatBSI
											, SmartLabelCategoryNode parentCategoryNode, boolean overwrite){
		// Check if the format name is well within the allowable length
		String lffName = formatBSI.getFormatname();
		// A name is written back only when it is cut. A name within its limit keeps its untrimmed
		// form. The limits are 60 for UC Windows V2, 30 for the impact types and 100 for basic.
		// Other types are not cut.
		lffName = lffName.trim();
		if (lffName != null)
		{
			if (LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2 == formatBSI.format_type
					&& lffName.length() > 60)
			{
				formatBSI.setFormatname(lffName.substring(0, 60));
			}
			else if ((formatBSI.format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
					|| formatBSI.format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101
					|| formatBSI.format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)
					&& lffName.length() > 30)
			{
				formatBSI.setFormatname(lffName.substring(0, 30));
			}
			else if (LabelFormatConstants.FORMAT_TYPE_BASIC == formatBSI.format_type
					&& lffName.length() > 100)
			{
				formatBSI.setFormatname(lffName.substring(0, 100));
			}
		}
		
		SwingComponentsUtill swingutil = SwingComponentsUtill.getInstance();
		ArrayList existingformatlist = swingutil.getFromCategory(parentCategoryNode);
		
		// The lower-cased name is looked up, so the list has to hold lower-cased names for a
		// match. With overwrite false, a duplicate is only recorded and the method returns before
		// the tree changes.
		if(overwrite == false && existingformatlist.contains(formatBSI.getFormatname().toLowerCase())){
			duplicate_found = true;
			duplicate_fomats = duplicate_fomats + formatBSI.getFormatname() +"\n";
			return;
		}
		
		
		SmartLabelFrontPanel frontPanel = SmartLabelApp.slFrontPanel;
		SmartLabelTree tree = 
			SmartLabelApp.currentTree.getCurrentlySelectedTree();
	
		// Keep the field list aside and clear it; the fields are added again below.
		int format_type = formatBSI.getFormatType();
		// The field list is set aside and replaced with an empty one because populateFieldNodes
		// adds every field again through addFieldToFormat. Without the reset, each field would be
		// counted twice and could hit the field limit.
		ArrayList lfBsiList = formatBSI.getLabelFieldList();
		formatBSI.setLabelFieldList(new ArrayList());
		
		// Add the label format in the tree.
		LabelFormatTreeNode lformatNode = new LabelFormatTreeNode(formatBSI);
		// The bar-code counter starts again from zero for the same reason: the fields are about to
		// be re-added one by one.
		formatBSI.setImpactBCFields(0);
		
		// The index is read before add(), so it is the position the node takes at the end of the
		// category.
		int[] newIndexes = {parentCategoryNode.getChildCount()};
		parentCategoryNode.add(lformatNode);

		// Notify the change
		SmartLabelTreeModel treeModel = 
			(SmartLabelTreeModel)tree.getModel();
		// add() bypasses the model, so listeners must be told of the insertion here.
		treeModel.nodesWereInserted(parentCategoryNode, newIndexes);
		
		// Now select the inserted node (No need to parse label fields yet).
		// ----------------------- Select the node - Start ----------------
		// Add a listener again to the Tree.
		frontPanel.addCustomTreeSelectionListener();
		
		// Make the just entered node the selected node.
		tree.expandPath(new TreePath(parentCategoryNode.getPath())); // shown first: the selection listener skips hidden rows
		// Population below depends on this selection, because addFieldToCurrentSelection adds to
		// the last selected node. Do not move this after populateFieldNodes.
		frontPanel.setAsSelectedNode(lformatNode);
		
		// Remove a listener from the Tree.
		frontPanel.removeCustomTreeSelectionListener();
		
		
		// Now populate the fields with list
		populateFieldNodes(lfBsiList, format_type);
		
		TreePath lformatNodePath = new TreePath(lformatNode.getPath());
		
		// The format is left collapsed once its fields are in place.
		tree.getCustomFormatsTree().collapsePath(lformatNodePath);
	}
	
	
	private static void populateFieldNodes(ArrayList lfBsiList, int format_type)
	{
		for(int i = 0; i < lfBsiList.size(); i++)
		{
			LabelFieldBSI lfBsi = (LabelFieldBSI)lfBsiList.get(i);
			addFieldToCurrentSelection(lfBsi, format_type);
		}
	}
	
	/**
	 * Adds the BSI object to current selected node
	 * @param labelFieldBsi
	 */
	public static void addFieldToCurrentSelection(LabelFieldBSI labelFieldBsi, int formatType)
	{
		// Get the currently selected node from the tree.
		Object selectedNode = (SmartLabelTree.getCustomFormatsTree())
			.getLastSelectedPathComponent();
		// a field in a frame: the new field goes into that frame
		if(selectedNode instanceof LabelFieldTreeNode && ((LabelFieldTreeNode)selectedNode).getParent() instanceof LabelFormatFrameTreeNode)
			selectedNode = ((LabelFieldTreeNode)selectedNode).getParent();
		
		if(selectedNode == null 
			|| selectedNode instanceof SmartLabelRootNode
			|| selectedNode instanceof SmartLabelCategoryNode)
		{
			HandleUIMessge.showMessageFromKey("noEntityToNode_1", 
							JOptionPane.WARNING_MESSAGE);
		}
		else if(selectedNode instanceof SmartLabelCategoryNode)
		{
			HandleUIMessge.showMessageFromKey("noEntityToNode_2", 
					JOptionPane.WARNING_MESSAGE);
		}
		else if(selectedNode instanceof LabelFormatTreeNode)
		{
			LabelFormatTreeNode labelFormatNode =
				(LabelFormatTreeNode)(selectedNode);
			
			labelFormatNode.addFieldToFormat_UpdateGUI(labelFieldBsi, formatType);
		}
		else if(selectedNode instanceof LabelFieldTreeNode)
		{
			LabelFieldTreeNode labelFieldNode = (LabelFieldTreeNode)(selectedNode);
			// The frame case was redirected above, so the parent here is taken to be the format
			// node.
			LabelFormatTreeNode parentFormat = (LabelFormatTreeNode)(labelFieldNode.getParent());
			parentFormat.addFieldToFormat_UpdateGUI(labelFieldBsi, formatType);
			
		}
		else if (selectedNode instanceof LabelFormatFrameTreeNode) 
		{
			LabelFormatFrameTreeNode frameNode = 
				(LabelFormatFrameTreeNode)(selectedNode);
			
			frameNode.addFieldToFrame_UpdateGUI(labelFieldBsi, formatType);
		}
		
	}
	
	public static void addFrameToCurrentSelection(LabelFormatTreeNode parentFormat)
	{
		parentFormat.addFrameToFormat_UpdateGUI();
	}
	
	private void addFrameToFormat_UpdateGUI()
	{
		LabelFormatFrameBSI labelFrameBSI = null;
		try {
			// The new frame is 20 by 20 at the origin and is numbered after the existing frames.
			// With 2 frames it is named "frame 3".
			labelFrameBSI = new LabelFormatFrameBSI("", 0L, 0L, 20L, 20L, 0,
					"frame " + (lformatBSI.getNo_of_frames() + 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LabelFormatFrameTreeNode labelFrameNode = this.addFrameToFormat(labelFrameBSI);
		
		if(labelFrameNode == null)	return;
		
		//adding node to JTree via model of tree
		SmartLabelTreeModel treeModel = (SmartLabelTreeModel)SmartLabelTree.getCustomFormatsTree().getModel();
		
		//inserting nodes and its index;
		
		int insertIndex = lformatBSI.getNo_of_frames() - 1;
		
		if(insertIndex < 0)	return;
		
		if(insertIndex > this.getChildCount())
			insertIndex = this.getChildCount();
		treeModel.insertNodeInto(labelFrameNode, this, insertIndex);
		SmartEditor.getInstance().addFrame(labelFrameBSI);
		
		SmartLabelApp.slFrontPanel.setAsSelectedNode(labelFrameNode);
	}
	
	
	private LabelFormatFrameTreeNode addFrameToFormat(LabelFormatFrameBSI lffBSI)
	{
		lformatBSI.addLabelFrameBSI(lffBSI);
		return new LabelFormatFrameTreeNode(lffBSI);
	}

	/**
	 * This method refreshes the currently selected node in the tree.
	 *
	 */
	public static void refreshSelectedNode()
	{
		// Get the currently selected node from the tree.
		SmartLabelTree smartLabelTree =
			SmartLabelApp.currentTree.getCurrentlySelectedTree();
		Object selectedNode =
			(smartLabelTree).getLastSelectedPathComponent();
		
		// Check if no node is found
		if(selectedNode == null)	
			return;
		
		// If a label field node is found, then update it.
		if(selectedNode instanceof LabelFieldTreeNode)
		{
			LabelFieldTreeNode labelFieldNode = 
				(LabelFieldTreeNode)(selectedNode);
			
			SmartLabelTreeModel treeModel = 
				(SmartLabelTreeModel)smartLabelTree.getModel();
			treeModel.nodeChanged(labelFieldNode);
		}
	}

	public void toXML(BufferedWriter bWriter) throws IOException
	{
		bWriter.append("   <FORMAT_NODE");
		// Double quotes are replaced so the name cannot end the NAME attribute early.
		String lFormatName = lformatBSI.getFormatname().replace("\"", "&#34");
		
		
		// XXX: This is to distinguish different node with same name
		bWriter.append("    NAME=\"" + lFormatName + "-ID" + lformatBSI.getId() + "\"");
		
		bWriter.append(" ROTATION=\"" + BasicLabelFormat2XML.getDegreeFromIndex(lformatBSI.getRotation()) + "\">");

		bWriter.newLine();
		bWriter.append("     <FORMAT_TYPE>" + lformatBSI.getFormatType() + "</FORMAT_TYPE>");
		bWriter.newLine();
		// Length and width indexes are joined by "W", for example "4W6".
		bWriter.append("     <LABELSIZE>" + 
				lformatBSI.getLabelLength_idx() + "W" + lformatBSI.getLabelWidth_idx() + "</LABELSIZE>");
		bWriter.newLine();
		// AUTO_HEIGHT is written only for basic formats.
		if(lformatBSI.getFormatType() == LabelFormatConstants.FORMAT_TYPE_BASIC){
			bWriter.append("     <AUTO_HEIGHT>" + 
					lformatBSI.getLabelAutoHeight_idx()
					+ "</AUTO_HEIGHT>");
			bWriter.newLine();
		}
		bWriter.append("     <CUSTOM_LABELSIZE>" + 
				lformatBSI.getCustomLabelLength() + "W" + lformatBSI.getCustomLabelWidth() + "</CUSTOM_LABELSIZE>");
		bWriter.newLine();

		// Add programmable text
		bWriter.append("     <PROGRAMMABLE_TEXT >");
		bWriter.newLine();
		ArrayList pgmTextList = lformatBSI.getPgmTextList();

		for(int i = 0; i< pgmTextList.size(); i++)
		{
			// The ID is the text's position in the list, starting at 0.
			bWriter.append("       <PGM_TEXT ID=\"" + i + "\" >");
			bWriter.append(pgmTextList.get(i) + "");
			bWriter.append("</PGM_TEXT>");
			bWriter.newLine();
		}
		bWriter.append("     </PROGRAMMABLE_TEXT>");
		bWriter.newLine();
		
		lformatBSI.getLabelFieldList();

		// Children are written in tree order. Category or format children become INVALID_NODE
		// markers, and only field nodes write their own XML.
		for(int index = 0; index< getChildCount(); index++){	

			TreeNode child = getChildAt(index);
			
			if(child instanceof SmartLabelCategoryNode)
			{
				bWriter.append("<INVALID_NODE type=\"SmartLabelCategoryNode\" />");
				bWriter.newLine();
				continue;
			}
			if(child instanceof LabelFormatTreeNode)
			{
				bWriter.append("<INVALID_NODE type=\"LabelFormatTreeNode\" />");
				bWriter.newLine();
				continue;
			}
			if(child instanceof LabelFieldTreeNode)
			{
				((LabelFieldTreeNode)child).toXML("     ", 
						lformatBSI.getFormatType(), bWriter);
			}
			
		}
		// Only V103 formats carry the extended label block.
		if (lformatBSI.getFormatType() == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)
		{
			extendedLabeltoXML("     ", lformatBSI, bWriter);
		}
		bWriter.append("   </FORMAT_NODE>");
		bWriter.newLine();
	}
	
	/**
	 * This function generates XML for extended label and components
	 * 
	 * @param indent
	 * @param lformatBSI
	 * @param bWriter
	 * @throws IOException
	 */
	private void extendedLabeltoXML(String indent, LabelFormatBSI lformatBSI, BufferedWriter bWriter)
			throws IOException
	{

		if (lformatBSI.getFormat_type() != LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)
		{
			
			bWriter.append(indent);
		}
	
		// For V103 formats the extended label object has to be present, since it is used without a
		// null check.
		ExtendedLabelBSI extLabelbsi = lformatBSI.getExtendedLabelBSI();
		bWriter.append(indent + "<EXTENDEDLABEL>\n");
		bWriter.append(indent + "\t<ENABLE>" + extLabelbsi.getEnabel() + "</ENABLE>\n");
		bWriter.append(indent + "\t<ETOVERFLOW>" + extLabelbsi.getEtOverFlow() + "</ETOVERFLOW>\n");
		bWriter.append(indent + "\t<SECONDLABELET>" + extLabelbsi.getSecondLabelET() + "</SECONDLABELET>\n");

		bWriter.append(indent + "\t<FIRSTLABELWITHNF>\n");
		bWriter.append(indent
				+ extendedLabeldatatoXML(indent, lformatBSI.getExtendedLabelBSI().getFirstLabelWithNF()));
		bWriter.append(indent + "\t</FIRSTLABELWITHNF>\n");
		bWriter.append(indent + "\t<FIRSTLABELWITHOUTNF>\n");
		bWriter.append(indent
				+ extendedLabeldatatoXML(indent, lformatBSI.getExtendedLabelBSI().getFirstLabelWithoutNF()));
		bWriter.append(indent + "\t</FIRSTLABELWITHOUTNF>\n");

		bWriter.append(indent + "\t<SECONDLABELWITHNF>\n");
		bWriter.append(indent
				+ extendedLabeldatatoXML(indent, lformatBSI.getExtendedLabelBSI().getSecondLabelWithNF()));
		bWriter.append(indent + "\t</SECONDLABELWITHNF>\n");
		bWriter.append(indent + "\t<SECONDLABELWITHOUTNF>\n");
		bWriter.append(indent
				+ extendedLabeldatatoXML(indent, lformatBSI.getExtendedLabelBSI().getSecondLabelWithoutNF()));
		bWriter.append(indent + "\t</SECONDLABELWITHOUTNF>\n");
		bWriter.append(indent + "\t<EXTENDEDLABELFORMAT>\n");
		bWriter.append(indent
				+ extendedLabeldatatoXML(indent, lformatBSI.getExtendedLabelBSI().getExtendedLabelFormat()));
		bWriter.append(indent + "\t</EXTENDEDLABELFORMAT>\n");
		bWriter.append(indent + "</EXTENDEDLABEL>\n");

	}

	/**
	 * This function generates xml string form ExtendedLabelData objects
	 * 
	 * @param indent
	 * @param data
	 * @return String
	 */
	private String extendedLabeldatatoXML(String indent, ExtendedLabelData data)
	{
		String labelstocksize = "";
		String labeltype = "";
		String labelformatname = "";
		String labelfilename = "";
		// A null data object still produces all four elements, left empty.
		if (data != null)
		{
			labelstocksize = data.getLabelstocksize();
			// The stock size is cut at its first double quote, so 4" x 6" is written as 4.
			if (labelstocksize.length() > 0 && labelstocksize.contains("\""))
				labelstocksize = labelstocksize.substring(0, labelstocksize.indexOf("\""));
			labeltype = data.getLabelStockType();
			labelformatname = data.getLabelformatname();
			// The file name is always written empty.
			labelfilename = "";
			
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(indent + "\t\t<LABELSTOCKSIZE>" + labelstocksize + "</LABELSTOCKSIZE>");
		buffer.append(indent + "<LABELTYPE>" + labeltype + "</LABELTYPE>");
		buffer.append(indent + "<LABELFORMATNAME>" + labelformatname + "</LABELFORMATNAME>");
		buffer.append(indent + "<LABELFILENAME>" + labelfilename + "</LABELFILENAME>\n");
		return buffer.toString();
	}
	
}
