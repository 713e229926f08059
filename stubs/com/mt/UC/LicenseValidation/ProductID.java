/*
 * Stand-in for the maker's licence library class com.mt.UC.LicenseValidation.ProductID
 * (product-ID / unique licence keys and the registry demo period), which is not available.
 * Written from its callers (security/UniqueLicenseKeyValidator, LicenseKeyValidator, SmartLabelMode).
 * It always refuses: no key is valid, no trial days remain, no demo key is found; no registry is read.
 */
package com.mt.UC.LicenseValidation;

import java.awt.Component;

public class ProductID {

	public static final int APPL_SMARTLABEL = 1;

	public static class ProductIDInvalid extends Exception {
		private final String reason;

		public ProductIDInvalid(String reason) {
			super(reason);
			this.reason = reason;
		}

		public String getReason() {
			return reason;
		}
	}

	public boolean validateKey(String key, int application) throws ProductIDInvalid {
		return false;
	}

	public boolean validateKey(String key) throws ProductIDInvalid {
		return false;
	}

	/** Negative: the trial period has expired. */
	public int getTrialDaysRemaining(String regValueName) {
		return -1;
	}

	/** Finds no demo key. */
	public boolean checkRegForDemoKey(Component parent, String regValueName) {
		return false;
	}
}
