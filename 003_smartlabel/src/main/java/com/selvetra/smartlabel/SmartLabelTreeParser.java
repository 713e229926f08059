/*
 * Reads a label format tree from a GenericXMLParser token stream and builds a SmartLabelTreeModel
 * of category nodes, format nodes and their fields. getFormatTreeRootNodeFromFile is the entry
 * point. It stores the tree version in the static currentTree_version, which the format and field
 * parsers later compare against the version thresholds to decide which optional tags a file
 * carries. Parsing is strictly sequential and recursive: each method consumes the tags of its own
 * element in a fixed order and returns when it meets its matching close tag. Every read must
 * therefore match the file's tag order, or a ParseException is raised. Impact formats whose names
 * repeat among siblings are dropped and reported through static fields.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.Basic.BasicLabelFormat2XML;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component.BarcodeField;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component.GeometricField;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component.ImageField;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component.NutriFactsField;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component.TextField;
import com.selvetra.smartlabel.FileOps.GenericXMLParser;
import com.selvetra.smartlabel.FileOps.GenericXMLParser.ParseException;
import com.selvetra.smartlabel.FileOps.GenericXMLParser.XML_Tag;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelField_Generic;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.editor.ExtendedLabelData;
import com.selvetra.smartlabel.editor.FormatEditor;
import com.selvetra.smartlabel.utils.FileFormatParser;
import com.selvetra.smartlabel.utils.SmartLabelLog;
import com.selvetra.smartlabel.utils.SwingComponentsUtill;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

/**
 * Parses the XML of a label format tree into a SmartLabelTreeModel.
 */
public class SmartLabelTreeParser {

	// =========================================================
	// Ye Old Class Data ...
	// =========================================================
	public static String currentTree_version = "3.0";
	/**
	 * Thresholds compared against Double.parseDouble(currentTree_version). Files at 3.4 or above
	 * carry StrikeThrough for basic text fields, at 3.5 or above FitToSize for text fields, and at
	 * 3.6 or above the AUTO_HEIGHT and AutoHeight entries. Example: a version of "3.5" passes the
	 * 3.4 and 3.5 checks but not 3.6.
	 */
	public static double SLV5_2_Tree_version = 3.4;
	public static double SLV5_2_4_Tree_version = 3.5;
	public static double SLV5_6_Tree_version = 3.6;

	/**
	 * Set when a parse drops an impact format whose name already exists among its siblings;
	 * duplicate_fomats collects each dropped name followed by a newline. Nothing in this class
	 * resets either field, so names accumulate across parses.
	 */
	public static boolean duplicate_found = false;
	public static String duplicate_fomats = "";

	// =========================================================
	// Ye Old Constructors ...
	// =========================================================
	public SmartLabelTreeParser() {
	}

	// =========================================================
	// Ye Old Methods ...
	// =========================================================
	/**
	 * 
	 * @param xmlFileParser parser positioned at the start of the format tree
	 * @return the parsed tree model, or null if there is no tag to read
	 * @throws ParseException if the tree is malformed
	 */
	public static SmartLabelTreeModel getFormatTreeRootNodeFromFile(
			GenericXMLParser xmlFileParser) throws ParseException {
		// Read the opening <SMARTLABEL_FORMAT_TREE>, then the ROOT_NODE children ...

		// Handle the open tag...
		XML_Tag xmlTag = xmlFileParser.getNextXmlTag();
		// A null first tag means there is nothing to read, so the caller gets null rather than an
		// exception.
		if (xmlTag == null) {
			return null;
		}
		// Make sure this is a valid open tag...
		if (xmlTag.type != XML_Tag.TAG_TYPE_OPEN) {
			throw xmlFileParser.createParseException(
					"Invalid LabelFormat, missing proper open",
					xmlTag.lineNum);
		}
		// Tag names are matched case-insensitively here and everywhere else in this parser.
		if (!xmlTag.name.equalsIgnoreCase("SMARTLABEL_FORMAT_TREE")) {
			throw xmlFileParser.createParseException(
					"Invalid LabelFormat, missing valid open tag",
					xmlTag.lineNum);

		}
		// The version is stored statically before any node is parsed, because parseFormatNode and
		// parseFieldNode read it to decide which version-dependent tags to expect. Each later call
		// overwrites it.
		currentTree_version = xmlTag
				.getAttribute("Version").trim();

		// Handle the stuff between the open /close of SMARTLABEL_FORMAT...
		// Of course, the first thing should be a ROOT_NODE open ...
		SmartLabelTreeModel treeModel = parseRootNode(xmlFileParser);

		// Handle the close tag...
		xmlTag = xmlFileParser.getNextXmlTag();

		if (xmlTag == null) {
			throw xmlFileParser.createParseException(
					"Invalid LabelFormat, missing close", xmlTag.lineNum);
		}
		// Make sure this is a valid close tag...
		if (xmlTag.type != XML_Tag.TAG_TYPE_CLOSE) {
			throw xmlFileParser.createParseException(
					"Invalid LabelFormat, missing proper close", xmlTag.lineNum);
		}
		if (!xmlTag.name.equalsIgnoreCase("SMARTLABEL_FORMAT_TREE")) {
			throw xmlFileParser.createParseException(
					"Invalid LabelFormat, missing valid open close",
					xmlTag.lineNum);
		}

		// Make sure we are at the end of tokens...
		xmlTag = xmlFileParser.getNextXmlTag();
		// After the closing SMARTLABEL_FORMAT_TREE tag only an end-of-file token is accepted, so
		// any further tag makes the whole parse fail.
		if ((xmlTag == null) || (xmlTag.type != XML_Tag.TAG_END_OF_FILE)) {
			throw xmlFileParser.createParseException(
					"Invalid LabelFormat, extraneous data after close",
					xmlTag.lineNum);
		}

		return treeModel;
	}// getFormatTreeRootNodeFromFile

