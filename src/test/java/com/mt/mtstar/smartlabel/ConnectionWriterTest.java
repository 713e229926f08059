/*
 * Runs ConnectionWriter on a comma-separated scale list in an empty temporary install, then checks
 * that ScaleConfigDetails reads the same list back.
 */
package com.mt.mtstar.smartlabel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConnectionWriterTest {

	@Test
	void scaleListWrittenByConnectionWriterIsReadByTheProgram(@TempDir Path install) {
		System.setProperty("user.dir", install.toString());
		new File(install.toFile(), "res/properties/app_settings").mkdirs();

		ConnectionWriter.main(new String[] { " 127.0.0.1:2306,127.0.0.2:port,no-port,127.0.0.3:2400 " });

		ScaleConfigDetails details = ScaleConfigDetails.getInstance();
		assertEquals("0.0.0.0", details.getConnectionDetails().ethSettings.getIPAddress());
		HashMap<Integer, ConnectionDetails> scales = details.getConnectionDetailsMap();
		assertEquals(3, scales.size());
		assertEquals("127.0.0.1", scales.get(0).ethSettings.getIPAddress());
		assertEquals(2306, scales.get(0).ethSettings.getPort());
		assertEquals(2305, scales.get(1).ethSettings.getPort(), "an unreadable port becomes 2305");
		assertEquals("127.0.0.3", scales.get(2).ethSettings.getIPAddress());
		assertNull(scales.get(3));
	}
}
