package com.selvetra.smartlabel.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SmartPropertiesTest {

	@TempDir
	static Path install;

	@BeforeAll
	static void installWithThreeFiles() throws IOException {
		System.setProperty("user.dir", install.toString());
		Path dir = Files.createDirectories(install.resolve("properties"));
		Files.writeString(dir.resolve("SmartLabel.properties"),
				"a=default\nb=default\nc=default\nLogger.level.filter=20\nCURRENT_FORMAT_TYPE=9\n");
		Files.writeString(dir.resolve("app.properties"), "b=app\nc=app\n");
		Files.writeString(dir.resolve("local.properties"), "c=local\n");
	}

	@Test
	void localHidesAppWhichHidesDefaults() {
		assertEquals("default", SmartProperties.getProperty("a"));
		assertEquals("app", SmartProperties.getProperty("b"));
		assertEquals("local", SmartProperties.getProperty("c"));
		assertNull(SmartProperties.getProperty("missing"));
		assertEquals("def", SmartProperties.getProperty("missing", "def"));
		assertEquals("app", SmartProperties.getProperty("b", "def"));

		SmartProperties.setAppProperty("c", "app2");
		assertEquals("local", SmartProperties.getProperty("c"));
		SmartProperties.setLocalProperty("b", "local");
		assertEquals("local", SmartProperties.getProperty("b"));

		Properties all = SmartProperties.getAllProperties();
		assertEquals("20", all.getProperty("Logger.level.filter"));
		assertEquals("default", all.getProperty("a"));
		assertEquals("local", all.getProperty("b"));
		assertEquals("local", all.getProperty("c"));
	}

	@Test
	void savedValuesAreReadAtTheNextStart() throws Exception {
		SmartProperties.setAppProperty("view.standard", "False");
		SmartProperties.saveCurrentFormatTypeToProperties(6);
		SmartProperties.setLocalProperty("LOCATION_LICENSE_INFO", "CHF");

		SmartProperties.saveLocalProperties();
		assertEquals("CHF", load("local.properties").getProperty("LOCATION_LICENSE_INFO"));
		assertNull(load("app.properties").getProperty("view.standard"), "saveLocalProperties writes the local file only");

		SmartProperties.savePropertiesFiles();
		assertNull(load("SmartLabel.properties").getProperty("view.standard"), "the defaults file is never written");

		// a fresh copy of the class, as at the next start
		URL classes = SmartProperties.class.getProtectionDomain().getCodeSource().getLocation();
		try (URLClassLoader next = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader())) {
			Class<?> props = next.loadClass(SmartProperties.class.getName());
			assertEquals("False", props.getMethod("getProperty", String.class).invoke(null, "view.standard"));
			assertEquals("CHF", props.getMethod("getProperty", String.class).invoke(null, "LOCATION_LICENSE_INFO"));
			assertEquals("default", props.getMethod("getProperty", String.class).invoke(null, "a"));
			assertEquals(6, props.getMethod("getCurrentFormatTypeFromProperties").invoke(null));
		}
	}

	private static Properties load(String name) throws IOException {
		Properties p = new Properties();
		try (Reader r = Files.newBufferedReader(install.resolve("properties").resolve(name))) {
			p.load(r);
		}
		return p;
	}
}
