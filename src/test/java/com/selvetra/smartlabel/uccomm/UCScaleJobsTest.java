/*
 * Exports the UC formats written at start to a UC scale through the UC wizard, checks the scale's
 * setup database over JDBC, and imports the formats back to compare them. The tests run in a fixed
 * order, because the refused export must come before any accepted one. Each test starts its own
 * scale with a given database version and stops it in finally. UCWizard.run clicks through the
 * wizard with the given answers and returns the texts it showed, which the tests check by index.
 */
package com.selvetra.smartlabel.uccomm;

import static com.selvetra.smartlabel.uccomm.UCWizard.ALL_FORMATS;
import static com.selvetra.smartlabel.uccomm.UCWizard.CLOSE_PROGRESS;
import static com.selvetra.smartlabel.uccomm.UCWizard.OK;
import static com.selvetra.smartlabel.uccomm.UCWizard.UC_SCALES;
import static com.selvetra.smartlabel.uccomm.UCWizard.field;
import static com.selvetra.smartlabel.uccomm.UCWizard.format;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.uccomm.dobj.GenxConnection;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.List;
import javax.swing.tree.TreeNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import scales.UCScale;

/** UC formats exported to a UC scale and imported back, through the UC wizard. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UCScaleJobsTest {

	/**
	 * Shared by both tests: the app is started once with its files in this directory.
	 */
	@TempDir
	static Path dir;

	@BeforeAll
	static void startSmartLabel() throws Exception {
		String barcode = "<BARCODE_TYPE>2</BARCODE_TYPE>\n<BARCODE_FORMAT>2PPPPPCCCCC</BARCODE_FORMAT>\n<BARCODE_TEXTPRINT>1</BARCODE_TEXTPRINT>\n";
		// Two formats: Price with six fields, the second carrying the barcode settings, and Custom
		// with one field.
		UCWizard.startApp(dir, format("Price", 1, "3W2", "0.0W0.0", field(1, 22, 10, 20, 100, 40, 3, "")
				+ field(1, 17, 60, 20, 200, 50, 3, barcode) + field(2, 3, 120, 30, 150, 30, 2, "")
				+ field(3, 0, 160, 40, 120, 30, 4, "") + field(4, 0, 200, 10, 300, 250, 0, "") + field(5, 3, 5, 5, 400, 10, 0, ""))
				+ format("Custom", 2, "10W2", "3.5W2.0", field(1, 30, 15, 25, 90, 40, 5, "")));
	}

	/* First: the version check keeps the database major version it accepted last. */
	@Test
	@Order(1)
	void anExportToAScaleWithAnOlderSetupDatabaseIsRefusedWithItsMessage() throws Exception {
		UCScale scale = UCWizard.startScale("MTDB_3_0_0");
		try {
			// The answers click through to the end; shown texts 2, 3 and 4 are the validation
			// failure, the version message and the export error.
			List<String> shown = UCWizard.run("exportTo", "Out", UC_SCALES[0], UC_SCALES[1], OK, OK, OK, CLOSE_PROGRESS);
			assertEquals(LangResource.getString("dbValidationFailed"), shown.get(2));
			assertEquals("UC-CW Windows V2 Not Compatable with Database Version: MTDB_3_0_0", shown.get(3));
			assertEquals(LangResource.getString("errorExpLblFormat"), shown.get(4));
			// A direct JDBC look into the scale's setup database shows it still holds only the one
			// row it started with.
			GenxConnection db = new GenxConnection("com.sybase.jdbc2.jdbc.SybDriver",
					"jdbc:sybase:Tds:127.0.0.1:" + scale.getPort() + "?ServiceName=genxsetup");
			ResultSet formats = db.getConnection().createStatement().executeQuery("select name from label_formats");
			formats.next();
			assertEquals("Blank Format", formats.getString(1));
			assertFalse(formats.next(), "nothing was stored");
			db.closeConnection();
		} finally {
			scale.stop();
		}
	}

	@Test
	@Order(2)
	void formatsExportedToTheScaleComeBackEqualThroughTheImportWizard() throws Exception {
		UCScale scale = UCWizard.startScale(UCScale.DEFAULT_VERSION);
		try {
			// With the default version the export goes through, and its message starts with the
			// count 2 for the two formats.
			List<String> exported = UCWizard.run("exportTo", "Out", UC_SCALES[0], UC_SCALES[1], OK);
			assertEquals("2" + LangResource.getString("lblformatExpSuccess"), exported.get(2));
			GenxConnection db = new GenxConnection("com.sybase.jdbc2.jdbc.SybDriver",
					"jdbc:sybase:Tds:127.0.0.1:" + scale.getPort() + "?ServiceName=genxsetup");
			ResultSet sessions = db.getConnection().createStatement().executeQuery("select count(*) from information_schema.sessions");
			sessions.next();
			assertEquals(2, sessions.getInt(1), "the scale's own session and this one: the export closed its connection");
			db.closeConnection();
			// All formats are imported from the same scale and land in the root's last category.
			List<String> imported = UCWizard.run("importFrom", null, UC_SCALES[0], UC_SCALES[1], ALL_FORMATS, OK);
			assertEquals("2 " + LangResource.getString("lblformatImpSuccess"), imported.get(3));
		} finally {
			scale.stop();
		}

		TreeNode root = (TreeNode) SmartLabelTree.getCustomFormatsTree().getModel().getRoot();
		// The exported formats are in the root's first category and the imported ones in its last,
		// and each pair in the same position is compared through describe.
		TreeNode out = root.getChildAt(0), in = root.getChildAt(root.getChildCount() - 1);
		assertEquals(2, in.getChildCount());
		for (int i = 0; i < 2; i++)
			assertEquals(describe(((LabelFormatTreeNode) out.getChildAt(i)).getLformatBSI()),
					describe(((LabelFormatTreeNode) in.getChildAt(i)).getLformatBSI()));
	}

	/** What the scale keeps of a format: name, stock, and per field what its table holds. */
	private static String describe(LabelFormatBSI f) {
		// Label length index 10 also adds the custom length; for any other index the index alone
		// is written.
		StringBuilder b = new StringBuilder(f.getFormatname() + " size " + f.getLabelLength_idx()
				+ (f.getLabelLength_idx() == 10 ? " custom " + f.getCustomLabelLength() : ""));
		for (Object o : f.getLabelFieldList()) {
			LabelFieldBSI x = (LabelFieldBSI) o;
			int type = x.getFieldIdentifier().field_type, num = x.getFieldIdentifier().field_num;
			// Type 3 fields show their programmable text, looked up by field number, in place of
			// the number, so a text changed on the way shows as a difference.
			b.append("\n").append(type).append("/").append(type == 3 ? f.getPgmTextList().get(num) : num)
					.append(" at ").append(x.getTop()).append(",").append(x.getLeft()).append(" ").append(x.getWidth())
					.append("x").append(x.getHeight()).append(" rot ").append(x.getRotation());
			// Font data is written only for types up to 3, line style for type 5, and barcode
			// settings for field number 17.
			if (type <= 3)
				b.append(" font ").append(x.getFontname()).append(" ").append(x.getFont_size()).append(" style ")
						.append(x.getFont_style()).append(" just ").append(x.getH_just()).append(x.getV_just());
			if (type == 5)
				b.append(" line ").append(x.getLine_style());
			if (num == 17)
				b.append(" barcode ").append(x.getBarcode_type()).append(x.getBarcode_format()).append(x.getBarcode_text_Print());
		}
		return b.toString();
	}
}
