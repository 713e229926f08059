/*
 * Stand-in for the maker's licence library class com.mt.UC.LicenseValidation.RegistryRWUtil
 * (Windows registry access), which is not available.
 * Written from its caller security/LicenseKeyValidator.
 * It writes nothing to any registry and reports that.
 */
package com.mt.UC.LicenseValidation;

public class RegistryRWUtil {

	/** Writes nothing; false. */
	public boolean writeRegistryValue(String keyPath, String valueName, String data) {
		return false;
	}
}
