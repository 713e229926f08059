/*
 * Runs the whole program in a child JVM, with a legacy serialized tree dump in place, and checks
 * what its start and File > Exit leave behind. The @BeforeAll method writes a two-format tree as
 * properties/TreeDump.sl and launches this class's main as a new java process. That process
 * resolves its files from the temp install, because user.dir points there. main drives the UI and
 * prints marker lines, and the parent keeps the combined output. The two tests read only that
 * output and the files on disk, so both depend on the single run in @BeforeAll.
 */
package com.selvetra.smartlabel;

import static com.selvetra.smartlabel.TreeJobsUi.children;
import static com.selvetra.smartlabel.TreeJobsUi.click;
import static com.selvetra.smartlabel.TreeJobsUi.menuItem;
import static com.selvetra.smartlabel.TreeJobsUi.node;
import static com.selvetra.smartlabel.TreeJobsUi.popup;
import static com.selvetra.smartlabel.TreeJobsUi.select;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program runs in its own JVM (File > Exit ends it with System.exit). At its start
 * it upgrades properties/TreeDump.sl; then it is edited and closed through File > Exit.
 */
class FormatsExitJobTest {

	@TempDir
	static Path dir;
	/**
	 * Holds the child's stdout and stderr together; both tests read it, and it is filled before
	 * either runs.
	 */
	static String output;

	@BeforeAll
	static void runTheProgramUntilExit() throws Exception {
		AppFixture.install(dir);
		SmartLabelTreeModel old = SmartLabelTreeModel.getNewSmartLabelTreeModel("CUSTOM_TREE");
		SmartLabelCategoryNode legacy = new SmartLabelCategoryNode("Legacy");
		((SmartLabelRootNode) old.getRoot()).add(legacy);
		String[] names = { "Ham", "Veal" };
		// Ham gets type 3 and id 1; Veal gets type 6 (3 + 3 * 1) and id 2. The upgrade test
		// expects Veal to load as type 5.
		for (int i = 0; i < 2; i++) {
			LabelFormatBSI f = new LabelFormatBSI(3 + 3 * i);
			f.setFormatname(names[i]);
			f.setId(i + 1);
			legacy.add(new LabelFormatTreeNode(f));
		}
		Files.write(dir.resolve("properties/TreeDump.sl"), TreeJobsUi.legacySl(old));

		// The child gets the class path from classPath() so it can find this test class. Its
		// user.dir is the temp install, so its relative paths such as properties/ and sample
		// formats/ resolve there.
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				classPath(), "-Duser.dir=" + dir, FormatsExitJobTest.class.getName())
				.redirectErrorStream(true).start();
		// Waits at most 90 s; on timeout the child is killed and ended stays false.
		boolean ended = p.waitFor(90, TimeUnit.SECONDS);
		if (!ended)
			p.destroyForcibly();
		output = new String(p.getInputStream().readAllBytes());
		// exitValue() is only reached when ended is true, because && short-circuits; on a live
		// process it would throw IllegalThreadStateException.
		assertTrue(ended && p.exitValue() == 0, output);
	}

	/** This JVM's class path, with the entries of a launcher's own class loader. */
	private static String classPath() throws Exception {
		// Under Surefire the test class path is in surefire.test.class.path; otherwise
		// java.class.path is used.
		StringBuilder cp = new StringBuilder(System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
		// Walks from this class's loader up through its parents and appends every URL of each
		// URLClassLoader found.
		for (ClassLoader l = FormatsExitJobTest.class.getClassLoader(); l != null; l = l.getParent())
			if (l instanceof URLClassLoader)
				for (URL u : ((URLClassLoader) l).getURLs())
					cp.append(File.pathSeparator).append(Paths.get(u.toURI()));
		return cp.toString();
	}

	/** The program's run: start, edit, File > Exit. */
	public static void main(String[] args) throws Exception {
		AppFixture.startBehindLicenceCheck();
		// Prints the names under Legacy and Veal's format type, e.g. "LOADED Ham,Veal 5", for the
		// upgrade test to match.
		System.out.println("LOADED " + children(node("Legacy")) + " " + ((LabelFormatTreeNode) node("Legacy", "Veal")).getFormatType());
		select(node("Legacy", "Ham"));
		// The answer is registered before the click because the delete confirmation is modal;
		// shown(yes) then waits until it was answered.
		var yes = AppFixture.answer("Yes");
		click(popup("delete"));
		AppFixture.shown(yes);
		// The delete should have left an undo snapshot on disk; the exit test checks that it
		// existed here and is gone after exit.
		System.out.println("UNDO FILE " + Files.exists(Paths.get(System.getProperty("user.dir"), "sample formats", "Undo1.ser")));
		// Changing the view size gives exit a setting to persist, checked later as
		// view.standard=False.
		click(menuItem("fullSize"));
		AppFixture.answer("Yes"); // save the edited tree?
		click(menuItem("exit"));
		// Printed only if exit returned without ending the JVM; the exit test asserts this marker
		// never appears.
		System.out.println("STILL RUNNING");
	}

	@Test
	void startUpgradesTheLegacyTreeDumpOnce() throws Exception {
		assertTrue(output.contains("LOADED Ham,Veal 5"), output);
		// The upgrade renames the dump to TreeDump.sl.V22 and records V22_IMPORTED=y, so a later
		// start does not import it again.
		assertFalse(Files.exists(dir.resolve("properties/TreeDump.sl")));
		assertTrue(Files.exists(dir.resolve("properties/TreeDump.sl.V22")));
		assertTrue(Files.readString(dir.resolve("properties/local.properties")).contains("V22_IMPORTED=y"));
	}

	@Test
	void exitSavesTheTreeTheSettingsAndTheConnectionsAndDeletesTheUndoFiles() throws Exception {
		assertTrue(output.contains("UNDO FILE true"), output);
		String saved = Files.readString(dir.resolve("sample formats/Formats.slx"));
		// Saved format names carry an -ID suffix, so the deleted Ham is checked by the absence of
		// Ham-ID1.
		assertTrue(saved.contains("Veal-ID2") && !saved.contains("Ham-ID1"), saved);
		assertFalse(Files.exists(dir.resolve("sample formats/Undo1.ser")));
		assertTrue(Files.readString(dir.resolve("properties/app.properties")).contains("view.standard=False"));
		assertTrue(Files.size(dir.resolve("res/properties/app_settings/connection.properties")) > 0);
		assertEquals(-1, output.indexOf("STILL RUNNING"));
	}
}
