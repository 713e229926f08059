package com.selvetra.smartlabel.swingsControl;

/**
 * This class contains defintions for some swing component attributes
 */
public class SwingComProperties {

	/**
	 * Format name length limits for each format type.
	 */
	public static final int UCCX_FORMAT_NAME_LENGHT = 60;

	public static final int UCST_FORMAT_NAME_LENGHT = 25;

	public static final int IMPACTM_FORMAT_NAME_LENGHT = 30;
	
	public static final int BASIC_FORMAT_NAME_LENGHT = 100;
}
