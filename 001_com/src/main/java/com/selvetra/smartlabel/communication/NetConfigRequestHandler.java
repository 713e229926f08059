/*
 * Opens the network configuration dialog that matches the current label format type. Basic formats
 * use the multiple-scale dialog singleton and pass the current format type to it. All other types
 * use ScaleConfigDlg's static dialog. isShowMode is passed through unchanged in both cases.
 */
package com.selvetra.smartlabel.communication;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.communication.scaleConfiguration.MultipleScaleConfigDlg;
import com.selvetra.smartlabel.communication.scaleConfiguration.ScaleConfigDlg;

public class NetConfigRequestHandler {

	public static void handeNetConfigRequest(boolean isShowMode) {
		// Basic formats are configured through the multiple scale dialog
		if(SmartLabelApp.currentFormatType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
			MultipleScaleConfigDlg.getInstance().showConfigurationDialog(isShowMode, false, null, SmartLabelApp.currentFormatType);
		} else {
			ScaleConfigDlg.showConfigurationDialog(isShowMode);
		}
	}
}
