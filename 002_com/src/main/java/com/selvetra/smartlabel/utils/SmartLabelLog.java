/*
 * Provides one shared logger object, created on first request, with entry points taking a level,
 * code and message or exception.
 */
package com.selvetra.smartlabel.utils;

public class SmartLabelLog {

	public static SmartLabelLog log = null;

	public static SmartLabelLog getInstance() {
		// The field is public, so if it is set to null, the next call creates a fresh instance.
		if (log == null) {
			log = new SmartLabelLog();
		}
		return log;
	}

	public void writeLogMessage(final int level, final int code,
			final String message) {
		
	}

	public void write(final int level, final int code, final Exception e,
			final String exceptionCode) {
		
	}
}
