package com.selvetra.smartlabel.editor;

import java.io.Serializable;

// Stores information that is not available in the label format
// information but usable in the application.
public class ExtendedLabelData implements Serializable {
	String labelstocksize = null;
	String labelstocktype = null;
	String labelformatname = null;
	String labelfilename = null;

	public ExtendedLabelData(String labelstocksize, String labelstocktype,
			String labelformatname, String labelfilename) {
		this.labelstocksize = labelstocksize;
		this.labelstocktype = labelstocktype;
		this.labelformatname = labelformatname;
		this.labelfilename = labelfilename;
	}

	public String getLabelstocksize() {
		return labelstocksize;
	}

	public void setLabelstocksize(String labelstocksize) {
		this.labelstocksize = labelstocksize;
	}

	public String getLabelStockType() {
		return labelstocktype;
	}

	public void setLabelStockType(String labelstocktype) {
		this.labelstocktype = labelstocktype;
	}

	public String getLabelformatname() {
		return labelformatname;
	}

	public void setLabelformatname(String labelformatname) {
		this.labelformatname = labelformatname;
	}

	public String getLabelfilename() {
		return labelfilename;
	}

	public void setLabelfilename(String labelfilename) {
		this.labelfilename = labelfilename;
	}

}
