/*
 * Checks the formats-tree jobs through the GUI. It creates categories and formats from the tool
 * bar, renames from the popup and from the format editor's fields, and converts from the popup and
 * the menu bar. It also covers the Basic conversion being refused, the editor following the
 * selection, and inserting a field before a field node. Before each test, Nodes.slx is rewritten
 * and loaded: Meat holds Price (type 5, fields 18 and 7) and Tag (type 6, field 17), and Ham (type
 * 9) sits at the top level. Each test therefore starts from that tree. Answers to dialogs are
 * armed with chooseAndAnswer or answer before the click that opens them.
 */
package com.selvetra.smartlabel;

import static com.selvetra.smartlabel.AppFixture.answer;
import static com.selvetra.smartlabel.AppFixture.category;
import static com.selvetra.smartlabel.AppFixture.onEdt;
import static com.selvetra.smartlabel.AppFixture.shown;
import static com.selvetra.smartlabel.TreeJobsUi.children;
import static com.selvetra.smartlabel.TreeJobsUi.click;
import static com.selvetra.smartlabel.TreeJobsUi.field;
import static com.selvetra.smartlabel.TreeJobsUi.format;
import static com.selvetra.smartlabel.TreeJobsUi.menuItem;
import static com.selvetra.smartlabel.TreeJobsUi.node;
import static com.selvetra.smartlabel.TreeJobsUi.popup;
import static com.selvetra.smartlabel.TreeJobsUi.select;
import static com.selvetra.smartlabel.TreeJobsUi.toolbar;
import static com.selvetra.smartlabel.TreeJobsUi.tree;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.editor.FormatEditor;
import com.selvetra.smartlabel.editor.SmartProperties;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** New category, new format, rename, convert to another scale type, show a format in the editor. */
class TreeNodeJobsTest extends TreeJobsUi {

	static Path file;

	@BeforeEach
	void freshTree() {
		// Ham is added with AppFixture.format directly, so it has no fields.
		file = AppFixture.writeSlx(dir.resolve("Nodes.slx"),
				category("Meat", format("Price", 1, 5, field(18) + field(7)) + format("Tag", 2, 6, field(17))) + AppFixture.format("Ham", 7, 9));
		TreeJobsUi.load(file);
	}

	@Test
	void newCategoryGoesIntoTheSelectedCategory() {
		select(node("Meat"));
		click(toolbar("newCustomCategory"));
		// A new category goes last under the selected category and is named "New Category"
		// followed by a number.
		assertTrue(children(node("Meat")).matches("Price,Tag,New Category \\d+"), children(node("Meat")));
	}

	@Test
	void newFormatOffersTheScaleTypesAndAddsOneOfTheChosenType() {
		select(node("Meat"));
		// Armed before the click: it picks Impact (V103) and answers OK, and gives the offered
		// options joined by ";".
		var offered = TreeJobsUi.chooseAndAnswer("Impact (V103)", "OK");
		click(toolbar("newCustomFormat"));
		assertEquals("UC-ST/84xx/83xx (FL2);UC-ST/84xx/83xx V2 (FL3);UC-ST/84xx/83xx V3 (FL4);UC-CW Windows V2;"
				+ "Impact (V100);Impact (V101);Impact (V103);bPlus;", shown(offered));
		LabelFormatTreeNode created = (LabelFormatTreeNode) node("Meat").getLastChild();
		// Choosing Impact (V103) creates a type 6 format, the same type Tag has.
		assertEquals(6, created.getFormatType());
		assertTrue(created.toString().startsWith("New Format"));

		// With NTK_ALLOW_IMPACT set to "no" the Impact options are not offered; the property is
		// cleared right after the click.
		SmartProperties.setLocalProperty("NTK_ALLOW_IMPACT", "no");
		offered = TreeJobsUi.chooseAndAnswer("bPlus", "Cancel");
		click(toolbar("newCustomFormat"));
		SmartProperties.setLocalProperty("NTK_ALLOW_IMPACT", null);
		assertFalse(shown(offered).contains("Impact"));
		// Cancel adds no format, so Meat keeps Price, Tag and the type 6 format from the first
		// click.
		assertEquals(3, node("Meat").getChildCount());
	}

