/*
 * Runs the license menu flow: it reads the SWKey state, asks the user whether to register, runs
 * the SWKey registration, and then sets editor visibility, the shared
 * LicenseCheckerThread.isLicenseExpired flag and the status bar. askToRegister builds a localized
 * prompt that depends on SmartLabelApp.LOCATION_LICENSE_INFO. In the "CHL" case, with no days
 * left, the prompt offers a third button. In that case a "No" answer switches the install to "CHF"
 * and reloads the formats tree, while the third button exits the JVM.
 */
package com.selvetra.smartlabel.security;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FileOps.ReadWriteOps;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabel;
import com.selvetra.smartlabel.SmartLabelActionListener;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartlabelStatusBar;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.utils.FileFormatParser;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.LicenseCheckerThread;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.util.Date;

import javax.swing.JOptionPane;

public class LicenseRequestHandler {
	private static LicenseRequestHandler handler = null;
	
	SmartLabelActionListener saveListener;
	FileFormatParser fSParser;
	
	/**
	 * Lazy singleton without synchronization; the first caller creates the instance.
	 */
	public static LicenseRequestHandler getInstance() {
		if (handler == null) {
			handler = new LicenseRequestHandler();
		}
		return handler;
	}
	
	/**
	 * A reset clock is checked first and overrides the demo and licensed states, and -1 is passed
	 * so the prompt omits a day count. Zero or fewer days marks the license expired but still
	 * asks. If none of the three states apply, no prompt is shown and only the status bar is
	 * refreshed.
	 */
	public void handelMenuRequest(){
		SmartLabelLog.getInstance().writeLogMessage(20, 30, "**inside SmartLabelHelpListener:actionPerformed**");
		try {
			SWKey swk = SWKey.getInstance();
			long daysLeft = swk.daysLeft();
			boolean shudShowLicencePane = false;
			
			if (swk.isClockReset()) {
				LicenseCheckerThread.isLicenseExpired = true;
				shudShowLicencePane = askToRegister("restricted", -1, "");
			} else {
				if (swk.isDemo()) {
					if (daysLeft <=0){
						LicenseCheckerThread.isLicenseExpired = true;
					}
					shudShowLicencePane = askToRegister("demo", daysLeft, "");
				} else {
					if (swk.isLicensed()) {
						if (daysLeft <=0){
							LicenseCheckerThread.isLicenseExpired = true;
						}
						shudShowLicencePane =askToRegister("fullLicense", daysLeft, "");
					}
				}
			}
			
			// Only a registration that leaves a licensed key with a positive day count re-enables
			// the editor and clears the expired flag. Zero days hides the editor instead.
			if (shudShowLicencePane) {
				if (swk.registerLicense()) {
					if (swk.isLicensed()) {
						long daysLeftAfterRegistration = swk.daysLeft();
						if (daysLeftAfterRegistration > 0) {
							SmartEditor.getInstance().setEditorVisibility(true);
							LicenseCheckerThread.isLicenseExpired = false;
							SmartlabelStatusBar.getInstance().getLicenseInfoLbl().setText(SmartLabel.SL_VersionString + " "+ LangResource.getString("runningInFullLicense_1") + " " + swk.daysLeft() + " " + LangResource.getString("runningInFullLicense_2"));
							// start is called only when the thread is not alive, because
							// Thread.start on a running thread throws IllegalThreadStateException.
							if (!LicenseCheckerThread.getInstance().isAlive()){
								LicenseCheckerThread.getInstance().start();
							}
							SmartLabelLog.getInstance().writeLogMessage(20, 30, "LicenseHandler.java - License Registration success with " + daysLeftAfterRegistration);
						} else {
							SmartEditor.getInstance().setEditorVisibility(false);
							LicenseCheckerThread.isLicenseExpired = true;
							HandleUIMessge.showMessage(LangResource.getString("invalidLicense0valid"),2);
							Logger.getInstance().log(20, 30, "LicenseHandler.java - Invalid license with 0 days");
						}
					} else {
						Logger.getInstance().log(20, 30, "LicenseHandler.java - Licensing failed");
					}
				} else {
					Logger.getInstance().log(20, 30, "LicenseHandler.java - Licensing failed");
				}
			}
			SmartlabelStatusBar.getInstance().updateLicenseStatus();
			
		} catch (Exception e1) {
			SmartLabelLog.getInstance().write(20, 30, e1, "**SmartLabelHelpListener:actionPerformed**");
		}
		SmartlabelStatusBar.getInstance().updateLicenseStatus();
	}
	
