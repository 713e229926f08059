/*
 * Extends the numbering of LabelField_ST_FL1 with member-price, saving and identifier-number
 * fields, and supplies a complete table for that larger layout. It inherits the numbers 0 to 29
 * and the format constants, then declares 30 to 40. Its fieldEntries array has 42 rows: all 30
 * rows of LabelField_ST_FL1 with identical arguments, plus rows for the new numbers. The two
 * tables are separate arrays, so a change to a shared row must be made in both classes to keep the
 * layouts in step.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

/**
 * Through LabelField_ST_FL1 this class gets the FN_ constants 0 to 29 and the format constants of
 * LabelField_Generic; the private numbers declared there stay out of reach.
 */
public class LabelField_ST_FL2 extends LabelField_ST_FL1 {
    /**
     * Numbers 30 to 34 continue straight after the inherited 29; the weighted unit prices for
     * member and regular mode (33, 34) share CURRENCY_$4DIGIT_XXX_wz and arguments 12, 10, 1 with
     * FN_MEMBER_UP.
     */
    public static final int FN_MEMFEA = 30;                 /*member feature price*/
    public static final int FN_USAVE = 31;                  /*u save price*/
    public static final int FN_MEMBER_UP = 32;        /*member list unit price*/
    public static final int FN_MEMBER_UP_WT = 33;     /*wt unit price for member mode*/
    public static final int FN_REGULAR_UP_WT = 34;    /*wt unit price for regular mode*/

    /**
     * In the table each identifier number from 35 to 40 uses a NUM_ format whose digit count
     * equals its fifth argument: for example, NUM_6DIGIT_wz with 6 for FN_PLUNO_FL2 and
     * NUM_14DIGIT_wz with 14 for FN_ITEMNO_FL2.
     */
    public static final int FN_PLUNO_FL2 = 35;  /*PLU number*/
    public static final int FN_ITEMNO_FL2 = 36; /*item number*/
    public static final int FN_DEPTNO_FL2 = 37; /*department number*/
    public static final int FN_GRADENO_FL2 = 38;    /*grade number*/
    public static final int FN_XTNO_FL2 = 39;   /*extra text number*/
    public static final int FN_ACTNO_FL2 = 40;  /*action number*/

