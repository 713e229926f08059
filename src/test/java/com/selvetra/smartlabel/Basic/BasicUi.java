package com.selvetra.smartlabel.Basic;

import static com.selvetra.smartlabel.AppFixture.find;
import static com.selvetra.smartlabel.AppFixture.onEdt;

import com.selvetra.smartlabel.AppFixture;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import com.selvetra.smartlabel.communication.eth.EthernetSettings;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** Drives the Basic scale dialogs for the job tests. */
public final class BasicUi {

	private BasicUi() {
	}

	/** The Basic scale list as the scale list dialog keeps it: one row per port, on 127.0.0.1. */
	public static void scaleList(int... ports) {
		// Cleared first, so the given ports replace any list loaded at start. The keys are 0 to
		// n-1, in argument order.
		ScaleConfigDetails.getInstance().getConnectionDetailsMap().clear();
		for (int i = 0; i < ports.length; i++)
			ScaleConfigDetails.getInstance().getConnectionDetailsMap().put(i,
					new ConnectionDetails(0, new EthernetSettings("127.0.0.1", ports[i])));
	}

	public static void select(DefaultMutableTreeNode node) {
		onEdt(() -> {
			// The parent is expanded so the selected node's row can be seen.
			SmartLabelTree.getCustomFormatsTree().expandPath(new TreePath(node.getPath()).getParentPath());
			SmartLabelTree.getCustomFormatsTree().setSelectionPath(new TreePath(node.getPath()));
		});
	}

	/** Clicks the tool bar button (by name) later on the event thread. */
	public static void toolbar(String name) {
		AbstractButton b = find(SmartLabelApp.theSmartLabelFrame, AbstractButton.class, x -> name.equals(x.getName()));
		SwingUtilities.invokeLater(b::doClick);
	}

	/** In the Import/Export dialog: scales, the Basic scale type, Start. */
	public static void chooseBasicScales() {
		// The dialog is recognised by its "bPlus Scales" button, not by its title.
		Dialog d = modal(w -> find(w, AbstractButton.class, b -> "bPlus Scales".equals(b.getText())) != null, "Import/Export");
		onEdt(() -> {
			find(d, AbstractButton.class, b -> "scale_rb".equals(b.getName())).setSelected(true);
			find(d, AbstractButton.class, b -> "bPlus Scales".equals(b.getText())).setSelected(true);
			find(d, AbstractButton.class, b -> "btn.start".equals(b.getName())).doClick();
		});
	}

	/** Waits for a showing modal dialog with the title. */
	public static Dialog dialog(String title) {
		return modal(d -> title.equals(d.getTitle()), title);
	}

	public static Dialog modal(Predicate<Dialog> test, String what) {
		Dialog[] found = new Dialog[1];
		waitFor(() -> {
			// No break, so the last matching dialog in window order is returned.
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal() && test.test((Dialog) w))
					found[0] = (Dialog) w;
			return found[0] != null;
		}, "a dialog " + what);
		return found[0];
	}

	/** Clicks the button with the text in the dialog, later on the event thread. */
	public static void click(Dialog d, String text) {
		AbstractButton b = find(d, AbstractButton.class, x -> text.equals(x.getText()));
		// The button must be fully in view, so a clipped or hidden button fails the test instead
		// of being clicked unseen.
		if (b == null || b.getVisibleRect().width < b.getWidth() || b.getVisibleRect().height < b.getHeight())
			throw new AssertionError("no button " + text + " to be seen in " + d.getTitle());
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Waits for a message (option pane) dialog, clicks its button and gives its message's first line. */
	public static String answer(String button) {
		String[] message = new String[1];
		waitFor(() -> (message[0] = answerIfShown(button)) != null, "a message");
		return message[0];
	}

	/** Answers a message dialog if one is showing, as answer() does; null if none is. */
	public static String answerIfShown(String button) {
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()
					&& find(w, JOptionPane.class, p -> !(p.getMessage() instanceof Component)) != null) {
				String message = String.valueOf(find(w, JOptionPane.class, p -> true).getMessage()).split("\n")[0];
				click((Dialog) w, button);
				// Waits for the close, so the next poll does not find the same dialog again.
				waitFor(() -> !w.isShowing(), "the message closed");
				return message;
			}
		return null;
	}

	public static JTable table(Dialog d) {
		return find(d, JTable.class, t -> true);
	}

	/** Answers the file chooser in the next showing dialog with the file. */
	public static void chooseFile(File file) {
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find(w, JFileChooser.class, c -> true) != null) {
					JFileChooser fc = find(w, JFileChooser.class, c -> true);
					onEdt(() -> {
						fc.setSelectedFile(file);
						// Runs on the event thread. approveSelection closes the chooser as an OK
						// click would.
						fc.approveSelection();
					});
					return true;
				}
			return false;
		}, "a file chooser");
	}

	public static void waitFor(BooleanSupplier condition, String what) {
		// Polls every 50 ms for up to 30 s. On failure it lists the windows showing, to explain
		// what got in the way.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("waited in vain for " + what + "; showing: " + showing());
			AppFixture.sleep(50);
		}
	}

	private static String showing() {
		StringBuilder sb = new StringBuilder();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				sb.append("\n[").append(w instanceof Dialog ? ((Dialog) w).getTitle() : w.getName()).append("] ")
						.append(AppFixture.texts(w).replace('\n', '|'));
		return sb.toString();
	}
}
