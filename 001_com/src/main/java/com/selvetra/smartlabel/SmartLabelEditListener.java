/*
 * Handles the Edit menu commands on the label trees. Cut and copy capture the selected nodes as
 * UndoDetails entries in a paste buffer, paste clones each buffered node under the node selected
 * in the custom formats tree, delete removes the selected custom-tree node, and undo reverts the
 * newest recorded change. Changes are recorded in the static undoObjects list, and cut and delete
 * also serialize a node to a numbered Undo file under "sample formats" in the working directory. A
 * single instance is created by getInstance(SmartLabelFrameMenu). Cut only sets a flag; the source
 * node leaves the tree when paste runs.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.editor.FormatEditor;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.SmartLabelLog;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 *This listener is called when any item from Edit menu is clicked.
 *Implements operations like copy, cut, paste, undo, delete.
 */
public class  SmartLabelEditListener implements ActionListener{
	
	/**
	 * Set by cut and cleared by copy and at the end of paste; it tells performCopyOrCutOperation
	 * whether to remove the source node after its clone is inserted.
	 */
	public boolean isPreviousOperationCut;
	
	/**
	 * Stack of UndoDetails shared through the class, newest last: undo pops from the end and
	 * checkUndoSize drops index 0 once six entries are held.
	 */
	public static ArrayList undoObjects = new ArrayList();
	/**
	 * Filled by cut, copy and setSelectedNode and drained front to back by paste, so after a paste
	 * it is empty and pasteBufferEmpty returns true.
	 */
	private ArrayList pasteObjects = new ArrayList();
	private SmartLabelFrameMenu theSLFrameMenu;
	private static SmartLabelEditListener theListener = null;
	private SmartEditor theEditor;
	/**
	 * Number of the last Undo file written; it only grows, and clearAndDisableUndo uses it to
	 * delete Undo1.ser through UndoN.ser.
	 */
	public static int undoFile_Count = 0;
	
