/*
 * Handles drops onto the custom-formats tree. Copy and move drops record the mode on the edit
 * listener, select the tree path nearest the drop point and run the menu's paste. The pasted data
 * therefore comes from the listener's stored selection, not from the transferable. Link and
 * reference drops instead place the editor's selected field at the drop point, in the format under
 * that point.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

public class TreeDropHandler implements DropTargetListener
{
	
	/**
	 * A shared blank format that getTreeBsi returns for positions with no format, so any two such
	 * positions compare as the same format.
	 */
	public LabelFormatBSI bsi=new LabelFormatBSI();
	public TreeDropHandler()
	{
		
	};
	
	public void dragEnter(DropTargetDragEvent event)
	{
		event.acceptDrag(event.getDropAction());
	}
	public void dragOver(DropTargetDragEvent event)    {   }
	public void dropActionChanged(DropTargetDragEvent event)     {   }
	public void dragExit(DropTargetEvent event){}
	public void drop(DropTargetDropEvent event)
	{
		try
		{
			
			// The cut flag is set before doPaste is called below: false for a copy, true for a
			// move.
			if(event.getDropAction()==DnDConstants.ACTION_COPY)
			{
				event.acceptDrop(DnDConstants.ACTION_COPY);
				SmartLabelEditListener.getInstance().isPreviousOperationCut=false;
			}
			else if(event.getDropAction()==DnDConstants.ACTION_MOVE)
			{
				event.acceptDrop(DnDConstants.ACTION_MOVE);
				SmartLabelEditListener.getInstance().isPreviousOperationCut=true;
			}
			else if(event.getDropAction()==DnDConstants.ACTION_LINK||event.getDropAction()==DnDConstants.ACTION_REFERENCE)
			{
				// Link and reference drops are refused with a warning while the editor direction
				// is rotated.
				if(SmartEditor.getInstance().getDirection().degree != 0)
				{
					HandleUIMessge.showMessageFromKey("editRestriction", JOptionPane.WARNING_MESSAGE);
					return;
				}
				try
				{
					event.acceptDrop(DnDConstants.ACTION_LINK);
					Point pt = event.getLocation();
					event.getDropTargetContext().dropComplete(true);
					int currentFormatType = SmartLabelApp.currentTree.getCurrentFormatType();
					LabelFieldBSI lfieldBSI = SmartLabelApp.slFrontPanel.getSelectedComponentForEditor(currentFormatType);
					if( lfieldBSI != null)
					{
						// Drop coordinates are scaled by LABEL_PROPORTION before becoming the
						// field's top and left.
						lfieldBSI.setTop((long) (pt.getY()*SmartEditor.LABEL_PROPORTION));
						lfieldBSI.setLeft((long)(pt.getX()*SmartEditor.LABEL_PROPORTION));
						// The field is added only when the node nearest the drop point belongs to
						// the same format as the current selection. The BSIs are compared by
						// identity, so two category or empty positions both yield the shared bsi
						// and count as a match.
						if((getTreeBsi(SmartLabelTree.getCustomFormatsTree().getSelectionPath().getLastPathComponent())==(getTreeBsi(SmartLabelTree.getCustomFormatsTree().getClosestPathForLocation(pt.x, pt.y)))))
						{
							SmartLabelTree.getCustomFormatsTree().setSelectionPath(SmartLabelTree.getCustomFormatsTree().getClosestPathForLocation(pt.x, pt.y));
							LabelFormatTreeNode.addFieldToCurrentSelection(lfieldBSI,currentFormatType);
						}
						else
							return;
					}
					// Marks the label edited; a format mismatch returns above without setting this
					// flag.
					GlobalValues.isLabelEdited = true;
					return;
				}catch(Exception e)
				{
					e.printStackTrace();
					Logger.getInstance().log(5,30,"Exception " + e.getMessage());
					event.rejectDrop();
					return;
				}
				
			}
		
			
			// Copy and move drops end here: the path closest to the drop point is selected so the
			// paste targets it, and the paste menu item is enabled before pasting.
			Point pt = event.getLocation();
			TreePath treePath = SmartLabelTree.getCustomFormatsTree().getClosestPathForLocation(pt.x, pt.y);
			SmartLabelTree.getCustomFormatsTree().setSelectionPath(treePath);
			event.getDropTargetContext().dropComplete(true);
			SmartLabelApp.slFrameMenu.setPasteMenuItemEnable(true);
			SmartLabelApp.slFrameMenu.doPaste();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Logger.getInstance().log(5,30,"Exception " + e.getMessage());
			event.rejectDrop();
		}
	}
	/**
	 * Resolves a node or a TreePath to its format BSI. A format node gives its own BSI and a field
	 * node gives its owning format's. Null, root, category or any other object gives the shared
	 * placeholder bsi.
	 */
	public LabelFormatBSI getTreeBsi(Object curtTreeNode)
	{
		if(curtTreeNode==null||(curtTreeNode instanceof SmartLabelRootNode)||(curtTreeNode instanceof SmartLabelCategoryNode))
		{
			return bsi;
		}
		else
		{
			if(curtTreeNode instanceof TreePath)
			{
				curtTreeNode=((TreePath)curtTreeNode).getLastPathComponent();
			}
			if(curtTreeNode instanceof SmartLabelCategoryNode)
			{
				return bsi;
			}
			else if(curtTreeNode instanceof LabelFormatTreeNode)
			{
				return ((LabelFormatTreeNode)curtTreeNode).lformatBSI;
			}
			else if(curtTreeNode instanceof LabelFieldTreeNode)
			{
				return ((LabelFieldTreeNode)curtTreeNode).getFormatNode().lformatBSI;
			}
			else
				return bsi;
		}
	};
}
