package com.selvetra.smartlabel.utils;

import com.mt.genx.util.Logger;

/*
 * A class to log in a unique format for the complete smart label app  
 * */

public class SmartLabelLog {

	/**
	 * Public and non-final, so other code can replace the shared instance. The getInstance check
	 * is not synchronized.
	 */
	public static  SmartLabelLog log = null;

	/*
	 * Returns the shared instance of SmartLabelLog, creating it on first use 
	 * */
	
	public static SmartLabelLog getInstance() {
		if(log == null)
			log = new SmartLabelLog();
		return(log);
	}

	/*
	 * An helper method for printing the logs with unique format 
	 * */
	public void write(int logLevel, int infoCategory, Throwable e , String refMsg)
	{
		// e must be non-null. A null localized message is written as the text "null".
		Logger.getInstance().log(logLevel , infoCategory, refMsg + ": " + e.getLocalizedMessage());
	}

	public void writeLogMessage(int logLevel, int infoCategory, String refMsg)
	{
		Logger.getInstance().log(logLevel , infoCategory,  refMsg);
	}

}
