/*
 * Decides at start-up whether the application runs on a scale or off-line under a license, and
 * drives the license dialogs to match. A single lazily created instance records the outcome in
 * three flags. determineRunMode runs once, when createInstance first builds that instance, and
 * later calls to checkForUniqueLicenseKey return the cached result. The static helpers switch the
 * editor window's visibility through SmartEditor and hand key entry to LicenseKeyValidator and
 * UniqueLicenseKeyValidator.
 */
package com.selvetra.smartlabel.security;

import com.mt.UC.LicenseValidation.ProductID;
import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class SmartLabelMode {
        /**
         * Passed by getNewKey to LicenseKeyValidator.showLicenseKeyDialog.
         */
        public static int DEMO_LENGTH = 10;

	private boolean isOnScale = false;
	private boolean validatedByMac = false;
	private boolean validatedByUniqueID = false;

	private static SmartLabelMode theSLMode = null;

	// prevent instantiation
	private SmartLabelMode() {
	}

	/**
	 * Builds the instance and runs determineRunMode only on the first call. The field is assigned
	 * before determineRunMode runs, so theSLMode refers to this same instance inside it.
	 */
	private static SmartLabelMode createInstance() {
		if (theSLMode == null) {
			theSLMode = new SmartLabelMode();
			theSLMode.determineRunMode();
		    Logger.getInstance().log(5, 30, "isOnScale: " + theSLMode.isOnScale);
		    Logger.getInstance().log(5, 30, "hasValidatedMac: " + theSLMode.validatedByMac);
		    Logger.getInstance().log(5, 30, "hasValidateByUniqueID: " + theSLMode.validatedByUniqueID);
		}
		return theSLMode;
	}

	private static void showEditWindow() {
		SmartEditor.getInstance().setEditorVisibility(true);
	}

	private static void hideEditWindow() {
		SmartEditor.getInstance().setEditorVisibility(false);
	}

	public static boolean checkForLicenseKey(boolean showEditor) {
            boolean licenseKeyValid = LicenseKeyValidator.validate(SmartProperties.getProperty("LICENSE_KEY"));
            if (!licenseKeyValid) {
                showEditWindow();
            }
            return true;
        }
        
	
	/**
	 * Shows the license key dialog, then shows the editor if the key is accepted and hides it
	 * otherwise.
	 */
	public static boolean getNewKey() {
		boolean validKey = LicenseKeyValidator.showLicenseKeyDialog(DEMO_LENGTH);

		if (validKey) {
			showEditWindow();
		} else {
			hideEditWindow();
		}
		return validKey;
	}
	/**
	 * The first call triggers run-mode detection, including any dialogs it opens; later calls only
	 * return the stored flag.
	 */
	public static boolean checkForUniqueLicenseKey(boolean showEditor) {
		SmartLabelMode currentMode = SmartLabelMode.createInstance();

		return currentMode.validatedByUniqueID;
	}

	public static boolean getNewUniqueKey() {
		return UniqueLicenseKeyValidator.showLicenseKeyDialog();
	}

	private void determineRunMode() {
		if (__isRunningOnScale()) {
			// is on the scale.
			theSLMode.validatedByMac = true;
			showEditWindow();
		}
		else {
			// not on scale, so we're off-line.
			// - Do we have a valid license key?
			__checkForUniqueLicenseKey();
			if (validatedByUniqueID == false) {
				ProductID key = new ProductID();
				// No key was accepted, so the ProductID demo-key check runs for product code LS
				// with the main frame as parent.
				key.checkRegForDemoKey(SmartLabelApp.theSmartLabelFrame, "LS");
			}

		}
	}

	/**
	 * Loads a properties file from a fixed path; a missing file or any read error counts as not
	 * running on the scale.
	 */
	private boolean __isRunningOnScale() {
		Properties props = new Properties();
		String propFilePath = "C:\\Program Files\\Mettler Toledo\\Service\\scaleapp.properties";
		try {
		props.load(new FileInputStream(propFilePath));
		//look for property that identifies product. If found, then we can assume we're on the scale.
		String serviceScale = "Service Scale";
		String prepackController = "Prepack Controller";
		if (props.contains(serviceScale) || props.contains(prepackController)) {
			isOnScale = true;
		}
		else {
			isOnScale = false;
		}
		}
		catch (FileNotFoundException fnfex) {
			isOnScale = false;
		}
		catch (IOException ioex) {
			isOnScale = false;
		}
		return isOnScale;
	}

	private void __checkForUniqueLicenseKey() {
		boolean licenseKeyIsValid = SmartLabelMode.checkForLicenseKey(false);
		if (licenseKeyIsValid == false) {
			// check for unique Key...
			//check for valid key. If not, prompt user for new key.
			boolean uniqueKeyIsValid = UniqueLicenseKeyValidator.validate(SmartProperties.getProperty("UNIQUE_LICENSE_KEY"));
			if (uniqueKeyIsValid == false) {
				// Tells the user that no license is valid, then opens the unique key dialog; its
				// result becomes the stored flag.
				HandleUIMessge.showMessageFromKey("noValidLicense", 2);

				boolean validKey = SmartLabelMode.getNewUniqueKey();
				if (validKey) {
					validatedByUniqueID = true;
				} else {
					validatedByUniqueID = false;
				}
			}
			else {
				validatedByUniqueID = true;
			}
		} else {
			validatedByUniqueID = true; //valid license key was found on the system.
		}
	}
}
