package com.selvetra.smartlabel.PrintPreview;

import com.selvetra.smartlabel.LabelFormatBSI;

public class PrintPreview {
	
	private int widthIdx;
	private int formatType;
	public static boolean isImpactPrintPreviewCall = false;
	
	public PrintPreview(int widthIdx, int formatType) {
		this.widthIdx = widthIdx;
		this.formatType = formatType;
	}	
	
	public void showPrintPreview(LabelFormatBSI label) {
		if (formatType == 5) {
			new UCPrintPreview(widthIdx).showPrintPreview(label);
		} else if (formatType == 10
				|| formatType == 11
				|| formatType == 6) {
			isImpactPrintPreviewCall = true;
			new ImpactPrintPreview(widthIdx, formatType).showPrintPreview(label);
			isImpactPrintPreviewCall = false;
		} else if (formatType == 9) {
			ItemInfoDialog.getInstance().setVisible(true);
		}
	}
	
	public static boolean printPreviewAllowedForFormatType(int formatType) {
		if (formatType == 5 ||
				formatType == 9 ||
				formatType == 10 ||
				formatType == 11 ||
				formatType == 6 ) {
			return true;
		}
		return false;
	}
}
