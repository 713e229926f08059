/*
 * Tree root for a label file; the name is held both as the node's displayed user object and in
 * labeltext.
 */
package com.selvetra.smartlabel;

import javax.swing.tree.DefaultMutableTreeNode;

public class LabelFileRootNode extends DefaultMutableTreeNode {
    String labeltext;
    LabelFileRootNode(String text) {
        super(text, true);
        labeltext = text;
    }

    public String getLabeltext() {
        return labeltext;
    }

    /**
     * Changes only labeltext; the user object set in the constructor stays as it was.
     */
    public void setLabeltext(String labeltext) {
        this.labeltext = labeltext;
    }
}
