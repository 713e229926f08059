/*
 * Remembers the last folder used for scale format files, both in memory and in SmartProperties
 * under SCALE_FORMAT_DIRECTORY. The getter loads it lazily, defaulting to the user's home
 * directory, and the setter updates both copies.
 */
package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.editor.SmartProperties;

public class ScaleFormatDirectoryCache {
	private static String scaleFormatDirCache = null;

	public static String getScaleFormatDirCache() {
		if (scaleFormatDirCache == null) {
			scaleFormatDirCache = SmartProperties.getProperty(
					"SCALE_FORMAT_DIRECTORY",
					System.getProperty("user.home"));
		}
		return scaleFormatDirCache;
	}

	protected static void setScaleFormatDirCache(String scaleFormatDirCache) {
		ScaleFormatDirectoryCache.scaleFormatDirCache = scaleFormatDirCache;
		SmartProperties.setLocalProperty("SCALE_FORMAT_DIRECTORY",
				ScaleFormatDirectoryCache.scaleFormatDirCache);
	}

}
