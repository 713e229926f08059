/*
 * Translates between the numeric codes held by label format and field objects and the text names
 * used in format-pack markup, and converts label sizes between stock lengths, size indexes and
 * text line counts. Most lookups use small static tables of number/text pairs.
 * genericNum2StringRaw and genericString2Num scan a table from its start and return the first
 * match, and genericNum2String adds an UNKNOWN marker when nothing matches. The size conversions
 * call LabelFormatConstants and pass the constant 10 to each helper that takes it. No code here
 * writes to the tables, so the single lazily created instance holds no state of its own.
 */
package com.selvetra.smartlabel.Impact;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldFonts;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatBSI;

import java.util.ArrayList;

public class ImpactXlate {
    private static ImpactXlate theInstance = null;
    /**
     * Synchronized lazy creation, so concurrent first calls still get the same instance. The
     * object holds no fields, and every lookup reads only the static tables.
     */
    static synchronized public ImpactXlate getInstance() {
        if (theInstance == null) {
            theInstance = new ImpactXlate();
        }
        return theInstance;
    }
    private ImpactXlate() {

    }

    /**
     * Pairs one numeric code with its text name. Both fields are set once in the constructor and
     * then only read by the generic lookup helpers.
     */
    static private class  TranslationEntry {
        int fieldNum;
        String text;
        public TranslationEntry(int fieldNum, String text) {
            this.fieldNum = fieldNum;
            this.text = text;
        }
    }

    /**
     * Element and attribute names for format-pack markup. Several names share one value, so a
     * string comparison cannot tell them apart: TAG_HEADER and TAG_FORMAT_HEADER are both
     * "header", TAG_PGM_TEXT and TAG_PROGRAM_TEXT are both "usertext", TAG_FIELD_FORMAT and
     * TAG_BARCODE_FMT are both "format", and TAG_UNIT_OF_MEASUREMENT aliases TAG_UNIT_OF_MEASURE.
     */
    final static public String TAG_FORMAT_PACK      = "labelformatpack";
    final static public String TAG_HEADER           = "header";
    final static public String TAG_NAME             = "packname";
    final static public String TAG_VERSION          = "version";
    final static public String TAG_CREATE_DATE      = "createdate";
    final static public String TAG_CREATE_BY        = "createdby";
    final static public String TAG_UNIT_OF_MEASURE  = "unitofmeasurement";
    final static public String UNIT_PIXEL           = "pixel";
    final static public String UNIT_MICRON          = "micron";


    final static public String TAG_PRINTHEAD        = "printhead";
    final static public String TAG_RESOLUTION       = "resolution";
    final static public String ATTRIB_RESOLUTION    = "pixel_per_mm";

    final static public String TAG_WIDTH            = "width";

    final static public String TAG_PGM_TEXT_LIST    = "usertextlist";
    final static public String TAG_PGM_TEXT         = "usertext";

    final static public int TAG_PGM_TEXT_SIZE       = 64;

    final static public String TAG_FORMAT           = "labelformat";
    final static public String TAG_FORMAT_HEADER    = "header";
    final static public String TAG_FORMAT_NAME      = "formatname";

    final static public int TAG_FORMAT_NAME_SIZE    = 30;

    final static public String TAG_DESCRIPTION      = "description";
    final static public String TAG_FORMAT_CREATE_DATE   = "formatcreatedate";
    final static public String TAG_FORMAT_AUTHOR        = "author";
    final static public String TAG_STOCK_TYPE           = "stocktype";
    final static public String TAG_UNIT_OF_MEASUREMENT  = TAG_UNIT_OF_MEASURE;

    final static public String STOCK_TYPE_DIECUT        = "diecut";
    final static public String STOCK_TYPE_CONTINUOUS    = "continuous";

    final static public String TAG_DIMENSION        = "dimension";
    final static public String TAG_FGFILE           = "FGfile";

    final static public String ATTRIB_POS_TOP       = "top";
    final static public String ATTRIB_POS_LEFT      = "left";

    final static public String ATTRIB_DIM_TOP       = ATTRIB_POS_TOP;
    final static public String ATTRIB_DIM_BOTTOM    = "bottom";

