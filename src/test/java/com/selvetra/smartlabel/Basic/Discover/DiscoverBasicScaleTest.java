/*
 * Checks that Discover in the Network Configuration dialog fills the scale list with the Basic
 * scale it finds, and leaves the list as it is when no scale answers. The discovery address and
 * port are set as local properties pointing at a running BasicScale.
 */
package com.selvetra.smartlabel.Basic.Discover;

import static com.selvetra.smartlabel.AppFixture.category;
import static com.selvetra.smartlabel.Basic.BasicUi.answer;
import static com.selvetra.smartlabel.Basic.BasicUi.click;
import static com.selvetra.smartlabel.Basic.BasicUi.dialog;
import static com.selvetra.smartlabel.Basic.BasicUi.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.Basic.BasicUi;
import com.selvetra.smartlabel.editor.SmartProperties;
import java.awt.Dialog;
import java.nio.file.Path;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import scales.BasicScale;

/** The Discover button of the scale list finds the Basic scale on 127.0.0.1 (the program binds port 2305). */
class DiscoverBasicScaleTest {

	@Test
	void discoveryFillsTheScaleList(@TempDir Path dir) throws Exception {
		AppFixture.writeSlx(AppFixture.install(dir).resolve("sample formats/Formats.slx"), category("Meat", ""));
		AppFixture.startBehindLicenceCheck();
		BasicScale scale = new BasicScale(0).start();
		SmartProperties.setLocalProperty("basic.scale.discover.address", "127.0.0.1");
		SmartProperties.setLocalProperty("basic.scale.discover.port", "" + scale.getPort());
		BasicUi.scaleList(scale.getPort() + 1);

		BasicUi.toolbar("scaleconfiguration");
		Dialog list = dialog("Network Configuration");
		JTable rows = BasicUi.table(list);
		click(list, "Discover");
		waitFor(() -> rows.getRowCount() == 1 && "localhost".equals(rows.getValueAt(0, 1)), "the scale found");
		// The row shows 2305, not the port that the scale listens on.
		assertEquals("2305", rows.getValueAt(0, 2));

		// no scale answers: the list stays as it is
		scale.close();
		click(list, "Discover");
		// With the scale closed, Discover reports no scale.
		assertEquals("No Basic scale is configured.", answer("OK"));
		// The row from the first discovery is still there.
		assertEquals(1, rows.getRowCount());
		click(list, "Cancel");
	}
}
