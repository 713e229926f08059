/*
 * Checks SWKey against a state file kept in a temporary install folder. With no registered
 * licence, every licence query answers false or zero, and code and data values written into the
 * file by hand do not change that. A lastUsed date ahead of the clock is reported as a clock
 * reset, and updateUsedDate does not undo it. load and store read and write properties/swkey.dat
 * directly, beside what SWKey itself writes there.
 */
package com.selvetra.smartlabel.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.SmartLabelApp;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Date;
import java.util.Properties;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SWKeyTest {

	@TempDir
	Path install;

	private File stateFile;

	@BeforeEach
	void pointInstallFolderAtTemp() {
		// Set before each test, ahead of any getInstance call, so that stateFile and the program
		// refer to the same folder.
		System.setProperty("user.dir", install.toString());
		SmartLabelApp.WHILE_LAUNCH = false;
		stateFile = new File(install.toFile(), "properties/swkey.dat");
	}

	@Test
	void withoutRegisteredLicenceNothingIsValid() throws IOException {
		SWKey key = SWKey.getInstance();
		assertFalse(key.validateLicense());
		assertFalse(key.isLicensed());
		assertFalse(key.isDemo());
		assertEquals(0, key.daysLeft());
		assertEquals(0, key.checkChinaLicenseVaildity(), "no CHF to CHL switch");

		assertTrue(SWKey.end_date.before(new Date()));
		assertFalse(SWKey.IsChinaFreeValid());

		// registration values written into the state file by hand are no licence
		Properties state = new Properties();
		state.setProperty("code", "1");
		state.setProperty("data", Long.toString(2 * (LocalDate.now().toEpochDay() + 365)));
		store(state);
		// The same instance is asked again after the file gains the values, and it still finds no
		// licence.
		assertFalse(key.validateLicense());
		assertFalse(key.isLicensed());
		assertEquals(0, key.daysLeft());
	}

	@Test
	void clockEarlierThanLastUsedDateIsReset() throws IOException {
		SWKey key = SWKey.getInstance();
		key.updateUsedDate();
		assertFalse(key.isClockReset());

		Properties state = load();
		long lastUsed = Long.parseLong(state.getProperty("lastUsed"));
		// Moves lastUsed two days (172,800,000 ms) past the value that updateUsedDate has just
		// written.
		state.setProperty("lastUsed", Long.toString(lastUsed + 2L * 24 * 60 * 60 * 1000));
		store(state);
		assertTrue(key.isClockReset());

		key.updateUsedDate();
		assertTrue(key.isClockReset(), "updateUsedDate does not move the last used date back");
		assertFalse(key.validateLicense());
	}

	private Properties load() throws IOException {
		Properties state = new Properties();
		try (InputStream in = new FileInputStream(stateFile)) {
			state.load(in);
		}
		return state;
	}

	private void store(Properties state) throws IOException {
		// The properties folder may not exist yet when the first test writes, hence mkdirs.
		stateFile.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(stateFile)) {
			state.store(out, null);
		}
	}
}