    final static public String ATTRIB_DIM_LEFT      = "left";
    final static public String ATTRIB_DIM_RIGHT     = "right";
    final static public String ATTRIB_DIM_WIDTH     = "width";
    final static public String ATTRIB_DIM_HEIGHT    = "height";

    final static public String ATTRIB_DIM_ARCWIDTH  = "arcwidth";
    final static public String ATTRIB_DIM_ARCHEIGHT = "archeight";
    final static public String ATTRIB_DIM_THICKNESS = "thickness";
    final static public String ATTRIB_DIM_STYLE     = "style";

    final static public String TAG_FONT             = "font";

    final static public String ATTRIB_FONT_SIZE     = "size";
    final static public String ATTRIB_FONT_NAME     = "name";
    final static public String ATTRIB_BOLD          = "bold";
    final static public String ATTRIB_ITALIC        = "italic";
    final static public String ATTRIB_UNDERLINE     = ATTRIB_BOLD;

    final static public String ATTRIB_JUSTIFY       = "justification";
    final static public String ATTRIB_REVERSEVID    = "reversevideo";
    final static public String ATTRIB_ORIENTATION   = "orientation";

    final static public String ATTRIB_MULTILINE     = "multiline";

    final static public String ATTRIB_GRAPHIC_PATH  = "filepath";
    final static public String TAG_LABEL_FIELDS     = "labelfields";
    final static public String TAG_TEXT             = "text";

    final static public String TAG_SIMPLE_TEXT      = "simple";
    final static public String TAG_FORMATTED_TEXT   = "preformatted";
    final static public String TAG_SOURCE           = "source";
    final static public String TAG_STYLE            = "style";
    final static public String TAG_FIELD_FORMAT     = "format";
    final static public String TAG_CHARACTER_WRAP   = "characterwrap";
    final static public String TAG_LEGEND           = "legend";

    final static public String TAG_VARIABLE_FLD     = "field";
    final static public String TAG_PROGRAM_TEXT     = "usertext";
    final static public String TAG_INDEX            = "index";

    final static public String TAG_EXTRA_TEXT       = "extratext";
    final static public String TAG_ET_TEXT_LENGTH   = "textlength";
    final static public String ET_FIXED_LENGTH      = "fixed";
    final static public String ET_VARIABLE_LENGTH   = "variable";
    final static public String TAG_COOL_TEXT        = "cooltext";
    final static public String TAG_LINKED_ET_10     = "linked_10_extratext";
    final static public String TAG_LINKED_ET_11     = "linked_11_extratext";

    final static public String TAG_BARCODE          = "barcode";
    final static public String TAG_BARCODE_TYPE     = "type";
    final static public String TAG_BARCODE_FMT      = "format";
    final static public String TAG_BARCODE_TXT_PRT  = "textprint";

    final static public String TAG_GRAPHIC          = "geometry";

    final static public String TAG_G_RECTANGLE      = "rectangle";
    final static public String TAG_G_FILLED_RECTANGLE   = "filledrectangle";
    final static public String TAG_G_ROUND_RECTANGLE    = "roundrect";
    final static public String TAG_G_FILLED_ROUND_RECTANGLE = "filledroundrect";
    final static public String TAG_G_ELLIPSE        = "ellipse";
    final static public String TAG_G_FILLED_ELLIPSE     = "filledellipse";
    final static public String TAG_G_LINE           = "line";

    final static public String TAG_GRAPHIC_IMAGE    = "image";
    final static public String TAG_GI_LINKEDGRAPHIC         = "linkedgraphic";
    final static public String TAG_GI_LINKED_10             = "linked_10";
    final static public String TAG_GI_LINKED_10_TRACK       = "linked_10_tracked";
    final static public String TAG_GI_LINKED_11             = "linked_11";
    final static public String TAG_GI_LINKED_11_NONTRACK    = "linked_11_nontracked";
    final static public String TAG_GI_STORELOGO             = "storelogo";
    final static public String TAG_GI_SAFEHANDLE            = "safehandle";
    final static public String TAG_GI_NUVAL                 = "nuval";
    final static public String TAG_GI_FORMAT_GRAPHICS       = "formatgraphic";

