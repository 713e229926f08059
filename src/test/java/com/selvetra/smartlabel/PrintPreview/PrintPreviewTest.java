package com.selvetra.smartlabel.PrintPreview;

import static com.selvetra.smartlabel.AppFixture.category;
import static com.selvetra.smartlabel.AppFixture.find;
import static com.selvetra.smartlabel.AppFixture.format;
import static com.selvetra.smartlabel.AppFixture.onEdt;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.editor.CommonPropertiesPane;
import com.selvetra.smartlabel.editor.SmartEditor;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The print preview of UC and Impact formats (FormatEditor button btn.printPreview). */
class PrintPreviewTest {

	@Test
	void previewShowsTheFieldsWhereTheyAreOnTheLabel(@TempDir Path dir) throws Exception {
		AppFixture.install(dir);
		AppFixture.writeSlx(dir.resolve("sample formats/Formats.slx"),
				category("Cat", format("Price", 101, 5) + format("Impact", 102, 10)));
		AppFixture.startBehindLicenceCheck();
		onEdt(() -> SmartEditor.getInstance().setEditorVisibility(true));

		select(0);
		onEdt(() -> {
			// Tab 4, list entry 3 is the filled box palette entry.
			SmartLabelApp.slFrontPanel.componentsTabbedPane.setSelectedIndex(4);
			((JList<?>) find(SmartLabelApp.slFrontPanel.componentsTabbedPane.getComponentAt(4), JList.class, l -> true)).setSelectedIndex(3);
			SmartLabelApp.slFrontPanel.addButton.doClick(); // a filled box, 10 x 10 mm
			CommonPropertiesPane.getInstance().setTopSpinnerValue(20.0, null);
			CommonPropertiesPane.getInstance().setLeftSpinnerValue(10.0, null);
		});
		// label dots: 0.8 per 0.1 mm, 30 dots left margin; shown at 60 %
		BufferedImage shown = preview("Label Preview - Price");
		// At 8 dots per mm plus a 30-dot margin, shown at 60 %: top 20 mm gives 160 dots, i.e. 96
		// px, and the 10 mm height reaches 144 px. Left 10 mm gives 110 dots, i.e. 66 px, up to
		// 114 px. So (90, 120) lies inside the box.
		assertTrue(ink(shown, 90, 120), "box from 20 mm down, 10 mm in");
		// y 216 lies in the 40–50 mm band (192–240 px), and x 160 lies right of the box.
		assertTrue(!ink(shown, 90, 216) && !ink(shown, 160, 120));

		onEdt(() -> CommonPropertiesPane.getInstance().setTopSpinnerValue(40.0, null));
		shown = preview("Label Preview - Price");
		assertTrue(ink(shown, 90, 216), "moved to 40 mm down");
		assertTrue(!ink(shown, 90, 120));

		// Impact labels are drawn by the maker's native renderer (here its plain stand-in, a blank label): the
		// preview shows the label with its border, left of the label's first column of dots
		select(1);
		shown = preview("Preview Impact Label: Impact");
		// On the middle row, x 19 falls on the grey border and x 60 inside the white label.
		int middle = shown.getHeight() / 2; // the 1-dot border, shown at 60 %, is grey
		// & 0xFF takes the blue channel. Grey reads below 160 and white reads exactly 255.
		assertTrue((shown.getRGB(19, middle) & 0xFF) < 160 && (shown.getRGB(60, middle) & 0xFF) == 255);
	}

	private static void select(int index) {
		SmartLabelTree tree = SmartLabelTree.getCustomFormatsTree();
		TreeModel model = tree.getModel();
		LabelFormatTreeNode format = (LabelFormatTreeNode) model.getChild(model.getChild(model.getRoot(), 0), index);
		onEdt(() -> {
			// Rows 0 and 1 are expanded so the format's row exists to be shown selected.
			tree.expandRow(0);
			tree.expandRow(1);
			tree.setSelectionPath(new TreePath(format.getPath()));
		});
	}

	private static JButton previewButton() {
		return find(SmartLabelApp.theSmartLabelFrame, JButton.class, b -> "btn.printPreview".equals(b.getName()));
	}

	/** Clicks btn.printPreview and gives back the picture of the preview window it opens, closing it. */
	private static BufferedImage preview(String title) {
		onEdt(() -> previewButton().doClick());
		// A one-element array, because the lambda cannot assign a local variable.
		BufferedImage out[] = new BufferedImage[1];
		onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof Frame && title.equals(((Frame) w).getTitle())) {
					// The first label with an icon holds the rendered label.
					Icon icon = find(w, JLabel.class, l -> l.getIcon() != null).getIcon();
					out[0] = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
					icon.paintIcon(null, out[0].getGraphics(), 0, 0);
					// Disposed, so the next preview with the same title finds the new window, not
					// this one.
					w.dispose();
				}
		});
		assertTrue(out[0] != null, "a window " + title);
		return out[0];
	}

	private static boolean ink(BufferedImage img, int x, int y) {
		// A blue value below 64 counts as ink, which the filled box gives.
		return (img.getRGB(x, y) & 0xFF) < 64;
	}
}
