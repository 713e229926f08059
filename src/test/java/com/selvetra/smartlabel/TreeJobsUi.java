package com.selvetra.smartlabel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Small helpers of the format-file and tree job tests: menus, toolbar, popup, file chooser, tree.
 * The tree job tests extend it for their shared start: the program in a temporary install folder.
 */
abstract class TreeJobsUi {

	@TempDir
	static Path dir;

	/**
	 * Runs once per class, so the program and its tree live on through every test; each test sets
	 * up the state it relies on.
	 */
	@BeforeAll
	static void start() throws Exception {
		AppFixture.install(dir);
		AppFixture.startBehindLicenceCheck();
	}

	/** The menu bar item (any depth) with the given name. */
	static JMenuItem menuItem(String name) {
		JMenuItem found = AppFixture.menuItem(name);
		// Fails here with the name, not later with a NullPointerException at the click.
		if (found == null)
			throw new AssertionError("no menu item " + name);
		return found;
	}

	/** The toolbar button with the given name. */
	static AbstractButton toolbar(String name) {
		return AppFixture.find(SmartLabelApp.slFrameMenu.getToolBar(), AbstractButton.class, b -> name.equals(b.getName()));
	}

	/** The tree popup item with the given name. */
	static JMenuItem popup(String name) {
		return AppFixture.find(SmartLabelApp.slFrameMenu.slPopupMenu, JMenuItem.class, b -> name.equals(b.getName()));
	}

