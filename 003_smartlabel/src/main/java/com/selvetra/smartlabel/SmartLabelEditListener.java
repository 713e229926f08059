/*
 * Implements the Edit menu actions (cut, copy, paste, delete and undo) for the label-format tree,
 * as a single listener shared through getInstance. Cut and copy only fill a paste buffer with
 * UndoDetails records of the selected nodes. The tree is changed only later, when paste empties
 * that buffer into the node selected in the custom formats tree, and a cut moves the original node
 * at that point. Each paste or delete pushes an UndoDetails onto the static undoObjects stack, and
 * moved or deleted nodes are first serialized to numbered files under the working directory. Undo
 * pops the newest record, replays it and removes its file, and the stack is capped at six records
 * by dropping the oldest.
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
import javax.swing.tree.TreePath;

public class SmartLabelEditListener implements ActionListener {
	
	/**
	 * Stack of undo records shared by the whole program; the newest entry is at the end, and
	 * checkUndoSize keeps it at six or fewer entries.
	 */
	public static ArrayList undoObjects = new ArrayList();
	/**
	 * Set by cut and cleared by copy and by the end of paste; it decides whether pasting moves or
	 * duplicates the buffered nodes.
	 */
	public boolean isPreviousOperationCut;
	public boolean pasteBufferEmpty() {
		if(pasteObjects.size()==0){
			return true;
		}
		else{
			return false;
		}
	}
	/**
	 * Paste buffer of UndoDetails built by getSelectedEntries; paste removes entries from it, so
	 * the buffer is empty after every paste.
	 */
	private ArrayList pasteObjects = new ArrayList();
	
	private SmartLabelFrameMenu theSLFrameMenu;
	private SmartEditor theEditor;
	private static SmartLabelEditListener theListener = null;
	/**
	 * Last number used in an UndoN.ser file name; it only grows, and clearAndDisableUndo uses it
	 * to find every file written so far.
	 */
	public static int undoFile_Count=0;
	/**
	 * Creates the listener on the first call only; later calls ignore mainForm and return the same
	 * instance.
	 */
	public static SmartLabelEditListener getInstance(SmartLabelFrameMenu mainForm){
		if(theListener==null){
			theListener = new SmartLabelEditListener(mainForm);
		}
		return theListener;
	}
	
	/**
	 * Returns null until the one-argument getInstance has run once.
	 */
	public static SmartLabelEditListener getInstance(){
		return theListener;
	}
	private SmartLabelEditListener (SmartLabelFrameMenu mainForm){
		theSLFrameMenu = mainForm;
		theEditor=SmartEditor.getInstance();
	}

	/**
	 * Dispatches on the action command, ignoring case. When the editor direction is not 0 degrees,
	 * cut and delete are refused on a selected field node, and paste is refused on a selected
	 * format or field node; a warning is shown instead.
	 */
	public void actionPerformed(ActionEvent e) {
		
		String actionCommand = e.getActionCommand();
		Object source = e.getSource();
		int mneumnic = -1;
		if(source instanceof JMenuItem){
			mneumnic = ((JMenuItem)source).getMnemonic();
		}
		if(actionCommand.equalsIgnoreCase("cut")){
			if(SmartEditor.getInstance().getDirection().degree != 0){
				Object node = SmartLabelApp.currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent (); 
				if(node instanceof LabelFieldTreeNode){
					HandleUIMessge.showMessageFromKey("editRestriction",JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			cut();
		}
		else if(actionCommand.equalsIgnoreCase("copy")){
			copy();
		}
		else if(actionCommand.equalsIgnoreCase("paste")){
			if(SmartEditor.getInstance().getDirection().degree != 0){
				Object node = SmartLabelApp.currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent (); 
				if(node instanceof LabelFormatTreeNode || node instanceof LabelFieldTreeNode){
					HandleUIMessge.showMessageFromKey("editRestriction",JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			paste();
		}
		else if(actionCommand.equalsIgnoreCase("delete")){
			if(SmartEditor.getInstance().getDirection().degree != 0){
				Object node = SmartLabelApp.currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent (); 
				if(node instanceof LabelFieldTreeNode){
					HandleUIMessge.showMessageFromKey("editRestriction",JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			delete();
		}
		else if(actionCommand.equalsIgnoreCase("undo")){
			undo();
		}
	}
	/**
	 * Only records the selection; the nodes move when paste runs.
	 */
	private void cut() {
		pasteObjects  = getSelectedEntries();
		isPreviousOperationCut = true;
		theSLFrameMenu.setPasteMenuItemEnable(true);
	}

	private void copy() {
		pasteObjects  = getSelectedEntries();
		isPreviousOperationCut = false;
		theSLFrameMenu.setPasteMenuItemEnable(true);
	}
	
	/**
	 * Pastes into the last selected node of the custom formats tree, whatever tree the entries
	 * were taken from, one buffered entry at a time in selection order.
	 */
	public void paste() {
		Object node = SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent ();
		if(node == null){
			HandleUIMessge.showMessageFromKey("nodeNotSelected",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		while(!pasteObjects.isEmpty()){
			UndoDetails uDetails  = (UndoDetails)pasteObjects.remove(0);
			__pasteOneItem(node,uDetails.getNodeRemoved());
		}
		//We make paste menu item disable.
		theSLFrameMenu.setPasteMenuItemEnable(false);
		isPreviousOperationCut = false;
	}

	/**
	 * Chooses where and whether pasteNode can go under the target node. A category under root is
	 * always accepted. A format under root or a category is accepted only if it is not already
	 * there and its lowercased display text is not in that parent's name list. A format pasted
	 * onto a format goes to the target format's parent category. A field pasted onto a field goes
	 * to that field's parent. Refusals only set a message key, and only the last key set is shown
	 * once at the end.
	 */
	private void __pasteOneItem(Object node, Object pasteNode) {
		String s = "";
		
		if(node instanceof SmartLabelRootNode){
			if(pasteNode instanceof SmartLabelCategoryNode){
				performCopyOrCutOperation((DefaultMutableTreeNode)node,(DefaultMutableTreeNode)pasteNode,isPreviousOperationCut);
			}else if(pasteNode instanceof LabelFormatTreeNode){
				if((DefaultMutableTreeNode)((DefaultMutableTreeNode)pasteNode).getParent() != (DefaultMutableTreeNode)node){
					ArrayList list = SwingComponentsUtill.getInstance().getFromRoot(node) ;					
					if(list.contains(((LabelFormatTreeNode)pasteNode).getDisplayableText().toLowerCase())){						
						s = "msg.LBLnameExist";
					}else{						
						performCopyOrCutOperation((DefaultMutableTreeNode)node,(DefaultMutableTreeNode)pasteNode,isPreviousOperationCut);
					}
				}
			}else if(pasteNode instanceof LabelFieldTreeNode){
				s = "noEntityToDir";
			}
		}else if(node instanceof SmartLabelCategoryNode){
			if(pasteNode instanceof SmartLabelCategoryNode){
				if(isPreviousOperationCut == true){
					SmartLabelCategoryNode targetNode = (SmartLabelCategoryNode)node;
					SmartLabelCategoryNode pasteNodeTemp = (SmartLabelCategoryNode)pasteNode;
					// A category cannot be moved into itself or into one of its own descendants,
					// which would make a cycle in the tree.
					if((node == pasteNode) || (pasteNodeTemp.isNodeDescendant(targetNode))){
						HandleUIMessge.showMessageFromKey("cannotPaste",JOptionPane.WARNING_MESSAGE);
						return;
					}
				}
				performCopyOrCutOperation((DefaultMutableTreeNode)node,(DefaultMutableTreeNode)pasteNode,isPreviousOperationCut);
			}
			else if(pasteNode instanceof LabelFormatTreeNode){
					// Only sets a notice for embedded formats; the paste still goes ahead unless a
					// name clash replaces the key below.
					if(LabelFormatConstants.isEmbedded(((LabelFormatTreeNode)pasteNode).getFormatType()) ){
						s = "PTmayChange";
					}
					
					if((DefaultMutableTreeNode)((LabelFormatTreeNode)pasteNode).getParent() != (DefaultMutableTreeNode)node ){
						ArrayList list = SwingComponentsUtill.getInstance().getFromCategory(node) ;						
						if(list.contains(((LabelFormatTreeNode)pasteNode).getDisplayableText().toLowerCase())){							
							s = "msg.LBLnameExist";
						}else{						
							performCopyOrCutOperation((DefaultMutableTreeNode)node,(DefaultMutableTreeNode)pasteNode,isPreviousOperationCut);
						}
					}
				}
			

			else if(pasteNode instanceof LabelFieldTreeNode){
				s = "noEntityToDir";
			}
		}else if(node instanceof LabelFormatTreeNode){
			if(pasteNode instanceof SmartLabelCategoryNode){
				s = "FN2EntityFail";
			}else if(pasteNode instanceof LabelFormatTreeNode){
				SmartLabelCategoryNode realNode = (SmartLabelCategoryNode)((LabelFormatTreeNode)node).getParent();
				// When both formats already share the category, nothing is pasted and no message
				// is shown.
				if(realNode != (SmartLabelCategoryNode)((LabelFormatTreeNode)pasteNode).getParent()){
					performCopyOrCutOperation((DefaultMutableTreeNode)realNode,(DefaultMutableTreeNode)pasteNode,isPreviousOperationCut);
				}
			}else if(pasteNode instanceof LabelFieldTreeNode){
				performCopyOrCutOperation((DefaultMutableTreeNode)node,(DefaultMutableTreeNode)pasteNode,isPreviousOperationCut);
			}
		}
		else if(node instanceof LabelFieldTreeNode){
			if (!(pasteNode instanceof LabelFieldTreeNode)) {
				s = "onlyAddedToFnode";
			}else if(pasteNode instanceof LabelFieldTreeNode) {
				performCopyOrCutOperation((DefaultMutableTreeNode)((LabelFieldTreeNode)node).getParent(),(DefaultMutableTreeNode)pasteNode,isPreviousOperationCut);
			}
		}
		if(s.length()>0){
			HandleUIMessge.showMessageFromKey(s,JOptionPane.WARNING_MESSAGE);
		}
	}

	
	
	/**
	 * Builds one UndoDetails per selected row, holding the parent, the node and the node's index
	 * in that parent. Example: a field that is the third child of its format gets index 2, while a
	 * format always gets index 0. If the root is among the rows, a warning is shown and only the
	 * entries gathered before it are returned.
	 */
	private ArrayList getSelectedEntries() {
		ArrayList selectedObjects = new ArrayList();

		SmartLabelTree customTree = SmartLabelApp.currentTree.getCurrentlySelectedTree();
		
		Object selectedNode;
		
		int[] selRows = customTree.getSelectionRows();
		if (selRows == null || selRows.length == 0 )
			return selectedObjects;
		
		selectedNode = customTree.getLastSelectedPathComponent ();
		if (selectedNode == null)
			return selectedObjects;
		
		
		DefaultMutableTreeNode node, parent;
		Object objTemp;
		int index = -1;
		for (int i = 0; i < selRows.length; i++) {		
			TreePath path = customTree.getPathForRow(selRows[i]);
						
			objTemp = path.getLastPathComponent ();
			node = (DefaultMutableTreeNode)objTemp;
			parent = (DefaultMutableTreeNode)((DefaultMutableTreeNode)objTemp).getParent();
			index = -1;
			if (node instanceof SmartLabelRootNode)
			{
				HandleUIMessge.showMessageFromKey("rootCannotCopy",JOptionPane.WARNING_MESSAGE);
				return selectedObjects;
			} 
			
			index = parent.getIndex(node);
			
			
			
			if (node instanceof LabelFieldTreeNode)
			{
				
			} else if (node instanceof LabelFormatTreeNode) 
			{				
				index = 0;	

			} else if (node instanceof SmartLabelCategoryNode)
			{
				
			}
			
			
			UndoDetails uDetails = new UndoDetails();
			uDetails.setUndoDetailsTemp(parent,node,index);
			selectedObjects.add(uDetails);
			theSLFrameMenu.setUndoMenuItemEnable(true);
		}
	
		return selectedObjects;
	}
	
	/**
	 * Works only when the selected tree is labeled CUSTOM_TREE, and only on the last selected
	 * node, after the user confirms. The loop body runs once because objTemp is set to null at its
	 * end.
	 */
	private void delete() {
		SmartLabelTree customTree = SmartLabelApp.currentTree.getCurrentlySelectedTree();
		if ( customTree.getTreeLabel().equals("CUSTOM_TREE")){
			DefaultMutableTreeNode realObj,parent;
			Object objTemp = customTree.getLastSelectedPathComponent ();
		
			if (objTemp == null)
				return;
		
			if (sureDelete(objTemp) != JOptionPane.YES_OPTION)
				return;
		
			while (objTemp!=null)
			{
				parent = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) objTemp).getParent();
				int index = -1;
				index = parent.getIndex((DefaultMutableTreeNode)objTemp);
			
				SmartLabelTreeSelectionListener treeListener = SmartLabelTreeSelectionListener.getInstance();
				if (objTemp instanceof LabelFieldTreeNode)
				{ 
				
					realObj = (DefaultMutableTreeNode)objTemp;
					// Field nodes are removed through the editor's current field selection; the
					// tree model is not called here.
					theEditor.deleteSelectedField();
					
				}
				else if (objTemp instanceof LabelFormatTreeNode)
				{ 
					index = 0;
					realObj = (DefaultMutableTreeNode)objTemp;
					((DefaultTreeModel)customTree.getModel()).removeNodeFromParent((DefaultMutableTreeNode)objTemp);
					// The editor shows the deleted format's components, so the format editor is
					// cleared and disabled to avoid leaving a stale name, ID or height choice.
					theEditor.deleteAllComponents();
					if(objTemp == treeListener.getSelectedFormat()){
						treeListener.setSelectedFormat(null);
					}
					FormatEditor.getInstance().getformatname_tf().setText("");
					FormatEditor.getInstance().getformatIDtxt().setText("");
					FormatEditor.getInstance().getFormatAutoHeight_combo().setSelectedIndex(0);
					FormatEditor.getInstance().getformatname_tf().setEnabled(false);
					FormatEditor.getInstance().getformatIDtxt().setEnabled(false);
					FormatEditor.getInstance().getFormatAutoHeight_combo().setEnabled(false);
					
				}
				else
				{ 
					realObj = (DefaultMutableTreeNode)objTemp;
					// The editor is cleared only when the deleted category contains the format
					// being edited.
					if( ((DefaultMutableTreeNode)objTemp).isNodeDescendant( treeListener.getSelectedFormat()) ){
						theEditor.deleteAllComponents();
						treeListener.setSelectedFormat(null);
					}
					
					((DefaultTreeModel)customTree.getModel()).removeNodeFromParent((DefaultMutableTreeNode)objTemp);
					FormatEditor.getInstance().getformatname_tf().setText("");
					FormatEditor.getInstance().getformatIDtxt().setText("");
					FormatEditor.getInstance().getFormatAutoHeight_combo().setSelectedIndex(0);
					FormatEditor.getInstance().getformatname_tf().setEnabled(false);
					FormatEditor.getInstance().getformatIDtxt().setEnabled(false);
					FormatEditor.getInstance().getFormatAutoHeight_combo().setEnabled(false);
					
				}
			
				UndoDetails uDetails  = new UndoDetails();
				// The removed node is serialized before the record is stored, so undo can rebuild
				// it from the file path.
				uDetails.setUndoDetailsForDelete(parent,addNodeToFile(realObj),index);
				addUndoObject(uDetails);
				theSLFrameMenu.setUndoMenuItemEnable(true);
				objTemp = null;
			}
		}
		// Marks the label as edited on every path that reaches this line, including when the
		// selected tree is not the custom tree.
		GlobalValues.isLabelEdited = true;
	}
	
	/**
	 * Replays and discards only the newest record, removing its serialized file if there is one.
	 * The menu item is disabled once the stack is empty.
	 */
	private void undo(){
		UndoDetails uDetails;
		if(undoObjects.isEmpty()){
			theSLFrameMenu.setUndoMenuItemEnable(false);
			return;
		}
		uDetails = (UndoDetails)undoObjects.get(undoObjects.size()-1);
		if(uDetails != null){
			uDetails.undoPreviousOperation();
			File file = new File(uDetails.getFileName());
			if(file.exists()){
				file.delete();
			}
		}
		undoObjects.remove(undoObjects.size()-1);
		if(undoObjects.size()==0){
			theSLFrameMenu.setUndoMenuItemEnable(false);
		}
	}
	
	/**
	 * Fills the paste buffer without touching isPreviousOperationCut, so the next paste keeps
	 * whatever move-or-copy mode was last set.
	 */
	public void setSelectedNode(){
		pasteObjects = getSelectedEntries();
		theSLFrameMenu.setPasteMenuItemEnable(true);
	}
	/**
	 * Inserts actionNode as a copy, so actionNode keeps its place in the tree.
	 */
	public void addNodeToTree(DefaultMutableTreeNode targetNode, DefaultMutableTreeNode actionNode){
		performCopyOrCutOperation(targetNode,actionNode,false);
	}
	/**
	 * Runs before each new undo record is added. At exactly six records it drops the oldest one
	 * and its file, so after the add the stack holds six again. Example: six records, then a
	 * delete, still gives six, with the first record gone.
	 */
	private void checkUndoSize(){
		UndoDetails uDetails;
		if(undoObjects.size()==6){
			uDetails = (UndoDetails)undoObjects.get(0);
			File file = new File(uDetails.getFileName());
			if(file.exists()){
				file.delete();
			}
			undoObjects.remove(0);
		}
	}
	/**
	 * Serializes node to UndoN.ser in the sample formats folder of the working directory, after
	 * trimming the undo stack and increasing the counter. Example: with undoFile_Count at 4, the
	 * file is Undo5.ser. Write errors are only logged, and the path is returned either way.
	 */
	private String addNodeToFile(DefaultMutableTreeNode node){
	
		ObjectOutputStream oos = null;
		FileOutputStream os = null;
		String userConfigDir = "";
		try {
			checkUndoSize();
			undoFile_Count++;
			userConfigDir = System.getProperty("user.dir")+File.separatorChar+"sample formats"+File.separatorChar+"Undo"+undoFile_Count+".ser";
			os = new FileOutputStream(userConfigDir);
			oos = new ObjectOutputStream(os);
			oos.writeObject(node);
		}
		catch (Exception e) {
			
			SmartLabelLog.getInstance().write(20,30,
					e, "SmartLabelEditListener - performCopyOrCutOperation()");
		}
		try{
			if(oos != null){
				oos.flush();
				oos.close();
			}
		}catch (IOException e1) {
			SmartLabelLog.getInstance().write(20,30,
					e1, "SmartLabelEditListener - performCopyOrCutOperation()");
		}
		return userConfigDir;
	}
	/**
	 * Removing the list from itself empties it. Then every Undo1.ser to UndoN.ser that still
	 * exists is deleted, where N is the current counter.
	 */
	public void clearAndDisableUndo(){
		undoObjects.removeAll(undoObjects);
		if(undoObjects.size()==0){
			theSLFrameMenu.setUndoMenuItemEnable(false);
		}
		int i =1;
		File file;
		for(i =1; i<=undoFile_Count; i++){
			file = new File(System.getProperty("user.dir")+File.separatorChar+"sample formats"+File.separatorChar+"Undo"+i+".ser");
			if(file.exists()){
				file.delete();
			}
		}
	}
	
	/**
	 * Inserts a clone of actionNode as the last child of targetNode. For a cut, it then removes
	 * actionNode from the model, so the original node is replaced by its clone. Field nodes also
	 * update the field lists and the editor, and embedded formats take the program text list of
	 * the category's first format. Each call records one undo entry.
	 */
	private void performCopyOrCutOperation(DefaultMutableTreeNode targetNode, DefaultMutableTreeNode actionNode, boolean isCut){
		
		DefaultMutableTreeNode newNode = (DefaultMutableTreeNode)SmartUtils.getClonedCopyOf(actionNode);
		SmartLabelTree customTree = SmartLabelTree.getCustomFormatsTree();
		SmartLabelTreeModel model = (SmartLabelTreeModel)customTree.getModel();
		
		DefaultMutableTreeNode newParent = null;
		String validationMessage = "";
		DefaultMutableTreeNode oldParent=null;
		int index = -1;
		UndoDetails uDetails = new UndoDetails();
		if(isCut==true){
			oldParent = (DefaultMutableTreeNode)actionNode.getParent();
			// A cut node that has already been detached has no parent to move from, so nothing is
			// pasted and no undo entry is recorded.
			if(oldParent==null)
				return;
			newParent = targetNode;
			index = oldParent.getIndex(actionNode);
		}else{ 
			newParent = targetNode;
		}
		if (newNode instanceof LabelFieldTreeNode)
		{
			LabelFieldBSI LFieldBSI = ((LabelFieldTreeNode)newNode).getLfieldBSI();  
			// Resolves the target to the format that owns the field, since the target may be a
			// node below the format.
			LabelFormatTreeNode targetFormat = LabelFieldTreeNode.formatNodeOf(targetNode); // a frame: its format
			LabelFormatBSI lFormatBSI1 = targetFormat.getLformatBSI();
			// Impact B, V101 and V103 formats are limited in how many fields numbered 17 they can
			// hold. Once the count reaches MAX_IMPACT_BC_FIELDS, the paste is refused before
			// anything is changed.
			if( (lFormatBSI1.format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || 
					lFormatBSI1.format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 ||
					lFormatBSI1.format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) && 
					LFieldBSI.field_num == 17L &&
					lFormatBSI1.getImpactBCFields() >= SmartLabelConstants.MAX_IMPACT_BC_FIELDS){
				HandleUIMessge.showMessageFromKey("impact.MaxBCField",JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			LabelFieldTreeNode.addToListOf(targetNode, LFieldBSI);
			((LabelFieldTreeNode)newNode).setLformatBSI(lFormatBSI1);
			theEditor.addField(LFieldBSI,SmartLabelApp.currentTree.getCurrentFormatType());
			if(isCut==true){
				LabelFormatTreeNode oldFormat = ((LabelFieldTreeNode)actionNode).getFormatNode();
				LFieldBSI = ((LabelFieldTreeNode)actionNode).getLfieldBSI();
				LabelFieldTreeNode.removeFromListOf(oldParent, LFieldBSI);
				// The old field leaves the editor only when the editor shows the same format that
				// received the copy.
				if(targetFormat == oldFormat){
					theEditor.removeField(LFieldBSI);
				}
			}
		}
		else if (newNode instanceof LabelFormatTreeNode) {
			if( LabelFormatConstants.isEmbedded(((LabelFormatTreeNode)newNode).getFormatType())
					&& targetNode instanceof SmartLabelCategoryNode && targetNode.getChildCount()>0 ){
				
				// Assumes the category's first child is a format node, and shares its program text
				// list with the embedded format.
				LabelFormatBSI hostLFormatBSI = ((LabelFormatTreeNode)targetNode.getFirstChild()).getLformatBSI();
				LabelFormatBSI embeddedBSI = ((LabelFormatTreeNode)newNode).getLformatBSI();
					embeddedBSI.setPgmTextList(hostLFormatBSI.getPgmTextList());
			}
		} 
		
		
		int[] newNodeIndices = new int[1];
		// The new child's index is the child count before the add. Example: a target with 3
		// children reports index 3 to the model.
		newNodeIndices[0] = targetNode.getChildCount();
		
		//insert nodes 

		targetNode.add(newNode);
		
		model.nodesWereInserted(targetNode, newNodeIndices);
		if(isCut==true){
			model.removeNodeFromParent(actionNode);
		}
		
		if(isCut==true){
			// A cut writes the moved clone to a file and keeps both parents and the old index. A
			// copy keeps only references, so undo can remove the added node.
			uDetails.setUndoDetailsForCut(newParent,oldParent,addNodeToFile(newNode),newNode,index);
			addUndoObject(uDetails);
		}else{	
				checkUndoSize();
				uDetails.setUndoDetailsForCopy(targetNode,newNode);
				addUndoObject(uDetails);
		}
		theSLFrameMenu.setUndoMenuItemEnable(true);
		
	}
	
	/**
	 * Returns the dialog's answer for field, format and category nodes. For the root it shows a
	 * warning and returns -1, which is never YES_OPTION, so delete stops.
	 */
	private int sureDelete(Object objTemp)
	{
		
		String toDelete = LangResource.getString("sureToDelete");		
		if (objTemp instanceof SmartLabelCategoryNode)
		{
			toDelete = toDelete + LangResource.getString("categoryNodeQ");
		} else if (objTemp instanceof LabelFormatTreeNode)
		{
			toDelete = toDelete + LangResource.getString("labelFormatQ");
		} else if (objTemp instanceof LabelFieldTreeNode)
		{
			toDelete = toDelete + LangResource.getString("labelFieldQ");
		} else if (objTemp instanceof SmartLabelRootNode)
		{
			HandleUIMessge.showMessageFromKey("rootCannotRemove",JOptionPane.WARNING_MESSAGE);
			return -1;
		}
		
		return HandleUIMessge.getConfirmationDialog(toDelete,LangResource.getString("smartLabel"), JOptionPane.YES_NO_OPTION);	
	}
	
	private void addUndoObject(UndoDetails newUndo){
		undoObjects.add(newUndo);
	}
}
