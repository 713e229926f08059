package com.selvetra.smartlabel.utils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Adds Ctrl+Z undo and Ctrl+Y redo to a JTextField's document edits.
 */
public class UndoRedoHandler {

    protected UndoAction undoAction;
    protected RedoAction redoAction;

    protected UndoManager undo = new UndoManager();

    public UndoRedoHandler(JComponent component) {
    	
    	// Other component types get no listeners, and both actions stay null.
    	if(component instanceof JTextField)
    	{
    		JTextField textField = (JTextField)component;
    		undoAction = new UndoAction();
    		redoAction = new RedoAction();
    		textField.getDocument().addUndoableEditListener(new MyUndoableEditListener());
    		
    		//Adding the keyboard interruptors to the textfield for performing the undo options 
    		textField.addKeyListener(new ComKeyListener());
    	}
    }
    
    public class ComKeyListener implements KeyListener
    {

		@Override
		public void keyTyped(KeyEvent e) {

			
		}

		@Override
		public void keyPressed(KeyEvent e) {
			
			// This tests only the Ctrl bit, so Ctrl combined with Shift or Alt also triggers undo
			// and redo.
			if ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
			{
			      if (e.getKeyCode() == KeyEvent.VK_Z) 
			      {
			           // Checking first avoids a CannotUndoException, which the key path does not
			           // catch.
			           if (undo.canUndo()) {
			               undo.undo();
			           }
			           // Both states are refreshed, because an undo makes a redo possible and the
			           // reverse.
			           undoAction.updateUndoState();
			           redoAction.updateRedoState();
			      } 
			      else if (e.getKeyCode() == KeyEvent.VK_Y) 
			      {
			           if (undo.canRedo()) {
			               undo.redo();
			           }
			           redoAction.updateRedoState();
			           undoAction.updateUndoState();
			      }
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {


			
		}
    	
    }

    protected class MyUndoableEditListener implements UndoableEditListener {
        @Override
        public void undoableEditHappened(UndoableEditEvent e) {
            // Adding an edit after an undo drops the edits that could have been redone. The
            // manager keeps edits only up to its limit.
            undo.addEdit(e.getEdit());
            undoAction.updateUndoState();
            redoAction.updateRedoState();
        }
    }

    class UndoAction extends AbstractAction {
        public UndoAction() {
            super("Undo");
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                undo.undo();
            } catch (CannotUndoException ex) {
                System.out.println("Unable to undo: " + ex);
                ex.printStackTrace();
            }
            updateUndoState();
            redoAction.updateRedoState();
        }
        
        /**
         * While an undo is possible, the name comes from the manager's presentation name.
         * Otherwise it falls back to "Undo" and the action is disabled.
         */
        protected void updateUndoState() {
            if (undo.canUndo()) {
                setEnabled(true);
                putValue(Action.NAME, undo.getUndoPresentationName());
            } else {
                setEnabled(false);
                putValue(Action.NAME, "Undo");
            }
        }
    }

    class RedoAction extends AbstractAction {
        public RedoAction() {
            super("Redo");
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                undo.redo();
            } catch (CannotRedoException ex) {
                System.out.println("Unable to redo: " + ex);
                ex.printStackTrace();
            }
            updateRedoState();
            undoAction.updateUndoState();
        }

        protected void updateRedoState() {
            if (undo.canRedo()) {
                setEnabled(true);
                putValue(Action.NAME, undo.getRedoPresentationName());
            } else {
                setEnabled(false);
                putValue(Action.NAME, "Redo");
            }
        }
    }
}
