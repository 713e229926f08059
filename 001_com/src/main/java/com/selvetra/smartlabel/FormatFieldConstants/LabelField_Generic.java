/*
 * Holds shared constants for label field definitions: string keys naming each field, justification
 * codes, sample strings for field content, public bar-code settings, and the FieldEntry record
 * that bundles one field's layout. The class has no methods. Its protected members are reachable
 * from subclasses and from classes in the same package. Each key's value is the same text as its
 * constant name, so a key can be compared or printed as that name.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

public class  LabelField_Generic{
	
	protected static final int BAR_CODE_SZ = 300;

	/**
	 * Horizontal codes run left 0, center 1, right 2. The vertical codes declare only top 0 and
	 * bottom 2, so the value 1 has no vertical name here.
	 */
	protected static final int L_JUST=0, R_JUST=2,        CENTER=1;
	protected static final int T_JUST=0,                B_JUST=2;
	/**
	 * Field keys are final and cannot be reassigned; anything matching on them must use the exact
	 * text, including spellings such as TRAKING_DATA_1 and Linked_10_ET.
	 */
	protected static final String ACCUMULATOR_MODE= "ACCUMULATOR_MODE";
	protected static final String ACTION_NUMBER = "ACTION_NUMBER";
	protected static final String ADDRESS = "ADDRESS";
	protected static final String BAR_CODE = "BAR_CODE";
	protected static final String BC_MEM_LIST_UP_WGT = "BC_MEM_LIST_UP_WGT";
	protected static final String BC_REG_UP_WGT = "BC_REG_UP_WGT";
	protected static final String COOL_TEXT_F  ="COOL_TEXT_F";
	protected static final String COOL_TRACKING_NUMBER1 = "COOL_TRACKING_NUMBER1";
	protected static final String COOL_TRACKING_NUMBER2 = "COOL_TRACKING_NUMBER2";
	protected static final String COUNT_PACKAGES = "COUNT_PACKAGES";
	protected static final String CURRENCY_SYMBOL = "CURRENCY_SYMBOL";
	protected static final String CURRENT_DATE = "CURRENT_DATE";
	protected static final String CURRENT_TIME = "CURRENT_TIME";
	protected static final String DEPARTMENT = "DEPARTMENT";
	protected static final String DESCRIPTION  ="DESCRIPTION";
	protected static final String DESCRIPTION1 = "DESCRIPTION1";
	protected static final String DESCRIPTION2 = "DESCRIPTION2";
	protected static final String DESCRIPTION3 = "DESCRIPTION3";
	protected static final String DESCRIPTION4 = "DESCRIPTION4";
	protected static final String EXTRA_TEXT_F = "EXTRA_TEXT_F";
	protected static final String EXTRA_TEXT_V = "EXTRA_TEXT_V";		
	protected static final String GRADE  = "GRADE";
	protected static final String GRADE_NUMBER = "GRADE_NUMBER";
	protected static final String GROSS_WT = "GROSS_WT";
	protected static final String GROSS_WT_UT="GROSS_WT_UT";
	protected static final String NET_WT = "NET_WT";
	protected static final String NET_WT_UT ="NET_WT_UT";
	protected static final String NET_WT_STATEMENT = "NET_WT_STATEMENT";
	protected static final String ITEM_NUMBER = "ITEM_NUMBER";
	protected static final String JULIAN_PACK_DATE = "JULIAN_PACK_DATE";
	protected static final String MEM_LIST_PRICE = "MEM_LIST_PRICE";
	protected static final String MEM_LIST_UNIT_PRICE = "MEM_LIST_UNIT_PRICE";
	protected static final String OPERATOR_NUMBER = "OPERATOR_NUMBER";
	protected static final String OPERATOR_NAME = "OPERATOR_NAME";
	protected static final String PACK_DATE = "PACK_DATE";
	protected static final String PACK_TIME = "PACK_TIME";
	protected static final String PLU_NUMBER = "PLU_NUMBER";
	protected static final String PLU_DEPT_NO = "PLU_DEPT_NO";
	protected static final String SCALE_UNITS = "SCALE_UNITS";
	protected static final String SELL_BY_DATE = "SELL_BY_DATE";
	protected static final String SELL_BY_DAYS = "SELL_BY_DAYS";
	protected static final String TARE_WT = "TARE_WT";
	protected static final String TARE_WT_UT = "TARE_WT_UT";
	protected static final String TEXT_NUMBER = "TEXT_NUMBER";
	protected static final String TOTAL_PRICE = "TOTAL_PRICE";
	protected static final String UNIT_PRICE = "UNIT_PRICE";
	protected static final String USE_BY_DATE = "USE_BY_DATE";
	protected static final String USE_BY_DAYS = "USE_BY_DAYS";
	protected static final String U_SAVE_PRICE = "U_SAVE_PRICE";
	protected static final String RUNTOTAL_PACKAGES = "RUNTOTAL_PACKAGES";
	protected static final String RUNTOTAL_TOTALP = "RUNTOTAL_TOTALP";
	protected static final String RUNTOTAL_WEIGHT = "RUNTOTAL_WEIGHT";
	protected static final String RUNTOTAL_COUNT = "RUNTOTAL_COUNT";
	protected static final String STEPID="STEPID";
	protected static final String STEPNAME="STEPNAME";
	protected static final String STEPLGN="STEPLGN";
	protected static final String DURATIONLGN="DURATIONLGN"; 
	protected static final String DURATION="DURATION"; 
	protected static final String STARTUSELGN="STARTUSELGN"; 
	protected static final String STARTUSEDATETIME="STARTUSEDATETIME"; 
	protected static final String STARTUSETXT="STARTUSETXT"; 
	protected static final String STARTUSEDELAY="STARTUSEDELAY"; 
	protected static final String ENDUSELGN="ENDUSELGN"; 
	protected static final String ENDUSEDATETIME="ENDUSEDATETIME"; 
	protected static final String ENDUSETXT="ENDUSETXT"; 
	protected static final String PROCESSTXT="PROCESSTXT"; 
	protected static final String Linked_10_ET ="Linked_10_ET";
	protected static final String Linked_11_ET = "Linked_11_ET";
	protected static final String PULL_TIME =	"PULL_TIME";
	protected static final String PULL_DATE =	"PULL_DATE";
	
	protected static final String AVERAGE_PORTION_PRICE = "AVERAGE_PORTION_PRICE";
	protected static final String AVERAGE_PORTION_WEIGHT = "AVERAGE_PORTION_WEIGHT";
	protected static final String  DEPARTMENT_NAME = "DEPARTMENT_NAME";