    final static public String TAG_NUTRIFACT    = "nutrifactlabel";
    final static public String TAG_NF_TYPE      = "nutrifacttype";
    final static public String TAG_NF_SIZE      = "nutrifactsize";
    final static public String TAG_NF_CALORIE   = "calorieneedschart";

    final static public String TAG_EXTENDED_LABEL   = "extendedlabel";
    final static public String TAG_ENABEL           = "enable";
    final static public String TAG_ET_OVERFLOW      = "etoverflow";

    final static public String TAG_SECOND_LABEL_ET  = "secondlabelet";

    final static public String TAG_FIRST_LABEL_WITH_NF      = "firstlabelwithnf";
    final static public String TAG_FIRST_LABEL_WITHOUT_NF   = "firstlabelwithoutnf";
    final static public String TAG_SECOND_LABEL_WITH_NF     = "secondlabelwithnf";
    final static public String TAG_SECOND_LABEL_WITHOUT_NF  = "secondlabelwithoutnf";

    final static public String TAG_EXTENDED_LABEL_FORMAT= "extendedlabelformat";
    final static public String TAG_LABEL_STOCK_SIZE         = "labelstocksize";
    final static public String TAG_LABEL_STOCK_TYPE         = "labeltype";
    final static public String TAG_LABEL_FORMAT_NAME        = "labelformatname";
    final static public String TAG_LABEL_FILE_NAME          = "labelfilename";


    /**
     * Maps variable-field numbers to source names. Entries are not sorted, and a reverse lookup
     * takes the first text match, so order matters. "extratext" appears for both 21 and 20 and
     * resolves to 21. "description" resolves to 18, while 1004 is reached only through
     * "description1".
     */
    static private TranslationEntry[] fieldTranslations = {
            new TranslationEntry(0,                 "netweight"),
            new TranslationEntry(1,                 "netweightwithunit"),
            new TranslationEntry(2,                 "grossweight"),
            new TranslationEntry(3,                 "grossweightwithunit"),
            new TranslationEntry(4,                 "tareweight"),
            new TranslationEntry(5,                 "tareweightwithunit"),
            new TranslationEntry(6,                 "unitprice"),
            new TranslationEntry(7,                 "totalprice"),
            new TranslationEntry(8,                 "productcount"),
            new TranslationEntry(9,                 "netweightstatement"),
            new TranslationEntry(10,                "packeddate"),
            new TranslationEntry(11,                "julianpackeddate"),
            new TranslationEntry(12,                "sellbydate"),
            new TranslationEntry(13,                "sellbydays"),
            new TranslationEntry(14,                "usebydate"),
            new TranslationEntry(15,                "usebydays"),
            new TranslationEntry(16,                "packtime"),
            new TranslationEntry(23,                "currentdate"),
            new TranslationEntry(24,                "currenttime"),
            new TranslationEntry(28,                "operatornumber"),
            new TranslationEntry(29,                "operatorname"),
            new TranslationEntry(31,                "yousave"),
            new TranslationEntry(34,                "bcregularupperwt"),
            new TranslationEntry(33,                "bcmemberorlistupperwt"),
            new TranslationEntry(30,                "memorfeatotalprice"),
            new TranslationEntry(32,                "memorlistunitprice"),
            new TranslationEntry(35,                "portions"),
            new TranslationEntry(36,                "averageportionprice"),
            new TranslationEntry(37,                "averageportionweight"),
            new TranslationEntry(38,                "memberaverageportionprice"),
            new TranslationEntry(39,                "cooltext"),
            new TranslationEntry(40,                "trackingnumber1"),
            new TranslationEntry(41,                "trackingnumber2"),
            new TranslationEntry(42,                "plunumber"),
            new TranslationEntry(43,                "itemnumber"),
            new TranslationEntry(44,                "departmentnumber"),
            new TranslationEntry(1001,              "departmentname"),
            new TranslationEntry(45,                "gradenumber"),
            new TranslationEntry(46,                "extratextnumber"),
            new TranslationEntry(47,                "actionnumber"),
            new TranslationEntry(19,                "gradetext"),
            new TranslationEntry(18,                "description"),
            new TranslationEntry(1004,              "description1"),
            new TranslationEntry(48,                "description2"),
            new TranslationEntry(49,                "description3"),
            new TranslationEntry(50,                "description4"),
            new TranslationEntry(22,                "address"),
            new TranslationEntry(27,                "accumulatormode"),
            new TranslationEntry(25,                "scaleunit"),
            new TranslationEntry(26,                "currencysymbol"),
            new TranslationEntry(17,                "barcode"),
            new TranslationEntry(211,               "nfcalories"),
            new TranslationEntry(212,               "servingsize1"),
            new TranslationEntry(213,               "servingsize2"),
            new TranslationEntry(21,                "extratext"),

            new TranslationEntry(20,                "extratext"),

            new TranslationEntry(1002,        "linked_10_extratext"),
            new TranslationEntry(1003,        "linked_11_extratext"),
    };

