package com.selvetra.smartlabel.communication;

import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.communication.scaleConfiguration.MultipleScaleConfigDlg;
import com.selvetra.smartlabel.communication.scaleConfiguration.ScaleConfigDlg;

public class NetConfigRequestHandler {

	public static void handeNetConfigRequest(boolean isShowMode) {
		// format type 9 is configured through the multiple scale dialog
		if(SmartLabelApp.currentFormatType == 9) {
			MultipleScaleConfigDlg.getInstance().showConfigurationDialog(isShowMode, false, null, SmartLabelApp.currentFormatType);
		} else {
			ScaleConfigDlg.showConfigurationDialog(isShowMode);
		}
	}
}