	// --------------------------------------------------------------------
	private static SmartLabelTreeModel parseRootNode(GenericXMLParser xmlParser)
			throws ParseException {

		// Access the reference to the tree model's root node
		SmartLabelTreeModel treeModel = SmartLabelTreeModel
				.getNewSmartLabelTreeModel("CUSTOM_TREE");
		// Category and format nodes found at top level are attached directly to the new model's
		// root node.
		SmartLabelRootNode rootNode = treeModel.rootNode;

		XML_Tag xmlTag = xmlParser.getNextXmlTag();

		// Handle a possible null...
		if (xmlTag == null) {
			throw xmlParser.createParseException(
					"Invalid LabelFormat, missing Root node open",
					xmlTag.lineNum);
		}
		// Validate that this is an OPEN...
		if (xmlTag.type != XML_Tag.TAG_TYPE_OPEN) {
			throw xmlParser.createParseException(
					"Invalid LabelFormat, missing Root node open",
					xmlTag.lineNum);
		}
		// Now, make sure the tag name is ROOT_NODE
		if (!xmlTag.name.equalsIgnoreCase("ROOT_NODE")) {
			throw xmlParser.createParseException(
					"Invalid LabelFormat, missing valid Root node open tag",
					xmlTag.lineNum);
		}
		// Get ready to parse the ROOT CHILDREN...
		// Collect members of the ROOT Node ...

		while (xmlParser.hasMoreTokens()) {

			// Each iteration consumes one tag. A close ends the root, and an open starts a child
			// element that the called parser consumes completely, including its own close tag.
			xmlTag = xmlParser.getNextXmlTag();
			if (xmlTag.type == XML_Tag.TAG_TYPE_CLOSE) {
				// Before returning stuff, we validate a tag...
				if (xmlTag.name.equalsIgnoreCase("ROOT_NODE") == false) {
					throw xmlParser.createParseException(
							"Invalid LabelFormat, missing ROOT close",
							xmlTag.lineNum);
				}

				return treeModel;
			}

			// Make sure we have an open - could be category or format...
			if (xmlTag.type != XML_Tag.TAG_TYPE_OPEN) {
				throw xmlParser.createParseException(
						"Invalid LabelFormat, missing proper open",
						xmlTag.lineNum);
			}

			if (xmlTag.name.equalsIgnoreCase("CATEGORY_NODE")) {
				SmartLabelCategoryNode categoryNode = parseCategoryNode(
						xmlTag, xmlParser);
				rootNode.add(categoryNode);
				continue;
			}

			if (xmlTag.name.equalsIgnoreCase("FORMAT_NODE")) {
				LabelFormatTreeNode formatNode = parseFormatNode(xmlTag,
						xmlParser);
				// For the three impact format types only, a format is not added when its
				// displayable text, lower-cased, is already in the list gathered from the root's
				// existing children; its name is recorded in duplicate_fomats instead. The node
				// has already been fully parsed, so the token stream stays in step. Other format
				// types are added even when names repeat.
				if (formatNode.getLformatBSI().format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
						|| formatNode.getLformatBSI().format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101
						|| formatNode.getLformatBSI().format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
					List<String> labels = SwingComponentsUtill.getInstance().getFromRoot(rootNode);
					if (labels.contains(formatNode.getDisplayableText()
							.toLowerCase())) {
						duplicate_found = true;
						duplicate_fomats = duplicate_fomats
								+ formatNode.getDisplayableText() + "\n";
						continue;
					}

				}
				rootNode.add(formatNode);
				continue;
			}
			// A nested ROOT_NODE open ends the loop and falls through to the missing-close
			// exception below.
			if (xmlTag.name.equalsIgnoreCase("ROOT_NODE")) {
				break;
			}
			throw xmlParser.createParseException(
					"Invalid LabelFormat, invalid tag in root", xmlTag.lineNum);
		}// while we have tokens

		// Reached when the tokens run out before the ROOT_NODE close, or after a nested ROOT_NODE
		// open.
		throw xmlParser.createParseException(
				"Invalid LabelFormat, missing close", xmlTag.lineNum);
	}// parseRootNode

	// --------------------------------------------------------------------
	private static SmartLabelCategoryNode parseCategoryNode(
			XML_Tag curOpenXmlTag, GenericXMLParser xmlParser)
			throws ParseException {

		// "&#34" in the LABEL attribute is turned back into a double quote before the label is
		// translated.
		String categoryLabel = curOpenXmlTag
				.getAttribute("LABEL").replace("&#34", "\"");
		SmartLabelCategoryNode categoryNode =translateLabelLang(categoryLabel);

		// Collect members of the Category Node ...
		XML_Tag xmlTag = curOpenXmlTag;
		// Same loop shape as parseRootNode: categories may nest to any depth through the recursive
		// call, and each child parser returns only after consuming its own close tag.
		while (xmlParser.hasMoreTokens()) {
			xmlTag = xmlParser.getNextXmlTag();
			if (xmlTag.type == XML_Tag.TAG_TYPE_CLOSE) {
				// Before returning tree node, we validate a tag...
				if (xmlTag.name.equalsIgnoreCase("CATEGORY_NODE") == false) {
					throw xmlParser
							.createParseException(
									"Invalid LabelFormat, missing Category node",
									xmlTag.lineNum);
				}

				return categoryNode;
			}

			// Make sure we have an open - guaranteed to be category or format...
			if (xmlTag.type != XML_Tag.TAG_TYPE_OPEN) {
				throw xmlParser.createParseException(
						"Invalid LabelFormat, missing member of Category",
						xmlTag.lineNum);
			}

			if (xmlTag.name.equalsIgnoreCase("CATEGORY_NODE")) {
				SmartLabelCategoryNode categoryNodeChild = parseCategoryNode(
						xmlTag, xmlParser);
				categoryNode.add(categoryNodeChild);
				continue;
			}

			if (xmlTag.name.equalsIgnoreCase("FORMAT_NODE")) {
				LabelFormatTreeNode formatNode = parseFormatNode(xmlTag,
						xmlParser);
				// The duplicate check works as at the root, but it compares only against this
				// category's own children, so the same impact format name may appear in different
				// categories.
				if (formatNode.getLformatBSI().format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
						|| formatNode.getLformatBSI().format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101
						|| formatNode.getLformatBSI().format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
					List<String> labels = SwingComponentsUtill.getInstance().getFromCategory(categoryNode);
					if (labels.contains(formatNode.getDisplayableText()
							.toLowerCase())) {
						duplicate_found = true;
						duplicate_fomats = duplicate_fomats
								+ formatNode.getDisplayableText() + "\n";
						continue;
					}

				}
                categoryNode.add(formatNode);
                continue;
            }

            // if we get here, we found an invalid tag ...
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, invalid tag in Category",
                    xmlTag.lineNum);
        }// while we have tokens

