/*
 * Sets the engine settings to the running JVM's java binary, with a classpath holding
 * scales.UCScale and the H2 driver, so startDB launches that class as a child process. With a
 * missing database file, startDB must refuse and start no process. With a SQL file, the returned
 * connection must see the empty table the file creates. Each child process is destroyed after each
 * test.
 */
package com.selvetra.smartlabel.Sybase;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.editor.SmartProperties;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** LaunchDB starts the database engine (DB_ENGINE: here scales.UCScale) on DB_FILE and connects to it. */
class LaunchDBTest {

	@AfterEach
	void stopEngine() {
		ProcessHandle.current().children().forEach(ProcessHandle::destroy);
	}

	@Test
	void startsTheEngineOnTheDatabaseFileAndConnectsOrRefusesWithoutThem(@TempDir Path dir) throws Exception {
		AppFixture.install(dir);
		// Joins the code locations of both classes with the platform separator, which is ':' on
		// Linux and ';' on Windows.
		String classes = location(scales.UCScale.class) + File.pathSeparator + location(org.h2.Driver.class);
		SmartProperties.setLocalProperty("DB_ENGINE", Paths.get(System.getProperty("java.home"), "bin", "java").toString());
		SmartProperties.setLocalProperty("DB_ENGINE_OPTIONS", "-cp " + classes + " scales.UCScale");

		// none.db is never created, so the file check fails before any process starts.
		SmartProperties.setLocalProperty("DB_FILE", dir.resolve("none.db").toString());
		assertFalse(LaunchDB.startDB(), "no database file");
		assertTrue(ProcessHandle.current().children().count() == 0, "no engine started");

		// The file holds one create table statement, so the query below finds the table with no
		// rows.
		Path file = Files.writeString(dir.resolve("smart.sql"), "create table categories (category int, name varchar);\n");
		SmartProperties.setLocalProperty("DB_FILE", file.toString());
		assertTrue(LaunchDB.startDB());
		Connection c = SmartLabelDBManager.getDBConnection();
		assertNotNull(c);
		assertFalse(c.createStatement().executeQuery("select name from categories").next(), "the table of the database file");
	}

	private static String location(Class<?> c) throws Exception {
		// Converts the code source URL to a URI first, so escaped characters such as spaces in the
		// location become a plain file path.
		return Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
	}
}
