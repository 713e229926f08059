package com.selvetra.smartlabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Starts SmartLabel in a copy of the install folder, the way SmartLabelApp.main does after
 * the licence check, and answers the program's dialogs. Used by the job tests.
 */
public final class AppFixture {

	private AppFixture() {
	}

	/** Copies the shipped install files (properties/, res/; not what a run wrote there) into dir, makes the run-time folders and points user.dir at it. */
	public static Path install(Path dir) {
		// The shipped properties/ and res/ folders are taken from the working directory the tests
		// run in.
		Path repo = Paths.get("").toAbsolutePath();
		copyTree(repo.resolve("properties"), dir.resolve("properties"));
		copyTree(repo.resolve("res"), dir.resolve("res"));
		try {
			// Tests write Formats.slx into "sample formats". The scale list dialog stores
			// connection.properties under app_settings.
			Files.createDirectories(dir.resolve("sample formats"));
			Files.createDirectories(dir.resolve("res/properties/app_settings"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// This is set last, after copying, so the program started next reads and writes only the
		// copy. SmartProperties loads its files when the class is first used, so this must happen
		// before that.
		System.setProperty("user.dir", dir.toString());
		return dir;
	}

	/**
	 * These are files a run writes into the install folder. Leaving them out makes every test
	 * start from the shipped state.
	 */
	private static final List<String> RUN_TIME_FILES = List.of(".gitignore", "app.properties", "local.properties",
			"swkey.dat", "SmartLabel.log", "connection.properties");

	private static void copyTree(Path from, Path to) {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				// Files.walk yields `from` itself first, which relativizes to an empty path, so
				// the top folder of the copy is created too.
				Path target = to.resolve(from.relativize(f).toString());
				if (Files.isDirectory(f))
					Files.createDirectories(target);
				else if (!RUN_TIME_FILES.contains(f.getFileName().toString()))
					Files.copy(f, target);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Writes a formats tree file (.slx) holding the given nodes under its root. */
	public static Path writeSlx(Path file, String nodes) {
		try {
			Files.createDirectories(file.getParent());
			// Each node string must be a complete element ending in a newline, as format() and
			// category() produce.
			Files.writeString(file, "<SMARTLABEL_FORMAT_TREE Version=\"3.6\">\n<ROOT_NODE>\n" + nodes
					+ "</ROOT_NODE>\n</SMARTLABEL_FORMAT_TREE>\n");
			return file;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A format without fields, as LabelFormatTreeNode.toXML writes it. */
	public static String format(String name, int id, int type) {
		// For example, format("Price", 101, 9) gives NAME="Price-ID101". Only type 9 gets the
		// AUTO_HEIGHT element.
		return "<FORMAT_NODE    NAME=\"" + name + "-ID" + id + "\" ROTATION=\"0\">\n"
				+ "<FORMAT_TYPE>" + type + "</FORMAT_TYPE>\n"
				+ "<LABELSIZE>3W2</LABELSIZE>\n"
				+ (type == 9 ? "<AUTO_HEIGHT>0</AUTO_HEIGHT>\n" : "")
				+ "<CUSTOM_LABELSIZE>0.0W0.0</CUSTOM_LABELSIZE>\n"
				+ "<PROGRAMMABLE_TEXT >\n</PROGRAMMABLE_TEXT>\n"
				+ "</FORMAT_NODE>\n";
	}

	public static String category(String label, String nodes) {
		return "<CATEGORY_NODE LABEL=\"" + label + "\" >\n" + nodes + "</CATEGORY_NODE>\n";
	}

	/**
	 * The start after the licence check, as main does it: the steps before the check, then
	 * (as main does once the check has passed) WHILE_LAUNCH off, then splash, formats tree and
	 * main window. The periodic licence checker is not started.
	 */
	public static void startBehindLicenceCheck() throws Exception {
		SmartLabelApp.prepareStart();
		// Cleared before the window is shown, as main does once the licence check has passed.
		SmartLabelApp.WHILE_LAUNCH = false;
		SmartLabelApp.showMainWindow();
		// Waits until events queued while the window was built have run, so tests find it
		// complete.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Runs the code on the event thread and waits for it. */
	public static void onEdt(Runnable code) {
		try {
			// invokeAndWait throws an Error when called on the event thread, so this must be
			// called from the test thread. A failure inside the code arrives wrapped.
			SwingUtilities.invokeAndWait(code);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Waits in the background (at most 20 s) for a modal dialog showing a button with the given
	 * text, clicks it, and completes with the texts the dialog showed.
	 */
	public static CompletableFuture<String> answer(String buttonText) {
		CompletableFuture<String> shown = new CompletableFuture<>();
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					// Only showing modal dialogs are searched. The first in Window.getWindows()
					// order that has the button is answered.
					if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) {
						AbstractButton b = find(w, AbstractButton.class, x -> buttonText.equals(x.getText()));
						if (b != null) {
							// The texts are read before the click is queued, because the dialog
							// closes afterwards.
							String texts = texts(w);
							// The click is queued rather than run here because doClick belongs on
							// the event thread.
							SwingUtilities.invokeLater(b::doClick);
							shown.complete(texts);
							return;
						}
					}
				}
				sleep(50);
			}
			shown.completeExceptionally(new AssertionError("no dialog with a button \"" + buttonText + "\""));
		}, "answer " + buttonText);
		// A daemon thread, so a search that never succeeds cannot keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return shown;
	}

	/** The message of the dialog answered, waiting at most 20 s. */
	public static String shown(CompletableFuture<String> answered) {
		try {
			// The 25 s wait is longer than the 20 s search, so a failed search is reported by its
			// own AssertionError rather than as a timeout.
			return answered.get(25, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The texts of the labels, option panes and text components of a window, joined by newlines. */
	public static String texts(Container c) {
		List<String> out = new ArrayList<>();
		collect(c, out);
		return String.join("\n", out);
	}

	private static void collect(Component c, List<String> out) {
		// The message may be any object, and String.valueOf gives its text. The labels inside the
		// pane are collected as well, so the message can appear twice.
		if (c instanceof JOptionPane && ((JOptionPane) c).getMessage() != null)
			out.add(String.valueOf(((JOptionPane) c).getMessage()));
		if (c instanceof JLabel && ((JLabel) c).getText() != null)
			out.add(((JLabel) c).getText());
		if (c instanceof JTextComponent)
			out.add(((JTextComponent) c).getText());
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				collect(k, out);
	}

	/** The menu or menu item of the main window's menu bar (at any depth) with the given name, or null. */
	public static JMenuItem menuItem(String name) {
		return menuItem(SmartLabelApp.theSmartLabelFrame.getJMenuBar().getComponents(), name);
	}

	/**
	 * A JMenu's items are not its children in the component tree, so getMenuComponents is needed
	 * to reach nested items.
	 */
	private static JMenuItem menuItem(Component[] items, String name) {
		for (Component c : items) {
			if (c instanceof JMenuItem && name.equals(c.getName()))
				return (JMenuItem) c;
			if (c instanceof JMenu) {
				JMenuItem found = menuItem(((JMenu) c).getMenuComponents(), name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The first component of the type in the tree under c that the test accepts, or null. */
	public static <T> T find(Component c, Class<T> type, Predicate<T> test) {
		// Depth first, with c itself checked before its children. The test only sees instances of
		// the type.
		if (type.isInstance(c) && test.test(type.cast(c)))
			return type.cast(c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) {
				T t = find(k, type, test);
				if (t != null)
					return t;
			}
		return null;
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers can see it. The sleep ends early in that
			// case.
			Thread.currentThread().interrupt();
		}
	}
}
