/*
 * Drives the running application end to end against a simulated BasicScale. It writes a one-format
 * .slx tree, starts the app past the licence check, points the scale list at the simulated scale's
 * port, opens the editor and selects the format. The preview helper then goes through the dialogs
 * in order: item information, then scale selection. The test compares the shown label image pixel
 * by pixel with the last image the scale sent. It then checks that a PLU the scale does not hold
 * brings up the scale's error message.
 */
package com.selvetra.smartlabel.Basic;

import static com.selvetra.smartlabel.AppFixture.category;
import static com.selvetra.smartlabel.AppFixture.find;
import static com.selvetra.smartlabel.AppFixture.format;
import static com.selvetra.smartlabel.AppFixture.onEdt;
import static com.selvetra.smartlabel.Basic.BasicUi.answer;
import static com.selvetra.smartlabel.Basic.BasicUi.click;
import static com.selvetra.smartlabel.Basic.BasicUi.dialog;
import static com.selvetra.smartlabel.Basic.BasicUi.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.editor.SmartEditor;
import java.awt.Dialog;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import scales.BasicScale;

/** The print preview of a Basic format is drawn by the scale chosen; its BusinessError is told. */
class BasicPrintPreviewTest {

	@Test
	void previewShowsTheLabelImageTheScaleSent(@TempDir Path dir) throws Exception {
		AppFixture.writeSlx(AppFixture.install(dir).resolve("sample formats/Formats.slx"),
				category("Meat", format("Price", 101, 9)));
		AppFixture.startBehindLicenceCheck();
		BasicScale scale = new BasicScale(0).start();
		BasicUi.scaleList(scale.getPort());
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) SmartLabelTree.getCustomFormatsTree().getModel().getRoot();
		onEdt(() -> SmartEditor.getInstance().setEditorVisibility(true));
		// Child 0 of child 0 of the root is the "Price" format under "Meat", the only node written
		// above.
		BasicUi.select((DefaultMutableTreeNode) root.getChildAt(0).getChildAt(0));

		preview("12");
		Dialog shown = dialog("Label Preview: Price");
		BufferedImage image = (BufferedImage) ((ImageIcon) find(shown, JLabel.class, l -> l.getIcon() != null).getIcon()).getImage();
		BufferedImage sent = scale.getLastPreview();
		// The sizes are compared first, as one "WxH" string, so that a mismatch shows both
		// dimensions before the per-pixel loop could fail on an index.
		assertEquals(sent.getWidth() + "x" + sent.getHeight(), image.getWidth() + "x" + image.getHeight());
		for (int y = 0; y < sent.getHeight(); y++)
			for (int x = 0; x < sent.getWidth(); x++)
				assertTrue(sent.getRGB(x, y) == image.getRGB(x, y), "pixel " + x + "," + y);
		click(shown, "Close");
		waitFor(() -> !shown.isShowing(), "the preview closed");

		// the scale has no item with PLU 0
		preview("0");
		assertEquals("The PLU for the label preview does not exist on the scale.", answer("OK"));
		scale.close();
	}

	/** Print Preview in the format editor, the item's PLU in the item dialog, then the scale in the scale list. */
	private static void preview(String plu) {
		JButton button = find(SmartLabelApp.theSmartLabelFrame, JButton.class, b -> "btn.printPreview".equals(b.getName()));
		// The click opens a modal dialog, so it is queued on the event thread and not waited for;
		// dialog() then picks up the Item Information window.
		javax.swing.SwingUtilities.invokeLater(button::doClick);
		Dialog item = dialog("Item Information");
		onEdt(() -> {
			find(item, JTextField.class, t -> "pluTxt".equals(t.getName())).setText(plu);
			find(item, JTextField.class, t -> "departmentTxt".equals(t.getName())).setText("1");
		});
		click(item, "OK");
		Dialog scales = dialog("Print Preview - Select a Scale");
		onEdt(() -> BasicUi.table(scales).setRowSelectionInterval(0, 0));
		click(scales, "Print Preview");
	}
}
