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
 * Tree node for one label format. Its user object is the format name, and its children are the
 * format's field and frame nodes.
 */
public class LabelFormatTreeNode extends DefaultMutableTreeNode
{
	/**TODO This class stores all label field node which are added to it as children*/
	LabelFormatFileObject lffObject;
	public LabelFormatBSI lformatBSI;
	
	static final long serialVersionUID = -6474454248907868048L;
	int dbCode;
	//Variable to store check of duplicate format found
	public static boolean duplicate_found = false;
	/**
	 * Newline-separated names of the skipped formats, accumulated across calls.
	 */
	public static String duplicate_fomats = "";
	
	public LabelFormatTreeNode(LabelFormatBSI lformatBSI) 
	{
		this(lformatBSI, true);
	}
	
	private LabelFormatTreeNode(LabelFormatBSI lformatBSI, boolean allowChildren) 
	{
		this(null, lformatBSI, allowChildren);
	}
	
	public LabelFormatTreeNode(LabelFormatFileObject lffObject, LabelFormatBSI lformatBSI, boolean allowChildren)
	{
		super();
		
		this.lffObject = lffObject;
		this.lformatBSI = lformatBSI;
		// The user object is the name string taken here, so a rename must update both the BSI and
		// the user object to keep them in step.
		setUserObject(getDisplayableText());
	}
	public String getDisplayableText()
	{
		//TODO this returns the name of the format to be displayed on the tree node
		
		return this.lformatBSI.getFormatname();
	}
	
	public String toString()
	{
		return getDisplayableText();
	}
	
	/**
	 * Renames only when the new name differs ignoring case. Changing "Box" to "BOX" does nothing.
	 */
	public void changeLabelFormatName(String newName)
	{
		String oldName = this.toString();
		if (newName != null && !oldName.equalsIgnoreCase(newName))
		{
			//TODO changing the node's user object will automatically update the Custom Label Format Tree
			this.lformatBSI.setFormatname(newName);
			setUserObject(newName);
		}
	}
	
	/**
	 * Scans the children in order and skips anything that is not a field node, such as frame
	 * nodes. Returns the first match.
	 */
	public LabelFieldTreeNode getNodeWhoseUserObjectIs(LabelFieldBSI searchUserObject)
	{
		//TODO every label field tree node store LabelFieldBSI as its user objects
		LabelFieldTreeNode next = null;	
		Enumeration eNum = children();
		int locator = 0;
		while (eNum.hasMoreElements())
		{
			Object cnn = eNum.nextElement();
			if (cnn instanceof LabelFieldTreeNode)
			{
				next = (LabelFieldTreeNode) cnn;
				boolean found = next.isSameUserObject(searchUserObject);
				if (found)
					return next;
			}
		}
		//TODO If no field node found then return null
		return null;
	}
	
	public LabelFormatBSI getLformatBSI() 
	{
		return lformatBSI;
	}
	public int getFormatType() 
	{
		//TODO returns labelFormatbsi format type
		
		return this.lformatBSI.getFormatType();
	}

	/**
	 * Adds the field to the format, then inserts its node into the tree and updates the editor.
	 * Nothing happens in the GUI when the field is refused.
	 */
	private void addFieldToFormat_UpdateGUI( LabelFieldBSI lfBSI,final int formatType)
	{
		//TODO For format types 10, 11 and 6, field 17 is refused once the impact BC field limit is reached
		if ((formatType == 10 || formatType == 11
				|| formatType == 6))
				{
					if (lfBSI.field_num == 17L)
					{
						// Checked before addFieldToFormat, so a refused field never reaches the
						// format's field list.
						if(lformatBSI.getImpactBCFields()>=SmartLabelConstants.MAX_IMPACT_BC_FIELDS)
						{
							HandleUIMessge.showMessageFromKey("impact.MaxBCField", 2);
							return;
						}
					}
				} 

		// Null means the per-type field limit was reached and the field was not added.
		LabelFieldTreeNode lfNode = addFieldToFormat(lfBSI);
		if (lfNode == null)
			return;

		SmartLabelTreeModel custFormatsTreeModel = (SmartLabelTreeModel) SmartLabelTree.getCustomFormatsTree().getModel(); /**Store the tree model so that we can add it in the Tree*/
		// The field count already includes the new field, so count minus one is its index. The
		// index is clamped to keep insertNodeInto in range: 3 fields with only 1 child inserts at
		// 1.
		int insertAt = lformatBSI.getNo_of_fields() - 1;
		if (insertAt<0)
			return;
		if (insertAt > getChildCount()) 
			insertAt = getChildCount();

		custFormatsTreeModel.insertNodeInto(lfNode, this, insertAt);
		// Editor and selection updates happen only after the node is in the tree.
		SmartEditor.getInstance().addField(lfBSI,formatType);
		SmartEditor.getInstance().highlightSelectedComponent(lfBSI,formatType);
		SmartLabelApp.slFrontPanel.setAsSelectedNode(lfNode);
		FormatEditor.getInstance().bringToFront(getLformatBSI(), lfBSI);

	}

	
	
