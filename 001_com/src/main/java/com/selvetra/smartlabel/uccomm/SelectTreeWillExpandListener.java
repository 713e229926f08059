/*
 * Expansion listener whose two methods do nothing, so expanding and collapsing are never vetoed.
 */
package com.selvetra.smartlabel.uccomm;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

class SelectTreeWillExpandListener implements TreeWillExpandListener {
   public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException  {
   }

   public void treeWillCollapse(TreeExpansionEvent event) {
   }
}
