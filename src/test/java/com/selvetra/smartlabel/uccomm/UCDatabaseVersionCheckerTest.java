/*
 * Calls UCDatabaseVersionChecker.validateSetupDBVersion against a UCScale database over JDBC,
 * rewriting the version row between calls. With no support entry, 4_0 and 5_2 pass and 3_9 fails.
 * A SmartLabel 5.6 row in application_support_table limits acceptance to the listed versions, and
 * FORCED_CAPABLE 3.9 lets 3_9 through. The steps share one connection and build on each other, so
 * their order matters. The scale is stopped in finally, so a failing assertion still frees its
 * port.
 */
package com.selvetra.smartlabel.uccomm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.uccomm.dobj.GenxConnection;
import java.nio.file.Path;
import java.sql.Connection;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import scales.UCScale;

/** Which setup database versions of a UC scale SmartLabel (PRODUCT_VERSION SmartLabel_5_6_0) takes. */
class UCDatabaseVersionCheckerTest {

	private static final String DRIVER = "com.sybase.jdbc2.jdbc.SybDriver";

	@Test
	void theSameOrThePreviousMajorVersionOrAListedOrForcedOneIsAccepted(@TempDir Path dir) throws Exception {
		AppFixture.install(dir);
		UCScale scale = new UCScale(UCWizard.freePort(), UCScale.DEFAULT_VERSION);
		try {
			GenxConnection db = new GenxConnection(DRIVER, url(scale));
			Connection c = db.getConnection();
			UCDatabaseVersionChecker checker = new UCDatabaseVersionChecker();
			// Each pair holds the version written and the expected result.
			String[][] cases = { { "MTDB_4_0_1", "true" }, { "MTDB_3_9_0", "false" }, { "MTDB_5_2_0", "true" } };
			for (String[] v : cases) {
				c.createStatement().executeUpdate("update dbversiontable set version = '" + v[0] + "'");
				assertEquals(Boolean.parseBoolean(v[1]), checker.validateSetupDBVersion(db), v[0]);
			}
			// an entry for "SmartLabel 5.6" in the application support table names the versions it takes
			c.createStatement().executeUpdate("insert into application_support_table values ('SmartLabel 5.6', '5_1')");
			// Once any row names SmartLabel 5.6, 5_2 fails until a row of its own is added.
			assertEquals(false, checker.validateSetupDBVersion(db), "5.2 is not listed");
			c.createStatement().executeUpdate("insert into application_support_table values ('SmartLabel 5.6', '5_2')");
			assertEquals(true, checker.validateSetupDBVersion(db), "5.2 is listed");
			// FORCED_CAPABLE takes a version without the check
			c.createStatement().executeUpdate("update dbversiontable set version = 'MTDB_3_9_0'");
			SmartProperties.setLocalProperty("FORCED_CAPABLE", "3.9");
			assertEquals(true, checker.validateSetupDBVersion(db), "forced");
			db.closeConnection();
		} finally {
			scale.stop();
		}
	}

	private static String url(UCScale scale) {
		// The host is loopback and the port is the scale's, with service genxsetup.
		return "jdbc:sybase:Tds:127.0.0.1:" + scale.getPort() + "?ServiceName=genxsetup";
	}
}
