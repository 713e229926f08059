package com.selvetra.smartlabel.editor;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JOptionPane;

/*
// DropTargetListener is used to handle the drag and drop events from tree component to editor
*/
public class DropEntityHandler implements DropTargetListener {

	@Override
	public void dragEnter(DropTargetDragEvent ev) {
		
		ev.acceptDrag(DnDConstants.ACTION_LINK);
	}

	@Override
	public void dragExit(DropTargetEvent ev) {

	}

	@Override
	public void dragOver(DropTargetDragEvent ev) {

	}

	
	/* drop function is called when the component is dropped on the editor;
	*  it places the selected field at the drop point and adds it to the current selection
	*/
	@Override
	public void drop(DropTargetDropEvent ev) {
		try{

			if(ev.getDropAction() != DnDConstants.ACTION_LINK)
			{
				return;
			}
			
			SmartEditor instance = SmartEditor.getInstance();
			// Check if the label is of fixed format. In which case do not allow any edit
			Direction currentD = instance.getDirection();

			if ((currentD.degree != 0)) {
			     HandleUIMessge.showMessageFromKey("editRestriction", JOptionPane.WARNING_MESSAGE);
			     return;			  
			}
			ev.acceptDrop(DnDConstants.ACTION_LINK);
			Point dropPoint = ev.getLocation();
			ev.getDropTargetContext().dropComplete(true);
			int formatType = SmartLabelApp.currentTree.getCurrentFormatType();
			LabelFieldBSI selectedComponent = SmartLabelApp.slFrontPanel.getSelectedComponentForEditor(formatType);

			if (selectedComponent != null) {
				long top = 0;
				long left = 0;
				left = (long) dropPoint.getX();
				top = (long) dropPoint.getY();

				selectedComponent.setTop(top*SmartEditor.LABEL_PROPORTION);
				selectedComponent.setLeft(left*SmartEditor.LABEL_PROPORTION);

				LabelFormatTreeNode.addFieldToCurrentSelection(
						selectedComponent, formatType);
			}
			GlobalValues.isLabelEdited = true;
		} catch (Exception e) {
			e.printStackTrace();

			Logger.getInstance().log(5, 30, "Exception " + e.getMessage());
			ev.rejectDrop();
		}
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent ev) {

	}

	public static void main(String[] args) {
		new DropEntityHandler();
	}
}
