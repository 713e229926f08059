/*
 * Static constants and a few mutable settings: scale-type codes, product titles, the language key
 * set at startup, size limits and licence location codes.
 */
package com.selvetra.smartlabel;

public class SmartLabelConstants {

	public static final int UC_SMART_LABEL = 1;
	public static final int BASIC_SMART_LABEL = 2;

	public static final String UC_SMARTLABEL = "UC SmartLabel 4.2";
	public static final String SMARTLABEL = "SmartLabel 4.2";
	
	public static String current_Lang_Key = "";

	public static int BASIC_FILE_NAME_LENGTH = 5;
	
	public static int MAX_IMPACT_BC_FIELDS = 2;


	/* License variables starts here */
	public static final String CHINA_FREE = "CHF";
	public static final String CHINA_LICENSED = "CHL";
	public static final String NA_LICENSED = "NAL";

}