	/**
	 * Purpose: Used to check whether the objects are present for pasting or not.
	 * Returns true if no objects for pasting are stored in the arrayList.
	 * @param :
	 * None
	 * @return : boolean
	 */
	public boolean pasteBufferEmpty() {
		if(pasteObjects.size() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Purpose: Used to get SmartLabelEditListener instance 
	 * @param :
	 * None
	 * @return : SmartLabelEditListener
	 */
	public static SmartLabelEditListener getInstance() {						
		 // Returns null until getInstance(SmartLabelFrameMenu) has created the instance.
		 return theListener;
	}
	
	/**
	 * Purpose: Used to get SmartLabelEditListener instance 
	 * @param : SmartLabelFrameMenu
	 * @return : SmartLabelEditListener
	 */
	public static SmartLabelEditListener getInstance(SmartLabelFrameMenu theSLFrameMenu) {						
		// The menu passed on later calls is ignored once the instance exists.
		if (theListener == null) 
			theListener = new SmartLabelEditListener(theSLFrameMenu);
		return theListener;
	}
	
	/**
	 * Purpose: Private constructor
	 * @param :
	 * SmartLabelFrameMenu
	 */
	private SmartLabelEditListener(SmartLabelFrameMenu theSLFrameMenu) {						
		this.theSLFrameMenu = theSLFrameMenu;
		// Editor captured once and used by delete and performCopyOrCutOperation to add and remove
		// fields on the canvas.
		theEditor = SmartEditor.getInstance();
	}
	
	/**
	 * Purpose: Used to perform the operations selected from Edit menu
	 * @param :
	 * ActionEvent
	 * @return : void
	 */
	
	public void actionPerformed(ActionEvent e) {
		// Commands are matched case-insensitively against the action command text; any other
		// command does nothing.
		String menuItem = e.getActionCommand().toString();
		Object source = e.getSource();
		int nodeLevel =-1;
		if (source instanceof JMenuItem) {
			nodeLevel = ((JMenuItem)source).getMnemonic();
		}
		
		if(menuItem.toString().equalsIgnoreCase("cut")) {
			// With a non-zero editor direction degree, cutting a field node is refused with an
			// "editRestriction" warning; category and format nodes can still be cut.
			if(SmartEditor.getInstance().getDirection().degree != 0 && 
					 (SmartLabelApp.currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent() instanceof LabelFieldTreeNode)){
				HandleUIMessge.showMessageFromKey("editRestriction", JOptionPane.WARNING_MESSAGE);
				return;
			}
			cut();
		}
		else if(menuItem.toString().equalsIgnoreCase("copy")) {
			copy();
		}
		else if(menuItem.toString().equalsIgnoreCase("paste")) {
	
			// With a non-zero degree, paste is refused when the current tree's selection is a
			// format or field node; paste itself then targets the custom formats tree.
			if(SmartEditor.getInstance().getDirection().degree != 0) {
				Object lastSelected = SmartLabelApp.currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent();
				if(lastSelected instanceof LabelFormatTreeNode || lastSelected instanceof LabelFieldTreeNode){
					HandleUIMessge.showMessageFromKey("editRestriction", JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			paste();
		}
		else if(menuItem.toString().equalsIgnoreCase("delete")) {
			// Same restriction as cut: a field cannot be deleted while the degree is non-zero.
			if(SmartEditor.getInstance().getDirection().degree != 0 && 
					 (SmartLabelApp.currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent() instanceof LabelFieldTreeNode)){
				HandleUIMessge.showMessageFromKey("editRestriction", JOptionPane.WARNING_MESSAGE);
				return;
			}
			delete();
		}
		else if(menuItem.toString().equalsIgnoreCase("undo")) {
			undo();		
		}
	}	

	/**
	 * Purpose: cut fuction
	 * @param : 
	 * None
	 * @return : void
	 */
	private void cut() {
		// Only records the selection; the node stays where it is until paste, where the flag makes
		// performCopyOrCutOperation remove it.
		pasteObjects = getSelectedEntries();
		isPreviousOperationCut = true;
		theSLFrameMenu.setPasteMenuItemEnable(true);
	}
	
	/**
	 * Purpose: copy fuction
	 * @param : 
	 * None
	 * @return : void
	 */
	private void copy() {
		// Same capture as cut but with the flag false, so paste inserts clones and leaves the
		// sources in place.
		pasteObjects = getSelectedEntries();
		isPreviousOperationCut = false;
		theSLFrameMenu.setPasteMenuItemEnable(true);
	}
	
	/**
	 * Purpose: paste fuction
	 * @param : 
	 * None
	 * @return : void
	 */
	public void paste() {
		int j=0;
		// The target is always the selection in the custom formats tree, whichever tree the
		// buffered nodes came from.
		Object parentNode = SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent();			
		if(parentNode == null){
			HandleUIMessge.showMessageFromKey("nodeNotSelected", JOptionPane.ERROR_MESSAGE);
			return;
		}		
		UndoDetails undoObject;
		// Each entry is removed as it is pasted, so a second paste without a new cut or copy
		// inserts nothing.
		while(!pasteObjects.isEmpty()){
			undoObject = (UndoDetails)pasteObjects.remove(0);
			__pasteOneItem(parentNode, undoObject.getNodeRemoved());
		}
		theSLFrameMenu.setPasteMenuItemEnable(false);
		// Reset after the buffer is drained, so a buffer filled later by setSelectedNode is pasted
		// as a copy unless cut runs again.
		isPreviousOperationCut = false;
	}

	/**
	 * Purpose: actual paste operation 
	 * @param : 
	 * Object, Object
	 * @return : void
	 */
	private void __pasteOneItem(Object parentNode, Object pasteNode) {

		Object __parentNode; 
		// The target and pasted node types decide where the clone goes; rejected pairs set a
		// message key that is shown once at the end, and some cases, such as pasting into the
		// current parent, do nothing without a message.
		String errorMessage = "";
		// Root target: categories are always pasted, formats only when they come from another
		// parent and their name is free among the root's names, and fields are rejected.
		if(parentNode instanceof SmartLabelRootNode) {
			if(pasteNode instanceof SmartLabelCategoryNode) {
				performCopyOrCutOperation((DefaultMutableTreeNode)parentNode, (DefaultMutableTreeNode)pasteNode, isPreviousOperationCut);
			}
			else if(pasteNode instanceof LabelFormatTreeNode) {
				__parentNode = ((DefaultMutableTreeNode)pasteNode).getParent();
				if(__parentNode != (DefaultMutableTreeNode)parentNode) { //to avoid copying to itself
					String direction=((LabelFormatTreeNode)pasteNode).getDisplayableText().toLowerCase();
					// The name is lowercased before the lookup, so a format shown as "Box" clashes
					// with "box".
					if(SwingComponentsUtill.getInstance().getFromRoot((DefaultMutableTreeNode)parentNode).contains(direction)){
						errorMessage = "msg.LBLnameExist";				
					}
					else {
						performCopyOrCutOperation((DefaultMutableTreeNode)parentNode, (DefaultMutableTreeNode)pasteNode, isPreviousOperationCut);
					}
				}
			}
			else if(pasteNode instanceof LabelFieldTreeNode) {
				errorMessage = "noEntityToDir";
			}			
		}
		else if(parentNode instanceof SmartLabelCategoryNode) {
			if(pasteNode instanceof SmartLabelCategoryNode) {
				// For a cut, a category cannot go into itself or into any of its descendants;
				// isNodeDescendant is true when the target lies inside the pasted category, and
				// the method returns before any other message is shown.
				if (isPreviousOperationCut == true) { //if cut, prevent cutting to itself or into its own descendant

					SmartLabelCategoryNode parentNode1 = (SmartLabelCategoryNode) parentNode;
					SmartLabelCategoryNode pasteNode1 = (SmartLabelCategoryNode) pasteNode;

					if ((parentNode == pasteNode) || (pasteNode1.isNodeDescendant(parentNode1))) {
						HandleUIMessge.showMessageFromKey("cannotPaste",JOptionPane.WARNING_MESSAGE);
						return; 
					}
				}
				performCopyOrCutOperation((DefaultMutableTreeNode)parentNode, (DefaultMutableTreeNode)pasteNode, isPreviousOperationCut);
			}
			else if(pasteNode instanceof LabelFormatTreeNode) {
				// For embedded format types the "PTmayChange" warning is set but the paste still
				// goes ahead; a name clash found next replaces it with "msg.LBLnameExist".
				if(LabelFormatConstants.isEmbedded(((LabelFormatTreeNode)pasteNode).getFormatType())) {
					errorMessage = "PTmayChange";
				}

				__parentNode = ((LabelFormatTreeNode)pasteNode).getParent();
				if(__parentNode != (DefaultMutableTreeNode)parentNode) {
					String direction=((LabelFormatTreeNode)pasteNode).getDisplayableText().toLowerCase();
					if(SwingComponentsUtill.getInstance().getFromCategory((DefaultMutableTreeNode)parentNode).contains(direction)){
						errorMessage = "msg.LBLnameExist";				
					}
					else {
						performCopyOrCutOperation((DefaultMutableTreeNode)parentNode, (DefaultMutableTreeNode)pasteNode, isPreviousOperationCut);
					}
				}
			}  
			else if(pasteNode instanceof LabelFieldTreeNode) {
				errorMessage = "noEntityToDir";				
			}			
		} //if category
		else if(parentNode instanceof LabelFormatTreeNode) {
			if(pasteNode instanceof SmartLabelCategoryNode) { //not accepted
				errorMessage = "FN2EntityFail";
			}
			else if(pasteNode instanceof LabelFormatTreeNode) {
				//paste the same as in the parent's immediate parent node
				DefaultMutableTreeNode parentsParent = (SmartLabelCategoryNode) ((LabelFormatTreeNode) parentNode).getParent();
				// A format dropped onto a format goes into the target format's category; nothing
				// happens when both already share that category.
				DefaultMutableTreeNode __pasteParentNode = (SmartLabelCategoryNode) ((LabelFormatTreeNode) pasteNode).getParent();
				if (parentsParent != __pasteParentNode)	{
					performCopyOrCutOperation((DefaultMutableTreeNode)parentsParent, (DefaultMutableTreeNode)pasteNode, isPreviousOperationCut);
				}
			}
			else if(pasteNode instanceof LabelFieldTreeNode) {
				// Field onto format: the format becomes the parent, as performCopyOrCutOperation
				// expects for fields.
				performCopyOrCutOperation((DefaultMutableTreeNode)parentNode, (DefaultMutableTreeNode)pasteNode, isPreviousOperationCut);
			}
		} // format
		else if(parentNode instanceof LabelFieldTreeNode) {
			// Field target: only fields are accepted, and the clone goes into the target field's
			// parent format.
			if(!(pasteNode instanceof LabelFieldTreeNode)) {
				errorMessage = "onlyAddedToFnode"; //only added to field node				
			}
			else if(pasteNode instanceof LabelFieldTreeNode) {
				performCopyOrCutOperation((DefaultMutableTreeNode)((LabelFieldTreeNode) parentNode).getParent(), (DefaultMutableTreeNode)pasteNode, isPreviousOperationCut);
			}
		}
		// An empty key means the paste went ahead or was skipped without a message.
		if (errorMessage.length() > 0) {
			HandleUIMessge.showMessageFromKey(errorMessage, JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Wraps each selected row as an UndoDetails of parent, node and index, in the order
	 * getSelectionRows returns them; returns an empty list when nothing is selected, and stops
	 * with a warning at the root, keeping the entries collected before it.
	 */
	private ArrayList getSelectedEntries() {
		ArrayList selectedNodesAndParent = new ArrayList();
		Object selectedNode;
		Object parentNode;
		SmartLabelTree currentTreePointer = SmartLabelApp.currentTree.getCurrentlySelectedTree();

		int[] rowsSelected = currentTreePointer.getSelectionRows();

		if(rowsSelected != null && rowsSelected.length != 0) {
			if(currentTreePointer.getLastSelectedPathComponent() == null) {
				//no nodes selected
			}
			else{ 
				for(int i=0; i<rowsSelected.length; i++) {
					selectedNode = currentTreePointer.getPathForRow(rowsSelected[i]).getLastPathComponent();
					DefaultMutableTreeNode selectedTN = (DefaultMutableTreeNode)selectedNode;
					parentNode = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) selectedNode).getParent();
					int indexOfNode =-1;
					if(selectedNode instanceof SmartLabelRootNode) {
						HandleUIMessge.showMessageFromKey("rootCannotCopy",JOptionPane.WARNING_MESSAGE);
						return selectedNodesAndParent;
					}
					else if(selectedNode instanceof LabelFieldTreeNode) {
						indexOfNode = ((DefaultMutableTreeNode) parentNode).getIndex(selectedTN);
					}
					else if(selectedNode instanceof LabelFormatTreeNode) {
						// Formats always record index 0 rather than their position; every other
						// node type records its index within its parent.
						indexOfNode=0;
					}
					else if(selectedNode instanceof SmartLabelCategoryNode) {
						indexOfNode = ((DefaultMutableTreeNode) parentNode).getIndex(selectedTN);
					}
					else {
						indexOfNode = ((DefaultMutableTreeNode) parentNode).getIndex(selectedTN);
					}

					UndoDetails undoInfo = new UndoDetails();
					undoInfo.setUndoDetailsTemp((DefaultMutableTreeNode)parentNode, (DefaultMutableTreeNode)selectedTN, indexOfNode);
					selectedNodesAndParent.add(undoInfo);
					// The undo menu item is enabled for each node captured.
					theSLFrameMenu.setUndoMenuItemEnable(true);
				}				
				return selectedNodesAndParent;
			}
		}
		return selectedNodesAndParent;
	}

	/**
	 * Purpose: delete fuction
	 * @param :
	 * None
	 * @return : void
	 */
	private void delete() {
		// Only the tree labelled "CUSTOM_TREE" is edited; for any other tree nothing is removed
		// but isLabelEdited is still set.
		SmartLabelTree currentTreePointer = SmartLabelApp.currentTree.getCurrentlySelectedTree();
		if (currentTreePointer.getTreeLabel().equals("CUSTOM_TREE")){
			Object selectionObject = currentTreePointer.getLastSelectedPathComponent();
			if(selectionObject == null){
				return;
			}
			// Anything other than 0, the Yes answer, cancels the delete; the root makes sureDelete
			// return -1.
			if(sureDelete(selectionObject) != 0) {
				return;
			}
			// Handles the last selected node only; selectionObject is set to null at the end of
			// the body.
			while(selectionObject != null) {
				DefaultMutableTreeNode parent = (DefaultMutableTreeNode)((DefaultMutableTreeNode)selectionObject).getParent();
				int selectedNodeIndex=-1;

				selectedNodeIndex = parent.getIndex(((DefaultMutableTreeNode)selectionObject));
				// A field is deleted through the editor's deleteSelectedField rather than through
				// the tree model.
				if((selectionObject instanceof LabelFieldTreeNode)) {
					SmartLabelTreeSelectionListener __selectionListener = SmartLabelTreeSelectionListener.getInstance();
					theEditor.deleteSelectedField();
				}
				else if((selectionObject instanceof LabelFormatTreeNode)) {
					DefaultTreeModel myModel = (DefaultTreeModel)currentTreePointer.getModel();
					myModel.removeNodeFromParent((DefaultMutableTreeNode)selectionObject);
					theEditor.deleteAllComponents();
					SmartLabelTreeSelectionListener __selectionListener = SmartLabelTreeSelectionListener.getInstance();
					if ( selectionObject == __selectionListener.getSelectedFormat()){
						__selectionListener.setSelectedFormat(null);
					}
					FormatEditor.getInstance().getformatname_tf().setText("");
					FormatEditor.getInstance().getformatIDtxt().setText("");
					FormatEditor.getInstance().getformatname_tf().setEnabled(false);
					FormatEditor.getInstance().getformatIDtxt().setEnabled(false);
					selectedNodeIndex = 0;
				}
				else {
						// For a category or other node, the canvas is cleared only when the open
						// format lies inside the removed subtree.
						if(((DefaultMutableTreeNode)selectionObject).isNodeDescendant(SmartLabelTreeSelectionListener.getInstance().getSelectedFormat())) {
							theEditor.deleteAllComponents();
							SmartLabelTreeSelectionListener.getInstance().setSelectedFormat(null);
						}
					DefaultTreeModel myModel = (DefaultTreeModel)currentTreePointer.getModel();
					myModel.removeNodeFromParent((DefaultMutableTreeNode)selectionObject);
					FormatEditor.getInstance().getformatname_tf().setText("");
					FormatEditor.getInstance().getformatIDtxt().setText("");
					FormatEditor.getInstance().getformatname_tf().setEnabled(false);
					FormatEditor.getInstance().getformatIDtxt().setEnabled(false);
				}
				
				// The removed node is serialized first, and the entry keeps its parent, file name
				// and index for undo to restore it.
				UndoDetails undoInfo = new UndoDetails();
				undoInfo.setUndoDetailsForDelete(parent, addNodeToFile((DefaultMutableTreeNode)selectionObject), selectedNodeIndex);
				addUndoObject(undoInfo);
				theSLFrameMenu.setUndoMenuItemEnable(true);

	            selectionObject=null;
			}
		}
		// Marks the label as changed after any delete attempt that got past the confirmation, and
		// for any non-custom tree.
		GlobalValues.isLabelEdited = true;
	}
	
	/**
	 * Purpose: undo fuction
	 * @param :
	 * None
	 * @return : void
	 */
	private void undo() {
		// An empty stack only disables the menu item.
		if (undoObjects.isEmpty()) {
			theSLFrameMenu.setUndoMenuItemEnable(false);
			return;
		}
		UndoDetails undoInfo = null;
		// Reverts the newest entry first, then deletes its Undo file if one exists on disk and
		// drops the entry.
		undoInfo = (UndoDetails)undoObjects.get(undoObjects.size()-1);
		if (undoInfo != null) {
			undoInfo.undoPreviousOperation();
			File file = new File(undoInfo.getFileName());
			if (file.exists()) {
				file.delete();
			}
		}
		undoObjects.remove(undoObjects.size()-1);
	        if (undoObjects.size() == 0) {
		   theSLFrameMenu.setUndoMenuItemEnable(false);
		}
	}
	
	/**
	 * Purpose: to add the node that is selected
	 * @param :
	 * None
	 * @return : void
	 */
	public void setSelectedNode() {
		// Fills the buffer like copy but leaves isPreviousOperationCut unchanged.
		pasteObjects = getSelectedEntries();
		theSLFrameMenu.setPasteMenuItemEnable(true);
	}
	
	/**
	 * @param selectedNode, nodeToBeAdded 
	 * Purpose: to add node to tree
	 * @return void
	 */
	public void addNodeToTree(DefaultMutableTreeNode selectedNode, DefaultMutableTreeNode nodeToBeAdded) {
		// Always a copy: the source node stays and a copy entry is recorded for undo.
		performCopyOrCutOperation(selectedNode, nodeToBeAdded, false);
	}
	
	/**
	 * Purpose: check that UNdo buffer can handle 6 files at max
	 * if it exceeds 6 files, then deletes the undo files in the order they are added to the buffer
	 * @param 
	 * None
	 * @return void
	 */
	private void checkUndoSize() {
		// Called before each add in this class: with six entries held, the oldest entry and its
		// file are removed, so at most six remain after the add. For example, holding Undo1 to
		// Undo6, a new cut drops the first entry and writes Undo7.ser.
		if (undoObjects.size() == 6) {
			UndoDetails temp = (UndoDetails) undoObjects.get(0);
			String fileName = temp.getFileName();
			File file = new File(fileName);
			if (file.exists()) {
				file.delete();
			}
			undoObjects.remove(0);
		}
	}
	
	/**
	 * @param nodeToBeAdded 
	 * Purpose: to write the nodeToBeAdded to the serialized file
	 * @return String (full file name)
	 */
	private String addNodeToFile(DefaultMutableTreeNode nodeToBeAdded){
		// Returns the full file name, such as <user.dir>/sample formats/Undo3.ser when the counter
		// moves from 2 to 3; if writing fails the error is logged and the name is still returned.
		String fileName = "";
		FileOutputStream fos = null;
                ObjectOutputStream oos = null;
                try {
			 
			    // The trim runs before the counter moves, so the evicted file is never the one
			    // about to be written.
			    checkUndoSize();
			    undoFile_Count++;
                            fileName = System.getProperty("user.dir") + File.separatorChar + "sample formats"
                                         + File.separatorChar + "Undo" + undoFile_Count + ".ser";
                            fos = new FileOutputStream(fileName);
                            oos = new ObjectOutputStream(fos);
                            // Java serialization writes the node together with its children and
                            // user objects.
                            oos.writeObject(nodeToBeAdded);                                        
                }
                catch (Exception e) {
                            SmartLabelLog.getInstance().write(20, 30, e, "SmartLabelEditListener - performCopyOrCutOperation()");
                }
                
		try {
			if (oos != null) {
				// Closing the object stream also closes the underlying file stream.
				oos.flush();
				oos.close();
			}
		}
		catch (IOException e) {
			SmartLabelLog.getInstance().write(20, 30, e, "SmartLabelEditListener - performCopyOrCutOperation()");
		}
		return  fileName;
	}	
	
	/**
	 * Purpose: To clear the undoObject list and disable undo operation.
	 * @param :
	 * None
	 * @return : void
	 */
	public void clearAndDisableUndo() {
		// Empties the shared list, then deletes every Undo file numbered 1 to undoFile_Count; the
		// counter is not reset, so later files keep numbering from it.
		undoObjects.removeAll(undoObjects);
		if (undoObjects.size() == 0)
		{	 theSLFrameMenu.setUndoMenuItemEnable(false);
		}
		for(int i=1; i<=undoFile_Count; i++)
		{
			File file = new File(System.getProperty("user.dir") + File.separatorChar + "sample formats"
                                 + File.separatorChar + "Undo" + i + ".ser");
			if (file.exists())
			{
				file.delete();
			}
		}		
	}
	
	/**
	 * Purpose: copy cut operation
	 * @param :
	 * DefaultMutableTreeNode, DefaultMutableTreeNode, boolean
	 * @return : void
	 */
	private void performCopyOrCutOperation(DefaultMutableTreeNode parentNode, DefaultMutableTreeNode selectedNode, boolean copyOrCut) {
		// The clone is what gets inserted; for a cut the original is removed through the model
		// afterwards.
		DefaultMutableTreeNode clonedNode = SmartUtils.getClonedCopyOf(selectedNode);		
		SmartLabelTreeModel treeModel = (SmartLabelTreeModel)SmartLabelTree.getCustomFormatsTree().getModel();
		DefaultMutableTreeNode oldParent = null;
		Object actualParent = null;
		DefaultMutableTreeNode undoMainParent = null;
		int index = -1;
		
		UndoDetails undoObject = new UndoDetails();
		String errorMessage = "";
		
		// A cut records the source's old parent and index before anything changes; a source with
		// no parent aborts the whole operation.
		if (copyOrCut == true) {
                        
			DefaultMutableTreeNode undoMainParent1 = selectedNode;
			oldParent = (DefaultMutableTreeNode)selectedNode.getParent();
			if(oldParent == null) return;
			
			undoMainParent = parentNode;

			index = oldParent.getIndex(selectedNode);
		}

		// A pasted field's data object is registered with the target format and drawn on the
		// editor, so parentNode must be a LabelFormatTreeNode here.
		if (clonedNode instanceof LabelFieldTreeNode) {
			LabelFieldBSI copiedLFI = ((LabelFieldTreeNode)clonedNode).getLfieldBSI();
			LabelFormatBSI selectedLFormatBSI = ((LabelFormatTreeNode)parentNode).getLformatBSI();
			
			//condition not to paste more than the maximum number of bar codes in case of an impact format
			if(((selectedLFormatBSI.format_type == 10) || 
					(selectedLFormatBSI.format_type == 11) || 
					(selectedLFormatBSI.format_type == 6)) && 
					(copiedLFI.field_num == 17L)) {
				// When the target format already holds MAX_IMPACT_BC_FIELDS, the method returns
				// before any change, so no clone is added and nothing is recorded for undo.
				if (selectedLFormatBSI.getImpactBCFields() >= SmartLabelConstants.MAX_IMPACT_BC_FIELDS) {
					HandleUIMessge.showMessageFromKey("impact.MaxBCField", JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			
			selectedLFormatBSI.addLabelFieldBSI(copiedLFI);
			((LabelFieldTreeNode)clonedNode).setLformatBSI(selectedLFormatBSI);
			theEditor.addField(copiedLFI, SmartLabelApp.currentTree.getCurrentFormatType());
			// For a cut, the source field's data leaves its old format, and is removed from the
			// canvas only when the target is that same format.
			if (copyOrCut == true) {
				 LabelFormatTreeNode labelFormatTreeNode = (LabelFormatTreeNode) selectedNode.getParent();
	             LabelFieldBSI currentLFI = ((LabelFieldTreeNode) selectedNode).getLfieldBSI();
	             labelFormatTreeNode.getLformatBSI().removeLabelFieldBSI(currentLFI);
	             if(parentNode==oldParent){
	            	 theEditor.removeField(currentLFI);
	             }
			}
		}
		else if(clonedNode instanceof LabelFormatTreeNode) {			
			// An embedded format pasted into a non-empty category takes the pgm text list of the
			// category's first child, which is read as a format node.
			if(LabelFormatConstants.isEmbedded(((LabelFormatTreeNode)clonedNode).getFormatType())) {
				if(parentNode instanceof SmartLabelCategoryNode && parentNode.getChildCount() > 0){
					Object firstFormatNode = parentNode.getFirstChild();
					LabelFormatBSI firstLFormatBSI = ((LabelFormatTreeNode)firstFormatNode).getLformatBSI();
					((LabelFormatTreeNode)clonedNode).getLformatBSI().setPgmTextList(firstLFormatBSI.getPgmTextList());
				}
			}
		}
		// add appends, so the new child's index is the old child count; with 3 children the clone
		// sits at index 3, which nodesWereInserted is given.
		int previousSize = parentNode.getChildCount();
		int[] countArray = new int[1];
		countArray[0] = previousSize;
		parentNode.add(clonedNode);
		treeModel.nodesWereInserted(parentNode, countArray);
		
		if(copyOrCut == true) {
			// The original leaves the tree only after the clone is in place; the cut entry stores
			// the serialized clone's file name.
			treeModel.removeNodeFromParent(selectedNode);
			undoObject.setUndoDetailsForCut(undoMainParent, oldParent, addNodeToFile((DefaultMutableTreeNode)clonedNode), (DefaultMutableTreeNode)clonedNode, index);
			addUndoObject(undoObject);
		}
		else {
			// A copy trims the stack but writes no Undo file.
			checkUndoSize(); 
			undoObject.setUndoDetailsForCopy(parentNode, (DefaultMutableTreeNode)clonedNode);
			addUndoObject(undoObject);
		}	
		theSLFrameMenu.setUndoMenuItemEnable(true);
						
	}	
	
	/**
	 * Purpose: To display the dialog for confirming the delete 
	 * @param :
	 * Object
	 * @return : int
	 */
	private int sureDelete(Object selectedNode) {
		//ask are you sure of deleting.....
		String message = LangResource.getString("sureToDelete");
		// The prompt is "sureToDelete" plus a type-specific question; for the root, -1 is returned
		// without asking.
		if (selectedNode instanceof SmartLabelCategoryNode) {
			message += LangResource.getString("categoryNodeQ");
		}
		else if (selectedNode instanceof LabelFormatTreeNode) {
			message += LangResource.getString("labelFormatQ");
		}
		else if (selectedNode instanceof LabelFieldTreeNode) {
			message += LangResource.getString("labelFieldQ");
		}
		else if(selectedNode instanceof SmartLabelRootNode) {
			HandleUIMessge.showMessageFromKey("rootCannotRemove", JOptionPane.WARNING_MESSAGE);
			return -1;			
		}
		return HandleUIMessge.getConfirmationDialog(message, LangResource.getString("smartLabel"), JOptionPane.YES_NO_OPTION);
	}
	
	/**
	 * Purpose: Used to add undo objects into the list.
	 * @param :
	 * UndoDetails
	 * @return : void
	 */
	private void addUndoObject(UndoDetails undoObject) {
		// No size check here; callers run checkUndoSize first.
		undoObjects.add(undoObject);
	}
	
	

}
