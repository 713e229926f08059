/*
 * Sends a print preview request to the viewer that matches the label format type. The UC Windows
 * V2 type goes to UCPrintPreview, the three impact types go to ImpactPrintPreview, and the basic
 * type opens the shared ItemInfoDialog. Any other type does nothing.
 */
package com.selvetra.smartlabel.PrintPreview;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFormatBSI;

public class PrintPreview {
	
	private int widthIdx;
	private int formatType;
	/**
	 * Set to true just before the impact preview call and reset to false after it returns.
	 */
	public static boolean isImpactPrintPreviewCall = false;
	
	public PrintPreview(int widthIdx, int formatType) {
		this.widthIdx = widthIdx;
		this.formatType = formatType;
	}	
	
	public void showPrintPreview(LabelFormatBSI label) {
		if (formatType == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) {
			new UCPrintPreview(widthIdx).showPrintPreview(label);
		} else if (formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
				|| formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101
				|| formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
			isImpactPrintPreviewCall = true;
			new ImpactPrintPreview(widthIdx, formatType).showPrintPreview(label);
			isImpactPrintPreviewCall = false;
		} else if (formatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
			// The basic format ignores label and widthIdx and only asks for the PLU and
			// department.
			ItemInfoDialog.getInstance().setVisible(true);
		}
	}
	
	/**
	 * Accepts the same five format types that showPrintPreview dispatches, and returns false for
	 * every other type.
	 */
	public static boolean printPreviewAllowedForFormatType(int formatType) {
		if (formatType == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2 ||
				formatType == LabelFormatConstants.FORMAT_TYPE_BASIC ||
				formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B ||
				formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 ||
				formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103 ) {
			return true;
		}
		return false;
	}
}