    /**
     * Redeclaring this static array hides the one in LabelField_ST_FL1: code naming
     * LabelField_ST_FL2.fieldEntries gets these 42 rows, while LabelField_ST_FL1.fieldEntries
     * still yields 30. Among the rows for 30 to 40, the last two arguments are 0 except for
     * DEPARTMENT, MEM_LIST_PRICE and U_SAVE_PRICE, which take 2, as TOTAL_PRICE and UNIT_PRICE do.
     * As in the parent table, array position does not follow field number.
     */
    protected static FieldEntry[] fieldEntries =
        {
                // fieldNo       fieldName          formatname     lineNo, hStart, width,  fmtView viewOrder
                new FieldEntry(FN_ACCMODE,          "ACCUMULATOR_MODE", CHAR_1DIGIT_wz, 12, 1, 1, 1, 1),
                new FieldEntry(FN_ACTNO_FL2,         "ACTION_NUMBER", NUM_4DIGIT_wz, 12, 4, 1, 0, 0),
                new FieldEntry(FN_ADDRESS,          "ADDRESS", ADDRESS_wz, 13, 32, 2, 1, 1),
                new FieldEntry(FN_BARCODE,          "BAR_CODE", SP_wz, 12, 300, 180, 0, 0),
                new FieldEntry(FN_MEMBER_UP_WT,      "BC_MEM_LIST_UP_WGT", CURRENCY_$4DIGIT_XXX_wz, 12, 10, 1, 0, 0),
                new FieldEntry(FN_REGULAR_UP_WT,      "BC_REG_UP_WGT", CURRENCY_$4DIGIT_XXX_wz, 12, 10, 1, 0, 0),
                new FieldEntry(FN_SYMBOL,           "CURRENCY_SYMBOL", CHAR_1DIGIT_wz, 13, 1, 1, 2, 2),
                new FieldEntry(FN_DATE,             "CURRENT_DATE", DATE_wz, 12, 8, 1, 2, 2),
                new FieldEntry(FN_TIME,             "CURRENT_TIME", TIME_wz, 13, 11, 1, 2, 2),
                new FieldEntry(FN_COUNT,            "COUNT_PACKAGES", NUM_3DIGIT_wz, 14, 3, 1, 2, 2),
                new FieldEntry(FN_DEPTNO_FL2,        "DEPARTMENT", NUM_8DIGIT_wz, 14, 8, 1, 2, 2),
                new FieldEntry(FN_DESC,             "DESCRIPTION", DESCRIPTION_wz, 17, 32, 2, 1, 1),
                new FieldEntry(FN_XTF,              "EXTRA_TEXT_F", EXTRATEXT_F_wz, 12, 42, 5, 0, 0),
                new FieldEntry(FN_XTV,              "EXTRA_TEXT_V", EXTRATEXT_V_wz, 12, 42, 99, 0, 0),
                new FieldEntry(FN_GRADE,            "GRADE", GRADE_wz, 3, 23, 1, 0, 0),
                new FieldEntry(FN_GRADENO_FL2,       "GRADE_NUMBER", NUM_2DIGIT_wz, 12, 2, 1, 0, 0),
                new FieldEntry(FN_GROSS,            "GROSS_WT", CURRENCY_6DIGIT_wz, 16, 7, 1, 2, 2),
                new FieldEntry(FN_GROSSU,           "GROSS_WT_UT", CURRENCY_6DIGIT_XXX_wz, 16, 11, 1, 2, 2),
                new FieldEntry(FN_ITEMNO_FL2,        "ITEM_NUMBER", NUM_14DIGIT_wz, 12, 14, 1, 0, 0),
                new FieldEntry(FN_PACKJ,            "JULIAN_PACK_DATE", NUM_8DIGIT_wz, 13, 8, 1, 2, 2),
                new FieldEntry(FN_MEMFEA,            "MEM_LIST_PRICE", CURRENCY_$5DIGIT_wz, 14, 10, 1, 2, 2),
                new FieldEntry(FN_MEMBER_UP,          "MEM_LIST_UNIT_PRICE", CURRENCY_$4DIGIT_XXX_wz, 12, 10, 1, 0, 0),
                new FieldEntry(FN_NETWT,            "NET_WT", CURRENCY_6DIGIT_wz, 16, 7, 1, 2, 2),
                new FieldEntry(FN_NETWTU,           "NET_WT_UT", CURRENCY_6DIGIT_XXX_wz, 16, 11, 1, 2, 2),
                new FieldEntry(FN_NETWTS,           "NET_WT_STATEMENT", NET_WT_STMT_wz, 17, 24, 1, 1, 1),
                new FieldEntry(FN_OPNAME,           "OPERATOR_NAME", OP_NAME_wz, 13, 20, 1, 0, 0),
                new FieldEntry(FN_OPNUM,            "OPERATOR_NUMBER", OP_NUM_wz, 13, 20, 1, 0, 0),
                new FieldEntry(FN_PACK,             "PACK_DATE", DATE_wz, 13, 8, 1, 2, 2),
                new FieldEntry(FN_PACKTIME,         "PACK_TIME", TIME_wz, 13, 11, 1, 2, 2),
                new FieldEntry(FN_DEPTNO_FL2,        "PLU_DEPT_NO", NUM_4DIGIT_wz, 12, 4, 1, 0, 0),

                new FieldEntry(FN_PLUNO_FL2,        "PLU_NUMBER", NUM_6DIGIT_wz, 12, 6, 1, 0, 0),
                new FieldEntry(FN_SCALEU,           "SCALE_UNITS", CHAR_3DIGIT_wz, 13, 3, 1, 0, 0),
                new FieldEntry(FN_SELLBYDATE,       "SELL_BY_DATE", DATE_wz, 13, 8, 1, 2, 2),
                new FieldEntry(FN_SELLBYDAYS,       "SELL_BY_DAYS", NUM_3DIGIT_wz, 13, 3, 1, 2, 2),

                new FieldEntry(FN_TARE,             "TARE_WT", CURRENCY_6DIGIT_wz, 16, 7, 1, 2, 2),
                new FieldEntry(FN_TAREU,            "TARE_WT_UT", CURRENCY_6DIGIT_XXX_wz, 16, 11, 1, 2, 2),

                new FieldEntry(FN_XTNO_FL2,          "TEXT_NUMBER", NUM_4DIGIT_wz, 12, 4, 1, 0, 0),
                new FieldEntry(FN_TOTALP,           "TOTAL_PRICE", CURRENCY_$5DIGIT_wz, 16, 7, 1, 2, 2),
                new FieldEntry(FN_UNITP,            "UNIT_PRICE", CURRENCY_$4DIGIT_XXX_wz, 16, 10, 1, 2, 2),

                new FieldEntry(FN_USEBYDATE,        "USE_BY_DATE", DATE_wz, 13, 8, 1, 2, 2),
                new FieldEntry(FN_USEBYDAYS,        "USE_BY_DAYS", NUM_3DIGIT_wz, 13, 3, 1, 2, 2),
                new FieldEntry(FN_USAVE,             "U_SAVE_PRICE", CURRENCY_$5DIGIT_wz, 14, 10, 1, 2, 2)
        };

}