	/**
	 * Clicks the button on the event thread and waits (arm the dialog answers first). A dialog left
	 * unanswered for 30 s is closed and fails the test instead of hanging it.
	 */
	static void click(AbstractButton b) {
		// The latch is counted down even when doClick throws, so a failing click is not taken for
		// an unanswered dialog.
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			try {
				b.doClick();
			} finally {
				done.countDown();
			}
		});
		try {
			// doClick returns only once a modal dialog it opened is answered, so a long wait means
			// a dialog nobody answers.
			if (done.await(30, TimeUnit.SECONDS)) {
				// One more pass through the event thread lets work the click queued run before the
				// test checks.
				AppFixture.onEdt(() -> { });
				return;
			}
		} catch (InterruptedException e) {
			// Keeps the interrupt flag; the test then fails as on a timeout.
			Thread.currentThread().interrupt();
		}
		// Collects the texts of every showing dialog for the message and closes each one, so later
		// tests are not blocked behind it.
		StringBuilder open = new StringBuilder();
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isShowing()) {
				open.append(AppFixture.texts(w)).append('\n');
				SwingUtilities.invokeLater(w::dispose);
			}
		throw new AssertionError("unanswered dialog after clicking " + b.getName() + ": " + open);
	}

	/** Waits in the background for a showing file chooser, picks the file and approves it. */
	static CompletableFuture<String> choose(File file) {
		CompletableFuture<String> done = new CompletableFuture<>();
		Thread t = new Thread(() -> {
			// Polls every 50 ms for up to 20 s; call it before the click, since click does not
			// return while the chooser is open.
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					JFileChooser fc = w instanceof Dialog && w.isShowing() ? AppFixture.find(w, JFileChooser.class, x -> true) : null;
					if (fc != null) {
						// Selecting and approving happen on the event thread; the future completes
						// with the dialog title without waiting for them.
						SwingUtilities.invokeLater(() -> {
							fc.setSelectedFile(file);
							fc.approveSelection();
						});
						done.complete(((Dialog) w).getTitle());
						return;
					}
				}
				AppFixture.sleep(50);
			}
			done.completeExceptionally(new AssertionError("no file chooser"));
		}, "choose " + file);
		// Daemon, so a chooser that never shows cannot keep the JVM running.
		t.setDaemon(true);
		t.start();
		return done;
	}

	/** As AppFixture.answer, after picking the item in the dialog's combo box. */
	static CompletableFuture<String> chooseAndAnswer(String item, String button) {
		CompletableFuture<String> shown = new CompletableFuture<>();
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					JComboBox<?> combo = w instanceof Dialog && w.isShowing() ? AppFixture.find(w, JComboBox.class, x -> true) : null;
					if (combo != null) {
						// The items are read before the selection changes, each followed by ';',
						// e.g. "A;B;" for two items.
						StringBuilder items = new StringBuilder();
						for (int i = 0; i < combo.getItemCount(); i++)
							items.append(combo.getItemAt(i)).append(';');
						// Selected and waited for before the button is pressed, so the dialog
						// reads the chosen item.
						AppFixture.onEdt(() -> combo.setSelectedItem(item));
						shown.complete(items.toString());
						// Waits until the button has been pressed; its text is not used.
						AppFixture.shown(AppFixture.answer(button));
						return;
					}
				}
				AppFixture.sleep(50);
			}
			shown.completeExceptionally(new AssertionError("no dialog with a combo box"));
		}, "answer " + item);
		t.setDaemon(true);
		t.start();
		return shown;
	}

	/** Presses the key (with Ctrl first if asked) on the focused custom tree, as the keyboard does. */
	static void key(int code, boolean ctrl) {
		AppFixture.onEdt(() -> {
			SmartLabelTree t = tree();
			// Ctrl gets its own press and release around the key, and the key event carries the
			// Ctrl mask too, as a real keyboard sends them.
			if (ctrl)
				t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
			t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, ctrl ? KeyEvent.CTRL_DOWN_MASK : 0, code, KeyEvent.CHAR_UNDEFINED));
			if (ctrl)
				t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
		});
	}

	/** The screen point of the node's row in the tree (scrolled into view first). */
	static Point at(JTree t, DefaultMutableTreeNode n) {
		Point[] p = new Point[1];
		AppFixture.onEdt(() -> {
			TreePath path = new TreePath(n.getPath());
			// Expands and scrolls first: getPathBounds gives null for a row that is not shown.
			t.scrollPathToVisible(path);
			Rectangle r = t.getPathBounds(path);
			// 12 px into the row bounds at half its height, then in screen coordinates for Robot.
			p[0] = new Point(r.x + 12, r.y + r.height / 2);
			SwingUtilities.convertPointToScreen(p[0], t);
		});
		return p[0];
	}

	/** Drags with the mouse from one screen point to another, as a user does. */
	static void drag(Point from, Point to) throws Exception {
		Robot r = new Robot();
		// 30 ms after each Robot event, so the drag gesture is seen as movement, not as a jump.
		r.setAutoDelay(30);
		r.mouseMove(from.x, from.y);
		r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// 20 integer steps, e.g. from (0, 0) to (100, 40) step 5 is at (25, 10); step 20 lands
		// exactly on the target.
		for (int i = 1; i <= 20; i++)
			r.mouseMove(from.x + (to.x - from.x) * i / 20, from.y + (to.y - from.y) * i / 20);
		r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		r.waitForIdle();
		// Gives the drop time to finish its work before the test looks.
		AppFixture.sleep(500);
		AppFixture.onEdt(() -> { });
	}

	/** Clicks at the screen point with the given mouse button (InputEvent.BUTTONn_DOWN_MASK). */
	static void mouse(Point p, int button) throws Exception {
		Robot r = new Robot();
		r.setAutoDelay(30);
		r.mouseMove(p.x, p.y);
		r.mousePress(button);
		r.mouseRelease(button);
		r.waitForIdle();
		AppFixture.sleep(300);
		AppFixture.onEdt(() -> { });
	}

	/** Loads the formats file into the custom tree as Open does, without the dialogs. */
	static void load(Path slx) {
		AppFixture.onEdt(() -> com.selvetra.smartlabel.FileOps.ReadWriteOps.constructCustomFormatsTreeFromFile(slx.toString()));
	}

	/** A field (FIELD_TYPE 1) as LabelFieldTreeNode.toXML writes it for a non-Basic format; 17 is the barcode. */
	static String field(int num) {
		return "<FIELD_NODE NAME=\"f\" >\n<FIELD_NUM>" + num + "</FIELD_NUM>\n<FIELD_TYPE>1</FIELD_TYPE>\n"
				+ (num == 17 ? "<BARCODE_TYPE>0</BARCODE_TYPE>\n<BARCODE_FORMAT>null</BARCODE_FORMAT>\n<BARCODE_TEXTPRINT>0</BARCODE_TEXTPRINT>\n" : "")
				+ "<DIRECTION>0</DIRECTION>\n<HEIGHT>1</HEIGHT>\n<WIDTH>7</WIDTH>\n<WIDTH_MM>130</WIDTH_MM>\n<TOP>10</TOP>\n<LEFT>10</LEFT>\n"
				+ "<H_JUST>1</H_JUST>\n<V_JUST>1</V_JUST>\n<KERNING>2</KERNING>\n<LEADING>4</LEADING>\n<FONT>19</FONT>\n<FONT_STYLE>1</FONT_STYLE>\n"
				+ "<FONT_NAME>Arial</FONT_NAME>\n<LINE_STYLE>0</LINE_STYLE>\n<GRAPHIC_NAME>null</GRAPHIC_NAME>\n</FIELD_NODE>\n";
	}

	/** AppFixture.format with the given fields. */
	static String format(String name, int id, int type, String fields) {
		// The fields go just before the closing tag, inside the format node.
		return AppFixture.format(name, id, type).replace("</FORMAT_NODE>", fields + "</FORMAT_NODE>");
	}

	/**
	 * A legacy .sl tree file: the model Java-serialized as the old program did, with the
	 * serialVersionUID its older Java gave DefaultTreeModel (ReadWriteOps.replaceBytes patches it back).
	 */
	static byte[] legacySl(TreeModel model) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ObjectOutputStream o = new ObjectOutputStream(out)) {
			o.writeObject(model);
		}
		byte[] b = out.toByteArray();
		// ObjectOutputStream writes a long as 8 big-endian bytes, the ByteBuffer default order, so
		// the UID is found as this byte run.
		byte[] now = ByteBuffer.allocate(8).putLong(ObjectStreamClass.lookup(DefaultTreeModel.class).getSerialVersionUID()).array();
		byte[] old = ByteBuffer.allocate(8).putLong(-2621068368932566998L).array();
		// Every match of the 8 bytes is replaced, wherever it lies in the stream.
		for (int i = 0; i + 8 <= b.length; i++)
			if (Arrays.equals(b, i, i + 8, now, 0, 8))
				System.arraycopy(old, 0, b, i, 8);
		return b;
	}

	static SmartLabelTree tree() {
		return SmartLabelTree.getCustomFormatsTree();
	}

	/** The node under the custom tree's root reached by the display names, e.g. node("Meat", "Price"). */
	static DefaultMutableTreeNode node(String... names) {
		// Walks the model, not the shown rows, so nodes under collapsed parents are found too.
		TreeModel m = tree().getModel();
		Object n = m.getRoot();
		for (String name : names) {
			Object next = null;
			// With two children of the same name the last one wins; a missing name gives null; no
			// names gives the root.
			for (int i = 0; i < m.getChildCount(n); i++)
				if (name.equals(m.getChild(n, i).toString()))
					next = m.getChild(n, i);
			if (next == null)
				return null;
			n = next;
		}
		return (DefaultMutableTreeNode) n;
	}

	/** Shows the node's row and selects it, as a click on it does. */
	static void select(DefaultMutableTreeNode n) {
		AppFixture.onEdt(() -> {
			// Parents are expanded first so the selected row is shown.
			tree().makeVisible(new TreePath(n.getPath()));
			tree().setSelectionPath(new TreePath(n.getPath()));
		});
	}

	/** The names of the children of the node, joined by commas. */
	static String children(DefaultMutableTreeNode n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n.getChildCount(); i++)
			sb.append(i > 0 ? "," : "").append(n.getChildAt(i));
		return sb.toString();
	}
}
