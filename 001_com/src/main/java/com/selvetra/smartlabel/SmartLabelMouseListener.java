package com.selvetra.smartlabel;

import com.selvetra.smartlabel.editor.SmartEditor;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
*
* @pre   this is the mouse event handler for the tree
*
* @post  This class turns the mouse clicks into mouse events that
* the popup menu can understand and applies on the right click
*/
public class SmartLabelMouseListener extends MouseAdapter implements
		KeyListener {

    /**
     * True only while keyPressed replays Shift+F10 as a synthetic release. This makes
     * mouseReleased keep selectedRow instead of using the row under the fake point.
     */
    private boolean shiftF10Pressed = false;
    private int selectedRow;
    private boolean CtrlPressed = false; 
    private CurrentFormatTree currentTree;
    
	/**
	 * 
	 * @param : MouseEvent event
	 * @return: void
	 */

	public void mousePressed(MouseEvent e) {
		// X11 gives the popup trigger with the press, Windows with the release
		if (e.isPopupTrigger())
			mouseReleased(e);
	}

	/**
	 * 
	 * @param : MouseEvent event
	 * @return: void
	 */

    public void mouseReleased(MouseEvent e) {
    	
		int x = e.getX();
		int y = e.getY();

		boolean isDefault = false;

        if (e.isPopupTrigger()) {
			// A tree popup selects a row and builds a menu for that selection. Any other source
			// gets the frame popup with isDefault false.
			if (e.getSource() instanceof com.selvetra.smartlabel.SmartLabelTree){
				
//				 the popup trigger on a tree can come from both trees get a reference to the
				// currently selected one and update the application is with this 
				SmartLabelApp.currentTree.setCurrentlySelectedTree((SmartLabelTree) e.getSource());
		        SmartLabelTree currTree = SmartLabelApp.currentTree.getCurrentlySelectedTree();

				// unless opened by Shift+F10, select the row nearest to the click point
                if (shiftF10Pressed == false) 
                    selectedRow = currTree.getClosestRowForLocation(e.getX(), e.getY());
				
                currTree.setSelectionRow(selectedRow);  
			

				// true if the selection is a custom format
				boolean bSTDFormatNotSelected = SmartLabelApp.currentTree.isSelectionCustomFormat();
				
				Object obj = currTree.getLastSelectedPathComponent();
				
				// update the popup menu items for the current selection
				SmartLabelApp.slFrameMenu.togglePopUpMenu(bSTDFormatNotSelected, obj);
				
				// isDefault is true whenever the selection is not a custom format.
				if (!bSTDFormatNotSelected) 
					isDefault = true;
				
				
				SmartLabelApp.slFrameMenu.showPopupMenu(currTree, x, y, isDefault);
				
			}	
            else{ 
			  	// messages for main application frame popupmenu
				SmartLabelApp.slFrameMenu.showPopupMenu((Component) e.getSource(), x, y, isDefault);
			}
		}
		else if (e.getSource() instanceof SmartLabelTree) {
            // this is a general mouse click event on the jtree so
            // update the button values to the currently clicked tree                        
			SmartLabelTreeSelectionListener.getInstance().updateTreeSelection(((SmartLabelTree) e.getSource()), null);
		}
	}
	
	public void keyReleased(KeyEvent e) {
		
		if(e.getKeyCode() == KeyEvent.VK_CONTROL) {
			// CTRL key turned off
			SmartEditor.getInstance().resetControlKeyActive();
			CtrlPressed = false;
		}
		
	}
	
	public void keyTyped(KeyEvent e) { }
	
	
	/**
	 * 
	 * @param : KeyEvent event
	 * @return: void
	 */

	public void keyPressed(KeyEvent e) {
		
		// Shift+F10 opens the tree popup for the first selected row. With no selection, nothing is
		// shown.
		if ((e.getKeyCode() == KeyEvent.VK_F10) & e.isShiftDown()) {
			e.consume();    
			int rows[] = SmartLabelApp.currentTree.getCurrentlySelectedTree().getSelectionRows();
			if ((rows != null) && (rows.length > 0)) {
			    shiftF10Pressed = true;
                selectedRow = rows[0];
                // Synthetic popup-trigger release: id 1, time 0, no modifiers, clickCount 0, at
                // (5,5). The popup therefore appears 5 px in from the tree's top-left corner.
                mouseReleased(new MouseEvent(SmartLabelApp.currentTree.getCurrentlySelectedTree(), 1, 0, 0, 5, 5, 0, 
                        true));
            }
			// Reset on every Shift+F10 so that later real clicks again select the row under the
			// pointer.
			shiftF10Pressed = false;
		}

		if(e.getKeyCode() == KeyEvent.VK_DELETE) {
			e.consume();
			SmartLabelApp.slFrameMenu.doDelete();
			// don't send event on to tree since it will bomb (no curr.sel) and we do the delete action.
			// We consume the event to prevent the bomb.
		}
		
		
		if(e.getKeyCode() == KeyEvent.VK_CONTROL) {
			// CTRL key turned on
			SmartEditor.getInstance().setControlKeyActive();
			CtrlPressed = true;
		}
		else {
			// CtrlPressed follows only the Control presses and releases this listener sees.
			// Ctrl+C, V and X act only after such a press.
			if (CtrlPressed) {
				if (e.getKeyCode() == KeyEvent.VK_C){
					SmartLabelApp.slFrameMenu.doCopy();
				}
				if (e.getKeyCode() == KeyEvent.VK_V){
					SmartLabelApp.slFrameMenu.doPaste();					
				}
				if (e.getKeyCode() == KeyEvent.VK_X){
					SmartLabelApp.slFrameMenu.doCut();
				}
			}
			
		}
	}	
	
}
