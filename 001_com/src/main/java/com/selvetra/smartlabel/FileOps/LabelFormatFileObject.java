/*
 * Holds the in-memory content of a label format file: a version string, an ordered list of program
 * text entries and an ordered list of label formats. Each format's label fields are kept inside
 * that LabelFormatBSI rather than here. A reader fills it through the add methods and a writer
 * walks the lists in order, so list order is file order. The getters hand out the lists
 * themselves, so a caller that changes them changes this object.
 */
package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.CommonOps;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.ProgTextBSI;

import java.util.ArrayList;

public class LabelFormatFileObject {
	
	private String versionString;
	private ArrayList progTextList = new ArrayList();
	private ArrayList labelFormatList = new ArrayList();
	
	
	
	public ArrayList getLabelFormatList() {
		return labelFormatList;
	}

	public ArrayList getProgTextList() {
		return progTextList;
	}

	public String getVersionString() {
		return versionString;
	}

	public void setLabelFormatList(ArrayList labelFormatList) {
		this.labelFormatList = labelFormatList;
	}

	public void setProgTextList(ArrayList progTextList) {
		this.progTextList = progTextList;
	}

	public void setVersionString(String versionString) {
		this.versionString = versionString;
	}
	
	/**
	 * Null entries are dropped silently, so these add methods never put a null into the lists.
	 */
	public void addProgTextBSI(ProgTextBSI progBSI) {
		if (progBSI == null) {
			return;
		}
		this.progTextList.add(progBSI);
	}
	
	public void addLabelFormatBSI(LabelFormatBSI labelFormatBSI) {
		if (labelFormatBSI == null) {
			return;
		}
		this.labelFormatList.add(labelFormatBSI);
	}
	
	public void addLabelFieldBSI(LabelFormatBSI thisLabelFormat, LabelFieldBSI labelFieldBSI) {
		if (labelFieldBSI == null || thisLabelFormat == null) {
			return;
		}
		thisLabelFormat.addLabelFieldBSI(labelFieldBSI);
	}
	
    public void removeProgText(ProgTextBSI thisProgText) {
        CommonOps.removeFromList(progTextList, thisProgText);
    }
    

    public void removeLabelFormat(LabelFormatBSI thisLabelFormat) {
        CommonOps.removeFromList(labelFormatList, thisLabelFormat);
    }
    
    /**
     * The format keeps its position in the list; nothing happens unless the found index lies
     * between 0 and size - 1.
     */
    public void replaceLabelFormatWith(LabelFormatBSI replaceThisBSI, LabelFormatBSI withThisBSI) {
    	int indexToReplace = CommonOps.getIndexInList(labelFormatList, replaceThisBSI);
    	if (indexToReplace >= 0 && indexToReplace <= labelFormatList.size() - 1) {
    		CommonOps.setToList(labelFormatList, withThisBSI, indexToReplace);
    	}
    }
    
    public void removeLabelField(LabelFormatBSI thisLabelFormat, LabelFieldBSI thisLabelField) {
        thisLabelFormat.removeLabelFieldBSI(thisLabelField);
    }
}
