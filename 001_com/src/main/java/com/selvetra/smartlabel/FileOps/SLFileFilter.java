package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;

/**
 * File filter for the custom formats tree files (.slx): LabelFileFilter's .slx filter, with the
 * extension (no dot) that ReadWriteOps adds to the name of a file saved without it
 */
public class SLFileFilter extends LabelFileFilter {

	public String ext = "slx";

	public SLFileFilter() {
		// The format constant chooses which of LabelFileFilter's filters this one is, here the
		// .slx one.
		super(LabelFormatConstants.FORMAT_SLX);
	}
}
