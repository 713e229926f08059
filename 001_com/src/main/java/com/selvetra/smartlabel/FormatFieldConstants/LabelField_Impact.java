/*
 * Holds the field catalogue for Impact labels. It adds seven field-number constants for extra
 * description, calorie and serving fields, and a lookup list of barcode type names. It also builds
 * one static table of FieldEntry records that pairs each field number with its upper-case name, a
 * sample or format value and several numeric settings. Field numbers, format values and BM_ flags
 * not declared here are resolved through the LabelField_ImpactBase hierarchy, so this table and
 * its parent's constants must stay consistent.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

/**
 * Adds the Impact-specific constants and table on top of the parent's shared field numbers. All
 * members are static, so there is no per-instance state.
 */
public class LabelField_Impact extends LabelField_ImpactBase {
    /**
     * Used as the field number of the DESCRIPTION1 entry. DESCRIPTION2 to DESCRIPTION4 take the
     * consecutive values 48 to 50 instead. The table also keeps a separate DESCRIPTION entry under
     * FN_DESC1, so the two description field numbers must not be merged.
     */
    public static final int FN_DESC1_IM        = 1004; 	// description
    /**
     * FN_DESC2_IM to FN_DESC4_IM run consecutively from 48 to 50, and each keys exactly one
     * DESCRIPTION row in the table.
     */
    public static final int FN_DESC2_IM			= 48;
    public static final int FN_DESC3_IM		= 49;
    public static final int FN_DESC4_IM  		= 50;
    /**
     * FN_NF_CAL_IM, FN_SERVING1_IM and FN_SERVING2_IM take the consecutive values 211 to 213, and
     * each is used by exactly one table row.
     */
    public static final int FN_NF_CAL_IM       = 211;      // Nutritional Facts Cal Value
    public static final int FN_SERVING1_IM    = 212;      // Serving description for NutriFact tag
    public static final int FN_SERVING2_IM    = 213;      // Serving description for NutriFact tag
    /**
     * Indexed by position, so barcodeType[2] yields "EAN" and barcodeType[4] yields "CODE128".
     * Reordering or inserting names shifts every index after the change. The array is public,
     * static and not final, so any caller can replace or edit it.
     */
    public static String[] barcodeType = {"","UPC","EAN","GS1","CODE128"};

