/*
 * Reads a label format pack from a pull-style GenericXMLParser and turns it into
 * LabelFormatTreeNode objects, each wrapping a LabelFormatBSI and its LabelFieldBSI fields.
 * Parsing is recursive descent: each method consumes its own tags, then pushes back the first tag
 * it does not own with ungetXmlTag so that its caller can check for its close tag with
 * getCloseTag. The pack header is read first and sets the static versionStr and versionNo. Then
 * come the programmable text list and each labelformat, made of a header, the fields and, from
 * version 102, an optional extendedlabel section. The static FORMAT_TYPE, set on entry, is read
 * throughout and selects duplicate-name skipping, extended label attachment and which fields are
 * kept. A ParseException is caught at the top, logged, and turned into a null result.
 */
package com.selvetra.smartlabel.Impact;

import com.selvetra.smartlabel.ExtendedLabelBSI;
import com.selvetra.smartlabel.FileOps.GenericXMLParser;
import com.selvetra.smartlabel.FileOps.GenericXMLParser.ParseException;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldGraphic;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldGraphicImage;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldPgmText;
import com.selvetra.smartlabel.FormatFieldConstants.LabelField_Impact;
import com.selvetra.smartlabel.FormatFieldConstants.LabelField_ImpactBase;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.editor.ExtendedLabelData;
import com.selvetra.smartlabel.utils.FormatGraphicsFileHandler;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ImpactXMLParser {

	/**
	 * Shared ImpactXlate instance that every parse step uses to turn file values into internal
	 * ones: pixel attributes through convertPixelsToSize, and font, orientation, justification,
	 * style, source and graphic strings into codes. Callers treat a negative lookup result as an
	 * unknown entry.
	 */
	private static ImpactXlate xlate = ImpactXlate.getInstance();

	/**
	 * Format type of the pack being read. It is set once at the start of _getFormatsFromFile and
	 * then read by the nested parse methods instead of a parameter. It governs duplicate-name
	 * skipping, whether extended label data is attached, whether format graphics become fields,
	 * and which variable fields parseFieldIntoBSI drops.
	 */
	private static int FORMAT_TYPE;
	private static final int FORMAT_GRAPHICS_SUPPORT = 101;
	/**
	 * Threshold for versionNo: only packs whose header version yields at least 102 have an
	 * extendedlabel section looked for after each format's fields.
	 */
	private static final int EXTENDED_lABEL_SUPPORT = 102;

	/**
	 * Public entry that parses a whole pack, returning null instead of throwing when a
	 * ParseException is raised.
	 */
	public static LabelFormatTreeNode[] getFormatsFromFile(GenericXMLParser gxmlParser, int format_type) {
		return _getFormatsFromFile(gxmlParser, format_type, true);
	}

	/**
	 * Same parse as getFormatsFromFile; it differs only in the flag passed on, which governs the
	 * message dialog on a parse error. The error is logged and null returned in both cases.
	 */
	public static LabelFormatTreeNode[] getFormatsFromFileNoErrorPopup(GenericXMLParser gxmlParser, int format_type) {
		return _getFormatsFromFile(gxmlParser, format_type, false);
	}

	/**
	 * Drives the whole pack in order: optional XML declaration, labelformatpack open tag, pack
	 * header, programmable text list, any number of labelformat elements, then the labelformatpack
	 * close. Returns the formats in file order, an empty array when the pack holds none, or null
	 * on a ParseException.
	 */
	public static LabelFormatTreeNode[]
			_getFormatsFromFile(GenericXMLParser gxmlParser, int format_type, boolean bNoErrorPopup) {
		GenericXMLParser.XML_Tag tmpTag;
		Vector<LabelFormatTreeNode> formats = new Vector<LabelFormatTreeNode>();
		// Stored before any nested method runs, since they read this static rather than the
		// parameter.
		FORMAT_TYPE = format_type;

		try {
			tmpTag = gxmlParser.getNextXmlTag();
			// When the first tag is the ?xml declaration, one further tag is consumed before
			// labelformatpack is expected. Any other first open tag is pushed back so getOpenTag
			// reads it itself.
			if (tmpTag.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
				String name = tmpTag.name;
				if (name.equalsIgnoreCase("?xml")) {
					tmpTag = gxmlParser.getNextXmlTag();
				} else {
					gxmlParser.ungetXmlTag(tmpTag);
				}
			}

			// Order matters: the header sets versionStr and versionNo, which
			// parseSingleFormatFromFile reads for every format that follows.
			getOpenTag("labelformatpack", gxmlParser);
			parseFormatPackHeaderInformation(gxmlParser);
			// The one list built here is handed to every format of the pack through
			// setPgmTextList.
			ArrayList programmable_text_list = parseProgrammableTextList(gxmlParser);
			tmpTag = gxmlParser.getNextXmlTag();

			ArrayList formatnames = new ArrayList();

			// Each open tag at this level is taken as the start of a labelformat and pushed back
			// so parseSingleFormatFromFile can check it with getOpenTag. The first close tag ends
			// the loop and is pushed back for the labelformatpack close check.
			while (tmpTag.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
				gxmlParser.ungetXmlTag(tmpTag);
				LabelFormatBSI format = parseSingleFormatFromFile(gxmlParser);

				if (format == null)
					break;

				// For the three Impact types, names are compared in lower case, so Meat and MEAT
				// count as duplicates. A repeat is not added. Its name and a newline are appended
				// to the static report in LabelFormatTreeNode and the flag there is raised. The
				// next tag is fetched before continue so the loop does not see the same tag again.
				if (format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
					String formatname = format.getFormatname();
					if (formatnames.contains(formatname.toLowerCase())) {
						tmpTag = gxmlParser.getNextXmlTag();
						LabelFormatTreeNode.duplicate_found = true;
						LabelFormatTreeNode.duplicate_fomats = LabelFormatTreeNode.duplicate_fomats + formatname + "\n";
						continue;
					}
				}

				format.setPgmTextList(programmable_text_list);
				format.setFormatType(format_type);

				formats.add(new LabelFormatTreeNode(format));

				// Only names of formats actually kept are remembered, so the first occurrence wins
				// and later ones are reported.
				if (format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
					formatnames.add(format.getFormatname().toLowerCase());
				}

				tmpTag = gxmlParser.getNextXmlTag();
			}
			gxmlParser.ungetXmlTag(tmpTag);

			getCloseTag("labelformatpack", gxmlParser);
		} catch (GenericXMLParser.ParseException e) {
			if (bNoErrorPopup) {
				JOptionPane.showMessageDialog(SmartLabelApp.theSmartLabelFrame, e.getMessage());
			}
			SmartLabelLog.getInstance().write(30, 30, e, "");
			return null;
		}

		// Copies the Vector into an array in insertion order, which is file order without the
		// skipped duplicates.
		LabelFormatTreeNode[] formatTreeNode = new LabelFormatTreeNode[formats.size()];
		for (int i = 0; i < formats.size(); i++) {
			formatTreeNode[i] = formats.get(i);
		}

		return formatTreeNode;
	}

	private static String versionStr;
	private static int versionNo = 0;

	/**
	 * Parses the pack-level header. Child order is free, and each known child may appear once
	 * because checkTag throws on a repeat. After the close tag, name, create date, version, unit
	 * of measure and print head must all have been seen; they are checked in that order, so the
	 * first missing one is reported.
	 */
	private static void parseFormatPackHeaderInformation(GenericXMLParser gxmlParser) throws ParseException {
		getOpenTag("header", gxmlParser);
		GenericXMLParser.XML_Tag tmpTag = gxmlParser.getNextXmlTag();

		boolean bName = false;
		boolean bVerison = false;
		boolean bCreateDate = false;
		boolean bUnitOfMeasure = false;
		boolean bPrintHead = false;
		// Reset on every header so a version from an earlier pack never carries into this one.
		versionStr = null;
		versionNo = 0;

		while (tmpTag.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			if (checkTag(tmpTag, "packname", bName, gxmlParser)) {
				getTagText(tmpTag, gxmlParser);
				bName = true;
			} else if (checkTag(tmpTag, "version", bVerison, gxmlParser)) {
				versionStr = getTagText(tmpTag, gxmlParser);
				// With a CLF prefix the rest of the text is parsed as the number; for example
				// CLF102 gives 102, which reaches EXTENDED_lABEL_SUPPORT, while CLF101 gives 101.
				// A value with neither prefix leaves versionNo at 0, so no extended label section
				// is read.
				if (versionStr.startsWith("CLF"))
					versionNo = Integer.parseInt(versionStr.substring(3));
				else if (versionStr.startsWith("SL"))
					versionNo = Integer.parseInt(versionStr.substring(3, 4));
				bVerison = true;
			} else if (checkTag(tmpTag, "createdate", bCreateDate, gxmlParser)) {
				getTagText(tmpTag, gxmlParser);
				bCreateDate = true;
			} else if (checkTag(tmpTag, "unitofmeasurement", bUnitOfMeasure, gxmlParser)) {
				getTagText(tmpTag, gxmlParser);
				bUnitOfMeasure = true;
			} else if (checkTag(tmpTag, "printhead", bPrintHead, gxmlParser)) {
				bPrintHead = true;
				// The print head element holds child elements rather than text, so its body and
				// close tag are consumed by parsePrintBody instead of getTagText.
				parsePrintBody(gxmlParser);
			}
			tmpTag = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag);

		getCloseTag("header", gxmlParser);

		// tmpTag still refers to the tag that ended the loop, so these errors carry the line of
		// the header close.
		if (!bName)
			throw gxmlParser.createParseException("Missing Name in Header", tmpTag.lineNum);
		if (!bCreateDate)
			throw gxmlParser.createParseException("Missing Create Date in Header", tmpTag.lineNum);
		if (!bVerison)
			throw gxmlParser.createParseException("Missing Version in Header", tmpTag.lineNum);
		if (!bUnitOfMeasure)
			throw gxmlParser.createParseException("Missing Unit Of Measure in Header", tmpTag.lineNum);
		if (!bPrintHead)
			throw gxmlParser.createParseException("Missing Print Head in Header", tmpTag.lineNum);
	}

	/**
	 * Consumes the printhead body up to and including its close tag. The pixel_per_mm attribute
	 * and the width text are read but not kept. The flags only reject a repeated resolution or
	 * width; neither child is required.
	 */
	private static void parsePrintBody(GenericXMLParser gxmlParser) throws ParseException {
		boolean bResolution = false;
		boolean bWidth = false;

		GenericXMLParser.XML_Tag tmpTag = gxmlParser.getNextXmlTag();
		while (tmpTag.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			if (checkTag(tmpTag, "resolution", bResolution, gxmlParser)) {
				bResolution = true;
				tmpTag.getAttribute("pixel_per_mm");
				// Resolution carries its data as an attribute, so its close tag is expected
				// directly after the open tag.
				getCloseTag("resolution", gxmlParser);
			} else if (checkTag(tmpTag, "width", bWidth, gxmlParser)) {
				bWidth = true;
				getTagText(tmpTag, gxmlParser);
			}
			tmpTag = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag);

		getCloseTag("printhead", gxmlParser);
	}

	/**
	 * Matches a tag name case-insensitively and enforces at most one occurrence: bItem is the
	 * caller's seen flag for that child, and a match while it is true throws. Passing false, as
	 * the FGfile branch does, allows repeats. The caller must set its own flag afterwards, since
	 * this method cannot.
	 */
	public static boolean checkTag(GenericXMLParser.XML_Tag tmpTag, String item, boolean bItem,
			GenericXMLParser gxmlParser) throws GenericXMLParser.ParseException {
		if (tmpTag.name.equalsIgnoreCase(item)) {
			if (bItem)
				throw gxmlParser.createParseException("Invalid LabelFormat, duplicate " + tmpTag.name + "found",
						tmpTag.lineNum);
			return true;
		}
		return false;
	}

	/**
	 * Returns the programmable text strings for the whole pack: from the file's usertextlist when
	 * present, otherwise from the default list. The element is optional because getOpenTag pushes
	 * back a mismatched tag for this name before throwing, leaving the stream where the first
	 * labelformat can be read.
	 */
	private static ArrayList parseProgrammableTextList(GenericXMLParser gxmlParser) throws ParseException {
		ArrayList text_list = new ArrayList();
		GenericXMLParser.XML_Tag tmpTag = null;
		boolean isBlank = true;

		try {
			tmpTag = getOpenTag("usertextlist", gxmlParser);
		} catch (ParseException e) {
			// No user text list in the file: fall back to the default programmable texts
			isBlank = false;
			// Each padded default entry is looked up under the key pt. plus the entry. Entries
			// without a resource are dropped, so the list can be shorter than the padded source.
			Object npt[] = LabelFieldPgmText.getPaddedListOfProgrammableText().toArray();
			for (int ii = 0; ii < npt.length; ii++) {
				try {
					String object = LangResource.getString("pt." + npt[ii]);
					text_list.add(object);
				} catch (MissingResourceException eee) {
				}
			}
		}

		// isBlank stays true only when a usertextlist open tag was found.
		if (isBlank) {
			tmpTag = gxmlParser.getNextXmlTag();
			while (tmpTag.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
				// Texts are trimmed and de-duplicated by exact match, keeping first-seen order;
				// for example usertext values ' Fresh ' and 'Fresh' give one entry.
				if ((tmpTag.name).equalsIgnoreCase("usertext")) {
					String text = getTagText(tmpTag, gxmlParser);
					text = text.trim();
					if (!text_list.contains(text))
						text_list.add(text.trim());
				}
				tmpTag = gxmlParser.getNextXmlTag();
			}
			gxmlParser.ungetXmlTag(tmpTag);

			getCloseTag("usertextlist", gxmlParser);
		}
		return text_list;
	}

	/**
	 * Builds one LabelFormatBSI from the labelformat open tag to its close: header first, then
	 * labelfields, then, for packs at version 102 or later, an optional extendedlabel element. It
	 * reads the statics FORMAT_TYPE, versionStr and versionNo, so the pack header must already
	 * have been parsed.
	 */
	private static LabelFormatBSI parseSingleFormatFromFile(GenericXMLParser gxmlParser) throws ParseException {
		getOpenTag("labelformat", gxmlParser);
		LabelFormatBSI format = new LabelFormatBSI();
		format.setFormatType(FORMAT_TYPE);

		format.setLabel_version(versionStr);

		parseLabelFormatHeader(gxmlParser, format);

		parseFormatFields(gxmlParser, format);

		if (versionNo >= EXTENDED_lABEL_SUPPORT)
			parseETLabelFormats(gxmlParser, format);

		getCloseTag("labelformat", gxmlParser);

		return format;
	}

	/**
	 * Peeks at the next tag. When it is not extendedlabel it is pushed back and the format gets no
	 * extended data. Otherwise the section is parsed in full for every format type, so the stream
	 * stays in step. For FORMAT_TYPE_IMPACT_B, however, the ExtendedLabelBSI and its label entries
	 * are never attached to the format.
	 */
	private static void parseETLabelFormats(GenericXMLParser gxmlParser, LabelFormatBSI format) throws ParseException {
		GenericXMLParser.XML_Tag tmpTag = gxmlParser.getNextXmlTag();

		if (tmpTag.name.equalsIgnoreCase("extendedlabel")) {
			gxmlParser.ungetXmlTag(tmpTag);
			getOpenTag("extendedlabel", gxmlParser);

			tmpTag = gxmlParser.getNextXmlTag();

			ExtendedLabelBSI extendedLabelBSI = new ExtendedLabelBSI();
			// Attaching before the loop lets the label branches below reach this same object
			// through format.getExtendedLabelBSI().
			if (FORMAT_TYPE != LabelFormatConstants.FORMAT_TYPE_IMPACT_B) {
				format.setExtendedLabelBSI(extendedLabelBSI);
			}

			ExtendedLabelData extetdedLabel;
			while (tmpTag.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {

				if (tmpTag.name.equalsIgnoreCase("enable")) {
					// Integer settings go to the local object in every case; a tag name other than
					// those listed throws.
					extendedLabelBSI.setEnabel(Integer.parseInt(getTagText(tmpTag, gxmlParser)));
				} else if (tmpTag.name.equalsIgnoreCase("etoverflow")) {
					extendedLabelBSI.setEtOverFlow(Integer.parseInt(getTagText(tmpTag, gxmlParser)));
				} else if (tmpTag.name.equalsIgnoreCase("secondlabelet")) {
					extendedLabelBSI.setSecondLabelET(Integer.parseInt(getTagText(tmpTag, gxmlParser)));
				} else if (tmpTag.name.equalsIgnoreCase("firstlabelwithnf")) {
					// Each label entry starts from empty strings, so a child absent from the file
					// stays empty rather than null. parseETLabeldata leaves the entry's close tag
					// unread, which is why each branch calls getCloseTag with its own name.
					extetdedLabel = new ExtendedLabelData("", "", "", "");
					parseETLabeldata(gxmlParser, extetdedLabel);
					if (FORMAT_TYPE != LabelFormatConstants.FORMAT_TYPE_IMPACT_B) {
						format.getExtendedLabelBSI().setFirstLabelWithNF(extetdedLabel);
					}
					getCloseTag("firstlabelwithnf", gxmlParser);
				} else if (tmpTag.name.equalsIgnoreCase("firstlabelwithoutnf")) {
					extetdedLabel = new ExtendedLabelData("", "", "", "");
					parseETLabeldata(gxmlParser, extetdedLabel);
					if (FORMAT_TYPE != LabelFormatConstants.FORMAT_TYPE_IMPACT_B) {
						format.getExtendedLabelBSI().setFirstLabelWithoutNF(extetdedLabel);
					}
					getCloseTag("firstlabelwithoutnf", gxmlParser);
				} else if (tmpTag.name.equalsIgnoreCase("secondlabelwithnf")) {
					extetdedLabel = new ExtendedLabelData("", "", "", "");
					parseETLabeldata(gxmlParser, extetdedLabel);
					if (FORMAT_TYPE != LabelFormatConstants.FORMAT_TYPE_IMPACT_B) {
						format.getExtendedLabelBSI().setSecondLabelWithNF(extetdedLabel);
					}
					getCloseTag("secondlabelwithnf", gxmlParser);
				} else if (tmpTag.name.equalsIgnoreCase("secondlabelwithoutnf")) {
					extetdedLabel = new ExtendedLabelData("", "", "", "");
					parseETLabeldata(gxmlParser, extetdedLabel);
					if (FORMAT_TYPE != LabelFormatConstants.FORMAT_TYPE_IMPACT_B) {
						format.getExtendedLabelBSI().setSecondLabelWithoutNF(extetdedLabel);
					}
					getCloseTag("secondlabelwithoutnf", gxmlParser);
				} else if (tmpTag.name.equalsIgnoreCase("extendedlabelformat")) {
					extetdedLabel = new ExtendedLabelData("", "", "", "");
					parseETLabeldata(gxmlParser, extetdedLabel);
					if (FORMAT_TYPE != LabelFormatConstants.FORMAT_TYPE_IMPACT_B) {
						format.getExtendedLabelBSI().setExtendedLabelFormat(extetdedLabel);
					}
					getCloseTag("extendedlabelformat", gxmlParser);
				} else {
					throw gxmlParser.createParseException("Invalid entry in Format fields:" + tmpTag.name,
							tmpTag.lineNum);
				}
				tmpTag = gxmlParser.getNextXmlTag();
			}
			gxmlParser.ungetXmlTag(tmpTag);

			getCloseTag("extendedlabel", gxmlParser);
		} else {
			gxmlParser.ungetXmlTag(tmpTag);
		}
	}

	/**
	 * Fills an ExtendedLabelData from the four known children until the first tag that is not an
	 * open tag, which is pushed back for the caller's close check.
	 */
	private static void parseETLabeldata(GenericXMLParser gxmlParser, ExtendedLabelData extetdedLabel)
			throws ParseException {

		GenericXMLParser.XML_Tag tmpTag = gxmlParser.getNextXmlTag();

		while (tmpTag.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			if (tmpTag.name.equalsIgnoreCase("labelstocksize")) {
				extetdedLabel.setLabelstocksize(getTagText(tmpTag, gxmlParser));
			} else if (tmpTag.name.equalsIgnoreCase("labeltype")) {
				extetdedLabel.setLabelStockType(getTagText(tmpTag, gxmlParser));
			} else if (tmpTag.name.equalsIgnoreCase("labelformatname")) {
				extetdedLabel.setLabelformatname(getTagText(tmpTag, gxmlParser));
			} else if (tmpTag.name.equalsIgnoreCase("labelfilename")) {
				extetdedLabel.setLabelfilename(getTagText(tmpTag, gxmlParser));
			}
			tmpTag = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag);
	}

	/**
	 * Wraps the format header body between its header open and close tags.
	 */
	private static void parseLabelFormatHeader(GenericXMLParser gxmlParser, LabelFormatBSI format) throws ParseException {
		getOpenTag("header", gxmlParser);
		parseFormatHeaderBody(gxmlParser, format);
		getCloseTag("header", gxmlParser);
	}

	/**
	 * Reads the per-format header and sets name, description, create date, author, stock type,
	 * length and the optional format graphic file, then checks the required children. Description
	 * is the only known child that is not required. FGfile may repeat, with the last value kept,
	 * and any other tag throws.
	 */
	private static void parseFormatHeaderBody(GenericXMLParser gxmlParser, LabelFormatBSI format) throws ParseException {
		String str, heightText;
		boolean bName = false;
		boolean bDescription = false;
		boolean bAuthor = false;
		boolean bCreateDate = false;
		boolean bStockType = false;
		boolean bDimension = false;

		int height;
		String stock = null;

		GenericXMLParser.XML_Tag tmpTag = gxmlParser.getNextXmlTag();
		while (tmpTag.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			if (checkTag(tmpTag, "formatname", bName, gxmlParser)) {
				bName = true;
				format.setFormatname(getTagText(tmpTag, gxmlParser));
			} else if (checkTag(tmpTag, "description", bDescription, gxmlParser)) {
				bDescription = true;
				format.setDescription(getTagText(tmpTag, gxmlParser));
			} else if (checkTag(tmpTag, "formatcreatedate", bCreateDate, gxmlParser)) {
				bCreateDate = true;
				format.setFormatcreatedate(getTagText(tmpTag, gxmlParser));
			} else if (checkTag(tmpTag, "author", bAuthor, gxmlParser)) {
				bAuthor = true;
				format.setAuthor(getTagText(tmpTag, gxmlParser));
			} else if (checkTag(tmpTag, "stocktype", bStockType, gxmlParser)) {
				stock = getTagText(tmpTag, gxmlParser);
				format.setStocktype(stock);
				bStockType = true;
			} else if (checkTag(tmpTag, "dimension", bDimension, gxmlParser)) {
				// Dimension carries width and height as attributes. Width is only parsed to prove
				// it is a number; height feeds the custom length below.
				str = tmpTag.getAttribute("width");
				heightText = tmpTag.getAttribute("height");
				getCloseTag("dimension", gxmlParser);
				try {
					Integer.parseInt(str);
					height = Integer.parseInt(heightText);
				} catch (Exception e) {
					throw gxmlParser.createParseException("Invalid Dimension values in Format Header:" + tmpTag.name,
							tmpTag.lineNum);
				}
				// stock must already be set, which holds when stocktype comes before dimension.
				// For stock UNKNOWN(10) the height is divided by the IMPACT_B pixels-per-mm value
				// and then by MMPERINCH, then rounded to one decimal by formatting and re-parsing.
				// DecimalFormat ###.# rounds half-even and drops a trailing zero, so 2.46 becomes
				// 2.5 and 3.04 becomes 3. Locale.ROOT keeps the separator a dot so
				// Double.parseDouble accepts the text.
				if (stock.equals("UNKNOWN(10)")) {
					double len = height / LabelFormatConstants.getPixelsPerMM(LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
					len /= LabelFormatConstants.MMPERINCH.doubleValue();
					DecimalFormat oneDecimal = new DecimalFormat("###.#", new DecimalFormatSymbols(Locale.ROOT));
					len = Double.parseDouble(oneDecimal.format(len));
					format.setCustomLabelLength(len);
				}
				// The length index is set to custom for any dimension. The stock lookup after the
				// loop replaces it whenever the stock maps to a known size.
				format.setLabelLength_idx(LabelFormatConstants.label_Size_Custom_idx);
				bDimension = true;
			} else if (checkTag(tmpTag, "FGfile", false, gxmlParser)) {
				str = getTagText(tmpTag, gxmlParser);
				// The literal text null, in any case, and an empty element both mean no format
				// graphic file.
				if (str.equalsIgnoreCase("null") || str.length() < 1)
					str = null;
				format.setFg_file_path(str);
			} else {
				throw gxmlParser.createParseException("Invalid tag in Format Header:" + tmpTag.name, tmpTag.lineNum);
			}
			tmpTag = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag);

		if (!bName)
			throw gxmlParser.createParseException("Missing Name in Format Header", tmpTag.lineNum);
		if (!bCreateDate)
			throw gxmlParser.createParseException("Missing Create Date in Format Header", tmpTag.lineNum);
		if (!bAuthor)
			throw gxmlParser.createParseException("Missing Author in Format Header", tmpTag.lineNum);
		if (!bStockType)
			throw gxmlParser.createParseException("Missing Stock Type in Format Header", tmpTag.lineNum);
		if (!bDimension)
			throw gxmlParser.createParseException("Missing Dimension in Format Header", tmpTag.lineNum);

		// A negative index means the stock is not a known size, which leaves the custom index set
		// above. The width index is fixed at WIDTH_64MM whatever the file holds.
		int len = xlate.getLabelSizeIdxFromStock(stock);
		if (len >= 0)
			format.setLabelLength_idx(len);
		format.setLabelWidth_idx(LabelFormatConstants.WIDTH_64MM);
	}

	/**
	 * Reads the labelfields element and dispatches each child by name to a parser. Each parser
	 * adds zero or more LabelFieldBSI entries to the format in file order and consumes the child's
	 * close tag itself. An unknown child name throws.
	 */
	private static void parseFormatFields(GenericXMLParser gxmlParser, LabelFormatBSI format) throws ParseException {
		getOpenTag("labelfields", gxmlParser);
		GenericXMLParser.XML_Tag tmpTag = gxmlParser.getNextXmlTag();

		while (tmpTag.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			if (tmpTag.name.equalsIgnoreCase("text")) {
				parseTextFields(tmpTag, gxmlParser, format);
			} else if (tmpTag.name.equalsIgnoreCase("geometry")) {
				parseGraphic(tmpTag, gxmlParser, format);
			} else if (tmpTag.name.equalsIgnoreCase("image")) {
				parseGraphicImage(tmpTag, gxmlParser, format);
			} else if (tmpTag.name.equalsIgnoreCase("barcode")) {
				parseBarCode(tmpTag, gxmlParser, format);
			} else if (tmpTag.name.equalsIgnoreCase("nutrifactlabel")) {
				parseNutrifact(tmpTag, gxmlParser, format);
			} else {
				throw gxmlParser.createParseException("Invalid entry in Format fields:" + tmpTag.name, tmpTag.lineNum);
			}
			tmpTag = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag);

		getCloseTag("labelfields", gxmlParser);
	}

	/**
	 * Builds one barcode field from the barcode tag's position and optional size attributes and
	 * from its type, format and textprint children, each allowed once. The field starts from the
	 * FN_BARCODE template for IMPACT_B whatever FORMAT_TYPE is.
	 */
	private static void parseBarCode(GenericXMLParser.XML_Tag tmpTag, GenericXMLParser gxmlParser, LabelFormatBSI format)
			throws ParseException {
		LblDimensions dim = new LblDimensions();
		dim = getBarCodeDimensionsFromTag(tmpTag, gxmlParser);

		boolean bType = false;
		boolean bFormat = false;
		boolean bPrint = false;

		LabelFieldBSI fb = LabelFieldConstants.getVariableFieldBSIFromFN(LabelFieldConstants.FN_BARCODE, LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
		fb.setTop(dim.top);
		fb.setLeft(dim.left);
		// A missing, zero or negative height leaves the template's height. Otherwise the converted
		// height plus the offset from xlate is stored.
		if (dim.height > 0)
			fb.setHeight(dim.height + xlate.getBarcodeNumberOffset());

		GenericXMLParser.XML_Tag tmpTag1 = gxmlParser.getNextXmlTag();
		while (tmpTag1.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			if (checkTag(tmpTag1, "type", bType, gxmlParser)) {
				bType = true;
				String temp = getTagText(tmpTag1, gxmlParser);
				// Trimmed and upper-cased because getbarcodeTypeIndex compares with case-sensitive
				// equals; for example ' code ' is looked up as CODE.
				temp = temp.trim().toUpperCase();
				int index = getbarcodeTypeIndex(temp);
				fb.setBarcode_type(index);
			} else if (checkTag(tmpTag1, "format", bFormat, gxmlParser)) {
				bFormat = true;
				String temp = getTagText(tmpTag1, gxmlParser);
				fb.setBarcode_format(temp);
			} else if (checkTag(tmpTag1, "textprint", bPrint, gxmlParser)) {
				bPrint = true;
				String temp = getTagText(tmpTag1, gxmlParser);
				int i = Integer.parseInt(temp);
				fb.setBarcode_text_Print(i);
			} else {
				throw gxmlParser.createParseException("Invalid entry in barcode:" + tmpTag1.name, tmpTag1.lineNum);
			}
			tmpTag1 = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag1);

		// Closes with the name as written in the open tag; getCloseTag compares case-insensitively
		// in any case.
		getCloseTag(tmpTag.name, gxmlParser);

		format.addLabelFieldBSI(fb);
	}

	// Returns the array length when the type is not listed
	private static int getbarcodeTypeIndex(String temp) {
		// Linear scan with exact matching; a match on the third entry returns 2.
		int index = 0;

		String barcodeType[] = LabelField_Impact.barcodeType;
		for (String barcode : barcodeType) {
			if (temp.equals(barcode)) {
				return index;
			}
			index++;
		}

		return index;
	}

	/**
	 * Builds one nutrition facts field at the tag's top and left. The type child is consumed but
	 * not used. The field number comes from xlate.getNFTypeFromSizeChart using the size and chart
	 * texts, which stay null when their children are absent. Width_mm is fixed at 640 and no
	 * height is set here.
	 */
	private static void parseNutrifact(GenericXMLParser.XML_Tag tmpTag, GenericXMLParser gxmlParser, LabelFormatBSI format)
			throws ParseException {
		LblDimensions dim;
		dim = getPositionFromTag(tmpTag, gxmlParser);
		String size = null;
		String chart = null;

		boolean bType = false;
		boolean bSize = false;
		boolean bChart = false;

		GenericXMLParser.XML_Tag tmpTag1 = gxmlParser.getNextXmlTag();
		while (tmpTag1.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			if (checkTag(tmpTag1, "nutrifacttype", bType, gxmlParser)) {
				bType = true;
				getTagText(tmpTag1, gxmlParser);
			} else if (checkTag(tmpTag1, "nutrifactsize", bSize, gxmlParser)) {
				bSize = true;
				size = getTagText(tmpTag1, gxmlParser);
			} else if (checkTag(tmpTag1, "calorieneedschart", bChart, gxmlParser)) {
				bChart = true;
				chart = getTagText(tmpTag1, gxmlParser);
			} else {
				throw gxmlParser.createParseException("Invalid entry in NutriFact:" + tmpTag1.name, tmpTag1.lineNum);
			}
			tmpTag1 = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag1);

		getCloseTag(tmpTag.name, gxmlParser);

		LabelFieldBSI fb = new LabelFieldBSI();
		LabelFieldBSI.FieldIdentifier fid = fb.getFieldIdentifier();

		fid.field_num = xlate.getNFTypeFromSizeChart(size, chart);
		fid.field_type = LabelFieldConstants.FT_NUTRI_FAX;
		fb.setFieldIdentifier(fid);

		fb.setTop(dim.top);
		fb.setLeft(dim.left);

		fb.setWidth_mm(640);

		format.addLabelFieldBSI(fb);
	}

	/**
	 * Each child of geometry is one shape given by attributes only, and each shape becomes its own
	 * graphics field, so one geometry element can add several fields. Lines are read by corners
	 * (right, bottom), all other shapes by width and height.
	 */
	private static void parseGraphic(GenericXMLParser.XML_Tag tmpTag, GenericXMLParser gxmlParser, LabelFormatBSI format)
			throws ParseException {
		LblDimensions dim = null;
		String graphic_fn = null;
		GenericXMLParser.XML_Tag tmpTag1 = gxmlParser.getNextXmlTag();
		while (tmpTag1.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			if (tmpTag1.name.equalsIgnoreCase("rectangle")) {
				graphic_fn = "rectangle";
				dim = getDimensionsFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("filledrectangle")) {
				graphic_fn = "filledrectangle";
				dim = getDimensionsFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("roundrect")) {
				graphic_fn = "roundrect";
				dim = getDimensionsFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("filledroundrect")) {
				graphic_fn = "filledroundrect";
				dim = getDimensionsFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("ellipse")) {
				graphic_fn = "ellipse";
				dim = getDimensionsFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("filledellipse")) {
				graphic_fn = "filledellipse";
				dim = getDimensionsFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("line")) {
				graphic_fn = "line";
				dim = getLineDimensionsFromTag(tmpTag1, gxmlParser);
			} else {
				throw gxmlParser.createParseException("Invalid entry in Geometry fields:" + tmpTag1.name, tmpTag1.lineNum);
			}
			// A negative result means the shape name has no graphics field number and is rejected.
			int fn = xlate.getGraphicFNFromGraphicString(graphic_fn);
			if (fn < 0) {
				throw gxmlParser.createParseException("Invalid entry in " + tmpTag1.name, tmpTag1.lineNum);
			}

			// A rectangle taller than wide is stored with the next field number
			if (fn == LabelFieldGraphic.H_LINE) {
				// Only a width strictly less than the height switches to V_LINE; for example width
				// 2 and height 40 gives V_LINE, while a square extent keeps H_LINE.
				if (dim.width < dim.height)
					fn = LabelFieldGraphic.V_LINE;
			}

			LabelFieldBSI fb = new LabelFieldBSI();
			LabelFieldBSI.FieldIdentifier fid = fb.getFieldIdentifier();

			fid.field_num = fn;
			fid.field_type = LabelFieldConstants.FT_GRAPHICS;
			fb.setFieldIdentifier(fid);

			fb.setTop(dim.top);
			fb.setLeft(dim.left);
			fb.setWidth(dim.width);
			fb.setHeight(dim.height);
			fb.setArcWidth(dim.arcWidth);
			fb.setArcHeight(dim.arcHeight);
			fb.setThickness(dim.thickness);
			fb.setStyle(dim.style);

			format.addLabelFieldBSI(fb);
			// Shape elements have no body, so their close tag is expected at once.
			getCloseTag(tmpTag1.name, gxmlParser);
			tmpTag1 = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag1);

		getCloseTag(tmpTag.name, gxmlParser);
	}

	/**
	 * Each child of image is one picture placed by top and left only, built from the template for
	 * its field number and FORMAT_TYPE. Only formatgraphic carries a path.
	 */
	private static void parseGraphicImage(GenericXMLParser.XML_Tag tmpTag, GenericXMLParser gxmlParser,
			LabelFormatBSI format) throws ParseException {
		LblDimensions dim = null;
		String img_fn = null;
		GenericXMLParser.XML_Tag tmpTag1 = gxmlParser.getNextXmlTag();
		while (tmpTag1.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			// Reset per child so entries other than formatgraphic store a null graphic path.
			String graphic_path = null;
			if (tmpTag1.name.equalsIgnoreCase("linkedgraphic")) {
				img_fn = "linkedgraphic";
				dim = getPositionFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("storelogo")) {
				img_fn = "storelogo";
				dim = getPositionFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("safehandle")) {
				img_fn = "safehandle";
				dim = getPositionFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("linked_10")) {
				img_fn = "linked_10";
				dim = getPositionFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("linked_11")) {
				img_fn = "linked_11";
				dim = getPositionFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("linked_10_tracked")) {
				img_fn = "linked_10_tracked";
				dim = getPositionFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("linked_11_nontracked")) {
				img_fn = "linked_11_nontracked";
				dim = getPositionFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("nuval")) {
				img_fn = "nuval";
				dim = getPositionFromTag(tmpTag1, gxmlParser);
			} else if (tmpTag1.name.equalsIgnoreCase("formatgraphic")) {
				img_fn = "formatgraphic";
				graphic_path = getGraphicsPathFromTag(tmpTag1, gxmlParser);
				// Keep only the file name and place it in the format graphics folder
				int slash = graphic_path.lastIndexOf("\\");
				// With no backslash, lastIndexOf gives -1 and the whole string is kept. For
				// example a path ending in \imgs\logo.bmp yields logo.bmp under fg_folder_path,
				// joined with the platform separator.
				String name = graphic_path.substring(slash + 1);
				graphic_path = FormatGraphicsFileHandler.fg_folder_path + java.io.File.separator + name;
				dim = getPositionFromTag(tmpTag1, gxmlParser);
			} else {
				throw gxmlParser.createParseException("Invalid entry in Image fields:" + tmpTag1.name, tmpTag1.lineNum);
			}

			// False only for a formatgraphic entry in an IMPACT_B pack: that entry is read and
			// closed but adds no field.
			if (FORMAT_TYPE != LabelFormatConstants.FORMAT_TYPE_IMPACT_B
					|| !tmpTag1.name.equalsIgnoreCase("formatgraphic")) {
				int fn = xlate.getGraphImgFNFromGraphImgString(img_fn);
				if (fn < 0) {
					throw gxmlParser.createParseException("Invalid entry in " + tmpTag1.name, tmpTag1.lineNum);
				}
				LabelFieldBSI fb;
				fb = LabelFieldGraphicImage.getGraphicImageBSIFromFN(fn, FORMAT_TYPE);

				LabelFieldBSI.FieldIdentifier fid = fb.getFieldIdentifier();
				fid.field_num = fn;
				fid.field_type = LabelFieldConstants.FT_GRAPHICS_IMAGE;
				fb.setFieldIdentifier(fid);

				fb.setTop(dim.top);
				fb.setLeft(dim.left);
				fb.setGraphicPath(graphic_path);

				format.addLabelFieldBSI(fb);
			}
			getCloseTag(tmpTag1.name, gxmlParser);
			tmpTag1 = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag1);

		getCloseTag(tmpTag.name, gxmlParser);
	}

	/**
	 * Scratch holder for values read from one tag. Fields the reading method does not set stay 0,
	 * so style defaults to solid (0), and the arc sizes and thickness to 0.
	 */
	static private class LblDimensions {
		int width;
		int height;
		int top;
		int left;
		long arcWidth;
		long arcHeight;
		int thickness;
		int style;
	}

	/**
	 * Position is required, size is optional: an absent width or height stays 0, which
	 * parseBarCode treats as keeping the template height.
	 */
	private static LblDimensions getBarCodeDimensionsFromTag(GenericXMLParser.XML_Tag tmpTag,
			GenericXMLParser gxmlParser) throws ParseException {
		LblDimensions dim = getPositionFromTag(tmpTag, gxmlParser);
		String widthText;
		widthText = tmpTag.getAttribute("width");
		String heightText = tmpTag.getAttribute("height");
		try {
			if (widthText != null)
				dim.width = xlate.convertPixelsToSize(Integer.parseInt(widthText));
			if (heightText != null)
				dim.height = xlate.convertPixelsToSize(Integer.parseInt(heightText));
		} catch (Exception e) {
			throw gxmlParser.createParseException("Invalid number in Dimension Attribute", tmpTag.lineNum);
		}
		return dim;
	}

	/**
	 * Reads position, required width and height, and optional arc sizes, thickness and style.
	 * Width, height and position go through xlate.convertPixelsToSize, arc sizes through
	 * LabelFormatConstants.convertPixelsToSize fixed to IMPACT_B, and thickness is kept as given.
	 * Style solid gives 0, dashed gives 1, and any other value leaves 0.
	 */
	private static LblDimensions getDimensionsFromTag(GenericXMLParser.XML_Tag tmpTag, GenericXMLParser gxmlParser)
			throws ParseException {
		LblDimensions dim = getPositionFromTag(tmpTag, gxmlParser);
		String widthText;
		widthText = tmpTag.getAttribute("width");
		if (widthText == null) {
			throw gxmlParser.createParseException("Missing width in Header Dimension", tmpTag.lineNum);
		}
		String heightText = tmpTag.getAttribute("height");
		if (heightText == null) {
			throw gxmlParser.createParseException("Missing height in Header Dimension", tmpTag.lineNum);
		}
		String attr = tmpTag.getAttribute("arcwidth");
		if (attr != null) {
			dim.arcWidth = LabelFormatConstants.convertPixelsToSize(Integer.parseInt(attr), LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
		}
		attr = tmpTag.getAttribute("archeight");
		if (attr != null) {
			dim.arcHeight = LabelFormatConstants.convertPixelsToSize(Integer.parseInt(attr), LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
		}

		attr = tmpTag.getAttribute("thickness");
		if (attr != null) {
			dim.thickness = Integer.parseInt(attr);
		}
		attr = tmpTag.getAttribute("style");
		if (attr != null) {
			if (attr.equalsIgnoreCase("solid"))
				dim.style = 0;
			else if (attr.equalsIgnoreCase("dashed"))
				dim.style = 1;
		}

		try {
			dim.width = xlate.convertPixelsToSize(Integer.parseInt(widthText));
			dim.height = xlate.convertPixelsToSize(Integer.parseInt(heightText));
		} catch (Exception e) {
			throw gxmlParser.createParseException("Invalid number in Dimension Attribute", tmpTag.lineNum);
		}
		return dim;
	}

	/**
	 * For a line, the corners (top, left) and (right, bottom) are converted and turned into an
	 * origin plus an extent. With converted top 50 and bottom 10 the two are swapped, giving top
	 * 10 and height 40, so height and width are never negative.
	 */
	private static LblDimensions getLineDimensionsFromTag(GenericXMLParser.XML_Tag tmpTag,
			GenericXMLParser gxmlParser) throws ParseException {
		LblDimensions dim = getPositionFromTag(tmpTag, gxmlParser);
		String rightText = tmpTag.getAttribute("right");
		if (rightText == null) {
			throw gxmlParser.createParseException("Missing right in Header Dimension", tmpTag.lineNum);
		}
		String bottomText = tmpTag.getAttribute("bottom");
		if (bottomText == null) {
			throw gxmlParser.createParseException("Missing bottom in Header Dimension", tmpTag.lineNum);
		}
		String attr = tmpTag.getAttribute("thickness");
		if (attr != null) {
			dim.thickness = Integer.parseInt(attr);
		}
		attr = tmpTag.getAttribute("style");
		if (attr != null) {
			if (attr.equalsIgnoreCase("solid"))
				dim.style = 0;
			else if (attr.equalsIgnoreCase("dashed"))
				dim.style = 1;
		}

		int right, bottom;
		try {
			right = xlate.convertPixelsToSize(Integer.parseInt(rightText));
			bottom = xlate.convertPixelsToSize(Integer.parseInt(bottomText));
		} catch (Exception e) {
			throw gxmlParser.createParseException("Invalid number in Dimension Attribute", tmpTag.lineNum);
		}

		// Normalize so that top/left is the smaller coordinate
		if (bottom < dim.top) {
			int temp1;
			temp1 = bottom;
			bottom = dim.top;
			dim.top = temp1;
		}
		dim.height = bottom - dim.top;

		if (right < dim.left) {
			int temp1;
			temp1 = right;
			right = dim.left;
			dim.left = temp1;
		}
		dim.width = right - dim.left;

		return dim;
	}

	/**
	 * Creates the LblDimensions that every other reader starts from. Top and left are both
	 * required and converted, and a non-numeric value is reported as a ParseException.
	 */
	private static LblDimensions getPositionFromTag(GenericXMLParser.XML_Tag tmpTag, GenericXMLParser gxmlParser)
			throws ParseException {
		LblDimensions dim = new LblDimensions();
		String top = tmpTag.getAttribute("top");
		if (top == null) {
			throw gxmlParser.createParseException("Missing top in Position", tmpTag.lineNum);
		}
		String left = tmpTag.getAttribute("left");
		if (left == null) {
			throw gxmlParser.createParseException("Missing left in Position", tmpTag.lineNum);
		}
		try {
			dim.top = xlate.convertPixelsToSize(Integer.parseInt(top));
			dim.left = xlate.convertPixelsToSize(Integer.parseInt(left));
		} catch (Exception e) {
			throw gxmlParser.createParseException("Invalid number in Position Attribute", tmpTag.lineNum);
		}
		return dim;
	}

	/**
	 * filepath is required for a format graphic. The value is returned as written; the caller
	 * keeps only its last backslash-separated part.
	 */
	private static String getGraphicsPathFromTag(GenericXMLParser.XML_Tag tmpTag, GenericXMLParser gxmlParser)
			throws ParseException {
		String temp = tmpTag.getAttribute("filepath");
		if (temp == null) {
			throw gxmlParser.createParseException("Missing filepath in Format Graphics", tmpTag.lineNum);
		}
		return temp;
	}

	/**
	 * The text element only groups simple and preformatted children, and its own close tag must
	 * follow them.
	 */
	private static void parseTextFields(GenericXMLParser.XML_Tag tmpTag, GenericXMLParser gxmlParser,
			LabelFormatBSI format) throws ParseException {
		parseTextFieldBody(gxmlParser, format);
		getCloseTag(tmpTag.name, gxmlParser);
	}

	/**
	 * Consumes simple and preformatted groups until a close tag, which is pushed back for
	 * parseTextFields; any other child throws.
	 */
	private static void parseTextFieldBody(GenericXMLParser gxmlParser, LabelFormatBSI format) throws ParseException {
		GenericXMLParser.XML_Tag tmpTag = gxmlParser.getNextXmlTag();
		while (tmpTag.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			if (tmpTag.name.equalsIgnoreCase("simple")) {
				parseCleanTextFields(tmpTag, gxmlParser, format);
			} else if (tmpTag.name.equalsIgnoreCase("preformatted")) {
				parseFormattedTextFields(tmpTag, gxmlParser, format);
			} else
				throw gxmlParser.createParseException("Invalid entry in " + "text", tmpTag.lineNum);

			tmpTag = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag);
	}

	/**
	 * Each child of simple is a legend, field or usertext element whose attributes give its box
	 * and whose children give source or index, font and format. getDimensionsFromTag requires
	 * width and height on every such element.
	 */
	private static void parseCleanTextFields(GenericXMLParser.XML_Tag tmpTag, GenericXMLParser gxmlParser,
			LabelFormatBSI format) throws ParseException {
		LabelFieldBSI f = null;
		GenericXMLParser.XML_Tag tmpTag1 = gxmlParser.getNextXmlTag();
		while (tmpTag1.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			LblDimensions dim = getDimensionsFromTag(tmpTag1, gxmlParser);

			if (tmpTag1.name.equalsIgnoreCase("legend")) {
				f = parseFieldIntoBSI(gxmlParser, LabelFieldConstants.FT_LEGEND);
			} else if (tmpTag1.name.equalsIgnoreCase("field")) {
				f = parseFieldIntoBSI(gxmlParser, LabelFieldConstants.FT_VARIABLE_FIELD);
			} else if (tmpTag1.name.equalsIgnoreCase("usertext")) {
				f = parseFieldIntoBSI(gxmlParser, LabelFieldConstants.FT_PROG_TEXT);
			} else {
				throw gxmlParser.createParseException("Invalid entry in Simple Test:" + tmpTag1.name, tmpTag1.lineNum);
			}

			// f is null when parseFieldIntoBSI drops a variable field for this format type; the
			// element's close tag is still consumed below, so parsing continues.
			if (f != null) {
				// Rotation 1 swaps the box axes: the line count comes from the box width and
				// width_mm from its height. Every other rotation uses the box as given.
				if (f.getRotation() == 1L) {
					f.setHeight(
							xlate.convertSizeToLines((int) f.getFont_size(),
									dim.width));
					f.setWidth_mm(dim.height);
				} else {
					f.setHeight(
							xlate.convertSizeToLines((int) f.getFont_size(),
									dim.height));
					f.setWidth_mm(dim.width);
				}
				// The stored width is the length of the field's display string for IMPACT_B, a
				// character count.
				f.setWidth(LabelFieldConstants.getTextComponentUIString(f, LabelFormatConstants.FORMAT_TYPE_IMPACT_B).length());

				f.setTop(dim.top);
				f.setLeft(dim.left);

				format.addLabelFieldBSI(f);
			}
			getCloseTag(tmpTag1.name, gxmlParser);
			tmpTag1 = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag1);

		getCloseTag(tmpTag.name, gxmlParser);
	}

	/**
	 * Same layout as the simple path, but each field number is fixed by the element name and the
	 * width is set to the box size along the text direction instead of a string length.
	 */
	private static void parseFormattedTextFields(GenericXMLParser.XML_Tag tmpTag, GenericXMLParser gxmlParser,
			LabelFormatBSI format) throws ParseException {
		LabelFieldBSI f = null;
		GenericXMLParser.XML_Tag tmpTag1 = gxmlParser.getNextXmlTag();
		while (tmpTag1.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			LblDimensions dim = getDimensionsFromTag(tmpTag1, gxmlParser);

			if (tmpTag1.name.equalsIgnoreCase("extratext")) {
				f = parseFormattedFieldIntoBSI(gxmlParser, LabelField_ImpactBase.FN_EXTRATEXT_F);
			} else if (tmpTag1.name.equalsIgnoreCase("cooltext")) {
				f = parseFormattedFieldIntoBSI(gxmlParser, LabelField_ImpactBase.FN_COOLTEXT);
			} else if (tmpTag1.name.equalsIgnoreCase("linked_10_extratext")) {
				f = parseFormattedFieldIntoBSI(gxmlParser, LabelField_ImpactBase.FN_LINKED10_ET);
			} else if (tmpTag1.name.equalsIgnoreCase("linked_11_extratext")) {
				f = parseFormattedFieldIntoBSI(gxmlParser, LabelField_ImpactBase.FN_LINKED11_ET);
			} else {
				throw gxmlParser.createParseException("Invalid entry in Formatted Test:" + tmpTag1.name, tmpTag1.lineNum);
			}

			if (f.getRotation() == 1L) {
				f.setHeight(
						xlate.convertSizeToLines((int) f.getFont_size(),
								dim.width));
				f.setWidth_mm(dim.height);
				f.setWidth(dim.height);
			} else {
				f.setHeight(
						xlate.convertSizeToLines((int) f.getFont_size(),
								dim.height));
				f.setWidth_mm(dim.width);
				f.setWidth(dim.width);
			}
			f.setTop(dim.top);
			f.setLeft(dim.left);

			format.addLabelFieldBSI(f);

			getCloseTag(tmpTag1.name, gxmlParser);
			tmpTag1 = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag1);

		getCloseTag(tmpTag.name, gxmlParser);
	}

	/**
	 * Collects source, index, font and format children, each allowed once, then builds a field of
	 * the given type. Programmable text takes its number from index as an integer; legends and
	 * variable fields map the source text through xlate for FORMAT_TYPE. Returns null when the
	 * variable field number is one this format type skips.
	 */
	private static LabelFieldBSI parseFieldIntoBSI(GenericXMLParser gxmlParser, int fieldType) throws ParseException {
		String source = null;
		String index = null;
		String size = null;
		String fontname = null;
		String justify = null;
		String orientation = null;
		String bold = null;
		String italic = null;
		String reversevideo = null;

		boolean bSource = false;
		boolean bIndex = false;
		boolean bFont = false;
		boolean bFormat = false;

		GenericXMLParser.XML_Tag tmpTag1 = gxmlParser.getNextXmlTag();
		while (tmpTag1.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			if (checkTag(tmpTag1, "source", bSource, gxmlParser)) {
				bSource = true;
				source = getTagText(tmpTag1, gxmlParser);
			} else if (checkTag(tmpTag1, "index", bIndex, gxmlParser)) {
				bIndex = true;
				index = getTagText(tmpTag1, gxmlParser);
			} else if (checkTag(tmpTag1, "font", bFont, gxmlParser)) {
				bFont = true;
				size = tmpTag1.getAttribute("size");
				fontname = tmpTag1.getAttribute("name");
				getCloseTag("font", gxmlParser);
			} else if (checkTag(tmpTag1, "format", bFormat, gxmlParser)) {
				bFormat = true;
				justify = tmpTag1.getAttribute("justification");
				orientation = tmpTag1.getAttribute("orientation");
				bold = tmpTag1.getAttribute("bold");
				italic = tmpTag1.getAttribute("italic");
				reversevideo = tmpTag1.getAttribute("reversevideo");
				getCloseTag("format", gxmlParser);
			} else {
				throw gxmlParser.createParseException("Invalid entry in Simple Text:" + tmpTag1.name, tmpTag1.lineNum);
			}
			tmpTag1 = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag1);

		int index_value = 0;
		if (fieldType == LabelFieldConstants.FT_PROG_TEXT) {
			try {
				// A missing index leaves null, which parseInt rejects, so it is reported as an
				// invalid index.
				index_value = Integer.parseInt(index);
			} catch (Exception e) {
				throw gxmlParser.createParseException("Invalid Index for Simple Pgm Text: ", tmpTag1.lineNum);
			}
		} else {
			index_value = xlate.getFieldNumberFromText(source, FORMAT_TYPE);
			if (index_value < 0) {
				throw gxmlParser.createParseException("Invalid Source for Simple Text: ", tmpTag1.lineNum);
			}
		}

		// These variable fields are skipped unless the format type is 6
		LabelFieldBSI fb = null;
		if ((index_value == 1004 || index_value == 48
				|| index_value == 49
				|| index_value == 50
				|| index_value == 211
				|| index_value == 212
				|| index_value == 213) && fieldType == LabelFieldConstants.FT_VARIABLE_FIELD
				&& FORMAT_TYPE != LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
			return fb;
		}

		// The template comes from the IMPACT_B tables whatever FORMAT_TYPE is; its identifier is
		// then overwritten with the parsed type and number.
		if (fieldType == LabelFieldConstants.FT_LEGEND) {
			fb = LabelFieldConstants.getLegendBSIFromFN(index_value, LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
		} else if (fieldType == LabelFieldConstants.FT_VARIABLE_FIELD) {
			fb = LabelFieldConstants.getVariableFieldBSIFromFN(index_value, LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
		} else if (fieldType == LabelFieldConstants.FT_PROG_TEXT) {
			fb = LabelFieldPgmText.getProgrammableTextBSIFromFN(index_value, LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
		} else {
			fb = new LabelFieldBSI();
		}

		LabelFieldBSI.FieldIdentifier fid = fb.getFieldIdentifier();
		fid.field_type = fieldType;
		fid.field_num = index_value;

		fb.setFieldIdentifier(fid);

		fb.setFont_size(xlate.getFontSizeFromFontString(size));
		fb.setFontname(fontname);
		fb.setRotation(xlate.getOrientationFromOrientationString(orientation));
		fb.setH_just(xlate.getJustifyFromJustifyString(justify));
		// Vertical justification is fixed at 1 for every field read here.
		fb.setV_just(1L);
		fb.setFont_style(xlate.getStyleFromStyleString(bold, italic, reversevideo));

		return fb;
	}

	/**
	 * Like parseFieldIntoBSI but for preformatted text: the caller gives the field number, index
	 * is consumed and ignored, and textlength and characterwrap are extra children. The result is
	 * always a variable field built from the IMPACT_B template.
	 */
	private static LabelFieldBSI parseFormattedFieldIntoBSI(GenericXMLParser gxmlParser, int field_num)
			throws ParseException {
		String line = null;
		// Defaults to 0 so a missing characterwrap child gives wrap 0; a present one must hold an
		// integer.
		String charWrap = "0";
		String size = null;
		String fontname = null;
		String justify = null;
		String orientation = null;
		String bold = null;
		String italic = null;
		String reversevideo = null;

		boolean bLine = false;
		boolean bCharWrap = false;
		boolean bIndex = false;
		boolean bFont = false;
		boolean bFormat = false;

		GenericXMLParser.XML_Tag tmpTag1 = gxmlParser.getNextXmlTag();
		while (tmpTag1.type == GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			if (checkTag(tmpTag1, "textlength", bLine, gxmlParser)) {
				bLine = true;
				line = getTagText(tmpTag1, gxmlParser);
			} else if (checkTag(tmpTag1, "index", bIndex, gxmlParser)) {
				bIndex = true;
				getTagText(tmpTag1, gxmlParser);
			} else if (checkTag(tmpTag1, "font", bFont, gxmlParser)) {
				bFont = true;
				size = tmpTag1.getAttribute("size");
				fontname = tmpTag1.getAttribute("name");
				getCloseTag("font", gxmlParser);
			} else if (checkTag(tmpTag1, "format", bFormat, gxmlParser)) {
				bFormat = true;
				justify = tmpTag1.getAttribute("justification");
				orientation = tmpTag1.getAttribute("orientation");
				bold = tmpTag1.getAttribute("bold");
				italic = tmpTag1.getAttribute("italic");
				reversevideo = tmpTag1.getAttribute("reversevideo");
				getCloseTag("format", gxmlParser);
			} else if (checkTag(tmpTag1, "characterwrap", bCharWrap, gxmlParser)) {
				bCharWrap = true;
				charWrap = getTagText(tmpTag1, gxmlParser);
			} else {
				throw gxmlParser.createParseException("Invalid entry in Simple Text:" + tmpTag1.name, tmpTag1.lineNum);
			}
			tmpTag1 = gxmlParser.getNextXmlTag();
		}
		gxmlParser.ungetXmlTag(tmpTag1);

		LabelFieldBSI fb = LabelFieldConstants.getVariableFieldBSIFromFN(field_num, LabelFormatConstants.FORMAT_TYPE_IMPACT_B);
		LabelFieldBSI.FieldIdentifier fid = fb.getFieldIdentifier();
		fid.field_type = LabelFieldConstants.FT_VARIABLE_FIELD;
		fid.field_num = field_num;
		// Only extratext depends on textlength: the text variable, in any case, switches it to
		// FN_EXTRATEXT_V after the template was fetched for FN_EXTRATEXT_F.
		if (field_num == LabelField_ImpactBase.FN_EXTRATEXT_F && line != null) {
			if (line.equalsIgnoreCase("variable")) {
				fid.field_num = LabelField_ImpactBase.FN_EXTRATEXT_V;
			}
		}
		fb.setFieldIdentifier(fid);

		fb.setFont_size(xlate.getFontSizeFromFontString(size));
		fb.setFontname(fontname);
		fb.setRotation(xlate.getOrientationFromOrientationString(orientation));
		fb.setH_just(xlate.getJustifyFromJustifyString(justify));
		fb.setV_just(1L);
		fb.setCharacter_wrap(Integer.parseInt(charWrap));
		fb.setFont_style(xlate.getStyleFromStyleString(bold, italic, reversevideo));

		return fb;
	}

	/**
	 * Reads the text of a simple element plus its matching close tag, given the open tag already
	 * read. The close tag name must match exactly, case included, unlike in getCloseTag.
	 */
	private static String getTagText(GenericXMLParser.XML_Tag tmpTag, GenericXMLParser gxmlParser)
			throws ParseException {
		GenericXMLParser.XML_Tag tmpTag1;

		String tag = tmpTag.name;

		tmpTag1 = gxmlParser.getNextXmlTag();
		if (tmpTag1.type != GenericXMLParser.XML_Tag.TAG_TYPE_TEXT) {
			// An element closed right away yields an empty string, without its close name being
			// checked; any other non-text token throws.
			if (tmpTag1.type == GenericXMLParser.XML_Tag.TAG_TYPE_CLOSE) {
				return "";
			} else {
				throw gxmlParser.createParseException("Invalid " + tag + " Tag in header, no text", tmpTag1.lineNum);
			}
		}
		String text = tmpTag1.name;

		tmpTag1 = gxmlParser.getNextXmlTag();
		if (tmpTag1.type != GenericXMLParser.XML_Tag.TAG_TYPE_CLOSE) {
			throw gxmlParser.createParseException("Invalid " + tag + " Tag in header, no close", tmpTag1.lineNum);
		}
		if (!tmpTag1.name.equals(tag)) {
			throw gxmlParser.createParseException("Invalid " + tag + " Tag in header, improper close", tmpTag1.lineNum);
		}

		// Text is trimmed, then the three entities are replaced with &amp; last, so A &amp; B
		// becomes A & B, and &amp;lt; becomes &lt; rather than <.
		text = text.trim().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
		return text;
	}

	/**
	 * Reads one tag and requires an open tag named item, case-insensitively, returning it so
	 * callers can read its attributes.
	 */
	private static GenericXMLParser.XML_Tag getOpenTag(String item, GenericXMLParser gxmlParser) throws ParseException {
		GenericXMLParser.XML_Tag tmpTag;
		tmpTag = gxmlParser.getNextXmlTag();
		if (tmpTag.type != GenericXMLParser.XML_Tag.TAG_TYPE_OPEN) {
			throw gxmlParser.createParseException("Invalid " + item + " Tag, no open", tmpTag.lineNum);
		}
		if (!tmpTag.name.equalsIgnoreCase(item)) {
			// Only for usertextlist is a mismatched tag pushed back before throwing; this lets
			// parseProgrammableTextList treat the list as optional and go on from the same tag.
			if (item.equalsIgnoreCase("usertextlist")) {
				gxmlParser.ungetXmlTag(tmpTag);
			}
			throw gxmlParser.createParseException("Invalid " + item + " Tag, improper Open", tmpTag.lineNum);
		}
		return tmpTag;
	}

	/**
	 * Reads one tag and requires a close tag named item, case-insensitively; nothing is pushed
	 * back on failure.
	 */
	private static void getCloseTag(String item, GenericXMLParser gxmlParser) throws ParseException {
		GenericXMLParser.XML_Tag tmpTag;
		tmpTag = gxmlParser.getNextXmlTag();
		if (tmpTag.type != GenericXMLParser.XML_Tag.TAG_TYPE_CLOSE) {
			throw gxmlParser.createParseException("Invalid " + item + " Tag, no close", tmpTag.lineNum);
		}
		if (!tmpTag.name.equalsIgnoreCase(item)) {
			throw gxmlParser.createParseException("Invalid " + item + " Tag, improper close", tmpTag.lineNum);
		}
	}

	/**
	 * Maps four exact width values to their width index constants and every other value to
	 * WIDTH_CUSTOM_IDX; for example 576 gives WIDTH_72MM and 600 gives the custom index.
	 */
	public static int getWidthIdx(int width_mm) {
		int idx = 0;
		switch (width_mm) {
		case 640:
			idx = LabelFormatConstants.WIDTH_80MM;
			break;
		case 512:
			idx = LabelFormatConstants.WIDTH_64MM;
			break;
		case 422:
			idx = LabelFormatConstants.WIDTH_51MM;
			break;
		case 576:
			idx = LabelFormatConstants.WIDTH_72MM;
			break;
		default:
			idx = LabelFormatConstants.WIDTH_CUSTOM_IDX;
			break;
		}
		return idx;
	}
}
