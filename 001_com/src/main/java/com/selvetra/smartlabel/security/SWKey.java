package com.selvetra.smartlabel.security;

import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

import javax.swing.JOptionPane;

/*
 * The software-key licence of SmartLabel.
 * A licence needs the registration values that the vendor gives for the two user keys of this
 * machine (SWKeyRegisterDialog). This build cannot check the vendor's values, so it refuses all:
 * no licence is registered or found, as the licence library's stand-ins refuse every key.
 * The last used time is kept in <user.dir>/properties/swkey.dat.
 * */
public class SWKey {

	/** End of the China-free period (past). */
	public static final Date end_date = new GregorianCalendar(2012, Calendar.DECEMBER, 31).getTime();

	private static final String STATE_FILE = "swkey.dat";
	private static final String LAST_USED = "lastUsed";

	private static SWKey instance = null;

	private KeySetContext keySetContext = null;

	public static class KeySetContext {
		public String uniqueKey;
		public String licenseKey;
		public String enterpriseKey;
		public long userKey1;
		public long userKey2;
	}

	public static class CryptedTriggerValues {
		public boolean valuesSet;
		public long cryptedCode;
		public long cryptedData;
	}

	public SWKey(int unused) {
	}

	public static SWKey getInstance() {
		if (instance == null) {
			instance = new SWKey(0);
		}
		return instance;
	}

	public static boolean IsChinaFreeValid() {
		return new Date().before(end_date);
	}

	/**
	 * True when a registered licence is in force. At start (SmartLabelApp.WHILE_LAUNCH) an invalid
	 * licence is offered for registration through LicenseRequestHandler.askToRegister.
	 */
	public boolean validateLicense() {
		try {
			if (isValid())
				return true;
			if (SmartLabelApp.WHILE_LAUNCH) {
				String key = isClockReset() ? "restricted" : isDemo() ? "demo" : isLicensed() ? "fullLicense" : "restricted";
				long days = key.equals("restricted") ? -1 : daysLeft();
				if (LicenseRequestHandler.getInstance().askToRegister(key, days, "") && registerLicense())
					return isValid();
			}
		} catch (RuntimeException e) {
			SmartLabelLog.getInstance().write(20, 30, e, "SWKey:validateLicense");
		}
		return false;
	}

	/** Asks the user for the registration values of this machine and registers them. */
	public boolean registerLicense() {
		KeySetContext keys = getKeySetContext();
		CryptedTriggerValues values = new SWKeyRegisterDialog().getTriggerValuesFromUser(keys);
		if (!values.valuesSet)
			return false;
		if (register(keys, values))
			return true;
		SWKeyRegisterDialog.informUserOfError(LangResource.getString("invalidlicense"), JOptionPane.ERROR_MESSAGE);
		return false;
	}

	/** The vendor's registration values can't be checked by this build: none is accepted, nothing is stored. */
	boolean register(KeySetContext keys, CryptedTriggerValues values) {
		return false;
	}

	public boolean isLicensed() {
		long data = registeredData();
		return data >= 0 && (data & 1) == 0;
	}

	public boolean isDemo() {
		long data = registeredData();
		return data >= 0 && (data & 1) == 1;
	}

	/** Days until the registered licence expires; 0 when none is registered or it has expired. */
	public long daysLeft() {
		long data = registeredData();
		if (data < 0)
			return 0;
		long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.ofEpochDay(data >> 1));
		return Math.max(0, days);
	}

	/** True when the clock is earlier than the last used time stored by updateUsedDate. */
	public boolean isClockReset() {
		return System.currentTimeMillis() < lastUsed(readState());
	}

	/** Stores the current time as the last used time (never moves it back). */
	public void updateUsedDate() {
		Properties state = readState();
		long now = System.currentTimeMillis();
		if (now > lastUsed(state)) {
			state.setProperty(LAST_USED, Long.toString(now));
			writeState(state);
		}
	}

	/** Days left of a registered licence not restricted by a clock reset; 0 otherwise. */
	public long checkChinaLicenseVaildity() {
		return isClockReset() ? 0 : daysLeft();
	}

	private boolean isValid() {
		return (isLicensed() || isDemo()) && !isClockReset() && daysLeft() > 0;
	}

	/** cryptedData of the registered licence, -1 when none: this build finds none (see the class comment). */
	private long registeredData() {
		return -1;
	}

	private KeySetContext getKeySetContext() {
		if (keySetContext == null) {
			String host;
			try {
				host = InetAddress.getLocalHost().getHostName();
			} catch (IOException e) {
				host = "";
			}
			keySetContext = new KeySetContext();
			keySetContext.userKey1 = hash(System.getProperty("user.name", ""));
			keySetContext.userKey2 = hash(host);
		}
		return keySetContext;
	}

	private static long hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			return ByteBuffer.wrap(digest).getInt() & 0xFFFFFFFFL;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static long lastUsed(Properties state) {
		try {
			return Long.parseLong(state.getProperty(LAST_USED, "0"));
		} catch (NumberFormatException e) {
			SmartLabelLog.getInstance().write(20, 30, e, "SWKey:lastUsed");
			return 0;
		}
	}

	private static File stateFile() {
		return new File(System.getProperty("user.dir") + File.separator + "properties", STATE_FILE);
	}

	private static Properties readState() {
		Properties state = new Properties();
		File file = stateFile();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				state.load(in);
			} catch (IOException e) {
				SmartLabelLog.getInstance().write(20, 30, e, "SWKey:readState");
			}
		}
		return state;
	}

	private static boolean writeState(Properties state) {
		File file = stateFile();
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			state.store(out, "SmartLabel licence");
			return true;
		} catch (IOException e) {
			SmartLabelLog.getInstance().write(20, 30, e, "SWKey:writeState");
			return false;
		}
	}
}
