/*
 * Tree node that carries its display text and two check flags, both starting false. checked marks
 * the node as selected; checkedFull tells whether its whole subtree is selected, so checked
 * without full means half. It also stores an import path and a file size, which the Basic import
 * tree sets.
 */
package com.selvetra.smartlabel.uccomm;

import javax.swing.tree.DefaultMutableTreeNode;

public class SelectNode  
    extends DefaultMutableTreeNode {
    
    private static final long serialVersionUID = 1L;
	private boolean checked;
    private boolean checkedFull;
    private String text;
    private String absolutePath;
    private int fileSize = 0;
    public SelectNode(String text){
	super(text);
	this.text = text;
	this.checked = false;
	this.checkedFull = false;
    }

    public void setCheckedFull(boolean b) {
	checkedFull = b;
    }
    
    public void setChecked(boolean b) {
	checked = b;
    }

    public boolean getCheckedFull() {
	return checkedFull;
    }

    public boolean getChecked() {
	return checked;
    }

    public String getText() {
	return text;
    }
    public String getAbsolutePath() {
		return absolutePath;
	}
	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}
	public int getFileSize() {
		return fileSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
    
}