    /**
     * Uses the raw lookup, so an unknown id returns null rather than an UNKNOWN marker, and
     * callers must check for it. For example, 1001 gives "departmentname".
     */
    public String getSourceForFieldNumber(int id, int formatType) {
        return genericNum2StringRaw(id, fieldTranslations);

    }
    /**
     * Matching ignores case, so "PLUNUMBER" gives 42. A null or unknown name gives -1.
     */
    public int getFieldNumberFromText(String name, int formatType) {
        return genericString2Num(name, fieldTranslations);
    }

    /**
     * Stock size names indexed 0 to 8. The index is the table position, and the string lookup
     * returns it directly.
     */
    static private TranslationEntry[] stockTranslations = {
            new TranslationEntry(0,  "1.9"),
            new TranslationEntry(1,  "2.1"),
            new TranslationEntry(2,  "2.4"),
            new TranslationEntry(3,  "3.3"),
            new TranslationEntry(4,  "3.7"),
            new TranslationEntry(5,  "4.2"),
            new TranslationEntry(6,  "4.7"),
            new TranslationEntry(7,  "5.1"),
            new TranslationEntry(8,  "continuous"),
    };

    /**
     * Returns 0 to 8 for a known stock string, matched without regard to case, so "Continuous"
     * gives 8. Null or unmatched input gives -1.
     */
    int getLabelSizeIdxFromStock(String stockSize) {
        int idx = genericString2Num(stockSize, stockTranslations);
        if (idx >= 0) {
            return idx;
        }
        return -1;
    }

    /**
     * An index outside 0 to 8 yields text such as "UNKNOWN(9)", never null.
     */
    String getStockFromLabelSizeIdx(int labelSizeIdx) {

        return genericNum2String(labelSizeIdx, stockTranslations);
    }

    /**
     * Multiplies before dividing so integer division truncates only once. If getPixelsPerMM(10)
     * returned 8, a label height of 500 would give 500*8/10 = 400.
     */
    public int getStockLengthFromSizeIdx(int labelIdx) {
        return  LabelFormatConstants.getLabelHeight(labelIdx) * LabelFormatConstants.getPixelsPerMM(10) / 10;
    }
    /**
     * This is the reverse of getStockLengthFromSize, and the result is truncated. With a
     * pixels-per-mm value of 8, a length of 405 gives 4050/8 = 506, and converting 506 back gives
     * 404.
     */
    public int getSizeFromStockLength(int stockLength) {
        return  stockLength * 10 / LabelFormatConstants.getPixelsPerMM(10);

    }
    public int getStockLengthFromSize(int size) {
        return size * LabelFormatConstants.getPixelsPerMM(10) / 10;
    }
    /**
     * Converts the pixel length to a size first, then lets LabelFormatConstants pick the matching
     * label index.
     */
    public int getSizeIdxFromStockLength(int stockLength) {
        return LabelFormatConstants.convertSizeToLabelIdx(getSizeFromStockLength(stockLength));
    }

    int getPrintHeadWidth() {
        return 72;
    }
    int getStockWidthFromSize(int size) {
        return 512;
    }

