package com.selvetra.smartlabel.utils;

import com.selvetra.smartlabel.FileOps.GenericXMLParser;
import com.selvetra.smartlabel.FileOps.GenericXMLParser.XML_Tag;
import com.selvetra.smartlabel.editor.SmartProperties;

import java.io.File;

/*
 * Checks of .slx format trees for the China free licence (LOCATION_LICENSE_INFO
 * "CHF"), which allows only Basic (B+) formats: FORMAT_TYPE 9, where 900 and
 * above also count as 9, as in SmartLabelTreeParser.
 *
 * The check reads only the FORMAT_TYPE of each FORMAT_NODE with the
 * GenericXMLParser that SmartLabelTreeParser uses; the full tree parse would
 * also build the editor (FormatEditor) and report duplicates for every format.
 * When the file cannot be read to its end, the formats read so far decide:
 * the later opening of the file fails on the same error anyway.
 */
public class FileFormatParser {

	/* false once a format other than Basic was seen; SmartLabelTreeParser clears it too */
	public static boolean only_bplus = true;

	public FileFormatParser() {
	}

	/* true when the .slx file holds Basic formats only */
	public boolean ChkFrNonBplusFmt(String slxPath) {
		only_bplus = true;
		if (!new File(slxPath).exists())
			return only_bplus;
		try {
			GenericXMLParser parser = new GenericXMLParser(slxPath);
			while (only_bplus && parser.hasMoreTokens()) {
				XML_Tag tag = parser.getNextXmlTag();
				if (tag.type == XML_Tag.TAG_END_OF_FILE)
					break;
				if (tag.type == XML_Tag.TAG_TYPE_OPEN && "FORMAT_TYPE".equalsIgnoreCase(tag.name)) {
					XML_Tag value = parser.getNextXmlTag();
					int formatType = 0;
					if (value.type == XML_Tag.TAG_TYPE_TEXT) {
						try {
							formatType = Integer.parseInt(value.name.trim());
						} catch (NumberFormatException e) {
							formatType = 0;
						}
					}
					if (formatType >= 900)
						formatType = 9;
					if (formatType != 9)
						only_bplus = false;
				}
			}
		} catch (Exception e) {
			SmartLabelLog.getInstance().write(20, 30, e, "FileFormatParser - cannot check " + slxPath);
		}
		return only_bplus;
	}

	/*
	 * The .slx file to open in China free mode: the given one when it holds
	 * Basic formats only. Otherwise the empty default tree (DEFAULT_FILE, the
	 * same file ReadWriteOps.constructCustomFormatsTreeFromFile falls back to
	 * for a missing file), so that no other format type is loaded and the
	 * user's file is left as it is.
	 */
	public String ChkIsFileValid(String slxPath) {
		if (ChkFrNonBplusFmt(slxPath))
			return slxPath;
		String defaultFile = System.getProperty("user.dir") + File.separatorChar
				+ SmartProperties.getProperty("DEFAULT_FILE", "sample formats" + File.separatorChar + "NewTreeDump.slx");
		SmartLabelLog.getInstance().writeLogMessage(50, 30,
				"FileFormatParser - " + slxPath + " holds formats other than Basic, opening " + defaultFile);
		return defaultFile;
	}
}