	@Test
	void renameFromThePopupAndFromTheEditorFields() throws Exception {
		select(node("Meat", "Price"));
		// The popup rename opens the tree's cell editor, which type fills in and closes.
		click(popup("rename"));
		type("Cost");
		select(node("Meat"));
		click(popup("rename"));
		type("Beef");

		select(node("Beef", "Tag"));
		// postActionEvent stands for pressing Enter in each field, which applies the new name and
		// ID to the selected Tag format.
		onEdt(() -> {
			FormatEditor.getInstance().getformatname_tf().setText("Label");
			FormatEditor.getInstance().getformatname_tf().postActionEvent();
			FormatEditor.getInstance().getformatIDtxt().setText("42");
			FormatEditor.getInstance().getformatIDtxt().postActionEvent();
		});

		assertEquals("Cost,Label", children(node("Beef")));
		click(menuItem("save"));
		String saved = Files.readString(file);
		// The saved file writes category names as LABEL and format names with the ID added, as in
		// "Cost-ID1" and "Label-ID42".
		assertTrue(saved.contains("LABEL=\"Beef\"") && saved.contains("NAME=\"Cost-ID1\"") && saved.contains("NAME=\"Label-ID42\""), saved);
	}

	/** Types the name into the tree's cell editor and ends the edit. */
	private static void type(String name) {
		onEdt(() -> {
			// The tree's only text field while editing is the cell editor.
			AppFixture.find(tree(), JTextField.class, t -> true).setText(name);
			tree().stopEditing();
		});
	}

	@Test
	void convertFromThePopupAndTheMenuBarAddsConvertedCopies() {
		select(node("Meat", "Price"));
		var offered = TreeJobsUi.chooseAndAnswer("UC-ST/84xx/83xx V3 (FL4)", "OK");
		click(popup("convertTo"));
		// The popup does not offer UC-CW Windows V2 for Price.
		assertFalse(shown(offered).contains("UC-CW Windows V2"));

		String[] targets = { "TXT_EMBEDDED_FL2", "TXT_EMBEDDED_FL3", "TXT_IMPACT_B", "TXT_IMPACT_V101", "TXT_IMPACT_V103" };
		for (String target : targets) {
			select(node("Meat", "Price"));
			click(menuItem(target));
		}
		select(node("Meat", "Tag"));
		click(menuItem("TXT_UC_V2"));

		// Price and Tag come first, then seven copies in click order: FL4 from the popup, the five
		// menu targets for Price, and UC for Tag.
		int[] types = { 5, 6, 7, 3, 4, 10, 11, 6, 5 };
		assertEquals(types.length, node("Meat").getChildCount(), children(node("Meat")));
		for (int i = 0; i < types.length; i++)
			assertEquals(types[i], ((LabelFormatTreeNode) node("Meat").getChildAt(i)).getFormatType(), children(node("Meat")));
		// The FL4 copy of Price keeps both of Price's fields.
		assertEquals(2, node("Meat").getChildAt(2).getChildCount());
	}

	@Test
	void convertToBasicIsRefused() {
		select(node("Meat", "Price"));
		JMenuItem basic = null;
		// The Basic item is taken to be the invisible entry in the convertTo menu; if several are
		// hidden, the last one is used.
		for (Component c : SmartLabelApp.slFrameMenu.convertTo.getMenuComponents())
			if (!c.isVisible())
				basic = (JMenuItem) c;
		var refused = answer("OK");
		click(basic);
		assertEquals("This label format cannot be converted to the selected scale type.", shown(refused).split("\n")[0]);
		// The refusal leaves Meat with its two formats and no copy.
		assertEquals("Price,Tag", children(node("Meat")));
	}

	@Test
	void selectingAFormatShowsItInTheEditor() {
		select(node("Meat", "Tag"));
		assertEquals("Tag", FormatEditor.getInstance().getformatname_tf().getText());
		assertEquals(6, SmartLabelApp.currentFormatType);
		// The menu item that matches the selected format's type is shown as selected.
		assertTrue(menuItem("TXT_IMPACT_V103").isSelected());
		assertTrue(popup("convertTo").isEnabled());

		select(node("Ham"));
		assertEquals("Ham", FormatEditor.getInstance().getformatname_tf().getText());
		// For the type 9 format Ham, conversion is disabled in both the popup and the menu bar.
		assertFalse(popup("convertTo").isEnabled());
		assertFalse(SmartLabelApp.slFrameMenu.convertTo.isEnabled());
	}

	@Test
	void aFieldInsertedBeforeAFieldNodeStandsBeforeItsField() {
		LabelFormatTreeNode price = (LabelFormatTreeNode) node("Meat", "Price");
		LabelFieldTreeNode second = (LabelFieldTreeNode) price.getChildAt(1);
		LabelFieldBSI added = new LabelFieldBSI();
		// The new field goes into the format's field list directly before the second node's field,
		// not at the end.
		second.insertFieldBeforeNode(added);
		assertEquals(List.of(((LabelFieldTreeNode) price.getChildAt(0)).getLfieldBSI(), added, second.getLfieldBSI()),
				price.getLformatBSI().getLabelFieldList());
	}
}