    public int getBarcodeNumberOffset() {
        return 18;
    }

    static private TranslationEntry [] fontTranslations = {
            new TranslationEntry(8,         "tiny"),
            new TranslationEntry(9,         "verysmall"),
            new TranslationEntry(10,        "small"),
            new TranslationEntry(11,        "smallmedium"),
            new TranslationEntry(12,        "medium"),
            new TranslationEntry(14,        "big"),
    };

    /**
     * The long is narrowed to int before formatting, so values beyond the int range wrap.
     */
    public String getFontStringFromFontSize(long fontSize) {
        return Integer.toString((int)fontSize);
    }

    /**
     * Any text that Integer.parseInt rejects falls back to 8. This covers null, "", and "12.5",
     * since a null argument throws NumberFormatException, which the catch handles.
     */
    public int getFontSizeFromFontString(String fontString) {
        int fontSize = 8;
        try {
            fontSize = Integer.parseInt(fontString);
        }
        catch(Exception ex) {
            fontSize = 8;
        }
        return fontSize;

    }


    /**
     * Each text is a ready-made attribute fragment with a trailing space, so fragments can be
     * appended directly into an element's attribute list. Style 3 sets both bold and italic.
     */
    static private TranslationEntry[] styleTranslations = {
            new TranslationEntry(0, ""),
            new TranslationEntry(1, ATTRIB_BOLD + "=\"true\" "),
            new TranslationEntry(2, ATTRIB_ITALIC + "=\"true\" "),
            new TranslationEntry(3, ATTRIB_BOLD + "=\"true\" " + ATTRIB_ITALIC +"=\"true\" "),
            new TranslationEntry(4, ATTRIB_REVERSEVID + "=\"true\" "),
    };

    /**
     * A style code outside 0 to 4 produces "UNKNOWN(n)" text in place of attributes.
     */
    public String getStyleStringFromStyle(int style) {
        return  genericNum2String(style, styleTranslations);
    }

    /**
     * The checks run in order, so later ones override earlier ones, and each value is compared to
     * "true" ignoring case, with null counting as false. Bold "TRUE" with italic "true" gives
     * STYLE_BOLD_ITALICS. Reverse video set to "true" gives STYLE_REVERSE whatever bold and italic
     * hold.
     */
    public int getStyleFromStyleString(String boldValue, String italicValue, String reverseVideoValue) {
        boolean bold    = false;
        boolean italic  = false;
        int style = LabelFieldFonts.STYLE_REGULAR;

        if (boldValue != null && boldValue.equalsIgnoreCase("true"))
            bold = true;
        if (italicValue != null && italicValue.equalsIgnoreCase("true"))
            italic = true;

        if (bold)
            style = LabelFieldFonts.STYLE_BOLD;
        if (italic)
            style = LabelFieldFonts.STYLE_ITALICS;
        if (bold && italic)
            style = LabelFieldFonts.STYLE_BOLD_ITALICS;
        if (reverseVideoValue != null && reverseVideoValue.equalsIgnoreCase("true")) {
            style = LabelFieldFonts.STYLE_REVERSE;
        }

        return style;
    }

    /**
     * Codes 0 and 1 give "large", and every other code, including 2 and 3, gives "small".
     */
    public String getSizeFromNFType(int typeValue) {
        final String large = "large";
        final String small = "small";
        String ret = small;

        switch (typeValue) {
            case 0:
                ret = large;
                break;
            case 1:
                ret = large;
                break;
            case 2:
                ret = small;
                break;
            case 3:
                ret = small;
                break;
        }
        return ret;
    }

    /**
     * Codes 0 and 2 have a calorie chart ("true"), and codes 1 and 3 do not ("false"). This
     * matches the encoding that getNFTypeFromSizeChart decodes.
     */
    public String getNeedChartFromNFType(int typeValue) {
        final String small = "small";
        String ret = small;

        switch (typeValue) {
            case 0:
                ret = "true";
                break;
            case 1:
                ret = "false";
                break;
            case 2:
                ret = "true";
                break;
            case 3:
                ret = "false";
                break;
        }
        return ret;
    }

