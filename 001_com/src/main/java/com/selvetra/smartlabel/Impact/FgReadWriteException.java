package com.selvetra.smartlabel.Impact;

/**
 *  This Exception is thrown,
 * 		if an error occurs while writing/reading format graphics files.
 */

public class FgReadWriteException extends Exception {

	public FgReadWriteException (String message) {
		super(message);
	}
	
	/**
	 * Without a message, getMessage() returns null for this exception.
	 */
	public FgReadWriteException() {
		super();
	}
}
