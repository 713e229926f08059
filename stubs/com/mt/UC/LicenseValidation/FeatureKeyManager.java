/*
 * Stand-in for the maker's licence library class com.mt.UC.LicenseValidation.FeatureKeyManager
 * (enterprise feature keys), which is not available.
 * Written from its caller security/LicenseKeyValidator.
 * It always refuses: no feature is enabled by any key, so none has an expiry.
 */
package com.mt.UC.LicenseValidation;

import java.util.Date;

public class FeatureKeyManager {

	public static final int FEATUREID_SMARTLABEL_GUI = 1;

	public FeatureKeyManager(String key, Date now, Object reserved) {
	}

	public boolean isFeatureEnabled(int featureId) {
		return false;
	}

	public Date getExpiration(int featureId) {
		return null;
	}
}