protected static final String  DEPARTMENT_NUM = "DEPARTMENT_NUM";
protected static final String  MEMBER_AVERAGE_PORTION_PRICE = "MEMBER_AVERAGE_PORTION_PRICE";
protected static final String  PORTION = "PORTION"; 
protected static final String TRAKING_DATA_1 = "TRAKING_DATA_1";
protected static final String TRAKING_DATA_2 = "TRAKING_DATA_2";
protected static final String NF_CAL="NF_CAL";
protected static final String SERVING1	=	"SERVING1";
protected static final String SERVING2	=	"SERVING2";
protected static final String ORDER_NO="ORDER_NO";
protected static final String ORDER_TOTAL="ORDER_TOTAL";



/**
 * Plain holder for one field's number, legend, sample text, font, width, height and two
 * justification codes. Its fields have package access and no getters, so only code in this package
 * can read or change them.
 */
protected static class FieldEntry {
	int fieldNum;
	String legendText;
	String VariableString;
	int font;
	int width;
	int height;
	int h_just;
	int v_just;
	
	/**
	 * Copies the arguments in order without any checks, so every value, including null text, is
	 * stored exactly as given.
	 */
	public FieldEntry(int fn,String lt,String str,int f,int w,int h,int hj,int vj) {
		fieldNum = fn;
		legendText = lt;
		VariableString = str;
		font = f;
		width = w;
		height = h;
		h_just = hj;
		v_just = vj;
	}
}

