/*
 * Tree model for one opened label file. It pairs the root node with that file's
 * LabelFormatFileObject and absolute path, and renaming the path updates the root's label text.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.FileOps.LabelFormatFileObject;

import java.io.File;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class LabelFileTreeModel extends DefaultTreeModel {

    LabelFormatFileObject lffObject;
    String absFilename;

    LabelFileTreeModel(TreeNode labelFileRootNode, LabelFormatFileObject lffObject, String absFilename) {
        super(labelFileRootNode);

        this.lffObject = lffObject;
        this.absFilename = absFilename;
    }

    public LabelFormatFileObject getLffObject() {
        return lffObject;
    }

    public String getAbsFilename() {
        return absFilename;
    }

    public void setAbsFilename(String absFilename) {
        this.absFilename = absFilename;
        // Only the last path part is kept, so /data/labels/shop.xml gives root text shop.xml. The
        // root must be a LabelFileRootNode, or the cast throws.
        File labelFile = new File(absFilename);
        String newLabelFileName = labelFile.getName();
        LabelFileRootNode rootNode = (LabelFileRootNode) this.getRoot();
        rootNode.setLabeltext(newLabelFileName);
    }

}