	/**
	 * Refuses the field once the count reaches maxFieldsOnLabel for this type and shows that limit
	 * in the error. Otherwise the field is appended to the BSI first, then a node is built for it.
	 * The node is not inserted into any tree model here.
	 */
	public  LabelFieldTreeNode addFieldToFormat(LabelFieldBSI lfBSI) 
	{
		//TODO returns LabelFieldTreeNode of the node to be added
		/**The LabelFieldTreeNode is of labelFieldBSI which will be added on the label*/

		if (lformatBSI.getNo_of_fields() >= LabelFormatConstants.maxFieldsOnLabel(getFormatType()))
		{
			HandleUIMessge.showMessage(LangResource.getString("maxAllowedFields")+ LabelFormatConstants.maxFieldsOnLabel(getFormatType()) ,
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
		lformatBSI.addLabelFieldBSI(lfBSI);
		
		return new LabelFieldTreeNode(lformatBSI, lfBSI);
	}


	/**
	 * Adds the format under tnode unless a format of the same name is stored there and overwrite
	 * is false. Fields are re-added one at a time through the normal add path, so the field and
	 * impact BC limits apply again.
	 */
	public static void createAndAddFormatNodeToCustomTree(LabelFormatBSI format_bsi, SmartLabelCategoryNode tnode,boolean overwrite)
	{
	
		//Trim formatname to the length allowed for its format type
		String name = format_bsi.getFormatname().trim();
		if (name != null)
		{
					if (5==format_bsi.format_type && name.length() > 60)
			{
				name = name.substring(0, 60);
				format_bsi.setFormatname(name);
			}
			else if ((format_bsi.format_type == 10
					|| format_bsi.format_type == 11 ||format_bsi.format_type == 6 )
					&& name.length() > 30)
			{
				name = name.substring(0, 30);
				format_bsi.setFormatname(name);
			}
			else if (9 == format_bsi.format_type
					&& name.length() > 100)
			{
				name = name.substring(0, 100);
				format_bsi.setFormatname(name);
			}
		}
		
		ArrayList duplicateNamesStored = SwingComponentsUtill.getInstance().getFromCategory(tnode);
		// The stored list is searched with the lowercased name.
		if (overwrite || (!duplicateNamesStored.contains(format_bsi.getFormatname().toLowerCase()))) 
			{
			SmartLabelFrontPanel frontPanel = SmartLabelApp.slFrontPanel;
			SmartLabelTree currentTree = SmartLabelApp.currentTree.getCurrentlySelectedTree();

			int format_type = format_bsi.getFormatType();
			ArrayList temp_label_fields = format_bsi.getLabelFieldList();
			
			format_bsi.setLabelFieldList(new ArrayList());		//TODO temp set it to empty one so that it won't copy any label field to the label format
			
			LabelFormatTreeNode newNode = new LabelFormatTreeNode(format_bsi);
			// Reset so the impact BC limit check starts from zero while the fields are re-added
			// below.
			format_bsi.setImpactBCFields(0);
			// Taken before add, so this is the index the new node gets as the last child.
			int insertAt[] =
			{ tnode.getChildCount() };

			tnode.add(newNode);

			SmartLabelTreeModel newTreeModel = (SmartLabelTreeModel) currentTree.getModel();
			newTreeModel.nodesWereInserted(tnode, insertAt);          //TODO forward the inserted node and parent to treeModel to decide on insertion

			frontPanel.addCustomTreeSelectionListener();
			// The new node must be selected, because populateFieldNodes adds each field to
			// whatever node is currently selected.
			frontPanel.setAsSelectedNode(newNode);
			frontPanel.removeCustomTreeSelectionListener();

			// Fields are added in list order. Any field refused by the limits is dropped.
			populateFieldNodes(temp_label_fields, format_type);     //get field children of the format node

			TreePath tpath = new TreePath(newNode.getPath());
			SmartLabelTree.getCustomFormatsTree().collapsePath(tpath);
		} 
			else
		{
			duplicate_found = true;
			duplicate_fomats = "".concat(duplicate_fomats + format_bsi.getFormatname() + "\n");
		}
	}

	private static void populateFieldNodes(ArrayList tempLabelFields,final int formatType)
	{
		//TODO Add all the label fields again to the tree as a Child
		
		for(int l=0;l<tempLabelFields.size();l++)
		{
			LabelFieldBSI lfBSI = (LabelFieldBSI) tempLabelFields.get(l);
			addFieldToCurrentSelection(lfBSI, formatType);
		}
	}

	/**
	 * Format node selected: the field is added to it. Field node selected: the field goes to its
	 * parent format. Frame node selected: the field goes to the frame. With nothing, the root or a
	 * category selected, a warning is shown and nothing is added.
	 */
	public static void addFieldToCurrentSelection( LabelFieldBSI lfBSI,final int formatType)
	{
		//TODO adds the field to the node currently selected in the custom formats tree
		
		Object currNode = SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent();
		if ((currNode == null) || (currNode instanceof SmartLabelRootNode) || (currNode instanceof SmartLabelCategoryNode))
		{
			//TODO fields cannot be added when nothing, the root or a category node is selected
			HandleUIMessge.showMessageFromKey("noEntityToNode_1", 2);
			
		} 
		else if (currNode instanceof SmartLabelCategoryNode)
			HandleUIMessge.showMessageFromKey("noEntityToNode_2", 2);
		else if (currNode instanceof LabelFormatTreeNode) 
			/**If the label to be added is a format tree node*/
		 
		{
			LabelFormatTreeNode lfNode = (LabelFormatTreeNode) currNode;
			lfNode.addFieldToFormat_UpdateGUI(lfBSI,formatType);
		} else if (currNode instanceof LabelFieldTreeNode) 
		{
			LabelFieldTreeNode lfNode = (LabelFieldTreeNode) currNode;
			LabelFormatTreeNode lfformatNode = (LabelFormatTreeNode) lfNode.getParent(); /**Here we get the LabelformatNode*/
			lfformatNode.addFieldToFormat_UpdateGUI( lfBSI,formatType);
		}
		else if (currNode instanceof LabelFormatFrameTreeNode) 
			/**If the selected node is a frame tree node*/
		{
			LabelFormatFrameTreeNode frameNode = (LabelFormatFrameTreeNode) currNode;
			frameNode.addFieldToFrame_UpdateGUI(lfBSI,formatType);
		}
	}
	
	public static void addFrameToCurrentSelection (LabelFormatTreeNode currNode)
	{
		currNode.addFrameToFormat_UpdateGUI();

	}
	
	/**
	 * The new frame is 20 by 20 at the origin and is named from the frame count plus one, so the
	 * third frame is "frame 3". It is inserted at the frame count minus one, clamped to the child
	 * count.
	 */
	private void addFrameToFormat_UpdateGUI() 
	{
		LabelFormatFrameBSI frameBSI = null;
		try 
		{
			frameBSI=new LabelFormatFrameBSI("", 0L, 0L, 20L, 20L,0,"frame "+(lformatBSI.getNo_of_frames()+1));
			
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		LabelFormatFrameTreeNode frameNode = addFrameToFormat(
				frameBSI);
		if (frameNode == null)
			return;

		SmartLabelTreeModel custFormatsTreeModel = (SmartLabelTreeModel) SmartLabelTree.getCustomFormatsTree().getModel(); /**Store the tree model so that we can add it in the Tree*/
		int insertAt = lformatBSI.getNo_of_frames() - 1;
		if (insertAt<0)
			return;
		if (insertAt > getChildCount()) 
			insertAt = getChildCount();

		custFormatsTreeModel.insertNodeInto(frameNode, this, insertAt);		
		SmartLabelApp.slFrontPanel.setAsSelectedNode(frameNode);

	}

	private  LabelFormatFrameTreeNode addFrameToFormat(
		LabelFormatFrameBSI frameBSI) 
	{
		
		lformatBSI.addLabelFrameBSI(frameBSI);		
		return new LabelFormatFrameTreeNode(frameBSI);
	}

	/**
	 * Only a selected field node is refreshed through nodeChanged. Other selections are ignored.
	 */
	public static void refreshSelectedNode()
	{
		SmartLabelTree currTree = SmartLabelApp.currentTree.getCurrentlySelectedTree();
		Object currNode = currTree.getLastSelectedPathComponent(); 
		if (currNode == null)
			return;

		if (currNode instanceof LabelFieldTreeNode) 
		{
			LabelFieldTreeNode lfNode = (LabelFieldTreeNode) currNode;
			SmartLabelTreeModel custFormatsTreeModel = (SmartLabelTreeModel) currTree.getModel();
			custFormatsTreeModel.nodeChanged(lfNode);
		}
	}
	
	/**
	 * Writes this format as a FORMAT_NODE element. A name A"B with id 7 is written as
	 * NAME="A&#34B-ID7". Children are written in tree order. Category and format children become
	 * INVALID_NODE markers, and other non-field children write nothing.
	 */
	public void toXML(BufferedWriter ofobWriter)throws IOException
	{
		//TODO Basic format information
			ofobWriter.append("   <FORMAT_NODE");
			
			String modifiedName = lformatBSI.getFormatname().replace("\"","&#34");
			ofobWriter.append("    NAME=\""+modifiedName+"-ID"+lformatBSI.getId() +"\""+" ROTATION=\""+BasicLabelFormat2XML.getDegreeFromIndex(lformatBSI.getRotation())+"\">");

			ofobWriter.newLine();
			
			ofobWriter.append("     <FORMAT_TYPE>" + lformatBSI.getFormatType() + "</FORMAT_TYPE>");
			ofobWriter.newLine();
			// Length and width indexes are joined by "W", so 2 and 3 give 2W3.
			ofobWriter.append("     <LABELSIZE>" + lformatBSI.getLabelLength_idx() + "W" + lformatBSI.getLabelWidth_idx() + "</LABELSIZE>");
			ofobWriter.newLine();
			ofobWriter.append("     <CUSTOM_LABELSIZE>" + lformatBSI.getCustomLabelLength() + "W" + lformatBSI.getCustomLabelWidth()
					+ "</CUSTOM_LABELSIZE>");
			ofobWriter.newLine();
		
		//Programmable Text
		ofobWriter.append("     <PROGRAMMABLE_TEXT >");
		ofobWriter.newLine();
		ArrayList listOfTexts = lformatBSI.getPgmTextList();
	for(int pgmIdx=0;pgmIdx<listOfTexts.size();pgmIdx++)
		{
			//TODO get programmable texts
			ofobWriter.append("       <PGM_TEXT ID=\"" + pgmIdx + "\" >");
			String str = listOfTexts.get(pgmIdx)+"";
			ofobWriter.append(str);
			ofobWriter.append("</PGM_TEXT>");
			ofobWriter.newLine();
		}

		ofobWriter.append("     </PROGRAMMABLE_TEXT>");
		ofobWriter.newLine();
		
		//Label Fields
		lformatBSI.getLabelFieldList();
		for (int t = 0; t < getChildCount(); t++) {
			TreeNode chNode = getChildAt(t);
			if (chNode instanceof SmartLabelCategoryNode)
			{
				ofobWriter.append("<INVALID_NODE type=\"SmartLabelCategoryNode\" />");
				ofobWriter.newLine();
			}
			else if (chNode instanceof LabelFormatTreeNode) 
			{
				ofobWriter.append("<INVALID_NODE type=\"LabelFormatTreeNode\" />");
				ofobWriter.newLine();
			}
			else if (chNode instanceof LabelFieldTreeNode) {
				LabelFieldTreeNode fnode = (LabelFieldTreeNode) chNode;
				fnode.toXML("     ",lformatBSI.getFormatType(),ofobWriter);
			} 
		}

	// The extended label block is written only for format type 6.
	if(lformatBSI.getFormatType()==6)
	{
		//TODO Writing Extended Label Information	
		extendedLabeltoXML("     ",lformatBSI,ofobWriter);
	}
	
		//TODO End of Basic format information
		ofobWriter.append("   </FORMAT_NODE>");
		ofobWriter.newLine();
	}
		private void extendedLabeltoXML(String tab,LabelFormatBSI lformatBSI,BufferedWriter ofobWriter) throws IOException {
			if(lformatBSI.getFormat_type()!=6)
			ofobWriter.append(tab);
				ExtendedLabelBSI extendedLabelBSI = lformatBSI.getExtendedLabelBSI();
				ofobWriter.append(tab+"<EXTENDEDLABEL>\n");
				ofobWriter.append(tab+"\t<ENABLE>"+extendedLabelBSI.getEnabel()+"</ENABLE>\n");
				ofobWriter.append(tab+"\t<ETOVERFLOW>"+extendedLabelBSI.getEtOverFlow()+"</ETOVERFLOW>\n");
				ofobWriter.append(tab+"\t<SECONDLABELET>"+extendedLabelBSI.getSecondLabelET()+"</SECONDLABELET>\n");
				ofobWriter.append(tab+"\t<FIRSTLABELWITHNF>\n");
				ofobWriter.append(tab+extendedLabeldatatoXML(tab,lformatBSI.getExtendedLabelBSI().getFirstLabelWithNF()));
				ofobWriter.append(tab+"\t</FIRSTLABELWITHNF>\n");
				ofobWriter.append(tab+"\t<FIRSTLABELWITHOUTNF>\n");
				ofobWriter.append(tab+extendedLabeldatatoXML(tab,lformatBSI.getExtendedLabelBSI().getFirstLabelWithoutNF()));
				ofobWriter.append(tab+"\t</FIRSTLABELWITHOUTNF>\n");
				ofobWriter.append(tab+"\t<SECONDLABELWITHNF>\n");
				ofobWriter.append(tab+extendedLabeldatatoXML(tab,lformatBSI.getExtendedLabelBSI().getSecondLabelWithNF()));
				ofobWriter.append(tab+"\t</SECONDLABELWITHNF>\n");
				ofobWriter.append(tab+"\t<SECONDLABELWITHOUTNF>\n");
				ofobWriter.append(tab+extendedLabeldatatoXML(tab,lformatBSI.getExtendedLabelBSI().getSecondLabelWithoutNF()));
				ofobWriter.append(tab+"\t</SECONDLABELWITHOUTNF>\n");
				ofobWriter.append(tab+"\t<EXTENDEDLABELFORMAT>\n");
				ofobWriter.append(tab+extendedLabeldatatoXML(tab,lformatBSI.getExtendedLabelBSI().getExtendedLabelFormat()));
				ofobWriter.append(tab+"\t</EXTENDEDLABELFORMAT>\n");
				ofobWriter.append(tab+"</EXTENDEDLABEL>\n");
		}
		/**
		 * Null data writes empty elements. Stock size is cut at its first double quote, so 4" x 6"
		 * becomes 4. LABELFILENAME is always written empty.
		 */
		private String extendedLabeldatatoXML(String tab, ExtendedLabelData elData) {

			String stockSize="";
			String stockType=""; 
			String labelFormatname="";
			String labelFilename="";
			if(elData!=null)
			{		
				stockSize = elData.getLabelstocksize();
					if(stockSize.length()>0 && stockSize.contains("\""))
						 stockSize=stockSize.substring(0,stockSize.indexOf("\""));
				
				stockType = elData.getLabelStockType();		
				labelFormatname = elData.getLabelformatname();		
				labelFilename = "";
			}
			StringBuffer elBuffer=new StringBuffer();
			elBuffer.append(tab+"\t\t<LABELSTOCKSIZE>"+stockSize+"</LABELSTOCKSIZE>");
			elBuffer.append(tab+"<LABELTYPE>"+stockType+"</LABELTYPE>");
			elBuffer.append(tab+"<LABELFORMATNAME>"+labelFormatname+"</LABELFORMATNAME>");
			elBuffer.append(tab+"<LABELFILENAME>"+labelFilename+"</LABELFILENAME>\n");
		
			return elBuffer.toString();
		}
}
