/*
 * Defines the field numbers for one label layout and a static table that binds each number to a
 * printable field name, a format constant and five integer layout arguments. The public constants
 * 0 to 29 feed the first argument of each FieldEntry, and each of those 30 numbers appears in
 * exactly one row of fieldEntries. Format names such as DATE_wz are not declared here and resolve
 * as members inherited through LabelField_Generic. The class holds only static data, so nothing
 * needs an instance or a call order.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

/**
 * Extending LabelField_Generic is what brings the unqualified format constants into scope;
 * LabelField_ST_FL2 extends this class to inherit the numbers 0 to 29.
 */
public class LabelField_ST_FL1 extends LabelField_Generic {
    /**
     * Numbers 0 to 29 are contiguous and unique, so a new public number below 30 would clash with
     * an existing field; LabelField_ST_FL2 already uses 30 to 40.
     */
    public static final int FN_NETWT = 0;			/* net weight */
    /**
     * Each weight comes as a plain and a with-unit pair; in the table the plain row uses
     * CURRENCY_6DIGIT_wz with fifth argument 7 and the unit row CURRENCY_6DIGIT_XXX_wz with 11,
     * and gross (2, 3) and tare (4, 5) follow the same pattern.
     */
    public static final int FN_NETWTU = 1;			/* net weight with unit */
    public static final int FN_GROSS = 2;			/* gross weight */
    public static final int FN_GROSSU = 3;			/* gross weight with unit */
    public static final int FN_TARE = 4;			/* tare weight */
    public static final int FN_TAREU = 5;			/* tare weight with unit */
    public static final int FN_UNITP = 6;			/* unit price */
    public static final int FN_TOTALP = 7;			/* total price */
    public static final int FN_COUNT = 8;			/* count */
    public static final int FN_NETWTS = 9;			/* weight statement */
    public static final int FN_PACK = 10;			/* pack date */
    public static final int FN_PACKJ = 11;			/* julian date */
    public static final int FN_SELLBYDATE = 12;     /* sell by date */
    public static final int FN_SELLBYDAYS = 13;     /* sell by days */
    public static final int FN_USEBYDATE = 14;      /* use by date */
    public static final int FN_USEBYDAYS = 15;      /* use by days */
    public static final int FN_PACKTIME = 16;       /* pack time */
    /**
     * This row has the largest fifth and sixth arguments in the table, 300 and 180, where no other
     * row goes above 42 and 99.
     */
    public static final int FN_BARCODE = 17;        /* barcode */
    public static final int FN_DESC = 18;       	/* description */
    public static final int FN_GRADE = 19;      	/* grade */
    public static final int FN_XTF = 20;        	/* extra text fixed */
    public static final int FN_XTV = 21;        	/* extra text variable */
    public static final int FN_ADDRESS = 22;    	/* address */
    public static final int FN_DATE = 23;       	/* current date */
    public static final int FN_TIME = 24;       	/* current time */
    public static final int FN_SCALEU = 25;     	/* scale unit */
    public static final int FN_SYMBOL = 26;     	/* money symbol */
    public static final int FN_ACCMODE = 27;    	/* accumulator mode */
    public static final int FN_OPNUM = 28;      	/* operator number */
    public static final int FN_OPNAME = 29;     	/* operator name */