	/**
	 * key names the language resource for the license kind, and expiryDate is appended after the
	 * day count.
	 */
	public boolean askToRegister(String key, long daysLeft, String expiryDate) {
		boolean proceed = false;
		String msg1 = "", msg2 = "";
		String title = LangResource.getString("smartLabel");
		// For "CHF" with no clock reset, the message depends only on whether the current time is
		// before SWKey.end_date.
		if((SmartLabelApp.LOCATION_LICENSE_INFO.equalsIgnoreCase("CHF")) && (!SWKey.getInstance().isClockReset()))
		{
				if(new Date().before(SWKey.end_date))
					msg1 = LangResource.getString("chinaFreeExpiry");
				else
					msg1 = LangResource.getString("chinaFreeExpired");
		}
		else
		{
			msg1 = SmartLabel.SL_VersionString + " " + LangResource.getString("askToRegister_1") + " '"+ LangResource.getString(key) + "' " + LangResource.getString("askToRegister_2");
			// For example, a demo with 0 days gets the day count appended, while the clock-reset
			// call with -1 ends the sentence with ".".
			if (daysLeft >=0) {
				msg1 += " "+ LangResource.getString("askToRegister_3") + " " + daysLeft + " "+ LangResource.getString("askToRegister_4") + " " +  expiryDate;
			} else {
				msg1 += ".";
			}
		}
		
		if (SWKey.getInstance().isLicensed()) {
			msg2 = msg1 + LangResource.getString("askToRegister_6");
		} else {
			msg2 = msg1 + LangResource.getString("askToRegister_5");
		}
        
		int returnValue;
		boolean isChkMandatory = SWKey.IsChinaFreeValid();
		boolean isLicExpired = false;
		// The three-button dialog appears only for "CHL" with no days left, IsChinaFreeValid true
		// and no clock reset. That same case also sets isLicExpired.
		if((SmartLabelApp.LOCATION_LICENSE_INFO.equalsIgnoreCase("CHL")) &&
				(daysLeft <= 0) && isChkMandatory && ( !SWKey.getInstance().isClockReset()))
		{
			isLicExpired = true;
			returnValue = HandleUIMessge.getConfirmationDialog(msg2,title,JOptionPane.YES_NO_CANCEL_OPTION);
		}
		else
		{
			returnValue = HandleUIMessge.getConfirmationDialog(msg2,title,JOptionPane.YES_NO_OPTION);
		}
		
		// 0 means proceed with registration. In the expired "CHL" case, any answer other than 0, 1
		// or 2 exits through the last branch.
		if (returnValue == 0) {
			proceed = true;
		}
		else if(returnValue  == 1){
			// In the expired "CHL" case, the current tree is saved unless the app is still
			// launching. The install is then switched to "CHF", the dump file name is checked by
			// FileFormatParser when the setting now reads "CHF", and the tree is rebuilt from that
			// file.
			String fileName = SmartLabel.getCurrentDumpFile();
			String tempName = fileName;
			if((SmartLabelApp.LOCATION_LICENSE_INFO.equalsIgnoreCase("CHL")) && (daysLeft <= 0) && (!SWKey.getInstance().isClockReset()))
			{
				
				if(SWKey.IsChinaFreeValid()){
					if(!SmartLabelApp.WHILE_LAUNCH)
					{
						saveListener= new SmartLabelActionListener();
						saveListener.saveTreeSelection(tempName,false);
					}
					convertLicensedToFree();
					if(SmartLabelApp.LOCATION_LICENSE_INFO.equalsIgnoreCase("CHF")){
						fSParser = new FileFormatParser();
						fileName = fSParser.ChkIsFileValid(fileName);
					}
					
				ReadWriteOps.constructCustomFormatsTreeFromFile(fileName);
				}
			}
		}
		else if(returnValue == 2){
			LicenseCheckerThread.isLicenseExpired = true;
			System.exit(0);
		}
		else if(isLicExpired == true)
		{
			LicenseCheckerThread.isLicenseExpired = true;
			System.exit(0);
		}
		
		return proceed;
	}
	
	/**
	 * The "CHF" value is saved to local properties and read back into the static field, so later
	 * LOCATION_LICENSE_INFO checks in this run see the new value.
	 */
	private void convertLicensedToFree() {
              SmartProperties.setLocalProperty("LOCATION_LICENSE_INFO", "CHF");
				SmartProperties.saveLocalProperties(); 
				SmartLabelApp.LOCATION_LICENSE_INFO = SmartProperties.getProperty("LOCATION_LICENSE_INFO");
		}
}
