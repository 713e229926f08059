/*
 * Defines the numeric identifiers for label fields and a static table that pairs each identifier
 * with a field name, a format value and five numeric settings. The int constants supply the
 * identifiers for fields 35 to 71 and 209 to 215, while fields 0 to 34 appear in the table as
 * literal numbers. barcodeType is a separate list of barcode type names that nothing else here
 * refers to. There are no methods: all state is static and is built once when the class
 * initializes.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

/**
 * Format values such as CURRENCY_6DIGIT_wz and DATE_wz used in the table are not declared here, so
 * they resolve through LabelField_ST_FL2 or its ancestors.
 */
public class LabelField_UC extends LabelField_ST_FL2 {

    /**
     * Six elements, with type names at indices 1 to 5; the array is public, static and not final,
     * so any caller can replace or edit it.
     */
    public static String[] barcodeType = {"", "UPC", "EAN-13", "GS1 Data", "EAN-128", "CODE-128"};


    // Fields Symbol names
    public final static int FN_PLUNO_UC = 35;
    /**
     * The ITEM_NUMBER entry uses the literal 36 rather than this constant, so changing the value
     * here does not move that entry; the same holds for PLU_NUMBER (35), PLU_DEPT_NO (37),
     * GRADE_NUMBER (38), TEXT_NUMBER (39) and ACTION_NUMBER (40).
     */
    public final static int FN_ITEMNO_UC = 36;
    /**
     * PLU_DEPT_NO in the table carries the literal 37, matching this value.
     */
    public final static int FN_DEPTNO_UC = 37;
    public final static int FN_GRADENO_UC = 38;
    /**
     * TEXT_NUMBER is entered as literal 39 with a six-digit format but a fifth argument of 4,
     * unlike PLU_NUMBER, which pairs the six-digit format with 6.
     */
    public final static int FN_XTNO_UC = 39;
    public final static int FN_ACTNO_UC = 40;
    /**
     * The four running-total fields, 41 to 44, share one format and the same settings in the
     * table: 26, 7, 1, 2, 2.
     */
    public final static int FN_RUNTOTAL_PACKAGES = 41;
    public final static int FN_RUNTOTAL_TOTALP = 42;
    public final static int FN_RUNTOTAL_WEIGHT = 43;
    public final static int FN_RUNTOTAL_COUNT = 44;
    /**
     * Its table entry is placed last, out of the name order the rest follow, and passes
     * "Unsupported Field" as its third argument.
     */
    public final static int FN_PROMOTION_TEXT = 45;

    /**
     * The table gives this field the same numeric settings as EXTRA_TEXT_F (field 20): 19, 42, 5,
     * 0, 0. Only the third argument differs.
     */
    public final static int FN_COOL_CTF = 46;
    /**
     * Fields 47 to 50 use settings 19, 32, 1, 1, 1, which match DESCRIPTION (field 18) except that
     * DESCRIPTION passes 2 as its sixth argument.
     */
    public final static int FN_DESC1 = 47;
    public final static int FN_DESC2 = 48;
    public final static int FN_DESC3 = 49;
    public final static int FN_DESC4 = 50;

    /**
     * Fields 51 to 63 are the only protected identifiers, so they are visible only within this
     * package and to subclasses. Each one's table entry repeats its name as the third argument and
     * uses settings 19, 16, 1, 1, 1.
     */
    protected final static int FN_STEPID = 51;
    protected final static int FN_STEPNAME = 52;
    protected final static int FN_STEPLGN = 53;
    protected final static int FN_DURATIONLGN = 54;
    protected final static int FN_DURATION = 55;
    protected final static int FN_STARTUSELGN = 56;
    protected final static int FN_STARTUSEDATETIME = 57;
    protected final static int FN_STARTUSETXT = 58;
    protected final static int FN_STARTUSEDELAY = 59;
    protected final static int FN_ENDUSELGN = 60;
    protected final static int FN_ENDUSEDATETIME = 61;
    protected final static int FN_ENDUSETXT = 62;

    /**
     * The last protected identifier follows the same table pattern as 51 to 62.
     */
    protected final static int FN_PROCESSTXT = 63;
    /**
     * Both tracking entries pass 33 as the fifth argument, matching the length of their
     * third-argument text, followed by 1, 1, 1.
     */
    public final static int FN_TRACKING_DATA1 = 64;
    public final static int FN_TRACKING_DATA2 = 65;

