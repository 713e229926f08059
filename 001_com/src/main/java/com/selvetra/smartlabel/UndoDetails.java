/*
 * Keeps the details of the last cut, copy-paste or delete on the custom formats tree so that it
 * can be reversed. The setUndoDetailsFor... methods record what happened; undoPreviousOperation
 * later reads those fields and replays the opposite tree changes. Deleted or cut nodes are
 * restored by deserializing a node object from the recorded file name rather than from memory.
 * When the affected node is a label field, its field object is also added to or removed from the
 * parent format's field list, and the editor is redrawn if that format is the one currently
 * selected. Every structural change is reported through the model of SmartLabelTree's custom
 * formats tree so the view refreshes.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.editor.FormatEditor;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.tree.DefaultMutableTreeNode;

public class UndoDetails {

	/**
	 * Operation codes stored in operationToUndo; the initial value -1 matches none of them, and
	 * undo then changes nothing but still reports success.
	 */
	public static final int DELETE_OPERATION = 1;
	public static final int CUT_OPERATION = 2;
	public static final int COPY_OPERATION = 3;

	/**
	 * Parent the node now sits under: the paste destination for cut or copy, or the parent a
	 * deleted node is restored into.
	 */
	public DefaultMutableTreeNode currentParent = null;
	public DefaultMutableTreeNode previousParent = null;
	/**
	 * For copy and cut this is the node added by the paste, which undo removes from currentParent.
	 */
	public DefaultMutableTreeNode nodeRemoved = null;
	/**
	 * Also overwritten by getNodeFromFile, so after an undo it holds the most recently
	 * deserialized node.
	 */
	public DefaultMutableTreeNode nodePasted = null;
	/**
	 * File holding the serialized node restored by undoing a cut or delete.
	 */
	public String fileName = "";

	/**
	 * Child position at which a restored node is re-inserted; an index greater than the parent's
	 * child count makes the insert throw.
	 */
	public int removedNodeIndex = -1;

	public int operationToUndo = -1;

	public UndoDetails(){
  		
	}

	public DefaultMutableTreeNode getNodePasted() {
		return nodePasted;
	}
	
	public DefaultMutableTreeNode getPreviousParent() {
		return previousParent;
	}

	public void setPreviousParent(DefaultMutableTreeNode previousParent) {
		this.previousParent = previousParent;
	}

	public void setNodePasted(DefaultMutableTreeNode nodePasted) {
		this.nodePasted = nodePasted;
	}

	public DefaultMutableTreeNode getCurrentParent() {
		return currentParent;
	}

	public void setCurrentParent(DefaultMutableTreeNode currentParent) {
		this.currentParent = currentParent;
	}

	public int getOperationToUndo() {
		return operationToUndo;
	}

	public void setOperationToUndo(int operationToUndo) {
		this.operationToUndo = operationToUndo;
	}

	public DefaultMutableTreeNode getNodeRemoved() {
		return nodeRemoved;
	}

	public void setNodeRemoved(DefaultMutableTreeNode nodeRemoved) {
		this.nodeRemoved = nodeRemoved;
	}

	public int getRemovedNodeIndex() {
		return removedNodeIndex;
	}

	public void setRemovedNodeIndex(int removedNodeIndex) {
		this.removedNodeIndex = removedNodeIndex;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Reads one serialized DefaultMutableTreeNode from the file, stores it in nodePasted and
	 * returns it. On any failure the exception is logged and the previous nodePasted value is
	 * returned instead, which may be null or a node from an earlier read.
	 */
	private DefaultMutableTreeNode getNodeFromFile(String fileName){

		ObjectInputStream ois=null;
		FileInputStream fis = null;

		try{
			fis =new FileInputStream(fileName);
			ois = new ObjectInputStream(fis);
			nodePasted = (DefaultMutableTreeNode) ois.readObject();
			ois.close();
		}
		catch(Exception exp){
			SmartLabelLog.getInstance().write(20, 30, exp, "UndoDetails - getNodeFromFile()");
		}
		return nodePasted;
	}

	/**
	 * Returns true when no exception escaped the chosen branch, including the case where no
	 * operation is recorded, and false after an exception, which is printed. Steps already done
	 * before a failure are not rolled back: for a cut, if reading the file fails and null is
	 * returned, the node has already been removed when the insert throws.
	 */
	public boolean undoPreviousOperation(){

		boolean bCheckOperationPerformed = false;

		try{
			// Undoing a copy-paste only takes the pasted node back out; nothing needs restoring.
			if(this.getOperationToUndo()==COPY_OPERATION){
				removeNodeFromCustomTree(this.getCurrentParent(), this.getNodeRemoved());
			}
			else if(this.getOperationToUndo()==CUT_OPERATION){
				// The pasted node is removed from its new parent first, then the saved copy is
				// deserialized and put back under the previous parent at its old index.
				removeNodeFromCustomTree(this.getCurrentParent(), this.getNodeRemoved());
				addNodeToCustomTree(this.getPreviousParent(), getNodeFromFile(this.getFileName()),
						this.getRemovedNodeIndex());
			}
			else if(this.getOperationToUndo()==DELETE_OPERATION){
				// A delete left nothing in the tree, so undo only re-inserts the node read from
				// the file into the recorded parent.
				addNodeToCustomTree(this.getCurrentParent(), getNodeFromFile(this.getFileName()),
						this.getRemovedNodeIndex());
			}
     		bCheckOperationPerformed = true;
		}
		catch(Exception exp){
			exp.printStackTrace();
		}
		return bCheckOperationPerformed;
	}

	/**
	 * For a label field node, the field object is first added to the parent format's field list so
	 * the data matches the tree; if that format is selected, the editor is cleared and the format
	 * redrawn. The tree node is then inserted at nodeIndex and the model notified.
	 */
	public void addNodeToCustomTree(DefaultMutableTreeNode parentNode, DefaultMutableTreeNode pasteNode, int nodeIndex){
		LabelFormatTreeNode node = null;

		if(pasteNode instanceof LabelFieldTreeNode){

			node =LabelFieldTreeNode.formatNodeOf(parentNode);
			LabelFieldBSI sourceFieldBSI = ((LabelFieldTreeNode)pasteNode).getLfieldBSI();
			LabelFieldTreeNode.addToListOf(parentNode, sourceFieldBSI);

			// Reference comparison: the editor is refreshed only when this exact format node is
			// the current selection.
			if(node == SmartLabelTreeSelectionListener.getInstance().getSelectedFormat()){
				SmartEditor.getInstance().deleteAllComponents();
				FormatEditor.getInstance().showFormat(node.getLformatBSI());
			}
		}

		parentNode.insert(pasteNode, nodeIndex);

		SmartLabelTreeModel model =(SmartLabelTreeModel)(SmartLabelTree.getCustomFormatsTree().getModel());

		// Announces a structure change for the whole parent subtree rather than a single
		// insertion, so the view reloads all of that parent's children.
		model.nodeStructureChanged(parentNode);
	}

	/**
	 * Mirror of addNodeToCustomTree: for a field node, its field object leaves the format's field
	 * list and the editor is redrawn if that format is selected, then the tree node is detached
	 * and a removal event is fired.
	 */
	public void removeNodeFromCustomTree(DefaultMutableTreeNode parentNode, DefaultMutableTreeNode nodeToRemove){

		LabelFormatTreeNode node = null;
		if(nodeToRemove instanceof LabelFieldTreeNode){
			node =LabelFieldTreeNode.formatNodeOf(parentNode);
			LabelFieldBSI delfield =((LabelFieldTreeNode)nodeToRemove).getLfieldBSI();
			LabelFieldTreeNode.removeFromListOf(parentNode, delfield);

			if(node == SmartLabelTreeSelectionListener.getInstance().getSelectedFormat()){
				//Remove all components from view
				SmartEditor.getInstance().deleteAllComponents();
				FormatEditor.getInstance().showFormat(node.getLformatBSI());
			}
		}

		// The child index must be captured before the remove call, because afterwards getIndex no
		// longer finds the node and returns -1.
		int[] childIndex = new int[1];
		childIndex[0] = parentNode.getIndex(nodeToRemove);
		parentNode.remove(nodeToRemove);

		Object[] removedArray = new Object[1];
		removedArray[0] = nodeToRemove;

		SmartLabelTreeModel model =(SmartLabelTreeModel)(SmartLabelTree.getCustomFormatsTree().getModel());
		// nodesWereRemoved needs the old indices and the removed nodes as parallel arrays; here
		// both hold a single entry.
		model.nodesWereRemoved(parentNode,childIndex, removedArray);
	}

	/**
	 * Records undo details as a delete operation for the given parent, node and index.
	 * @param newParentNode
	 * @param nodeCopied
	 * @param nodeIndex
	 */
	public void setUndoDetailsTemp(DefaultMutableTreeNode newParentNode, DefaultMutableTreeNode nodeCopied,
			int nodeIndex){
		// Stores the node in nodeRemoved and leaves fileName as it was, while undo of a delete
		// restores from getFileName, so any file recorded earlier is what gets read.
		setOperationToUndo(DELETE_OPERATION);
		setCurrentParent(newParentNode);
		setNodeRemoved(nodeCopied);
		setRemovedNodeIndex(nodeIndex);
	}

	/**
	 * Records undo details for a "Delete" operation.
	 * @param newParentNode
	 * @param fileName
	 * @param nodeIndex
	 */

	public void setUndoDetailsForDelete(DefaultMutableTreeNode newParentNode, String fileName, int nodeIndex){
		// The file must already contain the serialized deleted node; undo re-inserts that node
		// under newParentNode at nodeIndex.
		setOperationToUndo(DELETE_OPERATION);
		setCurrentParent(newParentNode);
		setFileName(fileName);
		setRemovedNodeIndex(nodeIndex);    	
	}

	/**
	 * Records undo details for a "Cut" operation.
	 * @param newParentNode
	 * @param prevParentNode
	 * @param fileName
	 * @param nodeRemoved
	 * @param nodeIndex
	 */

	public void setUndoDetailsForCut(DefaultMutableTreeNode newParentNode, DefaultMutableTreeNode prevParentNode, String fileName, DefaultMutableTreeNode nodeRemoved, int nodeIndex){
		// nodeRemoved is the node now under newParentNode that undo removes, while fileName holds
		// the copy that is re-inserted under prevParentNode at nodeIndex.
		setOperationToUndo(CUT_OPERATION);
		setCurrentParent(newParentNode);
		setPreviousParent(prevParentNode);
		setFileName(fileName);
		setNodeRemoved(nodeRemoved);
		setRemovedNodeIndex(nodeIndex);
	}

	/**
	 * Records undo details for a "Copy" operation.
	 * @param newParentNode
	 * @param nodeCopied
	 */

	public void setUndoDetailsForCopy(DefaultMutableTreeNode newParentNode, DefaultMutableTreeNode nodeCopied){
		// Only the destination and the pasted node are recorded; fileName, previousParent and the
		// index keep values from any earlier record, but undoing a copy does not read them.
		setOperationToUndo(COPY_OPERATION);
		setCurrentParent(newParentNode);
		setNodeRemoved(nodeCopied);
	}
}
