package com.selvetra.smartlabel.uccomm;

import static com.selvetra.smartlabel.AppFixture.category;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.ImportExport.WizardOptionScreen;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import scales.UCScale;

/** Test helper: a UC scale stand-in, SmartLabel started with UC formats, and the user's steps in the UC wizard. */
final class UCWizard {

	private UCWizard() {
	}

	/** Installs SmartLabel in dir with the formats in category "Out", discovery set to 127.0.0.1, and starts it. */
	static void startApp(Path dir, String formats) throws Exception {
		Path install = AppFixture.install(dir);
		Files.createDirectories(install.resolve("log"));
		Files.writeString(install.resolve("properties/local.properties"), "UC_DISCOVERY_GROUP=127.0.0.1\n");
		AppFixture.writeSlx(install.resolve("sample formats/Formats.slx"), category("Out", formats));
		AppFixture.startBehindLicenceCheck();
	}

	/** A UC scale with a setup database of the version, found by discovery on 127.0.0.1. */
	static UCScale startScale(String dbVersion) throws Exception {
		UCScale scale = new UCScale(freePort(), dbVersion);
		scale.answerDiscovery("127.0.0.1");
		return scale;
	}

	static int freePort() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			return free.getLocalPort();
		}
	}

	/** A UC format (type 5) as LabelFormatTreeNode.toXML writes it, with one programmable text "Packed by". */
	static String format(String name, int id, String size, String customSize, String fields) {
		return AppFixture.format(name, id, 5).replace("<LABELSIZE>3W2", "<LABELSIZE>" + size)
				.replace("0.0W0.0", customSize)
				.replace("<PROGRAMMABLE_TEXT >\n", "<PROGRAMMABLE_TEXT >\n<PGM_TEXT ID=\"0\" >Packed by</PGM_TEXT>\n")
				.replace("</FORMAT_NODE>", fields + "</FORMAT_NODE>");
	}

	/** A field as LabelFieldTreeNode.toXML writes it for a UC format. */
	static String field(int type, int num, int top, int left, int width, int height, int font, String more) {
		return "<FIELD_NODE  NAME=\"f" + num + "\" >\n<FIELD_NUM>" + num + "</FIELD_NUM>\n<FIELD_TYPE>" + type
				+ "</FIELD_TYPE>\n" + more + "<DIRECTION>0</DIRECTION>\n<HEIGHT>" + height + "</HEIGHT>\n<WIDTH>" + width
				+ "</WIDTH>\n<WIDTH_MM>0</WIDTH_MM>\n<TOP>" + top + "</TOP>\n<LEFT>" + left + "</LEFT>\n"
				+ "<H_JUST>1</H_JUST>\n<V_JUST>2</V_JUST>\n<KERNING>0</KERNING>\n<LEADING>0</LEADING>\n<FONT>" + font
				+ "</FONT>\n<FONT_STYLE>1</FONT_STYLE>\n<FONT_NAME>Arial</FONT_NAME>\n"
				+ "<LINE_STYLE>1</LINE_STYLE>\n<GRAPHIC_NAME>null</GRAPHIC_NAME>\n</FIELD_NODE>\n";
	}

	// ---- the user's steps: each answers one modal dialog ----

	static final class Step {
		final Predicate<Window> which;
		final Consumer<Window> answer;

		Step(Predicate<Window> which, Consumer<Window> answer) {
			this.which = which;
			this.answer = answer;
		}
	}

	/** Picks "UC-CW Windows V2 Scales" in the Import/Export dialog, Start, then the scale found on the network, Next. */
	static final Step[] UC_SCALES = {
		new Step(w -> "ImportExportDlg".equals(w.getName()), w -> {
			AppFixture.find(w, AbstractButton.class, b -> "scale_rb".equals(b.getName())).doClick();
			AppFixture.find(w, AbstractButton.class, b -> "ucV2_scale".equals(b.getName())).doClick();
			AppFixture.find(w, AbstractButton.class, b -> "btn.start".equals(b.getName())).doClick();
		}),
		new Step(w -> w instanceof WizardOptionScreen, w -> {
			JTable table = AppFixture.find(w, JTable.class, t -> true);
			for (int i = 0; i < table.getRowCount(); i++)
				if ("UC Scale".equals(table.getValueAt(i, 1)))
					table.setRowSelectionInterval(i, i);
			next(w);
		}) };

	/** In the scale's format tree (label stock sizes holding formats): clicks every format, Next. */
	static final Step ALL_FORMATS = new Step(w -> w instanceof UCCWImportOptionScreen, w -> {
		SelectTree tree = ((UCCWImportOptionScreen) w).formatsTree;
		for (Enumeration<TreeNode> e = ((SelectNode) tree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
			SelectNode node = (SelectNode) e.nextElement();
			if (node.getLevel() == 2) {
				tree.setSelectionPath(new TreePath(node.getPath()));
				for (MouseListener l : tree.getMouseListeners())
					if (l instanceof CheckListener)
						l.mousePressed(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
			}
		}
		next(w);
	});

	/** A message: OK. */
	static final Step OK = new Step(w -> AppFixture.find(w, JOptionPane.class, p -> true) != null,
			w -> AppFixture.find(w, AbstractButton.class, b -> "OK".equals(b.getText())).doClick());

	/** The progress screen left open after errors: closed with its window button. */
	static final Step CLOSE_PROGRESS = new Step(w -> w instanceof ProgressScreenDgl,
			w -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));

	private static void next(Window w) {
		AppFixture.find(w, AbstractButton.class, b -> "Next".equals(b.getText())).doClick();
	}

	/**
	 * Selects the category "Out" (or the root, if null), clicks the tool bar button, answers the dialogs
	 * step after step and gives back what each showed (a message's text); no dialog may be left open.
	 */
	static List<String> run(String button, String category, Step... steps) throws Exception {
		AppFixture.onEdt(() -> {
			SmartLabelTree tree = SmartLabelTree.getCustomFormatsTree();
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			tree.setSelectionPath(new TreePath(
					(category == null ? root : (DefaultMutableTreeNode) root.getChildAt(0)).getPath()));
		});
		List<String> shown = new ArrayList<>();
		CompletableFuture<Void> answered = CompletableFuture.runAsync(() -> {
			for (Step step : steps)
				shown.add(answer(step));
		});
		AbstractButton b = AppFixture.find(SmartLabelApp.theSmartLabelFrame, AbstractButton.class,
				x -> button.equals(x.getName()));
		SwingUtilities.invokeLater(b::doClick);
		answered.get(90, TimeUnit.SECONDS);
		AppFixture.sleep(500);
		for (Window w : Window.getWindows())
			assertTrue(!(w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()),
					"dialog left open: " + AppFixture.texts(w));
		return shown;
	}

	private static String answer(Step step) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal() && step.which.test(w)) {
					JOptionPane pane = AppFixture.find(w, JOptionPane.class, p -> true);
					String text = pane != null ? String.valueOf(pane.getMessage()) : AppFixture.texts(w);
					SwingUtilities.invokeLater(() -> step.answer.accept(w));
					for (int i = 0; i < 400 && w.isShowing(); i++)
						AppFixture.sleep(50);
					return text;
				}
			AppFixture.sleep(50);
		}
		StringBuilder showing = new StringBuilder();
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isShowing())
				showing.append("\n").append(w.getClass().getSimpleName()).append(": ").append(AppFixture.texts(w));
		throw new AssertionError("no dialog for the step; showing:" + showing);
	}
}
