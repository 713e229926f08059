/*
 * Defines the field numbers 35 to 47 on top of what it inherits from LabelField_ST_FL4, and one
 * static table of FieldEntry records that ties each label field number to a name, a format
 * constant and layout values. The table mixes these named constants with bare numeric literals for
 * fields 0 to 34. Together they cover each number from 0 to 47 exactly once, which gives the 48
 * fields stated in the header comment.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

/**
 * Total number of fields defined: 48
 */

public class LabelField_ST_FL5 extends LabelField_ST_FL4 {
/**
 * Numbering continues directly after 34, the highest literal in the table (BC_REG_UP_WGT). A new
 * constant here must take 48 and get a matching table entry, or the header count and the table
 * will disagree.
 */
public static final int FN_PORTIONS=35;
public static final int FN_AVEPORTIONPRICE		=36;
public static final int FN_AVEPORTIONWGT			=37;
/**
 * The member variant of the average portion price takes the next number. In the table it repeats
 * the layout of AVERAGE_PORTION_PRICE (25,7,1,2,2).
 */
public static final int FN_FSAVEPORTIONPRICE	=38;
public static final int FN_COOLTEXT=39;
/**
 * The two tracking numbers use identical entries and differ only in field number and name. Their
 * format is named for 28 digits, but their second layout value is 24.
 */
public static final int FN_COOL_TRACKING1					=40;
public static final int FN_COOL_TRACKING2					=41;
/**
 * These constants carry the _FL5 suffix and are used only through LabelField_ST_FL5-qualified
 * references in the table below. That keeps each use tied to this class's numbering.
 */
public static final int FN_PLUNO_FL5=42;
public static final int FN_ITEMNO_FL5=43;
public static final int FN_DEPTNO_FL5=44;
/**
 * The trailing notes on this and the next two lines record the name each constant has in the
 * table.
 */
public static final int FN_GRADENO_FL5=45;// GRADE_NUMBER
public static final int FN_XTNO_FL5=46;	// TEXT_NUMBER
public static final int FN_ACTNO_FL5=47;//ACTION_NUMBER

/**
 * Entries are listed roughly by name, not by number, so an entry's array position is not its field
 * number. For example, position 0 holds field 27 and position 1 holds field 47. The trailing //n
 * notes mostly repeat the second layout value, such as 32 for ADDRESS. Some entries, such as
 * BAR_CODE and EXTRA_TEXT_V, have no note.
 */
protected static FieldEntry [] fieldEntries =
{
// field number, name, format, then the layout values of the field
new FieldEntry(27,		"ACCUMULATOR_MODE",			CHAR_1DIGIT_wz,				12,1,	1,1,1),	//1
new FieldEntry(LabelField_ST_FL5.FN_ACTNO_FL5,		"ACTION_NUMBER",			NUM_4DIGIT_wz,				12,4,	1,0,0),	//4
new FieldEntry(22,					"ADDRESS",					ADDRESS_wz,					13,32,	2,1,1),	//32
new FieldEntry(LabelField_ST_FL5.FN_AVEPORTIONPRICE,"AVERAGE_PORTION_PRICE",		CURRENCY_$5DIGIT_wz,			25,7,	1,2,2),	//7
new FieldEntry(LabelField_ST_FL5.FN_AVEPORTIONWGT,	"AVERAGE_PORTION_WEIGHT",	CURRENCY_6DIGIT_wz,			14,7,	1,2,2),
new FieldEntry(17,				"BAR_CODE",					SP_wz,						12,300,	180,0,0),
new FieldEntry(33,"BC_MEM_LIST_UP_WGT",		CURRENCY_$4DIGIT_XXX_wz,		12,10,	1,0,0),	//10
new FieldEntry(34,	"BC_REG_UP_WGT",			CURRENCY_$4DIGIT_XXX_wz,		12,10,	1,0,0),	//10
new FieldEntry(LabelField_ST_FL5.FN_COOLTEXT,		"COOL_TEXT_F",					COOL_TEXT_wz,		 		12,40,	5,0,0),	//40
new FieldEntry(LabelField_ST_FL5.FN_COOL_TRACKING1,"COOL_TRACKING_NUMBER1",		NUM_28DIGIT_wz,						12,24,	1,0,0),	//24
new FieldEntry(LabelField_ST_FL5.FN_COOL_TRACKING2,"COOL_TRACKING_NUMBER2",		NUM_28DIGIT_wz,						12,24,	1,0,0),	//24
new FieldEntry(23,				"CURRENT_DATE",				DATE_wz,					12,8,	1,2,2),		//8
new FieldEntry(LabelField_ST_FL5.FN_DEPTNO_FL5,		"DEPARTMENT",				NUM_8DIGIT_wz,				14,8,	1,2,2),	//8
new FieldEntry(24,				"CURRENT_TIME",				TIME_wz,					13,11,	1,2,2),		//11
new FieldEntry(26,		"CURRENCY_SYMBOL",			CHAR_1DIGIT_wz,				13,1,	1,2,2),		//1
new FieldEntry(8,		"COUNT_PACKAGES",			NUM_3DIGIT_wz,				14,3,	1,2,2),		//3
new FieldEntry(18,				"DESCRIPTION",				DESCRIPTION_wz,				18,32,	2,1,1),	//32
new FieldEntry(19,					"GRADE",					GRADE_wz,					13,23,	1,0,0),		//23
new FieldEntry(LabelField_ST_FL5.FN_GRADENO_FL5,		"GRADE_NUMBER",				NUM_2DIGIT_wz,				12,2,	1,0,0),		//2
new FieldEntry(2,				"GROSS_WT",					CURRENCY_6DIGIT_wz,			14,7,	1,2,2),		//7
new FieldEntry(3,			"GROSS_WT_UT",				CURRENCY_6DIGIT_XXX_wz,		14,11,	1,2,2),		//11
new FieldEntry(LabelField_ST_FL5.FN_ITEMNO_FL5,		"ITEM_NUMBER",				NUM_14DIGIT_wz,				12,14,	1,0,0),		//14
new FieldEntry(11,		"JULIAN_PACK_DATE",		NUM_8DIGIT_wz,						13,8,	1,2,2),		//8
new FieldEntry(LabelField_ST_FL5.FN_FSAVEPORTIONPRICE,"MEMBER_AVERAGE_PORTION_PRICE",		CURRENCY_$5DIGIT_wz,			25,7,	1,2,2),	//7
new FieldEntry(30,	"MEM_LIST_PRICE",				CURRENCY_$5DIGIT_wz,		14,10,	1,2,2),		//10
new FieldEntry(32,	"MEM_LIST_UNIT_PRICE",				CURRENCY_$4DIGIT_XXX_wz,	12,10,	1,0,0),		//10
new FieldEntry(0,					"NET_WT",					CURRENCY_6DIGIT_wz,			14,7,	1,2,2),		//7
new FieldEntry(1,				"NET_WT_UT",				CURRENCY_6DIGIT_XXX_wz,		14,11,	1,2,2),		//11
new FieldEntry(9,			"NET_WT_STATEMENT",			NET_WT_STMT_wz,				12,24,	1,1,1),		//24
new FieldEntry(28,		"OPERATOR_NUMBER",			OP_NUM_wz,					13,20,	1,0,0),		//20
new FieldEntry(29,			"OPERATOR_NAME",			OP_NAME_wz,					13,20,	1,0,0),		//20
new FieldEntry(10,				"PACK_DATE",				DATE_wz,					13,8,	1,2,2),		//8
new FieldEntry(16,				"PACK_TIME",				TIME_wz,					13,11,	1,2,2),		//11
new FieldEntry(LabelField_ST_FL5.FN_PLUNO_FL5,		"PLU_NUMBER",				NUM_6DIGIT_wz,				12,6,	1,0,0),		//6
new FieldEntry(LabelField_ST_FL5.FN_PORTIONS,	 "PORTION",							CURRENCY_6DIGIT_wz,			14,7,	1,2,2),	//7
new FieldEntry(25,			"SCALE_UNITS",				CHAR_3DIGIT_wz,				13,3,	1,0,0),		//3
new FieldEntry(12,				"SELL_BY_DATE",				DATE_wz,						13,8,	1,2,2),		//8
new FieldEntry(13,			"SELL_BY_DAYS",				NUM_3DIGIT_wz,				13,3,	1,2,2),		//3
new FieldEntry(4,				"TARE_WT",					CURRENCY_6DIGIT_wz,			14,7,	1,2,2),		//7
new FieldEntry(5,			"TARE_WT_UT",				CURRENCY_6DIGIT_XXX_wz,						14,11,1,2,2),		//11
new FieldEntry(LabelField_ST_FL5.FN_XTNO_FL5,		"TEXT_NUMBER",				NUM_4DIGIT_wz,				12,4,	1,0,0),		//4
new FieldEntry(7,				"TOTAL_PRICE",				CURRENCY_$5DIGIT_wz,			16,7,	1,2,2),	//7
new FieldEntry(6,				"UNIT_PRICE",				CURRENCY_$4DIGIT_XXX_wz,						16,10,1,2,2),		//10
new FieldEntry(14,				"USE_BY_DATE",				DATE_wz,					13,8,	1,2,2),		//8
new FieldEntry(15,			"USE_BY_DAYS",				NUM_3DIGIT_wz,				13,3,	1,2,2),		//3

new FieldEntry(20,	 				"EXTRA_TEXT_F",			EXTRATEXT_F_wz,					12,42,5,0,0),//42
new FieldEntry(21,					"EXTRA_TEXT_V",			EXTRATEXT_V_wz,					12,42,99,0,0),
new FieldEntry(31,			"U_SAVE_PRICE",			CURRENCY_$5DIGIT_wz,		14,10,	1,2,2),	//10
};	

}
