package com.selvetra.smartlabel.utils;

import com.selvetra.smartlabel.SmartLabelTreeModel;

/*
 * Application-wide values shared between the editor, the tree and the file operations.
 */
public class GlobalValues {

	/* true while the custom format tree has changes that are not saved */
	public static boolean isLabelEdited = false;

	/* IP address of the scale formats are being imported from, null when no import runs */
	public static String current_importing_scale = null;

	/* the format tree model last loaded from a file */
	public static SmartLabelTreeModel slCloneModel = null;
}
