/*
 * Starts drags from the label tree and refuses to drag a field node while the editor's direction
 * is rotated. Only the gesture callback does anything; the source-listener callbacks are empty.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.awt.Cursor;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.JOptionPane;

public class TreeDragHandler implements DragSourceListener, DragGestureListener
{
	public void dragEnter(DragSourceDragEvent event)  {  }
	public void dragOver(DragSourceDragEvent event)   {  }
	public void dropActionChanged(DragSourceDragEvent event)     {  }
	public void dragExit(DragSourceEvent event)     {  }
	public void dragDropEnd(DragSourceDropEvent event)
	{
	}

	public void dragGestureRecognized(DragGestureEvent event)
	{
		// Uses the copy cursor unless the gesture is a move.
		Cursor cursor = DragSource.DefaultCopyDrop;
		int action = event.getDragAction();
		
		if (action == DnDConstants.ACTION_MOVE)
		{
			cursor = DragSource.DefaultMoveDrop;
		}
		// Field drags are blocked with a warning whenever the editor direction's degree is
		// non-zero. Format and category drags skip this check.
		if(SmartLabelApp.currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent() instanceof LabelFieldTreeNode)
		{
			if(SmartEditor.getInstance().getDirection().degree != 0)
			{
				if(SmartLabelApp.currentTree.getCurrentlySelectedTree().getLastSelectedPathComponent() instanceof LabelFieldTreeNode)
				{
					HandleUIMessge.showMessageFromKey("editRestriction", JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
		}
		
		
		// The selected node is recorded with the edit listener before the drag starts, because the
		// transferable carries only a fixed string and not the node.
		SmartLabelEditListener.getInstance().setSelectedNode();
		event.getDragSource().startDrag(event, cursor, new StringSelection("Selection"),this);
			
	}
}