    /**
     * These constants are private, so LabelField_ST_FL2 cannot see them, and the public numbers it
     * declares from 30 up carry their own meanings there.
     */
    private static final int FN_PLUNO_V0 = 30; 	/*PLU number*/
    private static final int FN_ITEMNO_V0= 31; 	/*item number*/
    private static final int FN_DEPTNO_V0= 32;	/*department number*/
    private static final int FN_GRADENO_V0 = 33; 	/*grade number*/
    private static final int FN_XTNO_V0 = 33; 	/*extra text number*/
    private static final int FN_ACTNO_V0 = 35;  /*action number*/
    /**
     * Rows are not in number order, so an entry's array index is not its field number: FN_ACCMODE
     * (27) sits at index 0 and FN_NETWT (0) at index 14. LabelField_ST_FL2 declares its own static
     * fieldEntries, which hides this array instead of replacing it, so this one keeps its 30 rows.
     */
    protected static FieldEntry[] fieldEntries =
        {
                //fieldNo       fieldName          formatname     lineNo, hStart, width,  fmtView viewOrder
                new FieldEntry(FN_ACCMODE, "ACCUMULATOR_MODE", CHAR_1DIGIT_wz, 12, 1, 1, 1, 1),
                new FieldEntry(FN_ADDRESS, "ADDRESS", ADDRESS_wz, 13, 32, 2, 1, 1),
                new FieldEntry(FN_BARCODE, "BAR_CODE", SP_wz, 12, 300, 180, 0, 0),

                new FieldEntry(FN_SYMBOL, "CURRENCY_SYMBOL", CHAR_1DIGIT_wz, 13, 1, 1, 2, 2),
                new FieldEntry(FN_DATE, "CURRENT_DATE", DATE_wz, 12, 8, 1, 2, 2),
                new FieldEntry(FN_TIME, "CURRENT_TIME", TIME_wz, 13, 11, 1, 2, 2),
                new FieldEntry(FN_COUNT, "COUNT_PACKAGES", NUM_3DIGIT_wz, 14, 3, 1, 2, 2),

                new FieldEntry(FN_DESC, "DESCRIPTION", DESCRIPTION_wz, 17, 32, 2, 1, 1),
                new FieldEntry(FN_XTF, "EXTRA_TEXT_F", EXTRATEXT_F_wz, 12, 42, 5, 0, 0),
                new FieldEntry(FN_XTV, "EXTRA_TEXT_V", EXTRATEXT_V_wz, 12, 42, 99, 0, 0),

                new FieldEntry(FN_GRADE, "GRADE", GRADE_wz, 3, 23, 1, 0, 0),
                new FieldEntry(FN_GROSS, "GROSS_WT", CURRENCY_6DIGIT_wz, 16, 7, 1, 2, 2),
                new FieldEntry(FN_GROSSU, "GROSS_WT_UT", CURRENCY_6DIGIT_XXX_wz, 16, 11, 1, 2, 2),

                new FieldEntry(FN_PACKJ, "JULIAN_PACK_DATE", NUM_8DIGIT_wz, 13, 8, 1, 2, 2),

                new FieldEntry(FN_NETWT, "NET_WT", CURRENCY_6DIGIT_wz, 16, 7, 1, 2, 2),
                new FieldEntry(FN_NETWTU, "NET_WT_UT", CURRENCY_6DIGIT_XXX_wz, 16, 11, 1, 2, 2),
                new FieldEntry(FN_NETWTS, "NET_WT_STATEMENT", NET_WT_STMT_wz, 17, 24, 1, 1, 1),
                new FieldEntry(FN_OPNAME, "OPERATOR_NAME", OP_NAME_wz, 13, 20, 1, 0, 0),
                new FieldEntry(FN_OPNUM, "OPERATOR_NUMBER", OP_NUM_wz, 13, 20, 1, 0, 0),
                new FieldEntry(FN_PACK, "PACK_DATE", DATE_wz, 13, 8, 1, 2, 2),
                new FieldEntry(FN_PACKTIME, "PACK_TIME", TIME_wz, 13, 11, 1, 2, 2),

                new FieldEntry(FN_SCALEU, "SCALE_UNITS", CHAR_3DIGIT_wz, 13, 3, 1, 0, 0),
                new FieldEntry(FN_SELLBYDATE, "SELL_BY_DATE", DATE_wz, 13, 8, 1, 2, 2),
                new FieldEntry(FN_SELLBYDAYS, "SELL_BY_DAYS", NUM_3DIGIT_wz, 13, 3, 1, 2, 2),

                new FieldEntry(FN_TARE, "TARE_WT", CURRENCY_6DIGIT_wz, 16, 7, 1, 2, 2),
                new FieldEntry(FN_TAREU, "TARE_WT_UT", CURRENCY_6DIGIT_XXX_wz, 16, 11, 1, 2, 2),
                new FieldEntry(FN_TOTALP, "TOTAL_PRICE", CURRENCY_$5DIGIT_wz, 16, 7, 1, 2, 2),
                new FieldEntry(FN_UNITP, "UNIT_PRICE", CURRENCY_$4DIGIT_XXX_wz, 16, 10, 1, 2, 2),

                new FieldEntry(FN_USEBYDATE, "USE_BY_DATE", DATE_wz, 13, 8, 1, 2, 2),
                new FieldEntry(FN_USEBYDAYS, "USE_BY_DAYS", NUM_3DIGIT_wz, 13, 3, 1, 2, 2)
        };


}