        // Got here, must have found EOF ... missing a close tag maybe..
        throw xmlParser.createParseException(
                "Invalid LabelFormat, missing close for Category", xmlTag.lineNum);
    }// parseCategoryNode

    //--------------------------------------------------------------------

    private static SmartLabelCategoryNode translateLabelLang(String label)
    {
        SmartLabelCategoryNode categoryNode=null;
        // A label containing a double quote keeps only the text before the first quote, followed
        // by a quote, a space and the key tree.stdSizeDefault. Example: if the text before the
        // quote is 2, the node text becomes 2" tree.stdSizeDefault.
        if(label.contains("\""))
        {
                String[] labels = label.split("\"");    	
            	String labelL = labels[0] + "\" " + LangResource.getString("tree.stdSizeDefault");
            	categoryNode = new SmartLabelCategoryNode(labels[0] + "\" " + "tree.stdSizeDefault");
        }
        else
        {
        	// Otherwise spaces are removed and the label is lower-cased to form a key. Example:
        	// "Fresh Meat" becomes freshmeat, giving the lookup key tree.freshmeat.
        	String key =label.replaceAll(" ","").toLowerCase();
        	try
        	{
        		// The lookup result is discarded; the call only tests that the key exists. If it
        		// does, the node stores the key itself. If getString throws
        		// MissingResourceException, the node keeps the original label text.
        		LangResource.getString("tree."+ key);
            	categoryNode = new SmartLabelCategoryNode("tree." + key);
        	}
        	catch(MissingResourceException e)
        	{
            	categoryNode = new SmartLabelCategoryNode(label);
        	}
        }
        return categoryNode;
    }
    
    /**
     * Reads one FORMAT_NODE whose open tag the caller has already consumed. The fixed order is
     * FORMAT_TYPE, LABELSIZE, AUTO_HEIGHT (basic formats from tree version 3.6 only),
     * CUSTOM_LABELSIZE and PROGRAMMABLE_TEXT. Any number of FIELD_NODE and EXTENDEDLABEL elements
     * then follow until the FORMAT_NODE close. Returns the tree node with its LabelFormatBSI
     * filled in.
     */
    private static LabelFormatTreeNode parseFormatNode(XML_Tag curOpenXmlTag,
                                                       GenericXMLParser xmlParser) throws ParseException
    {
        String formatName = curOpenXmlTag.getAttribute("NAME");
        // NOTE: Format Name may have embedded "&#34" and need to be replaced with inch symbol 
        formatName=formatName.replace("&#34", "\"");

        // Default id, used whenever no number can be read from the name.
        int id=101;
        String idText="";
        // The id is the text after the last "-ID". Example: NAME "Meat-ID12" gives lastIndexOf 4,
        // so idText is "12" and id is 12. Without "-ID", lastIndexOf is -1 and the substring
        // starts at index 2. For example, "Fresh" gives "esh", which fails to parse, so id stays
        // 101.
        idText=formatName.substring(formatName.lastIndexOf("-ID") + 3,formatName.length());
        try 
        {
        	id=Integer.parseInt(idText);
        } 
        catch (NumberFormatException nfe)
        {
        	id=101;
		}
        
        try 
        {
        	// Strips the "-ID" suffix, so "Meat-ID12" becomes "Meat". Without the suffix the end
        	// index is -1, substring throws StringIndexOutOfBoundsException, and the empty catch
        	// keeps the whole name.
        	formatName=formatName.substring(0,formatName.lastIndexOf("-ID"));	
        } 
        catch (StringIndexOutOfBoundsException  strIndexOutOfBoundsException)
        {

		}
        

        
        // ROTATION is an attribute of the open tag, not a child element. When it is null, rotation
        // index 0 is stored; otherwise the text goes through
        // BasicLabelFormat2XML.getIndexFromDegree.
        String rotationName = curOpenXmlTag.getAttribute("ROTATION");
        int format_type = parseGenericInt(xmlParser, "FORMAT_TYPE");

        // Format types of 900 and above are read as type 9
        if (format_type >= 900)
            format_type = LabelFormatConstants.FORMAT_TYPE_BASIC;

        // Clears the shared FileFormatParser.only_bplus flag as soon as any format in the tree is
        // not basic. This method never sets the flag back to true.
        if(FileFormatParser.only_bplus  && format_type != LabelFormatConstants.FORMAT_TYPE_BASIC ) {
            FileFormatParser.only_bplus = false;
        }

        String newFormatName;
        // A name longer than the limit for its format type is cut: 25 characters for embedded
        // types, 60 for UC_WINDOWS_V2, 30 for the impact types and 100 for basic. Only the first
        // matching branch of the chain applies. Example: a 40-character impact name keeps its
        // first 30 characters. The cut is taken from the trimmed name, while a name within its
        // limit is stored as read.
        if((formatName != null) && ((newFormatName = formatName.trim()) != null)) {
            if (((newFormatName.length() > 25)
                    && (LabelFormatConstants.isEmbedded(format_type)))) {
                newFormatName = newFormatName.substring(0, 25);
                formatName=""+newFormatName;
            }else if ((newFormatName.length() > 60) && (LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2 == format_type)){
                newFormatName = newFormatName.substring(0, 60);
                formatName=""+newFormatName;
            }else if ((newFormatName.length() > 30) && ((LabelFormatConstants.FORMAT_TYPE_IMPACT_B == format_type) 
            		|| (LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 == format_type) || (LabelFormatConstants.FORMAT_TYPE_IMPACT_V103 == format_type))){
                newFormatName = newFormatName.substring(0, 30);
                formatName=""+newFormatName;
            }else if ((newFormatName.length() > 100) && (LabelFormatConstants.FORMAT_TYPE_BASIC == format_type)){
                newFormatName = newFormatName.substring(0, 100);
                formatName=""+newFormatName;
            }
        }

        // format_type is already mapped at this point, so both the constructor and setFormatType
        // receive the mapped value.
        LabelFormatBSI lFormatBSI = new LabelFormatBSI(format_type);
        lFormatBSI.setFormatname(formatName);
        lFormatBSI.setFormatType(format_type);
        lFormatBSI.setId(id);
        if (rotationName != null) {
            lFormatBSI.setRotation(BasicLabelFormat2XML.getIndexFromDegree(rotationName));
        } else {
            lFormatBSI.setRotation(0);
        }

        // LABELSIZE is either a single length index or "lengthWwidth". Example: "3W1" sets length
        // index 3 and width index 1; "4" sets length index 4 and width index 2. A length index
        // below 0 or above 10 is forced to 10, so "12" becomes 10; the width index is not
        // range-checked. Non-numeric parts make Integer.parseInt throw NumberFormatException,
        // which is not caught here.
        String labelSizeString = parseGenericValue(xmlParser, "LABELSIZE");
        // custom stock specific 
        int lengthIdx=0;
        if (labelSizeString.contains("W"))
        {
        	String[] labelSize = labelSizeString.split("W");
        	lengthIdx = Integer.parseInt(labelSize[0]);
        	if(lengthIdx < 0 || lengthIdx > 10)
        		lengthIdx = 10;
        	int widthIdx = Integer.parseInt(labelSize[1]);
        	lFormatBSI.setLabelLength_idx(lengthIdx);
        	lFormatBSI.setLabelWidth_idx(widthIdx);
        }
        else
        {
        	int labelLengthIdx= Integer.parseInt(labelSizeString);
        	if(labelLengthIdx < 0 || labelLengthIdx > 10)
        	labelLengthIdx = 10;
        	lengthIdx = labelLengthIdx;
        	lFormatBSI.setLabelLength_idx(labelLengthIdx);
        	lFormatBSI.setLabelWidth_idx(2);
        }       
               
        // AUTO_HEIGHT is present only for basic formats in trees of version 3.6 or later; reading
        // it for any other file would consume the next element. Example: version "3.5" parses to
        // 3.5, which is below 3.6, so the tag is not read.
        if(lFormatBSI.getFormatType() == LabelFormatConstants.FORMAT_TYPE_BASIC && Double.parseDouble(currentTree_version)>=SLV5_6_Tree_version)
        {
        	int autoHeight=parseGenericInt(xmlParser, "AUTO_HEIGHT");
        	lFormatBSI.setLabelAutoHeight_idx(autoHeight);
        }
        
        SmartLabelLog.getInstance().writeLogMessage(20, 30,
				"Parsing custom format.");
        
        // lengthIdx, already limited to 0..10, selects the stock type from FormatEditor's
        // basic_stocksize array for basic formats and from common_stocksize for all others.
        if(format_type==LabelFormatConstants.FORMAT_TYPE_BASIC)
        	lFormatBSI.setStocktype(FormatEditor.getInstance().basic_stocksize[lengthIdx]);
    	else
    		lFormatBSI.setStocktype(FormatEditor.getInstance().common_stocksize[lengthIdx]);
        
        // CUSTOM_LABELSIZE uses the same W split, with decimal values. Example: "2.5W3" sets
        // length 2.5 and width 3.0, while "2.5" sets length 2.5 and the default custom width. The
        // element must hold a number, since an empty value gives "" and Double.parseDouble throws
        // on it.
        String customlabelSizeString = parseGenericValue(xmlParser, "CUSTOM_LABELSIZE");
       
        if (customlabelSizeString.contains("W"))
        {
        String[] labelSize = customlabelSizeString.split("W");
            double customlabelSize = Double.parseDouble(labelSize[0]);
            double customlabelWidth = Double.parseDouble(labelSize[1]);
            lFormatBSI.setCustomLabelLength(customlabelSize);
            lFormatBSI.setCustomLabelWidth(customlabelWidth);
        }
        else
        {
            double customlabelSize= Double.parseDouble(customlabelSizeString);
            lFormatBSI.setCustomLabelLength(customlabelSize);
            lFormatBSI.setCustomLabelWidth(LabelFormatConstants.DEFAULTCUSTOMLABELWIDTH);
        }
        
        LabelFormatTreeNode formatNode = new LabelFormatTreeNode(lFormatBSI);
        // PROGRAMMABLE_TEXT must come right after CUSTOM_LABELSIZE. If it yields no entries, the
        // format gets the default programmable text list instead.
        ArrayList <String> programmableEntries =parseProgText(xmlParser);
        LabelFormatBSI labelFormatBSI = formatNode.getLformatBSI();

        if(programmableEntries.size() < 1){
            labelFormatBSI.addDefaultListOfProgrammableText();
        }else{
            labelFormatBSI.setPgmTextList(programmableEntries);
        }
        
        // Collect members of the Format Node ...
        XML_Tag xmlTag = curOpenXmlTag;

        // Each FIELD_NODE becomes a field child of the format node via addFieldToFormat. A null
        // from parseFieldNode means the field type was not valid; that node is skipped after its
        // tags have been consumed. An EXTENDEDLABEL element sets the format's extended label data,
        // and a later one replaces an earlier one.
        while (xmlParser.hasMoreTokens()) {
            xmlTag = xmlParser.getNextXmlTag();
            if (xmlTag.type == XML_Tag.TAG_TYPE_CLOSE) {
                // Before returning tree node, we validate a tag...
                if (xmlTag.name.equalsIgnoreCase("FORMAT_NODE") == false) {
                    throw xmlParser
                            .createParseException(
                                    "Invalid LabelFormat, missing FORMAT close",
                                    xmlTag.lineNum);
                }

                return formatNode;
            }
            // Make sure we have a valid open
            if (xmlTag.type != XML_Tag.TAG_TYPE_OPEN) {
                throw xmlParser.createParseException(
                        "Invalid LabelFormat, missing member of Format",
                        xmlTag.lineNum);
            }
            // Handle field list

            if (xmlTag.name.equalsIgnoreCase("FIELD_NODE")) {
                LabelFieldBSI lfielBSI=parseFieldNode(xmlTag, xmlParser,format_type);
                if(lfielBSI != null)formatNode.add(formatNode.addFieldToFormat(lfielBSI));
                continue;
            }

            if (xmlTag.name.equalsIgnoreCase("EXTENDEDLABEL")) {
                ExtendedLabelBSI extendBSI=parseExtendedLabelDATA(xmlTag, xmlParser);
                lFormatBSI.setExtendedLabelBSI(extendBSI);
                continue;
            }

            // if we get here, we found an invalid tag ...
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, invalid tag in Category",
                    xmlTag.lineNum);
        }// while we have tokens
        // Got here, must have found EOF ... missing a close tag maybe..
        throw xmlParser.createParseException(
                "Invalid LabelFormat, missing close for Format", xmlTag.lineNum);
    }// parseFormatNode

    // --------------------------------------------------------------------
    private static ArrayList parseProgText(GenericXMLParser xmlParser)
            throws ParseException {
        // Collects the programmable text entries; the PROGRAMMABLE_TEXT open tag is read and
        // checked here, not by the caller.
        ArrayList <String> programmableText = new ArrayList();
        
        // Handle the open tag...
        XML_Tag xmlTag = xmlParser.getNextXmlTag();
        
        // Handle a possible null...
        if (xmlTag == null) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing ProgText in format",
                    xmlTag.lineNum);
        }
        // Validate that this is an OPEN...
        if (xmlTag.type != XML_Tag.TAG_TYPE_OPEN) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing ProgText open",
                    xmlTag.lineNum);
        }
        // Now, make sure the tag name is PROGRAMMABLE_TEXT
        if (!xmlTag.name.equalsIgnoreCase("PROGRAMMABLE_TEXT")) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing ProgText tag", xmlTag.lineNum);
        }
        // Each PGM_TEXT child is read as trimmed text and added only if it is not already in the
        // list. The order of first appearance is kept and repeats are dropped. An open tag with
        // any other name is consumed on its own and the loop moves on.
        while (xmlParser.hasMoreTokens()) {
            
            xmlTag = xmlParser.getNextXmlTag();
            if (xmlTag.type == XML_Tag.TAG_TYPE_CLOSE) {
                // Before returning stuff, we validate a tag...
                if (xmlTag.name.equalsIgnoreCase("PROGRAMMABLE_TEXT") == false) {
                    throw xmlParser.createParseException(
                            "Invalid LabelFormat, missing ProgText close",
                            xmlTag.lineNum);
                }
                return programmableText;
            }// got close
            
            // Make sure we have an open...
            if (xmlTag.type != XML_Tag.TAG_TYPE_OPEN) {
                throw xmlParser.createParseException(
                        "Invalid LabelFormat, missing member of ProgText",
                        xmlTag.lineNum);
            }
            
            if (xmlTag.name.equalsIgnoreCase("PGM_TEXT")) {
                xmlTag.getAttribute("ID");
                String text = parseProgTextNode(xmlParser).trim();
                if(!programmableText.contains(text))
                programmableText.add(text.trim());
                continue;
            }
            
        }// while we have tokens
        
        // Got here, must have found EOF ... missing a close tag maybe..
        throw xmlParser.createParseException(
                "Invalid LabelFormat, missing close for ProgText", xmlTag.lineNum);
    }

    // --------------------------------------------------------------------
    private static  String parseProgTextNode(GenericXMLParser xmlParser)
            throws ParseException {
        // An empty PGM_TEXT element (open followed directly by close) yields this underscore
        // placeholder, which enters the list like any other entry. The close tag is consumed by
        // that check.
        String empty="__________________________________";
        XML_Tag label = xmlParser.getNextXmlTag();
        if(label.type == XML_Tag.TAG_TYPE_CLOSE)
        {
        	return empty;
        }
        if (label.type != XML_Tag.TAG_TYPE_TEXT) {
            throw xmlParser
                    .createParseException(
                            "Invalid LabelFormat, missing text for ProgText",
                            label.lineNum);
        }
        // A text token carries its content in its name field.
        String text = label.name;
        // Handle the close tag...
        XML_Tag xmlTag = xmlParser.getNextXmlTag();
        if (xmlTag == null) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing text close for ProgText",
                    xmlTag.lineNum);
        }
        // Make sure this is a valid close tag...
        if (xmlTag.type != XML_Tag.TAG_TYPE_CLOSE) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, invalid text close for ProgText",
                    xmlTag.lineNum);
        }
        if (!xmlTag.name.equalsIgnoreCase("PGM_TEXT")) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, invalid text close tag for ProgText",
                    xmlTag.lineNum);
        }
        return text;

    }
    
    // --------------------------------------------------------------------
    private static int parseSpecialCase(XML_Tag label, String fieldType, GenericXMLParser xmlParser)
	throws ParseException
	{
    	// valid open, going in...
        if (label.type != XML_Tag.TAG_TYPE_OPEN) {
            // Works like parseGenericInt, but for an open tag the caller has already read in order
            // to look at its name. The tag is validated here instead of being read again. Empty
            // content or a non-numeric value gives 0.
            throw xmlParser
                    .createParseException(
                            "Invalid LabelFormat, missing " +fieldType+ " open in Format",
                            label.lineNum);
        }
        // valid open, going in...
        if (!label.name.equalsIgnoreCase(fieldType)) {
            throw xmlParser
                    .createParseException(
                            "Invalid LabelFormat, missing " +fieldType+ " tag in Format",
                            label.lineNum);
        }

        // An open tag followed directly by its close is an empty entry; the close is consumed and
        // 0 returned.
        label = xmlParser.getNextXmlTag();
        // if no value is present the entry reads as 0
        if( label.type == XML_Tag.TAG_TYPE_CLOSE)
        return 0;
        
        if (label.type != XML_Tag.TAG_TYPE_TEXT) {
            throw xmlParser
                    .createParseException(
                            "Invalid LabelFormat, missing " +fieldType+ " in Format",
                            label.lineNum);
        }
        
        String val = label.name.trim();
        // Handle the close tag...
        XML_Tag xmlTag = xmlParser.getNextXmlTag();
        // Make sure this is a valid close tag...
        if (xmlTag.type != XML_Tag.TAG_TYPE_CLOSE) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing " +fieldType+" close in Format",
                    xmlTag.lineNum);
        }
        if (!xmlTag.name.equalsIgnoreCase(fieldType)) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing " +fieldType+" tag in Format",
                    xmlTag.lineNum);
        }
        // Example: " 7 " is trimmed to "7" and gives 7, while "abc" gives 0.
        int toret;
        try{
        	toret = Integer.parseInt(val);
        }catch (final NumberFormatException e) {
        	toret = 0;
		}
        return toret;
    }

    //--------------------------------------------------------------------
    private static LabelFieldBSI parseFieldNode(XML_Tag curOpenXmlTag,GenericXMLParser xmlParser, int format_type)
                                                                                                                 throws ParseException
    {


		handelStyleTags(curOpenXmlTag.getAttribute("NAME"));
		// NOTE: FIELD TAG made of 2 numbers , one after another i.e "11" "14"
		LabelFieldBSI lFieldBSI =new LabelFieldBSI();
		// FIELD_NUM and FIELD_TYPE come first; together they identify the field and decide which
		// optional tags follow.
		LabelFieldBSI.FieldIdentifier id = lFieldBSI.getFieldIdentifier();
		id.field_num = parseGenericInt(xmlParser, "FIELD_NUM");
		id.field_type = parseGenericInt(xmlParser, "FIELD_TYPE");
		boolean textAlignSet = false;
		lFieldBSI.setFieldIdentifier(id);
		XML_Tag label =null;
		//Get barcode specific values from file for tree versions other than 3.0
		if(!currentTree_version.equals("3.0")){
			// The barcode settings BARCODE_TYPE, BARCODE_FORMAT and BARCODE_TEXTPRINT come before
			// DIRECTION only for field 17 of type 1, and only when the tree version text is not
			// exactly "3.0".
			if (id.field_num == 17
					&& id.field_type == 1)
				setBarcodeSpecificValues(lFieldBSI,xmlParser);
			
		}
		
		// From here the tags are read in a fixed order. Each parseGenericInt call consumes one
		// complete element and throws if its name does not match.
		lFieldBSI.setRotation(parseGenericInt(xmlParser, "DIRECTION"));
        lFieldBSI.setHeight(parseGenericInt(xmlParser, "HEIGHT"));
        lFieldBSI.setWidth(parseGenericInt(xmlParser, "WIDTH"));
        lFieldBSI.setWidth_mm(parseGenericInt(xmlParser, "WIDTH_MM"));
        lFieldBSI.setTop(parseGenericInt(xmlParser, "TOP"));
        lFieldBSI.setLeft(parseGenericInt(xmlParser, "LEFT"));
        // Geometric fields of format types 10, 11 and 6 carry extra entries
        if((format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_B || format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || format_type == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) && id.field_type == 5)
		{
			// Impact geometric fields may store one of two layouts, so the next tag is peeked
			// first. The peeked open tag is handed to parseSpecialCase, which validates it without
			// reading it again. If the tag is not THICKNESS it must be H_JUST, or parseSpecialCase
			// throws.
			if(id.field_num != 5 && id.field_num != 6 && id.field_num != 7 && id.field_num != 8)
			{
				 label = xmlParser.getNextXmlTag();
					if(label.name.trim().equalsIgnoreCase("THICKNESS")){
						lFieldBSI.setThickness(parseSpecialCase(label, "THICKNESS", xmlParser));
						lFieldBSI.setStyle(parseGenericInt(xmlParser, "STYLE"));
					}
					else
					{
						// textAlignSet records that H_JUST has already been consumed here, so the
						// H_JUST read below is skipped.
						textAlignSet = true;
						int hjust = parseSpecialCase(label, "H_JUST", xmlParser);
						lFieldBSI.setH_just(hjust);
					}
			}else{
				// Field numbers 5 to 8 use the arc layout: ARC_WIDTH, ARC_HEIGHT, THICKNESS and
				// STYLE. A peeked tag that is neither ARC_WIDTH nor H_JUST is consumed without
				// being read further, and the H_JUST read below follows.
				label = xmlParser.getNextXmlTag();
				if(label.name.trim().equalsIgnoreCase("ARC_WIDTH")){
					lFieldBSI.setArcWidth(parseSpecialCase(label, "ARC_WIDTH", xmlParser));
					lFieldBSI.setArcHeight(parseGenericInt(xmlParser, "ARC_HEIGHT"));
               
					lFieldBSI.setThickness(parseGenericInt(xmlParser, "THICKNESS"));
					lFieldBSI.setStyle(parseGenericInt(xmlParser, "STYLE"));
				}
				else if(label.name.trim().equalsIgnoreCase("H_JUST"))
				{
					textAlignSet = true;
					int hjust = parseSpecialCase(label, "H_JUST", xmlParser);
					lFieldBSI.setH_just(hjust);
				}
			}
		}
		if(!textAlignSet)
			lFieldBSI.setH_just(parseGenericInt(xmlParser, "H_JUST"));
		
        lFieldBSI.setV_just(parseGenericInt(xmlParser, "V_JUST"));
        lFieldBSI.setKerning(parseGenericInt(xmlParser, "KERNING"));
        lFieldBSI.setLeading(parseGenericInt(xmlParser, "LEADING"));
        lFieldBSI.setFont_size(parseGenericInt(xmlParser, "FONT"));
        lFieldBSI.setFont_style(parseGenericInt(xmlParser, "FONT_STYLE"));
        lFieldBSI.setFontname(parseGenericValue(xmlParser, "FONT_NAME"));
        lFieldBSI.setLine_style(parseGenericInt(xmlParser, "LINE_STYLE"));
        lFieldBSI.setGraphicPath(parseGenericValue(xmlParser, "GRAPHIC_NAME"));
        // The text "null" in GRAPHIC_NAME, in any case, is stored as a Java null graphic path.
        if(lFieldBSI.getGraphicPath().equalsIgnoreCase("null"))
        	lFieldBSI.setGraphicPath(null);
		// Character wrap is only stored for tree versions after 3.1
		if (!currentTree_version.equals("3.0") && !currentTree_version.equals("3.1")) {
			// CHAR_WRAP exists only for field 20 of type 1, in trees whose version text is neither
			// "3.0" nor "3.1". The check compares exact strings, not numbers.
			if (id.field_num == 20
					&& id.field_type == 1) {
				lFieldBSI.setCharacter_wrap(parseGenericInt(xmlParser,
						"CHAR_WRAP"));
			}
		}

		// Basic formats also carry a Component holding the presented names and one type-specific
		// part chosen by field_type.
		if(format_type == LabelFormatConstants.FORMAT_TYPE_BASIC)
		{
			Component component = new Component();
			lFieldBSI.setComponent(component);
			// PresentedName holds comma-separated language=value pairs. Example:
			// "en=Price,de=Preis" adds two entries. Reading stops at the first entry without "=",
			// so an empty value adds none. For "a=b=c" only "b" becomes the value.
			String presentedNames = parseGenericValue(xmlParser, "PresentedName");
			String []names=presentedNames.split(",");
			for (int i = 0; i < names.length; i++) {
				PresentedName presented = new PresentedName();
				if(!names[i].contains("="))
					break;
				String []pr = names[i].split("=");
				presented.setLanguage(pr[0].trim());
				// "&amp;#44;" is turned into a comma before handelStyleTags runs. In the other
				// order, "&amp;" would be decoded first and the sequence would no longer match.
				// Because the split on commas has already happened, these commas stay inside the
				// value.
				presented.setValue(handelStyleTags(pr[1].trim().replaceAll("&amp;#44;", ",")));
				component.getPresentedName().add(presented);
			}
			String enable = parseGenericValue(xmlParser, "Enable");
			// Enable text "null", in any case, is stored as an empty string.
			if(enable.equalsIgnoreCase("null"))
			{
				enable="";
			}
			lFieldBSI.setEnabel(enable);
			
                // Text fields (type 8) read Text, UserText, the style flags and the sizing entries
                // in this order.
                if(id.field_type == 8 )
                {
            		TextField textField = new TextField();
            		component.setTextField(textField);
            		
            		String text= parseGenericValue(xmlParser,"Text");
            		text=handelStyleTags(text);
            		textField.setText(text);
            		try
            		{
            		// UserText is read so that the following tags stay in order. Any exception
            		// during that read is caught and parsing goes on with the next element.
            		String utext= parseGenericValue(xmlParser,"UserText");
            		utext=handelStyleTags(utext);
            		}
            		catch (Exception e) {
						System.out.println();
					}
            		lFieldBSI.setAlignment(parseGenericInt(xmlParser, "Alignment"));
            		lFieldBSI.setBold(parseGenericInt(xmlParser, "Bold"));
            		lFieldBSI.setItalic(parseGenericInt(xmlParser, "Italic"));
            		lFieldBSI.setUnderline(parseGenericInt(xmlParser, "Underline"));
            		lFieldBSI.setReversevideo(parseGenericInt(xmlParser, "ReverseVideo"));
            		// The optional tags depend on the tree version: StrikeThrough from 3.4,
            		// AutoHeight from 3.6 and FitToSize from 3.5. Example: version "3.4" reads
            		// StrikeThrough but neither AutoHeight nor FitToSize.
            		if(Double.parseDouble(currentTree_version)>=SLV5_2_Tree_version)
            		{
            			lFieldBSI.setStrikeThrough(parseGenericInt(xmlParser, "StrikeThrough"));
                	}
            		lFieldBSI.setAutosize(parseGenericInt(xmlParser, "Autosize"));

            		
                if(Double.parseDouble(currentTree_version)>=SLV5_6_Tree_version)
            	{
                    lFieldBSI.setAutoHeight(parseGenericInt(xmlParser, "AutoHeight"));
            	}
            		
            		lFieldBSI.setXmagnitude(parseGenericInt(xmlParser, "XMagnitude"));
            		lFieldBSI.setYmagnitude(parseGenericInt(xmlParser, "YMagnitude"));
            		lFieldBSI.setInterlineDistance(parseGenericInt(xmlParser, "InterlineDistance"));
            		lFieldBSI.setWordBreak(parseGenericInt(xmlParser, "WordBreak"));
            		if(Double.parseDouble(currentTree_version)>=SLV5_2_4_Tree_version)
            		{
            			lFieldBSI.setFitToSize(parseGenericInt(xmlParser, "FitToSize"));
            		}
                }
                else if(id.field_type == 6)
                {
                	// Image fields (type 6) read their entries in fixed order, then copy the image
                	// type and source into the component's ImageField.
                	lFieldBSI.setImageType(parseGenericValue(xmlParser,"ImageType"));
                	lFieldBSI.setImageIndex(parseGenericInt(xmlParser, "Index"));
                	lFieldBSI.setScaleFactor(parseGenericInt(xmlParser, "ScaleFactor"));
                	lFieldBSI.setFitToSize(parseGenericInt(xmlParser, "FitToSize"));
                	if(Double.parseDouble(currentTree_version)>=SLV5_6_Tree_version)
                	{
                		lFieldBSI.setAutoHeight(parseGenericInt(xmlParser, "AutoHeight"));
                	}
                	lFieldBSI.setImage(parseGenericValue(xmlParser,"Image"));
                	lFieldBSI.setSource(parseGenericValue(xmlParser,"Source"));
                	ImageField imageField = new ImageField();
                	imageField.setImageType(lFieldBSI.getImageType());
                	imageField.setReference(lFieldBSI.getSource());
                	component.setImageField(imageField);
                	
                }
                else if(id.field_type == 7)
                {
                	// BarcodeID wins when it holds real text; otherwise InlineDefinition is stored
                	// when it is neither empty nor "null". Both elements are always read, so the
                	// stream stays aligned. The BarcodeField then copies whatever the
                	// LabelFieldBSI holds.
                	String bcId = parseGenericValue(xmlParser,"BarcodeID");
                	String inlineDefinition =  parseGenericValue(xmlParser,"InlineDefinition");
					if (bcId == null || bcId.equals("null") || bcId.isEmpty()) {
						if (inlineDefinition == null || inlineDefinition.equals("null")|| inlineDefinition.isEmpty()) {

						} else {
							lFieldBSI.setInlineDefinition(inlineDefinition);
						}
					} else
						lFieldBSI.setBarcodeID(bcId);
                	lFieldBSI.setTextposition(parseGenericInt(xmlParser, "TextPosition"));
                	lFieldBSI.setSymbology(parseGenericInt(xmlParser,"Symbology"));
                	if(Double.parseDouble(currentTree_version)>=SLV5_6_Tree_version)
                	{
                		lFieldBSI.setAutoHeight(parseGenericInt(xmlParser, "AutoHeight"));
                	}
                	BarcodeField bcField = new BarcodeField();
                	bcField.setBarcodeID(lFieldBSI.getBarcodeID());
                	bcField.setDefinition(lFieldBSI.getInlineDefinition());
                	component.setBarcodeField(bcField);
                }
                else if(id.field_type == 5)
                {
                	// Geometric fields (type 5) read the shape, arc size, style and thickness;
                	// only the shape is copied into the GeometricField.
                	lFieldBSI.setGeoShape(parseGenericValue(xmlParser, "GeometricShape"));
                	lFieldBSI.setArcWidth(parseGenericInt(xmlParser, "ArcWidth"));
                	lFieldBSI.setArcHeight(parseGenericInt(xmlParser, "ArcHeight"));
                	lFieldBSI.setStyle(parseGenericInt(xmlParser, "Style"));
                	lFieldBSI.setThickness(parseGenericInt(xmlParser, "Thickness"));
                	GeometricField geoField = new GeometricField();
                	geoField.setGeometricShape(lFieldBSI.getGeoShape());
                	component.setGeometricField(geoField);
                }
                else if(id.field_type == 4)
                {
                	NutriFactsField nutriField = new NutriFactsField();
                	lFieldBSI.setTemplateType(parseGenericValue(xmlParser,"TemplateType"));
                	// Nutrition facts fields always end with AutoHeight 1. From version 3.6 the
                	// AutoHeight element is read but any other value is replaced by 1; earlier
                	// versions have no such element.
                	if(Double.parseDouble(currentTree_version)>=SLV5_6_Tree_version)
                	{
                		int temp = parseGenericInt(xmlParser, "AutoHeight");
                		if(temp != 1)
                			temp = 1;
                		lFieldBSI.setAutoHeight(temp);
                	}
                	else
                	{
                		lFieldBSI.setAutoHeight(1);
                	}
                	component.setNutriFactsField(nutriField);
                	component.getNutriFactsField().setNutrifactType(lFieldBSI.getTemplateType());
                }
		}

    	// By now every tag of the field must have been consumed, so the next tag has to be the
    	// FIELD_NODE close.
    	label = xmlParser.getNextXmlTag();
        if (label == null)
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing entries in field",label.lineNum);
        if (label.type != XML_Tag.TAG_TYPE_CLOSE) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing close in field", label.lineNum);
        }
        if (!label.name.equalsIgnoreCase("FIELD_NODE")) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing field close", label.lineNum);
        }

        // A field with an unknown type is dropped only after the whole node has been read, so the
        // caller's loop resumes at the next sibling.
        if(!LabelFieldConstants.isValidFieldType(id.field_type)){
            return null;
        }
		return lFieldBSI;
	}//parseFieldNode
    //--------------------------------------------------------------------

    
    private static ExtendedLabelBSI parseExtendedLabelDATA(XML_Tag curOpenXmlTag,
            GenericXMLParser xmlParser)
        throws ParseException
    {

    	ExtendedLabelData firstLabelWithNF=null; 
    	ExtendedLabelData firstLabelWithoutNF=null; 
    	ExtendedLabelData secondLabelWithNF=null; 
    	ExtendedLabelData secondLabelWithoutNF=null; 
    	ExtendedLabelData extendedLabelFormat=null; 
    	
    	// EXTENDEDLABEL starts with three int elements, ENABLE, ETOVERFLOW and SECONDLABELET, in
    	// that order.
    	ExtendedLabelBSI extendedLabelBSI = new ExtendedLabelBSI();
		XML_Tag label =null;
    	
    	extendedLabelBSI.setEnabel(parseGenericInt(xmlParser, "ENABLE"));
    	extendedLabelBSI.setEtOverFlow(parseGenericInt(xmlParser, "ETOVERFLOW"));
    	extendedLabelBSI.setSecondLabelET(parseGenericInt(xmlParser, "SECONDLABELET"));
    	// Read the label entries until the first non-open tag
    	label = xmlParser.getNextXmlTag();
    	// Any number of the five named label entries may follow, in any order, and a repeated
    	// entry replaces the earlier value. Each name is matched case-insensitively and passed to
    	// parseETLabeldata, which reads the entry's body and close tag. Any other open tag throws.
    	while(label.type == XML_Tag.TAG_TYPE_OPEN)
    	{
    	  
            if(label.name.equalsIgnoreCase("FIRSTLABELWITHNF")){
            	firstLabelWithNF=parseETLabeldata(xmlParser, "FIRSTLABELWITHNF");
            	extendedLabelBSI.setFirstLabelWithNF(firstLabelWithNF);
            }else if(label.name.equalsIgnoreCase("FIRSTLABELWITHOUTNF")){
            	firstLabelWithoutNF=parseETLabeldata(xmlParser, "FIRSTLABELWITHOUTNF");
            	extendedLabelBSI.setFirstLabelWithoutNF(firstLabelWithoutNF);
            }else if(label.name.equalsIgnoreCase("SECONDLABELWITHNF")){
            	secondLabelWithNF=parseETLabeldata(xmlParser, "SECONDLABELWITHNF");
            	extendedLabelBSI.setSecondLabelWithNF(secondLabelWithNF);
            }else if(label.name.equalsIgnoreCase("SECONDLABELWITHOUTNF")){
            	secondLabelWithoutNF=parseETLabeldata(xmlParser, "SECONDLABELWITHOUTNF");
            	extendedLabelBSI.setSecondLabelWithoutNF(secondLabelWithoutNF);
            }else if(label.name.equalsIgnoreCase("EXTENDEDLABELFORMAT")){
            	extendedLabelFormat=parseETLabeldata(xmlParser, "EXTENDEDLABELFORMAT");
            	extendedLabelBSI.setExtendedLabelFormat(extendedLabelFormat);
            }else{
                throw xmlParser
                .createParseException("Invalid entry in Format fields:"+ label.name, label.lineNum);
            }
    		label = xmlParser.getNextXmlTag();
    	}

    	// The first tag that is not an open tag ends the loop and must be the EXTENDEDLABEL close.
    	if (label == null)
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing entries in field",label.lineNum);
        if(label.type != XML_Tag.TAG_TYPE_CLOSE) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing close in field", label.lineNum);
        }
        if(!label.name.equalsIgnoreCase("EXTENDEDLABEL")) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing field close", label.lineNum);
        } 		
    	
		return extendedLabelBSI;
    	
    }    
    //--------------------------------------------------------------------
	 private static ExtendedLabelData parseETLabeldata(GenericXMLParser xmlParser,String tag)
	 throws ParseException
	 {
	
		 // The caller has consumed the entry's open tag. This method reads the four values in
		 // fixed order and then requires the close tag named by tag.
		 ExtendedLabelData extendlabeldata= new ExtendedLabelData("","","","");
		  extendlabeldata.setLabelstocksize(parseGenericValue(xmlParser, "LABELSTOCKSIZE"));
		  extendlabeldata.setLabelStockType(parseGenericValue(xmlParser, "LABELTYPE"));
		  extendlabeldata.setLabelformatname(parseGenericValue(xmlParser, "LABELFORMATNAME"));
		  extendlabeldata.setLabelfilename(parseGenericValue(xmlParser, "LABELFILENAME"));
         
		  XML_Tag label = xmlParser.getNextXmlTag();
		    if (label == null)
		        throw xmlParser.createParseException(
		                "Invalid LabelFormat, missing entries in field",label.lineNum);

		 if (label.type != XML_Tag.TAG_TYPE_CLOSE) {
	            throw xmlParser.createParseException(
	                    "Invalid LabelFormat, missing close in field", label.lineNum);
	        }
	        
	        if (!label.name.equalsIgnoreCase(tag)) {
	            throw xmlParser.createParseException(
	                    "Invalid LabelFormat, missing field close", label.lineNum);
	        }
	    	
       return extendlabeldata;

	 }
	 //--------------------------------------------------------------------
	 
	 public static String handelStyleTags(String text)
	 {

		 // &amp; is replaced first, so text escaped twice, such as "&amp;lt;", ends as "<". The
		 // patterns are regular expressions but contain no special characters, so they match
		 // literally.
		 text=text.replaceAll("&amp;", "&"); 
		 text=text.replaceAll("&lt;", "<"); 
		 text=text.replaceAll("&gt;", ">"); 
		 text=text.replaceAll("&quot;", "\""); 

		 return text;
	 }
	//---------------------------------------------------------------------
	private static void setBarcodeSpecificValues(LabelFieldBSI lFieldBSI,
			GenericXMLParser xmlParser) {
		// Exceptions are logged and swallowed, so a malformed barcode element does not stop the
		// parse. Tags already consumed stay consumed, and later reads continue from that point.
		try {
			int barcode_type = parseGenericInt(xmlParser,
					"BARCODE_TYPE");
			lFieldBSI.setBarcode_type(barcode_type);
			String sequenceData = parseGenericValue(xmlParser,
					"BARCODE_FORMAT");
			// "null" means no barcode format and is stored as an empty string.
			if (sequenceData.equals("null")) {
				sequenceData="";
			}

			lFieldBSI.setBarcode_format(sequenceData);
			int barcodeTextPrint = parseGenericInt(xmlParser,
					"BARCODE_TEXTPRINT");
			lFieldBSI.setBarcode_text_Print(barcodeTextPrint);
			
		} catch (Exception e) {
			Logger.getInstance().log(20, 40,
					"BARCODE PARSING FAILED: " + e.getMessage());
		}
	}

	/**
	 * Sets the LabelField_Generic barcode type and format constants on a field.
	 */
	private static void setdefaultBCvalues(LabelFieldBSI lFieldBSI) {
		lFieldBSI.setBarcode_type(LabelField_Generic.BAR_CODE_TYPE);
		lFieldBSI.setBarcode_format(LabelField_Generic.BAR_CODE_FORMAT);
	}
	 
	//--------------------------------------------------------------------
	/** Parse an int valued <TAB> attribute
	 *    <TAG>
	 *        ...
	 *        <TAB>
	 *           value
	 *        </TAB>
	 *        ...
	 *    </TAG>
	 */
	private static int parseGenericInt(GenericXMLParser xmlParser,
			String entity) throws ParseException {
		
		// An empty element gives "" and non-numeric text fails to parse, so both read as 0.
		// Example: "12" gives 12.
		String value = parseGenericValue(xmlParser, entity );
		
		int toret;
        try{
        	toret = Integer.parseInt(value);
        }catch (final NumberFormatException e) {
        	toret = 0;
		}
        return toret;
	}

	//--------------------------------------------------------------------
	private static double parseGenericDouble(GenericXMLParser xmlParser,
			String entity) throws ParseException {
		
		// Same rule as parseGenericInt but for doubles: "2.5" gives 2.5, while empty or
		// non-numeric text gives 0.
		String value = parseGenericValue(xmlParser, entity );
		double toret;
        try{
        	toret = Double.parseDouble(value);
        }catch (final NumberFormatException e) {
        	toret = 0;
		}
        return toret;
	}
	
	//--------------------------------------------------------------------
	/** Parse an String valued <TAB> attribute
	 *    <TAB>
	 *           value
	 *    </TAB>
	 *    <TAB>
	 *            
	 *    </TAB>
	 */
	private static String parseGenericValue(GenericXMLParser xmlParser,
			String entity) throws ParseException {
		
		// Consumes exactly one element: its open tag, its optional text and its close tag, each
		// name checked case-insensitively against entity.
		XML_Tag label  = xmlParser.getNextXmlTag();
        if (label.type != XML_Tag.TAG_TYPE_OPEN) {
            throw xmlParser
                    .createParseException(
                            "Invalid LabelFormat, missing " + entity + " open in Format",
                            label.lineNum);
        }
        // valid open, going in...
        if (!label.name.equalsIgnoreCase(entity)) {
            throw xmlParser
                    .createParseException(
                            "Invalid LabelFormat, missing " + entity + " tag in Format",
                            label.lineNum);
        }


        label = xmlParser.getNextXmlTag();
        // An open tag followed directly by its close is an empty value; "" is returned with the
        // close already consumed.
        if (label.type == XML_Tag.TAG_TYPE_CLOSE)
		return "";
        
        if (label.type != XML_Tag.TAG_TYPE_TEXT) {
            throw xmlParser
                    .createParseException(
                            "Invalid LabelFormat, missing " + entity + " in Format",
                            label.lineNum);
        }
        
        
        // Surrounding whitespace is removed before the value is returned.
        String val = label.name.trim();
        // Handle the close tag...
        XML_Tag xmlTag = xmlParser.getNextXmlTag();

        // Make sure this is a valid close tag...
        if (xmlTag.type != XML_Tag.TAG_TYPE_CLOSE) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing "+entity+" close in Format",
                    xmlTag.lineNum);
        }
        if (!xmlTag.name.equalsIgnoreCase(entity)) {
            throw xmlParser.createParseException(
                    "Invalid LabelFormat, missing "+entity+" tag in Format",
                    xmlTag.lineNum);
        }
        return val;
    }
}
