/*
 * Checks the software license again once a minute in the background. If the expired flag is
 * already set when the thread runs, it immediately hides the editor and refreshes the status bar.
 * Otherwise it loops: it sleeps, validates through SWKey, and on failure sets the shared volatile
 * flag, logs the event, and then either exits the JVM or hides the editor. The status bar is
 * refreshed after each pass.
 */
package com.selvetra.smartlabel.utils;

import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartlabelStatusBar;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.security.SWKey;

public class LicenseCheckerThread extends Thread{
	public static LicenseCheckerThread licenseChecker = null;	
	public static volatile boolean isLicenseExpired = false; 
	
	/**
	 * 1000 × 60 × 1 = 60,000 ms, one minute between checks.
	 */
	private long interval=1000*60*1;
	
	/**
	 * Returns a new, unstarted thread on each call; the caller must start it.
	 */
	public static LicenseCheckerThread getInstance(){
		return new LicenseCheckerThread();
	}

	@Override
	public void run() {
		if(!isLicenseExpired)
			checkLicense();
		else
		{	
			SmartEditor.getInstance().setEditorVisibility(false);
			SmartlabelStatusBar.getInstance().updateLicenseStatus();
		}		
	}

	private synchronized void  checkLicense() 
	{
		try {
			do
			{        
				sleep(interval);					
				if (isLicenseExpired)  break;

				if (!SWKey.getInstance().validateLicense()) 
				{	
					isLicenseExpired = true;
					SmartLabelLog.getInstance().writeLogMessage(20, 30,
							"****** License thread: License expired ******");
					// When the license location is "CHF" (case-insensitive) and
					// SWKey.IsChinaFreeValid() returns false, the whole JVM exits with status 0.
					if(SmartLabelApp.LOCATION_LICENSE_INFO.equalsIgnoreCase("CHF") && !SWKey.IsChinaFreeValid()){
						System.exit(0);
					}
					else{	
						SmartEditor.getInstance().setEditorVisibility(false);
						SmartlabelStatusBar.getInstance().updateLicenseStatus();
					}
				}
				SmartlabelStatusBar.getInstance().updateLicenseStatus();
			}
			while (!isLicenseExpired);	
		} catch (InterruptedException e) {
			// An interrupt ends the loop and the thread; only the stack trace is printed.
			e.printStackTrace();
		}
	}
}
