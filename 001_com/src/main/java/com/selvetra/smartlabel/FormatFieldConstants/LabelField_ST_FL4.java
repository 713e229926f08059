/*
 * Adds one more layer of field constants on top of FL3, giving the field numbers 38 to 43 new _FL4
 * names, and supplies its own field table. That table lists the same 44 entries as FL3's, with the
 * same arguments and in the same order. The COOL constants 35 to 37 are not declared again and
 * come from FL3 by inheritance.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

/**
 * Extending FL3 makes FN_COOLTEXT, both COOL tracking constants and every format code used in the
 * table reachable here by simple name.
 */
public class LabelField_ST_FL4 extends LabelField_ST_FL3 {

  /**
   * These six take the same values, 38 to 43, as the _FL3 constants, so both names select the same
   * table entry; for instance, 40 means DEPARTMENT in either class. A value changed here must
   * still match a first argument in the table below.
   */
  public final static int FN_PLUNO_FL4          = 38;
  public final static int FN_ITEMNO_FL4         = 39;
  public final static int FN_DEPTNO_FL4         = 40;
  public final static int FN_GRADENO_FL4        = 41;
  public final static int FN_XTNO_FL4           = 42;
  public final static int FN_ACTNO_FL4          = 43;

	/**
	 * Being static, this array hides FL3's fieldEntries rather than replacing it. Code naming
	 * LabelField_ST_FL3.fieldEntries still gets FL3's array, and only code naming this class or a
	 * subclass reads this one. Order follows symbolic names, so field 43 sits at index 1 and field
	 * 31 comes last, at index 43; look entries up by first argument, not by position. An entry
	 * added to only one of the two tables makes the two classes describe different fields.
	 */
	protected static LabelField_Generic.FieldEntry[] fieldEntries = {
// SEQ SYMBOLIC-NAME             BC NCG CODE			              WID LEN ROWS ALIGN CASE	

	new LabelField_Generic.FieldEntry(27,"ACCUMULATOR_MODE",CHAR_1DIGIT_wz,12,1,1,1,1),			// 27
	new LabelField_Generic.FieldEntry(43,"ACTION_NUMBER",NUM_4DIGIT_wz,12,4,1,0,0),					// 43
	new LabelField_Generic.FieldEntry(22,"ADDRESS",ADDRESS_wz,13,32,2,1,1),										// 22

	new LabelField_Generic.FieldEntry(17,"BAR_CODE",SP_wz,12,300,180,0,0),		// 17
																																																// 33
	new LabelField_Generic.FieldEntry(33,"BC_MEM_LIST_UP_WGT",CURRENCY_$4DIGIT_XXX_wz,12,10,1,0,0),	
																																																// 34
	new LabelField_Generic.FieldEntry(34,"BC_REG_UP_WGT",CURRENCY_$4DIGIT_XXX_wz,12,10,1,0,0),

	new LabelField_Generic.FieldEntry(35,"COOL_TEXT_F",COOL_TEXT_wz,12,40,5,0,0),              // 35
	new LabelField_Generic.FieldEntry(36,"COOL_TRACKING_NUMBER1",NUM_28DIGIT_wz,12,24,1,0,0),  // 36
	new LabelField_Generic.FieldEntry(37,"COOL_TRACKING_NUMBER2",NUM_28DIGIT_wz,12,24,1,0,0),  // 37



	new LabelField_Generic.FieldEntry(23,"CURRENT_DATE",	DATE_wz,12,8,1,2,2),											// 23
  new LabelField_Generic.FieldEntry(40,"DEPARTMENT",	NUM_8DIGIT_wz,14,8,1,2,2),					// 40
	new LabelField_Generic.FieldEntry(24,"CURRENT_TIME",TIME_wz,13,11,1,2,2),								// 24
	new LabelField_Generic.FieldEntry(26,"CURRENCY_SYMBOL",CHAR_1DIGIT_wz,13,1,1,2,2),			// 26
// 8
	new LabelField_Generic.FieldEntry(8,"COUNT_PACKAGES",NUM_3DIGIT_wz,14,3,1,2,2),

	new LabelField_Generic.FieldEntry(18,"DESCRIPTION",DESCRIPTION_wz,18,32,2,1,1),			// 18

	new LabelField_Generic.FieldEntry(19,"GRADE",GRADE_wz,13,23,1,0,0),									// 19

	new LabelField_Generic.FieldEntry(41,"GRADE_NUMBER",NUM_2DIGIT_wz,12,2,1,0,0),							// 41
// 2
	new LabelField_Generic.FieldEntry(2,"GROSS_WT",CURRENCY_6DIGIT_wz,14,7,1,2,2),
// 3
	new LabelField_Generic.FieldEntry(3,"GROSS_WT_UT",CURRENCY_6DIGIT_XXX_wz,14,11,1,2,2),



	new LabelField_Generic.FieldEntry(39,"ITEM_NUMBER",NUM_14DIGIT_wz,12,14,1,0,0),						// 39
// 11
	new LabelField_Generic.FieldEntry(11,"JULIAN_PACK_DATE",NUM_8DIGIT_wz,13,8,1,2,2),

// 30
	new LabelField_Generic.FieldEntry(30,"MEM_LIST_PRICE",CURRENCY_$5DIGIT_wz,14,10,1,2,2),
// 32
	new LabelField_Generic.FieldEntry(32,"MEM_LIST_UNIT_PRICE",CURRENCY_$4DIGIT_XXX_wz,12,10,1,0,0),
// 0
	new LabelField_Generic.FieldEntry(0,"NET_WT",CURRENCY_6DIGIT_wz,14,7,1,2,2),
// 1
	new LabelField_Generic.FieldEntry(1,"NET_WT_UT",CURRENCY_6DIGIT_XXX_wz,14,11,1,2,2),
// 9
	new LabelField_Generic.FieldEntry(9,"NET_WT_STATEMENT",NET_WT_STMT_wz,12,24,1,1,1),

	new LabelField_Generic.FieldEntry(28,"OPERATOR_NUMBER",OP_NUM_wz,13,20,1,0,0),								// 28
	new LabelField_Generic.FieldEntry(29,"OPERATOR_NAME",OP_NAME_wz,13,20,1,0,0),								// 29

	new LabelField_Generic.FieldEntry(10,"PACK_DATE",DATE_wz,13,8,1,2,2),										// 10
	new LabelField_Generic.FieldEntry(16,"PACK_TIME",TIME_wz,13,11,1,2,2),										// 16

	new LabelField_Generic.FieldEntry(38,"PLU_NUMBER",NUM_6DIGIT_wz,12,6,1,0,0),								// 38

	new LabelField_Generic.FieldEntry(25,"SCALE_UNITS",CHAR_3DIGIT_wz,13,3,1,0,0),							// 25

	new LabelField_Generic.FieldEntry(12,"SELL_BY_DATE",DATE_wz,13,8,1,2,2),								// 12
	new LabelField_Generic.FieldEntry(13,"SELL_BY_DAYS",NUM_3DIGIT_wz,13,3,1,2,2),						// 13
// 4

	new LabelField_Generic.FieldEntry(4,"TARE_WT",CURRENCY_6DIGIT_wz,14,7,1,2,2),
	new LabelField_Generic.FieldEntry(5,"TARE_WT_UT",CURRENCY_6DIGIT_XXX_wz,14,11,1,2,2),


	new LabelField_Generic.FieldEntry(42,"TEXT_NUMBER",NUM_4DIGIT_wz,12,4,1,0,0),				// 42
	
	new LabelField_Generic.FieldEntry(7,"TOTAL_PRICE",CURRENCY_$5DIGIT_wz,16,7,1,2,2),
	new LabelField_Generic.FieldEntry(6,"UNIT_PRICE",CURRENCY_$4DIGIT_XXX_wz,16,10,1,2,2),

	new LabelField_Generic.FieldEntry(14,"USE_BY_DATE",DATE_wz,13,8,1,2,2),						// 14
	new LabelField_Generic.FieldEntry(15,"USE_BY_DAYS",NUM_3DIGIT_wz,13,3,1,2,2),			// 15

	new LabelField_Generic.FieldEntry(20,"EXTRA_TEXT_F",EXTRATEXT_F_wz,12,42,5,0,0),					// 20
	new LabelField_Generic.FieldEntry(21,"EXTRA_TEXT_V",EXTRATEXT_V_wz,12,42,99,0,0),				// 21

	new LabelField_Generic.FieldEntry(31,"U_SAVE_PRICE",CURRENCY_$5DIGIT_wz,14,10,1,2,2),					// 31
	};

}
