/*
 * Exercises File > New, Open, Save, Save As and the View settings against one program instance
 * started once for the whole class. Before the start, @BeforeAll writes Shop.slx and points
 * LABEL_FORMAT_FILE at it. It then records the title and top-level categories seen right after
 * start. Each test writes its own .slx under dir and loads or opens it, so all tests share the
 * frame, the tree and the settings. The @BeforeEach reset keeps an edit left by one test from
 * raising a save question in the next.
 */
package com.selvetra.smartlabel;

import static com.selvetra.smartlabel.AppFixture.answer;
import static com.selvetra.smartlabel.AppFixture.category;
import static com.selvetra.smartlabel.AppFixture.format;
import static com.selvetra.smartlabel.AppFixture.shown;
import static com.selvetra.smartlabel.AppFixture.writeSlx;
import static com.selvetra.smartlabel.TreeJobsUi.children;
import static com.selvetra.smartlabel.TreeJobsUi.choose;
import static com.selvetra.smartlabel.TreeJobsUi.click;
import static com.selvetra.smartlabel.TreeJobsUi.load;
import static com.selvetra.smartlabel.TreeJobsUi.menuItem;
import static com.selvetra.smartlabel.TreeJobsUi.node;
import static com.selvetra.smartlabel.TreeJobsUi.select;
import static com.selvetra.smartlabel.TreeJobsUi.toolbar;
import static com.selvetra.smartlabel.TreeJobsUi.tree;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.utils.GlobalValues;

import java.io.ByteArrayInputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** File > New, Open (.slx, .sl), Save, Save As, the start's auto-load, View. */
class FormatsFileJobsTest {

	@TempDir
	static Path dir;
	static String startTitle;
	static String startTree;

	@BeforeAll
	static void startWithALastFile() throws Exception {
		AppFixture.install(dir);
		Path shop = writeSlx(dir.resolve("shop/Shop.slx"), category("Bakery", format("Bread", 1, 5)) + category("Deli", format("Ham", 2, 6)));
		// Backslashes become slashes because a properties file reads a backslash as an escape.
		Files.writeString(dir.resolve("properties/local.properties"), "LABEL_FORMAT_FILE=" + shop.toString().replace("\\", "/") + "\n");
		AppFixture.startBehindLicenceCheck();
		startTitle = SmartLabelApp.theSmartLabelFrame.getTitle();
		startTree = children((DefaultMutableTreeNode) tree().getModel().getRoot());
	}

	@BeforeEach
	void unedited() {
		// Clears the shared edited flag so that New or Open asks to save only when the current
		// test has made an edit.
		GlobalValues.isLabelEdited = false;
	}

	@Test
	void startLoadsTheLastFileOfTheSettingsAndKeepsABackup() {
		assertTrue(startTitle.endsWith("Shop.slx"), startTitle);
		assertEquals("Bakery,Deli", startTree);
		// The start's backup is named by appending 001 to the full file name.
		assertTrue(Files.exists(dir.resolve("shop/Shop.slx001")));
	}

	@Test
	void newAsksToSaveTheEditedTreeThenShowsAnEmptyOne() throws Exception {
		Path a = writeSlx(dir.resolve("new/A.slx"), category("Fruit", format("Apple", 3, 5)));
		load(a);
		select(node("Fruit"));
		// Adding a category marks the tree as edited, which is what makes New ask to save.
		click(toolbar("newCustomCategory"));

		// Registered before the click because the question is modal; shown(asked) returns the text
		// that was shown.
		var asked = answer("Yes");
		click(menuItem("new"));

		assertTrue(shown(asked).contains("A.slx"));
		// Answering Yes writes the edit into A.slx before the tree is cleared.
		assertTrue(Files.readString(a).contains("New Category"));
		assertEquals(0, tree().getModel().getChildCount(tree().getModel().getRoot()));
		// The empty tree takes the default name Formats.slx.
		assertTrue(SmartLabelApp.theSmartLabelFrame.getTitle().endsWith("Formats.slx"));
	}

