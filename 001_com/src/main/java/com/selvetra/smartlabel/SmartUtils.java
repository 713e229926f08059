/*
 * Builds and copies the label tree used by the app (category nodes holding label formats, which
 * hold field nodes) and moves label formats between that tree and a LabelFormatFileObject. Loading
 * goes file object → filtered formats → new category node or existing node. Saving goes tree
 * selection → matching formats → file object padded with blank formats. Several methods read
 * shared static state: SmartLabelApp.currentTree, SmartLabelTree's previously selected component
 * and the custom formats tree. They also change the passed format objects in place through
 * setFormatname, setPgmTextList and setFormatType.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FileOps.LabelFormatFileObject;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldPgmText;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.utils.MessageScreen;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashSet;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class SmartUtils
{
	/**
	 * Returns a new node of the same kind, or null for any other node type. Category nodes are
	 * copied recursively. Format nodes get a cloned BSI and new field children built from it.
	 * Field nodes get a cloned BSI with no parent format. A frame node is rebuilt around the
	 * object getFrameBSI returns, with no clone call here.
	 */
	public static DefaultMutableTreeNode getClonedCopyOf(DefaultMutableTreeNode mutableNode)
	{
		//Category
		if(mutableNode instanceof SmartLabelCategoryNode)
		{
			SmartLabelCategoryNode categoryNode = new SmartLabelCategoryNode(mutableNode.getUserObject().toString());
			return cloneCategoryNode((SmartLabelCategoryNode)mutableNode,categoryNode);
		}
		//LabelFormat
		if(mutableNode instanceof LabelFormatTreeNode)
		{
			LabelFormatBSI clonedBSI = LabelFormatBSI.getCloneOfLabelFormatBSI(((LabelFormatTreeNode)mutableNode).getLformatBSI(),true);			
			LabelFormatTreeNode formatTreeNode = new LabelFormatTreeNode(clonedBSI);
			// Field children are rebuilt from the cloned BSI's field list, not copied from the
			// original node.
			cloneFieldNodesFor(formatTreeNode);
			return formatTreeNode;
		}
		//Labelfield
		if(mutableNode instanceof LabelFieldTreeNode)
		{
			LabelFieldTreeNode labelFieldNode = (LabelFieldTreeNode)mutableNode;
			LabelFieldBSI lFieldBSI = LabelFieldBSI.getCloneOfLabelFieldBSI(labelFieldNode.getLfieldBSI());
			return new LabelFieldTreeNode(null,lFieldBSI);
		}
		//Frame Node
		if(mutableNode instanceof LabelFormatFrameTreeNode)
		{
			LabelFormatFrameTreeNode frameNode = ((LabelFormatFrameTreeNode)mutableNode);
			return new LabelFormatFrameTreeNode(frameNode.getFrameBSI());
		}
		return null;
	}
	
	/**
	 * Adds copies of mutableNode's children to copyNode and returns copyNode. Sub-categories
	 * recurse. Formats are copied as in getClonedCopyOf. Field nodes sitting directly under a
	 * category are skipped, so the copy has none.
	 */
	private static DefaultMutableTreeNode cloneCategoryNode(SmartLabelCategoryNode mutableNode,SmartLabelCategoryNode copyNode)
	{
		// CLONE CHILDREN
		for(Enumeration e=mutableNode.children();e.hasMoreElements();)
		{
			Object node = e.nextElement();
			//Category
			if(node instanceof SmartLabelCategoryNode)
			{
				SmartLabelCategoryNode childNode = new SmartLabelCategoryNode(((SmartLabelCategoryNode)node).getUserObject().toString());				
				copyNode.add(cloneCategoryNode((SmartLabelCategoryNode)node,childNode));
			}
			//LabelFormat
			else if(node instanceof LabelFormatTreeNode)
			{
				LabelFormatBSI clonedBSI = LabelFormatBSI.getCloneOfLabelFormatBSI(((LabelFormatTreeNode)node).getLformatBSI(),true);
				LabelFormatTreeNode formatNode = new LabelFormatTreeNode(clonedBSI);
				cloneFieldNodesFor(formatNode);
				copyNode.add(formatNode);				
			}
			//Labelfield
			else if(node instanceof LabelFieldTreeNode)
			{
				
			}
		}
		return copyNode;
	}
	
	/**
	 * Appends one field node per field of the format's BSI, in list order. The loop is bounded by
	 * getNo_of_fields, so it relies on that count matching the size of getLabelFieldList. Any
	 * children the node already has are kept.
	 */
	private static void cloneFieldNodesFor(LabelFormatTreeNode formatNode)
	{
		LabelFormatBSI lformatBSI = formatNode.getLformatBSI();
		for( int i = 0; i < lformatBSI.getNo_of_fields(); i++ )
		{
			LabelFieldBSI lfield = (LabelFieldBSI)lformatBSI.getLabelFieldList().get(i);
			LabelFieldTreeNode lfieldNode = new LabelFieldTreeNode(lformatBSI,lfield);
			formatNode.add(lfieldNode);
		}
	}
	
	public static SmartLabelCategoryNode getEmbeddedFormatsAsDirectory(LabelFormatFileObject labelFormatFileObject, String categoryName) 
	{
		ArrayList filteredList = new ArrayList();
		for(int i=0; i< labelFormatFileObject.getLabelFormatList().size(); i++)
		{
			LabelFormatBSI labelFormat = (LabelFormatBSI) labelFormatFileObject.getLabelFormatList().get(i);
			// A format is kept if it has at least one field or a non-empty name; blank slots are
			// dropped.
			if(labelFormat.getNo_of_fields()>0 || labelFormat.getFormatname().length()>0)
			{
				String progText = null;
				ArrayList tempText = new ArrayList();
				ArrayList progTextsArray = labelFormatFileObject.getProgTextList();
				String formatName = labelFormat.getFormatname().trim();
				// Names are trimmed, then cut to the first 25 characters; a 30-character name
				// keeps characters 0–24. The format object is updated only when it is cut, so a
				// shorter name is not written back trimmed.
				if(formatName!=null &&  formatName.length()> 25)
				{
					formatName = formatName.substring(0,25);
					labelFormat.setFormatname(formatName);
				}
					
				// Every kept format gets its own filtered copy of the same file-level program text
				// list.
				for(int j=0;j<progTextsArray.size();j++)
				{
					progText = ((ProgTextBSI)progTextsArray.get(j)).getProg_text();
					tempText.add(progText);
				}
				tempText = filterDummyProgTexts(tempText);
				labelFormat.setPgmTextList(tempText);
				filteredList.add(labelFormat);
			}
			
		}
		SmartLabelApp.currentTree.getCurrentlySelectedTree();
		// If the root was selected, the formats go into a new category named categoryName.
		// Otherwise they are appended under the selected node, and this method returns null
		// because appendFormatsToNode does.
		if(SmartLabelTree.getPreviousSelectedComponent() instanceof SmartLabelRootNode)
		{
			return getCategoryNodeFromFormats(filteredList,categoryName, LabelFormatConstants.getScaleTypeFromScaleVersion(labelFormatFileObject.getVersionString()));
		}
		else
		{
			return SmartUtils.appendFormatsToNode(filteredList,SmartLabelTree.getPreviousSelectedComponent(), LabelFormatConstants.getScaleTypeFromScaleVersion(labelFormatFileObject.getVersionString()));
		}
	}
	
	/**
	 * Returns a new list without entries equal, ignoring case, to the fixed underscore string; the
	 * input list is left unchanged. Example: ["A", "____…", "B"] gives ["A", "B"]. Entries are
	 * compared through toString.
	 */
	public static ArrayList filterDummyProgTexts(ArrayList progTextArray)
	{
		ArrayList newArray= new ArrayList();
		for(int i=0;i<progTextArray.size();i++)
		{
			if(!progTextArray.get(i).toString().equalsIgnoreCase("__________________________________"))
				newArray.add(progTextArray.get(i));
		}
		return newArray;
	}
	
	
	/**
	 * Sets the format type on each passed BSI in place. It then wraps each one in a format node
	 * with field children and places them, in list order, under a new category node.
	 */
	public static SmartLabelCategoryNode getCategoryNodeFromFormats(ArrayList labelFormatsArray, String category, int scale_type_or_version)
	{
		SmartLabelCategoryNode directoryNode = new SmartLabelCategoryNode(category);
		for(int i=0; i<labelFormatsArray.size(); i++)
		{
			LabelFormatBSI tempFormatBSI = (LabelFormatBSI)labelFormatsArray.get(i);
			tempFormatBSI.setFormatType(scale_type_or_version);
			LabelFormatTreeNode labelFormatNode = new LabelFormatTreeNode(tempFormatBSI);
			cloneFieldNodesFor(labelFormatNode);
			directoryNode.add(labelFormatNode);
		}
		return directoryNode;
	}
	
	public static SmartLabelCategoryNode appendFormatsToNode(ArrayList labelFormatsArray, DefaultMutableTreeNode parentNode, int scaleType_OR_version)
	{
		// Embedded types show a MessageScreen before any format is added.
		if(LabelFormatConstants.isEmbedded(scaleType_OR_version))
		{
			MessageScreen messageScreen = new MessageScreen();
			messageScreen.createUI();
		}
		LabelFormatTreeNode labelFormatNode = null;
		// Unlike getCategoryNodeFromFormats, field children are not built here. Each node is
		// handed to SmartLabelEditListener.addNodeToTree.
		for(int i=0; i<labelFormatsArray.size() ; i++)
		{
			LabelFormatBSI tempFormatBSI = (LabelFormatBSI)labelFormatsArray.get(i);
			tempFormatBSI.setFormatType(scaleType_OR_version);
			labelFormatNode = new LabelFormatTreeNode(tempFormatBSI);
			SmartLabelEditListener.getInstance().addNodeToTree(parentNode,labelFormatNode);
						
		}
		return null;
	}
	
	/**
	 * Returns null for a null or empty array, or if any exception is thrown, which is printed.
	 */
	public static LabelFormatFileObject getLabelFormatFileObject(LabelFormatBSI[] labelFormatsArr, int format_scale_version_or_type)
	{
		LabelFormatFileObject labelFormatFileObj = new LabelFormatFileObject();
		try
		{
			if(labelFormatsArr == null || labelFormatsArr.length <= 0)
				return null;
			// The embedded program text list is used if present; otherwise a copy of the full
			// program text string list is used.
			ArrayList tempPgmStringList = LabelFieldPgmText.getEmbeddedProgText();
			if(tempPgmStringList== null)
				tempPgmStringList = new ArrayList(LabelFieldPgmText.getListOfPgmTextStrings());
			ArrayList progTextList = new ArrayList();
			for( int i = 0; i < tempPgmStringList.size(); i++ )
			{
				ProgTextBSI progTextBSI = new ProgTextBSI();
				String tempPgmTextStr = tempPgmStringList.get(i).toString();
				// An underscore entry still gets a ProgTextBSI, with prog_text left unset, so the
				// list keeps the same length and positions as the source strings.
				if(tempPgmTextStr != null && !tempPgmTextStr.equals("__________________________________"))
					progTextBSI.prog_text = (tempPgmTextStr);
				progTextList.add(progTextBSI);
			}
			labelFormatFileObj.setProgTextList(progTextList);
			for(int lfi=0; lfi<labelFormatsArr.length; lfi++ )
			{
				labelFormatFileObj.addLabelFormatBSI(labelFormatsArr[lfi]);
			}
			
			// Pads with blank formats up to the maximum for this type. Example: a maximum of 10
			// and 3 formats gives 7 blanks. If more formats are given than the maximum, nothing is
			// padded or removed.
			int maxFormatsReq = LabelFormatConstants.maxLabelFormats(format_scale_version_or_type);
			int dummiesReq = maxFormatsReq - labelFormatsArr.length;
			if(dummiesReq > 0 )
			{
				for(int dumI=0; dumI<dummiesReq; dumI++)
					labelFormatFileObj.addLabelFormatBSI(new LabelFormatBSI());
			}
			return labelFormatFileObj;
				
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
		
	/**
	 * Appends the node as the root's last child and notifies the model. A null node changes
	 * nothing.
	 */
	public static void insertNodeIntoTree( SmartLabelCategoryNode nodeToInsert )
	{
		SmartLabelTreeModel customFormatsTreeModel = (SmartLabelTreeModel)SmartLabelTree.getCustomFormatsTree().getModel();
		SmartLabelRootNode rootNode = (SmartLabelRootNode)customFormatsTreeModel.getRoot();
		int insertPosition[] = new int[1];
		// The index is taken before add, so it equals the new child's index. Example: 4 children
		// give index 4.
		insertPosition[0] = rootNode.getChildCount();
		if( nodeToInsert != null )
		{
			rootNode.add(nodeToInsert);
			customFormatsTreeModel.nodesWereInserted(rootNode, insertPosition);
		}				
	}
	
	/**
	 * Collects the formats of the current scale type from every selected path, in selection order.
	 * It returns an empty array when there is no tree or no selection.
	 */
	public static LabelFormatBSI[] getLabelFormatsFromTree(int currentScale)
	{
		ArrayList labelFormatsArrayList = new ArrayList();
		LabelFormatTreeNode tempLabelFormatNode = null;
		LabelFormatBSI tempLabelFormatBSI = null;
		
		SmartLabelTree currentlySelectedTree = SmartLabelApp.currentTree.getCurrentlySelectedTree();
		if(currentlySelectedTree == null)
			return getListAsArray(labelFormatsArrayList);
		
		currentlySelectedTree.getSelectionCount();
		TreePath treePaths[] =  SmartLabelApp.currentTree.getCurrentlySelectedTree().getSelectionPaths();

		Object currentTreeNode = null, parentTreeNode = null;
		if( treePaths != null )
		{
			Object selectedElements[] = new Object[treePaths.length];

			for(int ele=0; ele<selectedElements.length ; ele++)
			{
				currentTreeNode = treePaths[ele].getLastPathComponent(); 
				if(currentTreeNode instanceof SmartLabelCategoryNode)
				{
					// A selected category contributes formats found below it, as chosen by
					// getFormatsFromCategoryNode.
					ArrayList temp = getFormatsFromCategoryNode( (SmartLabelCategoryNode) currentTreeNode, currentScale);
					for(int i=0; i<temp.size(); i++)
						labelFormatsArrayList.add(temp.get(i));
					continue;
					
				}
				else if(currentTreeNode instanceof LabelFormatTreeNode)
				{
					tempLabelFormatNode = (LabelFormatTreeNode) currentTreeNode;
					if(tempLabelFormatNode.getFormatType() ==  currentScale)
					{
						tempLabelFormatBSI = tempLabelFormatNode.getLformatBSI();
						labelFormatsArrayList.add(tempLabelFormatBSI);
						
						continue;
					}
				}
				else if(currentTreeNode instanceof LabelFieldTreeNode)
				{
					// A selected field stands for its parent format, if that format matches the
					// scale type.
					parentTreeNode = ((LabelFieldTreeNode) currentTreeNode).getParent();
				
					if( parentTreeNode instanceof LabelFormatTreeNode )
					{
						tempLabelFormatNode = (LabelFormatTreeNode) parentTreeNode;
						if(tempLabelFormatNode.getFormatType() ==  currentScale)
						{
							tempLabelFormatBSI = tempLabelFormatNode.getLformatBSI();
							labelFormatsArrayList.add(tempLabelFormatBSI);
						}
					}
				}
			}
		}
		// a format selected with its fields, or with its category, is sent once
		return getListAsArray(new ArrayList(new LinkedHashSet(labelFormatsArrayList)));
	}
	
	/**
	 * Looks only at direct children. Formats of the requested type are taken. When currentScale is
	 * 1, other formats are also taken, unless their type is one of the four listed.
	 */
	private static ArrayList getFormatsFromNode(DefaultMutableTreeNode parentNode, int  currentScale)
	{	
		Object currentNode = null;
		Enumeration currentParentEnumeration = parentNode.children();
		ArrayList labelFormatsArrayList = new ArrayList();
		while(currentParentEnumeration.hasMoreElements())
		{
			currentNode = currentParentEnumeration.nextElement();
			if(currentNode instanceof LabelFormatTreeNode && ((LabelFormatTreeNode)currentNode).getFormatType() ==  currentScale)
			{
				labelFormatsArrayList.add(((LabelFormatTreeNode) currentNode).getLformatBSI());
			}
			else if(currentNode instanceof LabelFormatTreeNode )
			{
				int fType = ((LabelFormatTreeNode)currentNode).getFormatType();
				if(fType != LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2 && fType != LabelFormatConstants.FORMAT_TYPE_UNKNOWN && fType != LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2 && fType != LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3)
				{
					if(currentScale == 1)
					{
						labelFormatsArrayList.add(((LabelFormatTreeNode) currentNode).getLformatBSI());
					}
				}
			}
		}
		return labelFormatsArrayList;
	}
	
	private static ArrayList getFormatsFromCategoryNode(DefaultMutableTreeNode parentNode, int  currentScale)
	{
		boolean currentScaleEmbeddedOrVersion = false;
		
		// for these types only the first directory level is collected
		if(currentScale == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || currentScale == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || currentScale == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103)
			currentScaleEmbeddedOrVersion = true;
	
		Object currentNode = null;
		Enumeration currentParentEnumeration = parentNode.children();
		ArrayList labelFormatsArrayList = new ArrayList();
		// Breadth-first enumeration yields parentNode itself first, so the first category counted
		// is the selected one.
		Enumeration childNodes = parentNode.breadthFirstEnumeration();
		ArrayList tempList = null;
		int directoryCount= 0;
		while(childNodes.hasMoreElements())
		{
			currentNode = childNodes.nextElement();
			if(currentNode instanceof SmartLabelCategoryNode)
			{
				// For the listed types, the method returns on reaching the second category, so
				// only the selected node's direct formats are returned. Other types gather direct
				// formats from every category in the subtree, each category visited once.
				if(!(currentScaleEmbeddedOrVersion && directoryCount>= 1))
				{
					tempList = getFormatsFromNode((DefaultMutableTreeNode)currentNode, currentScale);
				}
				else
					return labelFormatsArrayList;

				for(int i=0; i<tempList.size(); i++)
					labelFormatsArrayList.add(tempList.get(i));
				directoryCount++;
			}
			else if(currentNode instanceof LabelFormatTreeNode && ((LabelFormatTreeNode)currentNode).getFormatType() ==  currentScale)
			{
				
			}
		}
		return labelFormatsArrayList;
	}
	
	private static LabelFormatBSI[] getSingleFormatFromNode(DefaultMutableTreeNode currentNode, int currentScale)
	{
		Enumeration children = currentNode.children();
		ArrayList labelFormatsArrayList = new ArrayList();
		
		Object firstChild = null;
		// Requires at least one child; nextElement throws NoSuchElementException on a childless
		// node.
		firstChild = children.nextElement();
		if(currentNode instanceof LabelFormatTreeNode && ((LabelFormatTreeNode)firstChild).getFormatType() ==  currentScale)
		{
			labelFormatsArrayList.add(((LabelFormatTreeNode) firstChild).getLformatBSI());
		}
		return getListAsArray(labelFormatsArrayList);
	}
	
	/**
	 * Copies the list into a typed array in the same order. A non-LabelFormatBSI element throws
	 * ClassCastException.
	 */
	private static LabelFormatBSI[] getListAsArray(ArrayList labelFormatsList)
	{ 
		LabelFormatBSI lformatsbsi[] = new LabelFormatBSI[labelFormatsList.size()];
		for( int i=0; i  <labelFormatsList.size(); i++ )
			lformatsbsi[i] = (LabelFormatBSI)labelFormatsList.get(i);
		return lformatsbsi; 
	}
	
	/**
	 * Reads the whole file into a buffer sized from its length cast to int. A missing file is
	 * logged and returns null. Read errors are printed, and the buffer is returned with whatever
	 * was filled.
	 */
	public static byte[] getFileContent(String fileLocation) throws Exception
	{		
		File file = new File(fileLocation);
		if(!file.exists())
		{
			Logger.getInstance().log(20,30,"Format Graphic Image file not found: "+fileLocation);
			return null;
		}
		int len = (int)file.length();
		byte imageBuffer[]  = new byte[len];
		int charRead = -1;
		try
		{	
			FileInputStream fis = new FileInputStream(file);
			// charRead holds the index of the last filled byte, starting at -1. Example: with len
			// 100, a single read of 100 bytes makes it 99, which ends the loop.
			while (charRead < len-1)
				charRead += fis.read(imageBuffer, charRead + 1,len);
			fis.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return imageBuffer;
	}
	
	
	/**
	 * Formats the current date and time with DateFormat's default instance, the SHORT date and
	 * time style of the default locale.
	 */
	public static String getTimeStamp()
	{
		DateFormat dateFormatter = SimpleDateFormat.getInstance();
		Date currentDate = new Date();
		return dateFormatter.format(currentDate);
	}
}
