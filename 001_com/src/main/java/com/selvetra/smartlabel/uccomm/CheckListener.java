/*
 * Handles presses on a check-box tree of SelectNode items. A press toggles the last selected node
 * and its whole subtree, then recomputes the states bottom-up from the root so each parent shows
 * full, half or unchecked, and finally repaints.
 */
package com.selvetra.smartlabel.uccomm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JTree;

public class CheckListener extends MouseAdapter {
  public void mousePressed(MouseEvent e) {
    JTree tree = (JTree)e.getSource();
     SelectNode node = (SelectNode)
      tree.getLastSelectedPathComponent();

    // The node is read before the selection is cleared, so clearing here doesn't lose it, and no
    // row is left highlighted.
    tree.clearSelection();

    /* if nothing is selected */ 
    if (node == null) return;

    if (node.getChecked()) {
	subChecks(node,false);
    } else {
	subChecks(node,true);
    }

     setCorrectState((SelectNode)tree.getModel().getRoot());
     // Fire that the node was checked
     tree.repaint();
  }

  /**
   * Sets both flags on this node and recursively on every descendant; for a leaf, the else branch
   * repeats the same two sets.
   */
  private void subChecks(SelectNode node, boolean n) {
     node.setChecked(n);
     node.setCheckedFull(n);
     Enumeration e = node.children();
     if (e.hasMoreElements()) {
         while(e.hasMoreElements()) {
	     subChecks((SelectNode)e.nextElement(),n);
	 }
     } else {
	 node.setChecked(n);
	 node.setCheckedFull(n);
     }
  }


  /**
   * Post-order walk that settles the children first. A parent becomes full when every child is
   * checked and full, half when any child is checked, and otherwise unchecked with its full flag
   * left as it was; leaves keep their own state. Example: one full child and one unchecked child
   * give checked but not full.
   */
  private void setCorrectState (SelectNode n) {
      boolean possiblefull = true;
      boolean possiblehalf = false;
      Enumeration e = n.children();

      if (e.hasMoreElements()) {
	  while(e.hasMoreElements()) {
	      SelectNode c = (SelectNode)e.nextElement();
	      setCorrectState(c);
	      if (c.getChecked()) {
		  if (!c.getCheckedFull()) {
		      possiblefull = false;
		  }
		  possiblehalf = true;
	      } else {
		  possiblefull = false;
	      }
	  }
	  if (possiblefull) {
	      n.setChecked(true);
	      n.setCheckedFull(true);
	  } else if (possiblehalf) {
	      n.setChecked(true);
	      n.setCheckedFull(false);
	  } else {
	      n.setChecked(false);
	  }
      }
  }

}