	@Test
	void openShowsTheChosenFileAndRotatesItsBackups() throws Exception {
		// a blank line between the categories, as a hand-edited file may have
		Path b = writeSlx(dir.resolve("open/B.slx"), category("Cheese", format("Brie", 4, 5)) + "\n" + category("Wine", format("Rioja", 7, 5)));
		// The original text is kept to compare with the backups after each open.
		String first = Files.readString(b);
		var chosen = choose(b.toFile());
		click(menuItem("open"));
		shown(chosen);
		assertEquals("Cheese,Wine", children((DefaultMutableTreeNode) tree().getModel().getRoot()));
		assertEquals("Brie", children(node("Cheese")));
		assertTrue(SmartLabelApp.theSmartLabelFrame.getTitle().endsWith("B.slx"));
		assertEquals(b.toString(), SmartProperties.getProperty("LABEL_FORMAT_FILE"));
		// Opening copies the current file to B.slx001.
		assertEquals(first, Files.readString(dir.resolve("open/B.slx001")));

		// an edit is saved (after asking) before the file is opened again: the older copy moves to 002
		select(node("Cheese"));
		click(toolbar("newCustomCategory"));
		var asked = answer("Yes");
		chosen = choose(b.toFile());
		click(menuItem("open"));
		shown(asked);
		shown(chosen);
		assertTrue(children(node("Cheese")).startsWith("Brie,New Category"));
		// On the second open the backups rotate: the old 001 becomes 002, and the newly saved edit
		// becomes 001.
		assertEquals(first, Files.readString(dir.resolve("open/B.slx002")));
		assertTrue(Files.readString(dir.resolve("open/B.slx001")).contains("New Category"));

		// China free: a file holding formats other than Basic gives way to the empty default tree
		SmartLabelApp.LOCATION_LICENSE_INFO = "CHF";
		// Restored in finally so that later tests run with "NAL" again even if this step fails.
		try {
			chosen = choose(b.toFile());
			click(menuItem("open"));
			shown(chosen);
		} finally {
			SmartLabelApp.LOCATION_LICENSE_INFO = "NAL";
		}
		// An empty string means the root has no children left.
		assertEquals("", children((DefaultMutableTreeNode) tree().getModel().getRoot()));
	}

	@Test
	void openReadsALegacySerializedTreeAsUcFormats() throws Exception {
		// Pork is written with type 3 and Veal with type 6; after the round trip through the .sl
		// file Veal is expected as type 5.
		load(writeSlx(dir.resolve("legacy/L.slx"), category("Old", format("Pork", 5, 3) + format("Veal", 6, 6))));
		Path sl = dir.resolve("legacy/Tree.sl");
		// Serializes the model just loaded into the legacy .sl form, so the tree read back can be
		// compared by name.
		Files.write(sl, TreeJobsUi.legacySl(tree().getModel()));
		// the old Java's DefaultTreeModel id is in the file: it reads only after ReadWriteOps.replaceBytes
		assertThrows(InvalidClassException.class, () -> new ObjectInputStream(new ByteArrayInputStream(Files.readAllBytes(sl))).readObject());

		var chosen = choose(sl.toFile());
		click(menuItem("open"));
		shown(chosen);

		assertEquals("Pork,Veal", children(node("Old")));
		assertEquals(5, ((LabelFormatTreeNode) node("Old", "Veal")).getFormatType());
	}

	@Test
	void saveFromMenuAndToolbarWritesTheCurrentFile() throws Exception {
		Path c = writeSlx(dir.resolve("save/C.slx"), category("Fish", format("Cod", 7, 5)));
		load(c);
		select(node("Fish"));
		click(toolbar("newCustomCategory"));
		click(menuItem("save"));
		assertTrue(Files.readString(c).contains("New Category"));
		assertFalse(GlobalValues.isLabelEdited);

		select(node("Fish"));
		click(toolbar("newCustomCategory"));
		click(toolbar("save"));
		// Splitting on the category tag and subtracting one counts its occurrences; two categories
		// are expected after the menu save and the toolbar save.
		assertEquals(2, Files.readString(c).split("CATEGORY_NODE LABEL=\"New Category").length - 1);
	}

	@Test
	void saveAsWritesANewFolderAndAddsTheExtension() throws Exception {
		load(writeSlx(dir.resolve("saveas/D.slx"), category("Veg", format("Leek", 8, 4))));

		// Both the folder and the extension are missing, so Save As must create "new folder" and
		// append .slx.
		var chosen = choose(dir.resolve("saveas/new folder/Copy").toFile());
		click(menuItem("saveAs"));
		shown(chosen);

		Path copy = dir.resolve("saveas/new folder/Copy.slx");
		// Formats are written with NAME set to the format name plus -ID and the id, here Leek and
		// 8.
		assertTrue(Files.readString(copy).contains("NAME=\"Leek-ID8\""));
		assertTrue(SmartLabelApp.theSmartLabelFrame.getTitle().endsWith("Copy.slx"));
	}

	@Test
	void viewSizeAndBorderAreKeptInTheSettings() {
		click(menuItem("fullSize"));
		// fullSize sets the label proportion to 1 and standard sets it to 2; each choice is also
		// written to view.standard.
		assertEquals(1, SmartEditor.LABEL_PROPORTION);
		assertEquals("False", SmartProperties.getProperty("view.standard"));
		click(menuItem("standard"));
		assertEquals(2, SmartEditor.LABEL_PROPORTION);
		assertEquals("True", SmartProperties.getProperty("view.standard"));

		// The current border state is read first because the shared settings carry it over from
		// earlier runs; the assertions hold whichever way it starts.
		boolean border = SmartEditor.getInstance().isborderView;
		click(menuItem("borderView"));
		assertEquals(!border, SmartEditor.getInstance().isborderView);
		assertEquals(border ? "False" : "True", SmartProperties.getProperty("borderView"));
	}
}