    /**
     * Rebuilds the code from the two flags: large with chart gives 0, large without gives 1, small
     * with chart gives 2, small without gives 3. Null strings count as small and no chart. Round
     * trip: type 2 gives "small" and "true", which decode back to 2.
     */
    public int getNFTypeFromSizeChart(String sizeString, String chartString) {
        int ret = 0;

        boolean largeSize   = false;
        boolean chart       = false;

        if (sizeString != null && sizeString.equalsIgnoreCase("large")) {
            largeSize = true;
        }
        if (chartString != null && chartString.equalsIgnoreCase("true"))
            chart = true;
        if (!largeSize && !chart) {
            ret = 3;
        }
        else if (!largeSize && chart) {
            ret = 2;
        }
        else if (largeSize  && !chart) {
            ret = 1;
        }
        else if (largeSize && chart) {
            ret = 0;
        }
        return ret;
    }

    /**
     * Codes 0 and 1 both map to "line", so the reverse lookup returns 0. There is no entry for
     * code 2.
     */
    static private TranslationEntry[] graphicTypeTranslations = {
            new TranslationEntry(0,    TAG_G_LINE),
            new TranslationEntry(1,    TAG_G_LINE),
            new TranslationEntry(3,    TAG_G_RECTANGLE),
            new TranslationEntry(4,    TAG_G_FILLED_RECTANGLE),
            new TranslationEntry(7,    TAG_G_ROUND_RECTANGLE),
            new TranslationEntry(8,    TAG_G_FILLED_ROUND_RECTANGLE),
            new TranslationEntry(5,    TAG_G_ELLIPSE),
            new TranslationEntry(6,    TAG_G_FILLED_ELLIPSE),
    };

    /**
     * An unlisted code gives "UNKNOWN(n)". For example, 2 gives "UNKNOWN(2)".
     */
    public String  getGraphicTypeFromGraphicFN(long graphicFN) {
        return genericNum2String(graphicFN, graphicTypeTranslations);
    }

    public int getGraphicFNFromGraphicString(String graphicString) {
        return genericString2Num(graphicString, graphicTypeTranslations);
    }

    static private TranslationEntry[] graphicImageTranslations = {
            new TranslationEntry(4,      TAG_GI_FORMAT_GRAPHICS),
            new TranslationEntry(0,      TAG_GI_LINKEDGRAPHIC),
            new TranslationEntry(7,      TAG_GI_LINKED_10),
            new TranslationEntry(5,      TAG_GI_LINKED_10_TRACK),
            new TranslationEntry(8,      TAG_GI_LINKED_11),
            new TranslationEntry(6,      TAG_GI_LINKED_11_NONTRACK),
            new TranslationEntry(100,    TAG_GI_NUVAL),
            new TranslationEntry(3,      TAG_GI_SAFEHANDLE),
            new TranslationEntry(1,      TAG_GI_STORELOGO),

    };

    public String getGraphImgTypeFromGraphImgFN(long graphImgFN) {
        return genericNum2String(graphImgFN, graphicImageTranslations);
    }

    /**
     * Returns -1 for null or unknown names. Matching ignores case, so "StoreLogo" gives 1.
     */
    public int getGraphImgFNFromGraphImgString(String graphImgString) {
        return genericString2Num(graphImgString, graphicImageTranslations);
    }

    static private TranslationEntry[] orientationTranslations = {
            new TranslationEntry(0, "horizontal"),
            new TranslationEntry(1, "vertical"),
    };

    public String getOrientationStrFromOrientation(long orientation) {
        return genericNum2String(orientation, orientationTranslations);
    }

    /**
     * Unknown or null text falls back to 0, the horizontal code, instead of passing -1 on to the
     * caller.
     */
    public int getOrientationFromOrientationString(String orientationStr) {
        int num = genericString2Num(orientationStr, orientationTranslations);
        if (num >= 0)
            return num;
        return 0;
    }

    static private TranslationEntry [] justifyTranslations = {
            new TranslationEntry(0,   "left"),
            new TranslationEntry(1,   "center"),
            new TranslationEntry(2,   "right"),
    };

