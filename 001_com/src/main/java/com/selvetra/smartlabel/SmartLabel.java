/*
 * Static, application-wide settings for the label tool: version and title strings, file locations
 * built from the working directory, the currently open format file, a modified flag, feature
 * switches, menu key codes and text keys. The current format file is loaded lazily from
 * SmartProperties and falls back to a default path. Setting it updates the main frame's title when
 * that frame exists and writes the new path back to properties. Every member is static, so all
 * callers share one copy of this state.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.editor.SmartProperties;

import java.io.File;

public class SmartLabel {

	public static final String SL_ShortVersionString = "SL 5.1";
	/**
	 * This is read from SmartProperties once, when the class loads, so a later change to
	 * SPLASH_NAME does not show up in the title.
	 */
	public static final String SL_VersionString = SmartProperties.getProperty("SPLASH_NAME");
	public static final String SL_CopyrightString = "Copyright(c) 2002-2017";
	public static final String SL_CompanyString = "Example Corp.";

	public static final String DEFAULT_TREE_LABEL = "DEFAULT_TREE";
	public static final String CUSTOM_TREE_LABEL = "CUSTOM_TREE";
	public static final String DEFAULT_FORMATS_TAB_TITLE = "Default Formats";
	public static final String CUSTOM_FORMATS_TAB_TITLE = "Custom Formats";

	/**
	 * Calling this may trigger the lazy load of the current format file, because it goes through
	 * getCurrentDumpFile.
	 */
	public static String getTitleString() {
		return SL_VersionString + " - " + getCurrentDumpFile();
	}
	
	public static boolean UseDB() { return false; }

	/**
	 * Both paths are fixed when the class loads, using the working directory at that moment.
	 */
	private static final String labelDefaultsFile = System.getProperty("user.dir")
													+ File.separatorChar
													+ "res"
													+ File.separatorChar
													+ "properties"
													+ File.separatorChar
													+ "DefaultLabelDB.slxDB";

	private static final String defaultDumpFile = System.getProperty("user.dir")
	   											  + File.separatorChar
												  + "sample formats"
												  + File.separatorChar
												  + "Formats.slx";
	
	public static String getLabelDefaultsFile() {
		return labelDefaultsFile;
	}
	
	private static String currentDumpFile = null;
	private static boolean dirty = false;
	/**
	 * The first call caches LABEL_FORMAT_FILE, or the default path when that key is absent. Later
	 * calls return the cached value until setCurrentDumpFile replaces it.
	 */
	public static String getCurrentDumpFile() {
		if( currentDumpFile == null )
		{
			currentDumpFile = SmartProperties.getProperty("LABEL_FORMAT_FILE", defaultDumpFile );
		}
		return currentDumpFile;
	}

	/**
	 * The frame title is refreshed only if the main frame has already been created. The path is
	 * also stored under the same key the getter reads, and passing null makes the next get read
	 * properties again.
	 */
	public static void setCurrentDumpFile(String currentDumpFile) {
		SmartLabel.currentDumpFile = currentDumpFile;
		if (SmartLabelApp.theSmartLabelFrame != null)
			SmartLabelApp.theSmartLabelFrame.setTitle(getTitleString() );

		SmartProperties.setLocalProperty("LABEL_FORMAT_FILE", currentDumpFile);
	}
	
	/**
	 * Nothing in this class clears the flag, so once set it stays true for the life of the
	 * process.
	 */
	public static void setDirty() {
		dirty = true;
	}
	
	public static boolean isFileDirty() {
		return dirty;
	}

	public static boolean allowImpactScales() {
		String allow = SmartProperties.getProperty("NTK_ALLOW_IMPACT");
		// Only a value of "yes", in any letter case, turns this on. A missing key or a value such
		// as "true" returns false.
		if( allow != null && allow.equalsIgnoreCase("yes") )
			return true;
		return false;
	}

	public static boolean allowFL5Scales() {
		return false;
	}

	/** Mnemonics */
	public static final int FILE_MNEMONIC = 70;
	public static final int OPEN_MNEMONIC = 79;
	public static final int NEW_MNEMONIC = 78;
	public static final int MM_TYPE_MNEMONIC = 77;
	public static final int PIXEL_TYPE_MNEMONIC = 80;
	public static final int SAVE_MNEMONIC = 83;
	public static final int SAVE_AS_MNEMONIC = 65;
	public static final int EXIT_MNEMONIC = 88;
	public static final int RENAME_MNEMONIC = 82;
	public static final int CONVERT_MNEMONIC = 84;
	public static final int SEND_BACK_MNEMONIC = 66;
	public static final int BRING_FRONT_MNEMONIC = 70;
	public static final int LOAD_DEFAULTS_MNEMONIC = 71;
	public static final int EDIT_MNEMONIC = 69;
	public static final int CUT_MNEMONIC = 88;
	public static final int COPY_MNEMONIC = 67;
	public static final int PASTE_MNEMONIC = 86;
	public static final int DELETE_MNEMONIC = 68;
	public static final int UNDO_MNEMONIC = 90;
	public static final int REVERT_MNEMONIC = 89;
	public static final int CUT_ACCEL = 88;
	public static final int COPY_ACCEL = 67;
	public static final int PASTE_ACCEL = 86;
	public static final int DELETE_ACCEL = 68;
	public static final int UNDO_ACCEL = 90;
	/**
	 * From here on, several key codes are not final, so they can be reassigned at run time, unlike
	 * the final ones above.
	 */
	public static int HELP_MNEMONIC = 72;
	public static int CONTENT_MNEMONIC = 69;
	public static int PRODID_MNEMONIC = 80;
	public static int LICENSE_MNEMONIC = 76;
	public static int PROCESS_MNEMONIC = 83;
	public static int ABOUT_MNEMONIC = 65;
	public static final int IMPORT_MNEMONIC = 73;
	public static final int EXPORT_MNEMONIC = 69;
	public static int PROPORTION1_MNEMONIC = 97;
	public static int PROPORTION2_MNEMONIC = 98;
	public static int SAVE_PROMPT_MNEMONIC = 80;
	public static int SCALE_UC_ACCEL = 87;
	public static int SCALE_8X_ACCEL = 69;
	public static int SCALE_8X_2_ACCEL = 68;
	public static int SCALE_UC_2_ACCEL = 88;

	/** Text */
	public static final String UPDATE_TEXT = "Update";
	/**
	 * These strings are command names or keys, not shown text, so their values must match wherever
	 * they are looked up.
	 */
	public static final String SCALE_CONFIG_TEXT = "scaleconfiguration";
	public static final String NEW_CATEGORY_TEXT = "newCustomCategory";
	public static final String NEW_FORMAT_TEXT = "newCustomFormat";
	public static final String SAVE_TEXT = "save";
	public static final String REVERT_TEXT = "Revert";
	public static final String CUT_TEXT = "cut";
	public static final String COPY_TEXT = "copy";
	public static final String PASTE_TEXT = "paste";
	public static final String DELETE_TEXT = "delete";
	public static final String UNDO_TEXT = "undo";
	public static final String CONVERT_TO = "convertTo";
	public static final String SEND_BACK = "sendBack";
	public static final String BRING_FRONT = "bringFront";
	public static final String IMPORT_TEXT = "importFrom";
	public static final String EXPORT_TEXT = "exportTo";
	public static final String HELP_CONTENTS = "helpContents";
	public static final String LICENSE_KEY = "licenseKey";
	public static final String PROCESS_STEPS = "processSteps";
	public static final String ABOUT = "about";
	public static final String EULA = "EULA";
	public static final String EULA_ENGLISH = "EULA_ENGLISH";
	public static final String EULA_FRENCH = "EULA_FRENCH";
	public static final String EULA_GERMAN = "EULA_GERMAN";

	/** Miscellaneous */
	public static final int UndoListSize = 6;
}
