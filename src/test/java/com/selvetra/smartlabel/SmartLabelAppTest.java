/*
 * Starts the whole program from a temporary install folder whose formats file holds a Meat
 * category with two formats and one format at the top level. It then checks what the main window
 * shows: the title, the custom formats tree built from that file, the menu bar, the components
 * palette and the status bar.
 */
package com.selvetra.smartlabel;

import static com.selvetra.smartlabel.AppFixture.category;
import static com.selvetra.smartlabel.AppFixture.format;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.tree.TreeModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SmartLabelAppTest {

	@Test
	void mainWindowShowsTheFormatsTreeLoadedFromTheFormatsFile(@TempDir Path dir) throws Exception {
		Path install = AppFixture.install(dir);
		// The third argument of format is the format type, so the root gets two children read back
		// by position below: Meat with Price and Weight, then Basic with id 7 and type 9.
		AppFixture.writeSlx(install.resolve("sample formats/Formats.slx"),
				category("Meat", format("Price", 101, 5) + format("Weight", 102, 3)) + format("Basic", 7, 9));

		AppFixture.startBehindLicenceCheck();

		// The frame comes from the static field that the start sets.
		SmartLabelFrame frame = (SmartLabelFrame) SmartLabelApp.theSmartLabelFrame;
		assertTrue(frame.isShowing());
		assertTrue(frame.getTitle().endsWith("Formats.slx"));
		TreeModel tree = SmartLabelTree.getCustomFormatsTree().getModel();
		Object root = tree.getRoot();
		assertEquals(2, tree.getChildCount(root));
		Object meat = tree.getChild(root, 0);
		assertEquals("Meat", meat.toString());
		assertEquals("Price", ((LabelFormatTreeNode) tree.getChild(meat, 0)).getLformatBSI().getFormatname());
		assertEquals(9, ((LabelFormatTreeNode) tree.getChild(root, 1)).getFormatType());

		JMenuBar menus = frame.getJMenuBar();
		// Only a lower bound is checked, so four menus or more all pass.
		assertTrue(menus.getMenuCount() >= 4, "file, edit, view, options, help");
		assertNotNull(AppFixture.find(frame, JTabbedPane.class, t -> t.getTabCount() > 0), "the components palette");
		assertTrue(SmartlabelStatusBar.getInstance().isShowing());
	}
}