    /**
     * In the table, PORTION passes 35 as its fourth argument. Fields 67 to 69 pass 26 with the
     * same trailing settings 7, 1, 2, 2.
     */
    public final static int FN_PORTIONS_UC = 66;
    public final static int FN_AVEPORTIONPRICE_UC = 67;
    public final static int FN_AVEPORTIONWGT_UC = 68;
    /**
     * Listed in the table under the name MEMBER_AVERAGE_PORTION_PRICE, with the same format and
     * settings as FN_AVEPORTIONPRICE_UC.
     */
    public final static int FN_FSAVEPORTIONPRICE_UC = 69;

    /**
     * These two entries are the only ones whose fourth argument is 7, and both use a fifth
     * argument of 42.
     */
    public final static int FN_LINKED10_ET = 70;
    public final static int FN_LINKED11_ET = 71;

    /**
     * Numbering jumps from 71 to 209, and no entry in this table uses 72 to 208.
     */
    public final static int FN_PULL_DATE = 209;
    public final static int FN_PULL_TIME = 210;
    /**
     * NF_CAL and ORDER_NO pass literal strings ("9999", "99999") instead of inherited format
     * constants.
     */
    public final static int FN_NF_CAL = 211;
    /**
     * PULL_DATE, PULL_TIME, SERVING1 and SERVING2 are the only entries whose last two arguments
     * differ: the pull entries pass 0, 1 and the serving entries pass 0, 2.
     */
    public final static int FN_SERVING1 = 212;
    public final static int FN_SERVING2 = 213;
    public final static int FN_ORDER_NO = 214;
    public final static int FN_ORDER_TOTAL = 215;