    /**
     * Each FieldEntry is built with a field number, the field's name, a format or sample value,
     * and five integers. Some rows pass plain numbers where others pass BM_ constants, such as
     * JULIAN_PACK_DATE and the Linked rows ending 1, 2, 2. NF_CAL, SERVING1 and SERVING2 pass
     * literal sample strings rather than _wz constants. OPERATOR_NAME and OPERATOR_NUMBER use the
     * bare field numbers 29 and 28, so renumbering in the parent will not update them. Row order
     * is not strictly alphabetical; CURRENCY_SYMBOL comes before COOL_TEXT_F. The array is created
     * once when the class is initialised and shared by every user of this class.
     */
    protected static FieldEntry [] fieldEntries = {
            new FieldEntry(FN_ACCUM,"ACCUMULATOR_MODE",CHAR_1DIGIT_wz,7,1,1,BM_ALTERNATEWEIGHTS,BM_ALTERNATEWEIGHTS),
            new FieldEntry(FN_ACTNO_IM,"ACTION_NUMBER",NUM_2DIGIT_wz,7,4,BM_TEXTREC,0,0),
            new FieldEntry(FN_ADDRESS1,"ADDRESS",ADDRESS_wz,9,32,2,BM_TEXTREC,BM_TEXTREC),
            new FieldEntry(FN_AVG_PRICE,"AVERAGE_PORTION_PRICE",CURRENCY_$5DIGIT_wz,9,7,1,BM_WEIGHED_NP,BM_WEIGHED_NP),
            new FieldEntry(FN_AVG_WEIGHT,"AVERAGE_PORTION_WEIGHT",CURRENCY_6DIGIT_wz,9,7,1,BM_WEIGHED_NP,BM_WEIGHED_NP),
            new FieldEntry(FN_BARCODE,"BAR_CODE","BARCODE",10,300,180,0,0),
            new FieldEntry(FN_BCMLISTUNITPRICE,"BC_MEM_LIST_UP_WGT",CURRENCY_$4DIGIT_XXX_wz,7,10,BM_NONWEIGHTDATA,0,0),
            new FieldEntry(FN_BCREGULARUNIT,"BC_REG_UP_WGT",CURRENCY_$4DIGIT_XXX_wz,7,10,BM_NONWEIGHTDATA,0,0),
            new FieldEntry(FN_CURRENCY_SYMBOL,"CURRENCY_SYMBOL",CHAR_1DIGIT_wz,9,1,BM_NONWEIGHTDATA,BM_NUMERICDATA,BM_NUMERICDATA),
            new FieldEntry(FN_COOLTEXT, "COOL_TEXT_F", COOL_TEXT_wz,7,42,5,0,0),
            new FieldEntry(FN_COUNT_PKGS,"COUNT_PACKAGES",NUM_3DIGIT_wz,10,3,1,BM_WEIGHED_NP,BM_WEIGHED_NP),
            new FieldEntry(FN_CURRENTDATE,"CURRENT_DATE",DATE_wz,7,8,BM_NONWEIGHTDATA,BM_DATEDATA,BM_DATEDATA),
            new FieldEntry(FN_CURRENTTIME,"CURRENT_TIME",TIME_wz,9,11,BM_NONWEIGHTDATA,BM_TIMEDATA,BM_TIMEDATA),
            new FieldEntry(FN_DEPT_NAME,"DEPARTMENT_NAME","DEPT-NAME",9,4,BM_NONWEIGHTDATA,0,0),
            new FieldEntry(FN_DEPTNO_IM,"DEPARTMENT_NUM",NUM_4DIGIT_wz,9,4,BM_NONWEIGHTDATA,0,0),
            new FieldEntry(FN_DESC1, "DESCRIPTION", DESCRIPTION_wz,7,32,2,BM_TEXTREC,BM_TEXTREC),
            new FieldEntry(FN_DESC1_IM, "DESCRIPTION1", DESCRIPTION1_wz,9,32,1,BM_TEXTREC,BM_TEXTREC),
            new FieldEntry(FN_DESC2_IM, "DESCRIPTION2", DESCRIPTION2_wz,9,32,1,BM_TEXTREC,BM_TEXTREC),
            new FieldEntry(FN_DESC3_IM, "DESCRIPTION3", DESCRIPTION3_wz,9,32,1,BM_TEXTREC,BM_TEXTREC),
            new FieldEntry(FN_DESC4_IM, "DESCRIPTION4", DESCRIPTION4_wz,9,32,1,BM_TEXTREC,BM_TEXTREC),
            new FieldEntry(FN_EXTRATEXT_F,"EXTRA_TEXT_F",EXTRATEXT_F_wz,7,42,5,0,0),
            new FieldEntry(FN_EXTRATEXT_V,"EXTRA_TEXT_V",EXTRATEXT_V_wz,7,42,1,0,0),
            new FieldEntry(FN_GRADE,"GRADE",GRADE_wz,9,23,BM_NONWEIGHTDATA,0,0),
            new FieldEntry(FN_GRADENO_IM,"GRADE_NUMBER",NUM_2DIGIT_wz,7,2,BM_NONWEIGHTDATA,0,0),
            new FieldEntry(FN_GROSSWEIGHT,"GROSS_WT",CURRENCY_6DIGIT_wz,12,7,1,BM_WEIGHTDATA,BM_WEIGHTDATA),
            new FieldEntry(FN_GROSSWEIGHTUNITS,"GROSS_WT_UT",CURRENCY_6DIGIT_XXX_wz,12,11,1,BM_WEIGHTDATA,BM_WEIGHTDATA),
            new FieldEntry(FN_ITEMNO_IM,"ITEM_NUMBER",NUM_14DIGIT_wz,7,14,BM_NONWEIGHTDATA,0,0),
            new FieldEntry(FN_JULIAN, "JULIAN_PACK_DATE", NUM_8DIGIT_wz, 9, 8, 1, 2, 2),
            new FieldEntry(FN_LINKED10_ET, "Linked_10_ET", LINKED_10_ET_wz, 7, 42, 1, 2, 2),
            new FieldEntry(FN_LINKED11_ET, "Linked_11_ET", LINKED_11_ET_wz, 7, 42, 1, 2, 2),
            new FieldEntry(FN_MEMBERAVGPORTIONPRICE,"MEMBER_AVERAGE_PORTION_PRICE",CURRENCY_$5DIGIT_wz,9,7,1,BM_WEIGHED_NP,BM_WEIGHED_NP),
            new FieldEntry(FN_MLISTPRICE,"MEM_LIST_PRICE",CURRENCY_$5DIGIT_wz,12,10,1,BM_WEIGHTDATA,BM_WEIGHTDATA),
            new FieldEntry(FN_MLISTUNITPRICE,"MEM_LIST_UNIT_PRICE",CURRENCY_$4DIGIT_XXX_wz,7,10,BM_NONWEIGHTDATA,0,0),
            new FieldEntry(FN_NETWEIGHT,"NET_WT",CURRENCY_6DIGIT_wz,12,7,1,BM_WEIGHTDATA,BM_WEIGHTDATA),
            new FieldEntry(FN_NETWEIGHTUNITS,"NET_WT_UT",CURRENCY_6DIGIT_XXX_wz,12,11,1,BM_WEIGHTDATA,BM_WEIGHTDATA),
            new FieldEntry(FN_NET_WT_STMT,"NET_WT_STATEMENT",NET_WT_STMT_wz,7,24,1,BM_TEXTREC,BM_TEXTREC),
            new FieldEntry(FN_NF_CAL_IM, "NF_CAL", "9999",7,5,BM_NONWEIGHTDATA,BM_NUMERICDATA,BM_NUMERICDATA),  // Nutritional Facts calories
            new FieldEntry(29, "OPERATOR_NAME", OP_NAME_wz, 9, 20, BM_NONWEIGHTDATA, 0, 0),
            new FieldEntry(28, "OPERATOR_NUMBER", OP_NUM_wz, 9, 20, BM_NONWEIGHTDATA, 0, 0),
            new FieldEntry(FN_PACKDATE,"PACK_DATE",DATE_wz,9,8,1,BM_DATEDATA,BM_DATEDATA),
            new FieldEntry(FN_PACKTIME,"PACK_TIME",TIME_wz,9,11,1,BM_TIMEDATA,BM_TIMEDATA),
            new FieldEntry(FN_PLUNO_IM,"PLU_NUMBER",NUM_6DIGIT_wz,7,6,1,0,0),
            new FieldEntry(FN_PORTION,"PORTION",CURRENCY_6DIGIT_wz,7,7,1,BM_WEIGHED_NP,BM_WEIGHED_NP),
            new FieldEntry(FN_SCALEUNITS,"SCALE_UNITS",CHAR_3DIGIT_wz,9,3,BM_NONWEIGHTDATA,0,0),
            new FieldEntry(FN_SELL_BY_DATE,"SELL_BY_DATE",DATE_wz,9,8,BM_NONWEIGHTDATA,BM_DATEDATA,BM_DATEDATA),
            new FieldEntry(FN_SELL_BY_DAYS,"SELL_BY_DAYS",NUM_3DIGIT_wz,9,3,BM_NONWEIGHTDATA,BM_NUMERICDATA,BM_NUMERICDATA),
            new FieldEntry(FN_SERVING1_IM, "SERVING1", "Serving size 1",9,7,BM_NONWEIGHTDATA,0,BM_NUMERICDATA),  //Serving description for Nutritional Facts
            new FieldEntry(FN_SERVING2_IM, "SERVING2", "Serving size 2",9,7,BM_NONWEIGHTDATA,0,BM_NUMERICDATA),  //Serving description for Nutritional Facts
            new FieldEntry(FN_TARE_W, "TARE_WT", CURRENCY_6DIGIT_wz, 12, 7, 1, BM_WEIGHTDATA, BM_WEIGHTDATA),
            new FieldEntry(FN_TARE_WT_UNITS, "TARE_WT_UT", CURRENCY_6DIGIT_XXX_wz, 12, 11, 1, BM_WEIGHTDATA, BM_WEIGHTDATA),
            new FieldEntry(FN_XTNO_IM,"TEXT_NUMBER",NUM_6DIGIT_wz,7,4,BM_TEXTREC,0,0),
            new FieldEntry(FN_TRACING1, "TRAKING_DATA_1", "Country Of Origin Tracking Data 1",7,33,1,BM_TEXTREC,BM_TEXTREC),
            new FieldEntry(FN_TRACING2, "TRAKING_DATA_2", "Country of Origin Tracking Data 2",7,33,1,BM_TEXTREC,BM_TEXTREC),
            new FieldEntry(FN_TOTALPRICE,"TOTAL_PRICE",CURRENCY_$5DIGIT_wz,7,7,1,BM_WEIGHTDATA,BM_WEIGHTDATA),
            new FieldEntry(FN_UNITPRICE,"UNIT_PRICE",CURRENCY_$4DIGIT_XXX_wz,7,10,1,BM_WEIGHTDATA,BM_WEIGHTDATA),
            new FieldEntry(FN_USE_BY_DATE,"USE_BY_DATE",DATE_wz,9,8,BM_NONWEIGHTDATA,BM_DATEDATA,BM_DATEDATA),
            new FieldEntry(FN_USE_BY_DAYS,"USE_BY_DAYS",NUM_3DIGIT_wz,9,3,BM_NONWEIGHTDATA,BM_NUMERICDATA,BM_NUMERICDATA),
            new FieldEntry(FN_USAVEPRICE, "U_SAVE_PRICE", CURRENCY_$5DIGIT_wz, 10, 10, 1, BM_WEIGHTDATA, BM_WEIGHTDATA)
    };

}
