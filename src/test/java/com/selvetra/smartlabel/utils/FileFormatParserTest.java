package com.selvetra.smartlabel.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileFormatParserTest {

	@TempDir
	Path install;

	/* a FORMAT_NODE as LabelFormatTreeNode.toXML writes it, without fields */
	private static String format(String name, int type) {
		return "   <FORMAT_NODE    NAME=\"" + name + "-ID101\" ROTATION=\"0\">\n"
				+ "     <FORMAT_TYPE>" + type + "</FORMAT_TYPE>\n"
				+ "     <LABELSIZE>3W2</LABELSIZE>\n"
				+ (type == 9 || type >= 900 ? "     <AUTO_HEIGHT>0</AUTO_HEIGHT>\n" : "")
				+ "     <CUSTOM_LABELSIZE>0.0W0.0</CUSTOM_LABELSIZE>\n"
				+ "     <PROGRAMMABLE_TEXT >\n"
				+ "       <PGM_TEXT ID=\"0\" >5</PGM_TEXT>\n"
				+ "     </PROGRAMMABLE_TEXT>\n"
				+ "   </FORMAT_NODE>\n";
	}

	private String slx(String name, String formats) throws IOException {
		Path file = install.resolve(name);
		Files.writeString(file, "<SMARTLABEL_FORMAT_TREE Version=\"3.6\">\n<ROOT_NODE>\n" + formats
				+ "</ROOT_NODE>\n</SMARTLABEL_FORMAT_TREE>\n");
		return file.toString();
	}

	@Test
	void onlyBasicFormatsPass() throws IOException {
		System.setProperty("user.dir", install.toString());
		FileFormatParser parser = new FileFormatParser();

		String basic = slx("basic.slx", format("Price", 9)
				+ "   <CATEGORY_NODE LABEL=\"Meat\" >\n" + format("Weight", 901) + "   </CATEGORY_NODE>\n");
		assertTrue(parser.ChkFrNonBplusFmt(basic));
		assertEquals(basic, parser.ChkIsFileValid(basic));

		String empty = slx("empty.slx", "");
		assertTrue(parser.ChkFrNonBplusFmt(empty));

		String mixed = slx("mixed.slx", format("Price", 9)
				+ "   <CATEGORY_NODE LABEL=\"UC\" >\n" + format("Deli", 5) + "   </CATEGORY_NODE>\n");
		assertFalse(parser.ChkFrNonBplusFmt(mixed));
		assertFalse(FileFormatParser.only_bplus);
		assertEquals(install + File.separator + "sample formats" + File.separator + "NewTreeDump.slx",
				parser.ChkIsFileValid(mixed), "a file with other formats gives way to the empty default tree");

		assertTrue(parser.ChkFrNonBplusFmt(basic), "each check starts afresh");
	}
}