    /**
     * Each number from 0 through 71 and from 209 through 215 appears exactly once as a first
     * argument, giving 79 entries. Entries are mostly sorted by name string, not by number, so an
     * entry's array index is not its field number. PULL_TIME precedes PULL_DATE, PLU_NUMBER
     * precedes PLU_DEPT_NO, and the promotion entry is last. Because the array is static, the
     * class through which code names it chooses which table is read, not the runtime type of an
     * object.
     */
    static protected FieldEntry[] fieldEntries =
            {
                    new FieldEntry(27, "ACCUMULATOR_MODE",
                            CHAR_1DIGIT_wz, 19, 1, 1, 1, 1),
                    new FieldEntry(40, "ACTION_NUMBER",
                            NUM_2DIGIT_wz, 19, 4, 1, 0, 0),
                    new FieldEntry(22, "ADDRESS",
                            ADDRESS_wz, 22, 32, 2, 1, 1),
                    new FieldEntry(FN_AVEPORTIONPRICE_UC, "AVERAGE_PORTION_PRICE", CURRENCY_$5DIGIT_wz, 26, 7, 1, 2, 2),
                    new FieldEntry(FN_AVEPORTIONWGT_UC, "AVERAGE_PORTION_WEIGHT", CURRENCY_6DIGIT_wz, 26, 7, 1, 2, 2),
                    new FieldEntry(17, "BAR_CODE",
                            "BARCODE", 26, 300, 180, 0, 0),
                    new FieldEntry(33, "BC_MEM_LIST_UP_WGT",
                            CURRENCY_$4DIGIT_XXX_wz, 19, 10, 1, 0, 0),
                    new FieldEntry(34, "BC_REG_UP_WGT",
                            CURRENCY_$4DIGIT_XXX_wz, 19, 10, 1, 0, 0),
                    new FieldEntry(FN_COOL_CTF, "COOL_TEXT_F",
                            "COOL_TEXT_F", 19, 42, 5, 0, 0),
                    new FieldEntry(8, "COUNT_PACKAGES",
                            NUM_3DIGIT_wz, 26, 3, 1, 2, 2),
                    new FieldEntry(26, "CURRENCY_SYMBOL",
                            CHAR_1DIGIT_wz, 22, 1, 1, 2, 2),
                    new FieldEntry(23, "CURRENT_DATE",
                            DATE_wz, 19, 8, 1, 2, 2),
                    new FieldEntry(24, "CURRENT_TIME",
                            TIME_wz, 22, 11, 1, 2, 2),
                    new FieldEntry(18, "DESCRIPTION",
                            DESCRIPTION_wz, 19, 32, 2, 1, 1),
                    new FieldEntry(FN_DESC1, "DESCRIPTION1",
                            "DESCRIPTION1", 19, 32, 1, 1, 1),
                    new FieldEntry(FN_DESC2, "DESCRIPTION2",
                            "DESCRIPTION2", 19, 32, 1, 1, 1),
                    new FieldEntry(FN_DESC3, "DESCRIPTION3",
                            "DESCRIPTION3", 19, 32, 1, 1, 1),
                    new FieldEntry(FN_DESC4, "DESCRIPTION4",
                            "DESCRIPTION4", 19, 32, 1, 1, 1),
                    new FieldEntry(FN_DURATION, "DURATION", "DURATION", 19, 16, 1, 1, 1),
                    new FieldEntry(FN_DURATIONLGN, "DURATIONLGN", "DURATIONLGN", 19, 16, 1, 1, 1),
                    new FieldEntry(FN_ENDUSEDATETIME, "ENDUSEDATETIME", "ENDUSEDATETIME", 19, 16, 1, 1, 1),
                    new FieldEntry(FN_ENDUSELGN, "ENDUSELGN", "ENDUSELGN", 19, 16, 1, 1, 1),
                    new FieldEntry(FN_ENDUSETXT, "ENDUSETXT", "ENDUSETXT", 19, 16, 1, 1, 1),
                    new FieldEntry(20, "EXTRA_TEXT_F",
                            EXTRATEXT_F_wz, 19, 42, 5, 0, 0),
                    new FieldEntry(21, "EXTRA_TEXT_V",
                            EXTRATEXT_V_wz, 19, 42, 99, 0, 0),
                    new FieldEntry(19, "GRADE",
                            GRADE_wz, 22, 23, 1, 0, 0),
                    new FieldEntry(38, "GRADE_NUMBER",
                            NUM_2DIGIT_wz, 19, 2, 1, 0, 0),
                    new FieldEntry(2, "GROSS_WT",
                            CURRENCY_6DIGIT_wz, 39, 7, 1, 2, 2),
                    new FieldEntry(3, "GROSS_WT_UT",
                            CURRENCY_6DIGIT_XXX_wz, 39, 11, 1, 2, 2),
                    new FieldEntry(36, "ITEM_NUMBER",
                            NUM_14DIGIT_wz, 19, 14, 1, 0, 0),
                    new FieldEntry(11, "JULIAN_PACK_DATE",
                            NUM_8DIGIT_wz, 22, 8, 1, 2, 2),
                    new FieldEntry(FN_LINKED10_ET, "Linked_10_ET", LINKED_10_ET_wz, 7, 42, 1, 2, 2),
                    new FieldEntry(FN_LINKED11_ET, "Linked_11_ET", LINKED_11_ET_wz, 7, 42, 1, 2, 2),
                    new FieldEntry(30, "MEM_LIST_PRICE",
                            CURRENCY_$5DIGIT_wz, 39, 10, 1, 2, 2),
                    new FieldEntry(32, "MEM_LIST_UNIT_PRICE",
                            CURRENCY_$4DIGIT_XXX_wz, 19, 10, 1, 0, 0),
                    new FieldEntry(FN_FSAVEPORTIONPRICE_UC, "MEMBER_AVERAGE_PORTION_PRICE", CURRENCY_$5DIGIT_wz, 26, 7, 1, 2, 2),
                    new FieldEntry(0, "NET_WT",
                            CURRENCY_6DIGIT_wz, 39, 7, 1, 2, 2),
                    new FieldEntry(1, "NET_WT_UT",
                            CURRENCY_6DIGIT_XXX_wz, 39, 11, 1, 2, 2),
                    new FieldEntry(9, "NET_WT_STATEMENT",
                            NET_WT_STMT_wz, 19, 24, 1, 1, 1),
                    new FieldEntry(FN_NF_CAL, "NF_CAL", "9999", 19, 5, 1, 2, 2),
                    new FieldEntry(29, "OPERATOR_NAME",
                            OP_NAME_wz, 22, 20, 1, 0, 0),
                    new FieldEntry(28, "OPERATOR_NUMBER",
                            OP_NUM_wz, 22, 20, 1, 0, 0),
                    new FieldEntry(FN_ORDER_NO, "ORDER_NO", "99999", 19, 7, 1, 2, 2),
                    new FieldEntry(FN_ORDER_TOTAL, "ORDER_TOTAL", CURRENCY_$5DIGIT_wz, 19, 7, 1, 2, 2),
                    new FieldEntry(10, "PACK_DATE",
                            DATE_wz, 22, 8, 1, 2, 2),
                    new FieldEntry(16, "PACK_TIME",
                            TIME_wz, 22, 11, 1, 2, 2),
                    new FieldEntry(35, "PLU_NUMBER",
                            NUM_6DIGIT_wz, 19, 6, 1, 0, 0),
                    new FieldEntry(37, "PLU_DEPT_NO",
                            NUM_4DIGIT_wz, 19, 4, 1, 0, 0),
                    new FieldEntry(FN_PORTIONS_UC, "PORTION", CURRENCY_6DIGIT_wz, 35, 7, 1, 2, 2),
                    new FieldEntry(FN_PROCESSTXT, "PROCESSTXT", "PROCESSTXT", 19, 16, 1, 1, 1),
                    new FieldEntry(FN_PULL_TIME, "PULL_TIME", PULL_TIME_wz, 19, 20, 1, 0, 1),
                    new FieldEntry(FN_PULL_DATE, "PULL_DATE", PULL_DATE_wz, 19, 12, 1, 0, 1),
                    new FieldEntry(FN_RUNTOTAL_COUNT, "RUNTOTAL_COUNT",
                            CURRENCY_6DIGIT_wz, 26, 7, 1, 2, 2),
                    new FieldEntry(FN_RUNTOTAL_PACKAGES, "RUNTOTAL_PACKAGES",
                            CURRENCY_6DIGIT_wz, 26, 7, 1, 2, 2),
                    new FieldEntry(FN_RUNTOTAL_TOTALP, "RUNTOTAL_TOTALP",
                            CURRENCY_6DIGIT_wz, 26, 7, 1, 2, 2),
                    new FieldEntry(FN_RUNTOTAL_WEIGHT, "RUNTOTAL_WEIGHT",
                            CURRENCY_6DIGIT_wz, 26, 7, 1, 2, 2),
                    new FieldEntry(25, "SCALE_UNITS",
                            CHAR_3DIGIT_wz, 22, 3, 1, 0, 0),
                    new FieldEntry(12, "SELL_BY_DATE",
                            DATE_wz, 22, 8, 1, 2, 2),
                    new FieldEntry(13, "SELL_BY_DAYS",
                            NUM_3DIGIT_wz, 22, 3, 1, 2, 2),
                    new FieldEntry(FN_SERVING1, "SERVING1", "Serving size 1", 19, 17, 1, 0, 2),
                    new FieldEntry(FN_SERVING2, "SERVING2", "Serving size 2", 19, 17, 1, 0, 2),
                    new FieldEntry(FN_STARTUSEDATETIME, "STARTUSEDATETIME", "STARTUSEDATETIME", 19, 16, 1, 1, 1),
                    new FieldEntry(FN_STARTUSEDELAY, "STARTUSEDELAY", "STARTUSEDELAY", 19, 16, 1, 1, 1),
                    new FieldEntry(FN_STARTUSELGN, "STARTUSELGN", "STARTUSELGN", 19, 16, 1, 1, 1),
                    new FieldEntry(FN_STARTUSETXT, "STARTUSETXT", "STARTUSETXT", 19, 16, 1, 1, 1),
                    new FieldEntry(FN_STEPID, "STEPID", "STEPID", 19, 16, 1, 1, 1),
                    new FieldEntry(FN_STEPLGN, "STEPLGN", "STEPLGN", 19, 16, 1, 1, 1),
                    new FieldEntry(FN_STEPNAME, "STEPNAME", "STEPNAME", 19, 16, 1, 1, 1),
                    new FieldEntry(4, "TARE_WT",
                            CURRENCY_6DIGIT_wz, 39, 7, 1, 2, 2),
                    new FieldEntry(5, "TARE_WT_UT",
                            CURRENCY_6DIGIT_XXX_wz, 39, 11, 1, 2, 2),
                    new FieldEntry(39, "TEXT_NUMBER",
                            NUM_6DIGIT_wz, 19, 4, 1, 0, 0),
                    new FieldEntry(7, "TOTAL_PRICE",
                            CURRENCY_$5DIGIT_wz, 19, 7, 1, 2, 2),
                    new FieldEntry(FN_TRACKING_DATA1, "TRAKING_DATA_1", "Country Of Origin Tracking Data 1", 19, 33, 1, 1, 1),
                    new FieldEntry(FN_TRACKING_DATA2, "TRAKING_DATA_2", "Country of Origin Tracking Data 2", 19, 33, 1, 1, 1),
                    new FieldEntry(31, "U_SAVE_PRICE",
                            CURRENCY_$5DIGIT_wz, 26, 10, 1, 2, 2),
                    new FieldEntry(6, "UNIT_PRICE",
                            CURRENCY_$4DIGIT_XXX_wz, 19, 10, 1, 2, 2),
                    new FieldEntry(14, "USE_BY_DATE",
                            DATE_wz, 22, 8, 1, 2, 2),
                    new FieldEntry(15, "USE_BY_DAYS",
                            NUM_3DIGIT_wz, 22, 3, 1, 2, 2),
                    new FieldEntry(FN_PROMOTION_TEXT, "",
                            "Unsupported Field", 26, 42, 5, 0, 0)
            };
}
