package com.selvetra.smartlabel.editor;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/*
 * The settings store of SmartLabel. All files are in <user.dir>/properties:
 *  - SmartLabel.properties: the shipped defaults, never written by the program.
 *  - app.properties: the "app" layer, UI preferences set at run time (language, view, scale type).
 *  - local.properties: the "local" layer, per-install state (licence location, last file, ...).
 * The three are read once, on first use of the class, in that order. A value of the
 * local layer hides one of the app layer, which hides the default.
 */
public class SmartProperties {

	private static final String DEFAULTS_FILE = "SmartLabel.properties";
	private static final String APP_FILE = "app.properties";
	private static final String LOCAL_FILE = "local.properties";
	private static final String CURRENT_FORMAT_TYPE = "CURRENT_FORMAT_TYPE";
	private static final int DEFAULT_FORMAT_TYPE = LabelFormatConstants.FORMAT_TYPE_BASIC;

	private static final Properties defaultProps = new Properties();
	private static final Properties appProps = new Properties();
	private static final Properties localProps = new Properties();

	static {
		// Only the defaults file is required: a missing app or local file is not logged, because
		// those two are written by the program itself and may not exist yet.
		loadFile(DEFAULTS_FILE, defaultProps, true);
		loadFile(APP_FILE, appProps, false);
		loadFile(LOCAL_FILE, localProps, false);
	}

	/*
	 * The files are loaded when the class is first used; callers construct an
	 * instance to make sure of that before reading settings.
	 */
	public SmartProperties() {
	}

	public static String getProperty(String key) {
		// The first layer holding the key wins: local, then app, then defaults. If no layer holds
		// it, the result is null.
		String value = localProps.getProperty(key);
		if (value == null)
			value = appProps.getProperty(key);
		if (value == null)
			value = defaultProps.getProperty(key);
		return value;
	}

	public static String getProperty(String key, String def) {
		String value = getProperty(key);
		return (value == null) ? def : value;
	}

	/* All settings merged into one copy: defaults, then app, then local values. */
	public static Properties getAllProperties() {
		// Later putAll calls overwrite earlier ones, so a key present in several layers takes its
		// local value. The result is a separate Properties object, so changing it leaves the
		// layers as they are.
		Properties all = new Properties();
		all.putAll(defaultProps);
		all.putAll(appProps);
		all.putAll(localProps);
		return all;
	}

	public static int getCurrentFormatTypeFromProperties() {
		String value = getProperty(CURRENT_FORMAT_TYPE);
		try {
			// An absent key gives null, which throws here, and a non-number throws
			// NumberFormatException. Both fall back to DEFAULT_FORMAT_TYPE and are logged.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			SmartLabelLog.getInstance().writeLogMessage(20, 30,
					"SmartProperties - invalid " + CURRENT_FORMAT_TYPE + " '" + value + "', using " + DEFAULT_FORMAT_TYPE);
			return DEFAULT_FORMAT_TYPE;
		}
	}

	/* Kept in the app layer; written to disk by savePropertiesFiles() at exit. */
	public static void saveCurrentFormatTypeToProperties(int scaleType) {
		setAppProperty(CURRENT_FORMAT_TYPE, String.valueOf(scaleType));
	}

	/* A null value removes the key from the layer. */
	public static void setAppProperty(String key, String value) {
		setIn(appProps, key, value);
	}

	public static void setLocalProperty(String key, String value) {
		setIn(localProps, key, value);
	}

	/**
	 * Writes only the local layer. App changes stay in memory until savePropertiesFiles runs.
	 */
	public static void saveLocalProperties() {
		saveFile(LOCAL_FILE, localProps);
	}

	public static void savePropertiesFiles() {
		saveFile(APP_FILE, appProps);
		saveFile(LOCAL_FILE, localProps);
	}

	private static void setIn(Properties layer, String key, String value) {
		if (value == null)
			layer.remove(key);
		else
			layer.setProperty(key, value);
	}

	private static File propertiesFile(String name) {
		// user.dir is read on every call. Loads use its value at class initialisation, and saves
		// use its value at the moment of saving.
		return new File(System.getProperty("user.dir") + File.separatorChar + "properties" + File.separatorChar + name);
	}

	private static void loadFile(String name, Properties into, boolean required) {
		File file = propertiesFile(name);
		if (!file.exists()) {
			if (required)
				SmartLabelLog.getInstance().writeLogMessage(20, 30, "SmartProperties - settings file missing: " + file);
			return;
		}
		try (InputStream in = new FileInputStream(file)) {
			// On a read error the failure is logged and startup goes on with whatever the layer
			// holds.
			into.load(in);
		} catch (IOException | IllegalArgumentException e) {
			SmartLabelLog.getInstance().write(20, 30, e, "SmartProperties - cannot read " + file);
		}
	}

	private static void saveFile(String name, Properties from) {
		File file = propertiesFile(name);
		// Creates the properties folder on the first save. A failure here surfaces as an
		// IOException when the stream is opened.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// store rewrites the whole file, so comments and key order in the old file are not
			// kept.
			from.store(out, "SmartLabel settings, written by the program");
		} catch (IOException e) {
			SmartLabelLog.getInstance().write(20, 30, e, "SmartProperties - cannot write " + file);
		}
	}
}