/**
 * These sample strings are static but not final, so subclasses or classes in this package may
 * reassign them, and every later reader would see the new value. For example, CURRENCY_6DIGIT_wz
 * is the 7-character text 9999.99.
 */
protected static String CURRENCY_6DIGIT_wz= "9999.99";
protected static String CURRENCY_6DIGIT_XXX_wz = "9999.99 XXX";
protected static String CURRENCY_$4DIGIT_XXX_wz="$99.99/XXX";
protected static String	CURRENCY_$5DIGIT_wz="$999.99";
protected static String NUM_3DIGIT_wz="999";
protected static String NET_WT_STMT_wz="NET WT. 99.9oz (9.99lb)";
protected static String DATE_wz="99/99/99";
protected static String NUM_8DIGIT_wz="99999999";
protected static String TIME_wz="99:95";
protected static String SP_wz="";
/**
 * The text-field samples state their own size limit in words, such as 32 characters over 1-4
 * lines, instead of showing sample content.
 */
protected static String DESCRIPTION_wz = "DESCRIPTION 32 CHARS, 1-4 LINES";
protected static String GRADE_wz = "GRADE 23 CHARS, 1 LINES";
protected static String EXTRATEXT_F_wz = "EXTRATEXT(F) 42 CHARS, 5 LINES";
protected static String EXTRATEXT_V_wz="------- VARIABLE LENGTH EXTRA TEXT ------";
protected static String ADDRESS_wz = "ADDRESS 32 CHARS, 2 LINES";
protected static String CHAR_1DIGIT_wz="X";
protected static String CHAR_3DIGIT_wz="XXX";
protected static String OP_NUM_wz="OP.NUM 20 CHARS. 1 L";
protected static String OP_NAME_wz="OP.NAME 20 CHARS. 1";
protected static String COOL_TEXT_wz ="COOLTEXT(F) 42 CHARS, 5 LINES";
protected static String NUM_28DIGIT_wz="999999999999999999999999";
protected static String NUM_6DIGIT_wz="999999";
protected static String NUM_14DIGIT_wz="99999999999999";
protected static String NUM_10DIGIT_wz="9999999999";
protected static String NUM_4DIGIT_wz="9999";
protected static String NUM_2DIGIT_wz="99";
protected static String DESCRIPTION1_wz="DESCRIPTION1 32 CHARS, 1 LINE";
protected static String DESCRIPTION2_wz="DESCRIPTION2 32 CHARS, 1 LINE";
protected static String DESCRIPTION3_wz="DESCRIPTION3 32 CHARS, 1 LINE";
protected static String DESCRIPTION4_wz="DESCRIPTION4 32 CHARS, 1 LINE";
protected static String LINKED_10_ET_wz="Linked 10 ET 42 CHARS, 5 LINES";
protected static String LINKED_11_ET_wz ="Linked 11 ET 42 CHARS, 5 LINES";	
protected static String Name_wz="Sample Name";
protected static String PULL_DATE_wz = "01/17/2004";
protected static String PULL_TIME_wz = "13:30";

/**
 * These three and SLX_VERSION are public, static and mutable, so one value is shared by the whole
 * program. They start at 0 or an empty string until some code assigns them.
 */
public static int BAR_CODE_TYPE = 0;
public static String BAR_CODE_FORMAT = "";
public static int BAR_CODE_TEXT_PRINT = 0;
public static String SLX_VERSION="";
/**
 * Unlike the earlier samples, these last four are final and cannot be reassigned.
 */
protected static final String NF_CAL_wz="9999";
protected static final String SERVING1_wz	=	"Serving size 1";
protected static final String SERVING2_wz	=	"Serving size 2";
protected static final String ORDER_NO_wz="99999";



}