    public String getJustifyStrFromJustify (long justify) {
        return genericNum2String(justify, justifyTranslations);
    }

    /**
     * Matching ignores case, so "Right" gives 2.
     */
    public int getJustifyFromJustifyString(String justifyStr) {
        int num = genericString2Num(justifyStr, justifyTranslations);
        if (num >= 0)
            return num;
        return 1;   // default to center
    }

    public int convertSizeToPixels(int sizeIn10MM) {
        return LabelFormatConstants.convertSizeToPixels(sizeIn10MM, 10);
    }

    public int convertPixelsToSize(int pixels) {
        return LabelFormatConstants.convertPixelsToSize(pixels, 10);
    }
    /**
     * The measurement is first converted to pixels through convertSizeToPixels, then to a line
     * count for the given font size.
     */
    public int convertSizeToLines(int fontSize, int measurement) {
        return convertPixelsToLines(fontSize, convertSizeToPixels(measurement));
    }
    /**
     * Each line is taken as fontSize*3.2+1 pixels, and the quotient is rounded by adding 0.5
     * before truncation. At font 10 with 200 pixels, 200/33 = 6.06, which rounds to 6. Results
     * below 1, such as from zero or negative pixel counts, are raised to 1.
     */
    public int convertPixelsToLines(int fontSize, int pixelCount) {
        int lines = (int)((pixelCount / ((fontSize * 3.2) + 1)) + 0.5);
        if (lines < 1)
            lines = 1;
        return lines;
    }
    /**
     * Uses (lines*3.2+1)*fontSize, which is a different formula from convertPixelsToLines. At font
     * 10, 6 lines give 202 pixels, and 202 pixels convert back to 6 lines (202/33 = 6.12).
     */
    public static int convertLinesToPixels(int lines, int fontSize) {
        int pixels = (int)(((lines * 3.2) + 1) * fontSize);
        return pixels;
    }

    /**
     * Linear scan that returns the first entry whose number matches. The int field is widened to
     * long for the comparison. Returns null when nothing matches.
     */
    private String genericNum2StringRaw(long num, TranslationEntry[] table) {
        int i = 0;
        for (i = 0; i < table.length; i++) {
            if (table[i].fieldNum == num)
                return table[i].text;
        }
        return null;
    }

    /**
     * Never returns null. A miss becomes text such as "UNKNOWN(7)", which then shows up in the
     * written output in place of a name.
     */
    private String genericNum2String(long num, TranslationEntry[] table) {
        String ret = genericNum2StringRaw(num, table);
        if (ret == null)
            return "UNKNOWN(" + num + ")";
        else
            return ret;
    }

    /**
     * Case-insensitive linear scan that returns the first matching entry's number, or -1 when none
     * matches. A null stringField matches nothing, since equalsIgnoreCase(null) is false. The
     * table texts themselves must be non-null.
     */
    public int genericString2Num(String stringField, TranslationEntry[] table ) {
        int i = 0;
        for (i = 0; i < table.length; i++) {
            if (table[i].text.equalsIgnoreCase(stringField))
                return table[i].fieldNum;
        }
        return -1;
    }

    /**
     * Finds the lowest field edge on the format as the largest top plus height across all fields.
     * It then converts that size to a stock length. An empty field list leaves bottom at 0, which
     * converts to 0.
     */
    protected int getBottom(LabelFormatBSI labelFormat) {
        int bottom = 0;
        int tempBottom = 0;
        LabelFieldBSI labelField;
        ArrayList labelFieldList = labelFormat.getLabelFieldList();
        for (int i = 0; i < labelFieldList.size(); i++) {
            // The list is a raw ArrayList, so each element is cast and must be a LabelFieldBSI.
            // The top value is truncated to int before the height is added.
            labelField = (LabelFieldBSI)labelFieldList.get(i);
            tempBottom = (int) labelField.top + labelField.getHeightIn10MM(10);
            if (tempBottom > bottom)
                bottom = tempBottom;
        }
        return getStockLengthFromSize(bottom);
    }
}
