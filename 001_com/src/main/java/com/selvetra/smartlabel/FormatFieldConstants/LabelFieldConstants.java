package com.selvetra.smartlabel.FormatFieldConstants;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFieldTreeNode;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelConstants;
import com.selvetra.smartlabel.SmartLabelTree;
import com.selvetra.smartlabel.editor.SmartProperties;

import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * Maps field types, field numbers and scale types to display strings, entity names and default
 * field settings used when fields are added to a label format.
 */
public class LabelFieldConstants {

	//==================================================================================================
	// Field type values converted from SmartLabel format file format
	//==================================================================================================
	public static final int FT_NONE = 0;
	public static final int FT_VARIABLE_FIELD = 1;
	public static final int FT_LEGEND = 2;
	public static final int FT_PROG_TEXT = 3;
	public static final int FT_NUTRI_FAX = 4;
	public static final int FT_GRAPHICS = 5;
	public static final int FT_GRAPHICS_IMAGE = 6;
	public static final int FT_BS_BARCODE = 7;
	public static final int FT_BS_TEXT_FIELD = 8;
	
	//==================================================================================================
	// Programmable text maximum characters per line
	//==================================================================================================
	public static final int MAX_CHARS_PER_LINE = 97;
	
	//==================================================================================================
	// Variable field values for barcode and data texts
	//==================================================================================================
	public static final int FN_BARCODE = 17;
	public static final int FN_XTF = 20;
	public static final int FN_XTV = 21;
	
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL_DOWN = 1;
	public static final int HORIZONTAL_INVERSE = 2;
	public static final int VERTICAL_UP = 3;
	
	public static final int LEFT_TEXT = 0;
	public static final int CENTER_TEXT = 1;
	public static final int RIGHT_TEXT = 2;
	
	public static final int BAR_CODE_SZ = 300;	

	/**
	 * Checks whether the given value is a valid Label field type value (FT_...).
	 * @param fieldType
	 * @return
	 */
	public static boolean isValidFieldType(int fieldType) {
		boolean validFlag = false;
		
		// Only FT_VARIABLE_FIELD through FT_BS_TEXT_FIELD (1 to 8) pass, so FT_NONE and any other
		// value are rejected.
		if ((fieldType >= FT_VARIABLE_FIELD) && (fieldType <= FT_BS_TEXT_FIELD))
			validFlag = true;
		
		return validFlag;
	}
	
	/**
	 * Gets the list of Fields (legend and variable field text) for given scale type.
	 * @param scaleType
	 * @return
	 */
	public static Vector getListOfFields(int scaleType) {
		return getListOf_Legend_Field_Entities(scaleType, false);
	}

	/**
	 * Gets the list of legend fields for given scale type.
	 * @param scaleType
	 * @return
	 */
	public static Vector getListOfLegends(int scaleType) {
		return getListOf_Legend_Field_Entities(scaleType, true);
	}
	
	/**
	 * Gets a list of Variable (if legendOnly = false) or legend (if legendOnly = true) field Entities 
	 * for given scale type.
	 * @param scaleType
	 * @param legendOnly
	 * @return
	 */
	private static Vector getListOf_Legend_Field_Entities(int scaleType, boolean legendOnly) {
		// The returned list and translateIndex both filter with allowLegend_Field in field-list
		// order, so position n here is the same entry translateIndex resolves for n.
		Vector fields = new Vector();
		LabelField_Generic.FieldEntry[] fieldEntry = getFieldListForScaleType(scaleType);
		int i; 
		
		for (i = 0; i < fieldEntry.length; i++) {
			if (allowLegend_Field(scaleType, i, legendOnly)) {
				//field list; for display in text fields
				try {
					// Entries are shown translated through the "lf." resource prefix; without a
					// translation the raw legend text is listed instead.
					fields.add(LangResource.getString("lf."+fieldEntry[i].legendText));	
				}catch (MissingResourceException e) {
					fields.add(fieldEntry[i].legendText);
				}
			}
		}
		
		return fields;
	}
	
	public static LabelFieldBSI getLegendBSIFromFN(int fieldName, int scaleType) {
		LabelField_Generic.FieldEntry[] fieldEntry = getFieldListForScaleType(scaleType);
		LabelField_Generic.FieldEntry fentry = getFieldEntryFromFN(fieldEntry, fieldName);
		return getLegendBSIFromFieldEntry(fentry, scaleType);
	}

	public static LabelFieldBSI getLegendBSIFromIndex(int index, int scaleType) {
		LabelField_Generic.FieldEntry[] fieldEntry = getFieldListForScaleType(scaleType);
		// The index is a position in the list returned by getListOfLegends, not in the full field
		// list.
		int fieldIndex = translateIndex(index, scaleType, true);
		return getLegendBSIFromFieldEntry(fieldEntry[fieldIndex], scaleType);
	}
	
	/**
	 * Gets the displayed name for given legend field name (fieldName) for given scale type.
	 * @param fieldName
	 * @param scaleType
	 * @return
	 */
	public static String getLegendDisplayString(int fieldName, int scaleType) {
		int i_FN = fieldName;
		// Returned untranslated; callers needing the localized name add the "lf." prefix
		// themselves.
		String legend = "Unknown Format File Type";
		LabelField_Generic.FieldEntry[] fieldEntry = getFieldListForScaleType(scaleType);
		LabelField_Generic.FieldEntry fentry = getFieldEntryFromFN(fieldEntry, i_FN);
		if (fentry != null)
			legend = fentry.legendText;
		return legend;
	}
	
	/**
	 * Gets the Component Name for given format type
	 * @param formatType
	 * @param fieldName
	 * @param fieldType
	 * @return
	 */
	public static String getComponentname(int formatType, int fieldName, int fieldType) {
		String componentName = "Unknown";
		
		LabelField_Generic.FieldEntry[] entries;
		int fieldNum;
		
		// Legend and variable fields share one field list and resolve through the same entry, so
		// both get the same localized name; unlisted field types yield an empty string.
		switch (fieldType) {
			case FT_LEGEND:
			case FT_VARIABLE_FIELD:
				entries = getFieldListForScaleType(formatType);
				fieldNum = fieldName;
				LabelField_Generic.FieldEntry entry = getFieldEntryFromFN(entries, fieldNum);
				if (entry != null)
					componentName = LangResource.getString("lf." + entry.legendText);
				
				break;
			case 3:
				componentName = LangResource.getString("nf." + LabelFieldNutriFax.getNutriFactsEntityName(fieldName, formatType) + "_Panel");
				break;
			case 4:
				Vector graphicNames = LabelFieldGraphic.getListOfGraphicEntities();
				
				componentName = graphicNames.elementAt(fieldName) + "";
				break;
			case 5:
				componentName = LabelFieldGraphicImage.getDisplayString(fieldName);
				break;
			default:
				componentName = "";
				break;
		}
		
		return componentName;
	}
	
	/**
	 * Gets a default Label Field BSI for the given fieldEntry and scale type 
	 * @param fe
	 * @param scaleType
	 * @return
	 */
	private static LabelFieldBSI getLegendBSIFromFieldEntry(LabelField_Generic.FieldEntry fe, int scaleType) {
		LabelFieldBSI legendBSI = new LabelFieldBSI();
		LabelFieldBSI.FieldIdentifier fi = legendBSI.getFieldIdentifier();

		fi.field_type = FT_LEGEND;
		fi.field_num = fe.fieldNum;
		legendBSI.setFieldIdentifier(fi);
		
		// Embedded formats are checked first, so they get size 12 whatever their numeric type.
		if (LabelFormatConstants.isEmbedded(scaleType)) {
			legendBSI.setFont_size(12);
		}
		else if (scaleType == 5) {
			legendBSI.setFont_size(19);
		}
		else if (scaleType == 6 ||
				scaleType == 10 || 
				scaleType == 11)
			legendBSI.setFont_size(7);
		else
			legendBSI.setFont_size(19);

		legendBSI.setRotation(0);
		legendBSI.setTop(0);
		legendBSI.setLeft(0);
		legendBSI.setHeight(1);
		legendBSI.setH_just(2);
		legendBSI.setV_just(2);
		legendBSI.setKerning(2);
		legendBSI.setLeading(4);
		
		// Scale types 6, 10 and 11 take their font from LabelFieldFonts; others keep the BSI
		// default font.
		if (scaleType == 6 ||
				scaleType == 10 ||
				scaleType == 11)
		legendBSI.setFontname(LabelFieldFonts.getDefaultFont(scaleType));

		// Width first gets the raw legend length, then the translated length if a translation
		// exists; e.g. a 5-character legend translated to 9 characters ends with width 9.
		legendBSI.setWidth(getLegendDisplayString(fi.field_num, scaleType).length());
		try {
			legendBSI.setWidth(LangResource.getString("lf."+getLegendDisplayString(fi.field_num, scaleType)).length());
		}
		catch (java.util.MissingResourceException e) {
			// A missing translation is only logged, leaving the untranslated width in place.
			Logger.getInstance().log(30, 40, e.getMessage());		
		}

		// Runs last so the Chinese font overrides any scale-type font chosen above.
		if (SmartLabelConstants.current_Lang_Key.equals("chi")) {
			legendBSI.setFontname("Courier");	
		}

		return legendBSI;
	}
	
	/**
	 * Gets a default Variable field BSI for given index and scale type.
	 * @param index
	 * @param scaleType
	 * @return
	 */
	public static LabelFieldBSI getVariableFieldBSIFromIndex(int index, int scaleType) {
		LabelField_Generic.FieldEntry[] fieldEntry = getFieldListForScaleType(scaleType);
		// The index is a position in the list returned by getListOfFields.
		int fieldIndex = translateIndex(index, scaleType, false);
		int fieldNum = fieldEntry[fieldIndex].fieldNum;
		
		return getVariableFieldBSIFromFN(fieldNum, scaleType);
	}
	
	/**
	 * Gets a default Variable field BSI for given field name and scale type.
	 * @param fieldName
	 * @param scaleType
	 * @return
	 */
	public static LabelFieldBSI getVariableFieldBSIFromFN(int fieldName, int scaleType) {
		LabelField_Generic.FieldEntry[] fieldEntry = getFieldListForScaleType(scaleType);
		LabelField_Generic.FieldEntry fentry = getFieldEntryFromFN(fieldEntry, fieldName);
		// An unknown field number borrows the first entry's layout, but the BSI is still created
		// with the requested field number.
		if (fentry == null)
			fentry = fieldEntry[0];

		LabelFieldBSI labelField = new LabelFieldBSI(fieldName, fentry.font, fentry.width,
				fentry.height, fentry.h_just, fentry.v_just);

		// Barcode fields inherit the type and format of an existing barcode in the selected format
		// (Impact formats only).
		if (fieldName == FN_BARCODE)
			getExistingBCdata(labelField);
			
		// On scale type 5 these field numbers start in bold.
		if (scaleType == 5 &&
				(fieldName == 0 ||
				fieldName == 1 ||
				fieldName == 2 ||
				fieldName == 3 ||
				fieldName == 4 ||
				fieldName == 5 ||
				fieldName == 6 ||
				fieldName == 7 ||
				fieldName == 9 ||
				fieldName == 18)) {
			labelField.setFont_style(1); //So that it starts with bold
		}

		if (scaleType == 6 ||
				scaleType == 10 ||
				scaleType == 11)
			labelField.setFontname(LabelFieldFonts.getDefaultFont(scaleType));
		
		return labelField;
	}

	public static String getVariableFieldDisplayString(int fieldName, int scaleType, int lineLength, int lineCount) {
		String variableField = "InvalidField";
		LabelField_Generic.FieldEntry[] fieldEntry = getFieldListForScaleType(scaleType);
		LabelField_Generic.FieldEntry fentry = getFieldEntryFromFN(fieldEntry, fieldName);
		if (fentry != null)
		    variableField = fentry.VariableString;
		
		// Embedded multi-line fields show their size instead of the plain variable string; e.g.
		// field 18 with 20 and 2 gives "DESCRIPTION 20 CHARS, 2 LINES".
		if (LabelFormatConstants.isEmbedded(scaleType)) {
			if (fieldName == 18)
				variableField = "DESCRIPTION " +lineLength +" CHARS, " +lineCount +" LINES";
			else if (fieldName == 19)
				variableField = "GRADE " +lineLength +" CHARS, " +lineCount +" LINES";
			else if (fieldName == 20)
				variableField = "EXTRATEXT(F) " +lineLength +" CHARS, " +lineCount +" LINES";
			else if (fieldName == 22)
				variableField = "ADDRESS " +lineLength +" CHARS, " +lineCount +" LINES";
			else if (fieldName == 28)
				variableField = "OP.NUM " +lineLength +" CHARS, " +lineCount +" LINES";
			else if (fieldName == 29)
				variableField = "OP.NAME " +lineLength +" CHARS, " +lineCount +" LINES";
		}
		
		// Checked after the embedded block, so for these scale types the text field wording is set
		// here.
		if (scaleType == 4 && fieldName == 35)
			variableField = "COOLTEXT(F) " +lineLength +" CHARS, " +lineCount +" LINES";
		
		if (scaleType == 7 && fieldName == 35)
			variableField = "COOLTEXT(F) " +lineLength +" CHARS, " +lineCount +" LINES";
		
		if (scaleType == 8 && fieldName == 39)
			variableField = "COOLTEXT(F) " +lineLength +" CHARS, " +lineCount +" LINES";
		
		return variableField;
	}
	
	//Extra Text, Addressable Single Line, Extra Text, Operator Name, and logo data texts will have 
	//alternate BG color for entire scroll area.
	public static boolean useAlternateBackgroundColor(int fieldType, int fieldName, int scaleType) {
		boolean altBG = false;
		
		// Only variable fields can get the alternate background; which field numbers qualify
		// depends on scale type, and other scale types never do.
		if (scaleType == 3) {
			if (fieldType == FT_VARIABLE_FIELD && (fieldName == 18 ||
				fieldName == 19 || fieldName == 20 ||
				fieldName == 22 ||
				fieldName == 28 || fieldName == 29)) {
				altBG = true;
			}
		} 
		else if (scaleType == 4 || scaleType == 7 || scaleType == 8) {
			if (fieldType == FT_VARIABLE_FIELD && (fieldName == 18 ||
				fieldName == 19 || fieldName == 20 ||
				fieldName == 22 ||
				fieldName == 28 || fieldName == 29
				|| fieldName == 35)) {
				altBG = true;
			}
		} 
		else if (scaleType == 5) {
			if (fieldType == FT_VARIABLE_FIELD && (fieldName == 18 ||
				fieldName == 19 || fieldName == 20 ||
				fieldName == 22 || fieldName == 28 || 
				fieldName == 29 || fieldName == 46)) {
				altBG = true;
			}
		}
		else if (scaleType == 10 || scaleType == 11) {
			if (fieldType == FT_VARIABLE_FIELD && (fieldName == 18 ||
				fieldName == 19 || fieldName == 20 ||
				fieldName == 22 || fieldName == 28 || 
				fieldName == 29 || fieldName == 39)) {
				altBG = true;
			}
		}
		else if (scaleType == 6) {
			if (fieldType == FT_VARIABLE_FIELD && (fieldName == 18 ||
				fieldName == 19 || fieldName == 20 ||
				fieldName == 22 || fieldName == 28 ||
				fieldName == 29 || fieldName == 39)) {
				altBG = true;
			}
		}
		
		return altBG;
	}

	/**
	 * 
	 * Gets the Text for Label Text Component UI.
	 * 
	 * @param bsi
	 * @param scaleType
	 * @return
	 */
	public static String getTextComponentUIString(LabelFieldBSI bsi, int scaleType) {
		LabelFieldBSI.FieldIdentifier fi = bsi.getFieldIdentifier();
		int fieldType = fi.field_type;
		int fieldNum = fi.field_num;
		
		// Width and height are passed as characters per line and line count; fractional values are
		// truncated by the int casts.
		if (fieldType == FT_VARIABLE_FIELD) {
			return LabelFieldConstants.getVariableFieldDisplayString(fieldNum, scaleType, 
					(int) bsi.getWidth(), (int) bsi.getHeight());
		}
		else if (fieldType == FT_LEGEND) {
			return LabelFieldConstants.getLegendDisplayString(fieldNum, scaleType);
		}
		else if (fieldType == FT_PROG_TEXT) {
			return LabelFieldPgmText.getProgrammableTextStringFromSelectedFormat(fieldNum);
		}
		else if (fieldType == FT_NUTRI_FAX) {
			return LangResource.getString("nf."+LabelFieldNutriFax.getNutriFactsDisplayString(fieldNum, scaleType));
		}

		// Graphics, images and other field types have no text UI string and get null.
		return null;
	}
	
	public static String getEntityName(int fieldType, int fieldName, ArrayList pgmTextList, int scaleType) {
		String name = "";
		Object[] entriesByObject;
		
		switch (fieldType) {
			case FT_LEGEND:
			case FT_VARIABLE_FIELD:
				name = LabelFieldConstants.getLegendDisplayString(fieldName, scaleType);
				break;
			case FT_PROG_TEXT:
				try {
					entriesByObject = pgmTextList.toArray();
					// The limit comes from SmartLabelApp.currentFormatType, not from the scaleType
					// parameter; the index must also be inside pgmTextList.
					if (fieldName < LabelFieldPgmText.getPGMtxtCount(SmartLabelApp.currentFormatType)
							&& fieldName < entriesByObject.length) {
						name = entriesByObject[fieldName].toString();
					} else {
						name = null;
					}
				} catch (Exception e) {
					// Any failure, such as a null list, gives a null name rather than an
					// exception.
					name = null;
				}
				break;
			case FT_NUTRI_FAX:
				name = LabelFieldNutriFax.getNutriFactsEntityName(fieldName, scaleType);
				break;
			case FT_GRAPHICS:
				name = LabelFieldGraphic.getGraphicEntityName(fieldName);
				break;
			case FT_GRAPHICS_IMAGE:
				name = LabelFieldGraphicImage.getGraphicImageEntityName(fieldName, scaleType);
				break;
		}
				
		// Field types not handled above return an empty string.
		return name;
	}
	
	/**
	 * Translates an index of the filtered (allowed fields only) list into the 
	 * corresponding index of the complete field list for given scale type.
	 * @param index
	 * @param scaleType
	 * @param onlyLegend
	 * @return
	 */
	private static int translateIndex(int index, int scaleType, boolean onlyLegend) {
		int translatedIndex = -1;
		int count = 0;
		
		LabelField_Generic.FieldEntry[] fieldEntry = getFieldListForScaleType(scaleType);
		for (int i = 0; i <= fieldEntry.length; i++) {
			
			if (allowLegend_Field(scaleType, i, onlyLegend)) {
				// Counts allowed entries only, so it reaches index at the index-th allowed entry.
				translatedIndex++; //actual count; first field is 0
				
				if (translatedIndex == index) {
					//found match
					index = i;
					break;
				}
			}
		}
		
		// If no allowed entry matches, the input index comes back unchanged.
		return index;
	}
	
	/**
	 * Checks whether the field at given index of the field list for given scale type is allowed
	 * for legend only use or all field use.
	 * @param scaleType
	 * @param index
	 * @param legendField
	 * @return
	 */
	private static boolean allowLegend_Field(int scaleType, int index, boolean legendField) {
		LabelField_Generic.FieldEntry[] fieldEntry = getFieldListForScaleType(scaleType);
		int fieldName = fieldEntry[index].fieldNum;
		
		// The legend filter applies only to the legend list; the process-step filter below applies
		// to both lists.
		if (legendField && !isValidLegend(scaleType, fieldName))
			return false;
		
		if (scaleType == 5) {
			// Defaults to "n", so process-step fields stay hidden unless the property is set to Y
			// (any case).
			String enablePrcs = SmartProperties.getProperty("PROCESS_STEP_ENABLE", "n");
			
			//Process step fields are only listed when process steps are enabled
			if (fieldName >= 51 && fieldName <= 63) {
				if (enablePrcs.equalsIgnoreCase("Y"))
					return true;
				return false;
			}
		}
		
		return true;
	}
	
	private static boolean isValidLegend(int scaleType, int legendFieldName) {
		if (scaleType == 10 ||
				scaleType == 11 ||
				scaleType == 6) {

			// Scale type 6 excludes everything types 10 and 11 exclude, plus 1004, 48 to 50 and
			// 211 to 213.
			if (scaleType == 6) {
				if (legendFieldName == 19 ||
						legendFieldName == 18 ||
						legendFieldName == 22 ||
						legendFieldName == 27 ||
						legendFieldName == 25 ||
						legendFieldName == 26 ||
						legendFieldName == 17 ||
						legendFieldName == 1001 ||
						legendFieldName == 21 ||
						legendFieldName == 20 ||
						legendFieldName == 1002 ||
						legendFieldName == 1003 ||
						legendFieldName == 1004 ||
						legendFieldName == 48 ||
						legendFieldName == 49 ||
						legendFieldName == 50 ||
						legendFieldName == 211 ||
						legendFieldName == 212 ||
						legendFieldName == 213) {
					return false;
				}
			}
			else {
				if (legendFieldName == 19 ||
						legendFieldName == 18 ||
						legendFieldName == 22 ||
						legendFieldName == 27 ||
						legendFieldName == 25 ||
						legendFieldName == 26 ||
						legendFieldName == 17 ||
						legendFieldName == 1001 ||
						legendFieldName == 21 ||
						legendFieldName == 20 ||
						legendFieldName == 1002 ||
						legendFieldName == 1003) {
					return false;
				}
			}
		}
		else if (scaleType == 5) {
			if (legendFieldName == 211) {
				//Not added to any list
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Gets the field entry for given field name.
	 * @param fieldEntry
	 * @param i_FN
	 * @return
	 */
	private static LabelField_Generic.FieldEntry getFieldEntryFromFN(LabelField_Generic.FieldEntry[] fieldEntry, int i_FN) {
		LabelField_Generic.FieldEntry fentry = null;
		
		// Returns the first entry with a matching field number, or null when none matches or the
		// array is empty.
		for (int i = 0; i < fieldEntry.length; i++) {
			if (fieldEntry[i].fieldNum == i_FN) {
				fentry = fieldEntry[i];
				break;
			}
		}
		
		return fentry;
	}
	
	/**
	 * Gets a list of available fields (containing legend and label text components in it) depending on scale type,
	 * that has Label Field BSIs.
	 * <p>This method should be called for finding whats available in list of legends, text fields and others excluding
	 * 	graphics and programmable text UI components.
	 * @param scaleType
	 * @return
	 */
	private static LabelField_Generic.FieldEntry[] getFieldListForScaleType(int scaleType) {
		LabelField_Generic.FieldEntry[] fieldEntry = null;
				
		switch (scaleType) {
			case LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2:
			// Scale types with no case of their own fall back to the UC field list.
			default:
				fieldEntry = LabelField_UC.fieldEntries;
				break;
			case LabelFormatConstants.FORMAT_TYPE_IMPACT_B:
			case LabelFormatConstants.FORMAT_TYPE_IMPACT_V101:
				fieldEntry = LabelField_ImpactBase.fieldEntries;
				break;
			case LabelFormatConstants.FORMAT_TYPE_IMPACT_V103:
				fieldEntry = LabelField_Impact.fieldEntries;
				break;
			case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2:
				fieldEntry = LabelField_ST_FL2.fieldEntries;
				break;
			case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3:
				fieldEntry = LabelField_ST_FL3.fieldEntries;
				break;
			case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4:
				fieldEntry = LabelField_ST_FL4.fieldEntries;
				break;
			case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5:
				fieldEntry = LabelField_ST_FL5.fieldEntries;
				break;
		}
		
		return fieldEntry;
	}
	
	public static LabelFieldBSI getBasicLegendVariableBSI(Component comp){
		// Text and presented names are copied into new objects, so the returned BSI does not share
		// a Component or PresentedName objects with comp.
		Component comp_legend = new Component();
		Component.TextField tf_legend = new Component.TextField();
		tf_legend.setText((comp.getTextField().getText()).trim());
		comp_legend.setTextField(tf_legend);
		for (int i = 0; i < comp.getPresentedName().size(); i++){
			String lang=((PresentedName)comp.getPresentedName().get(i)).getLanguage();
			String value=((PresentedName)comp.getPresentedName().get(i)).getValue();
			PresentedName pres_legend = new PresentedName();
			pres_legend.setLanguage(lang);
			pres_legend.setValue(value);
			comp_legend.getPresentedName().add(pres_legend);
		}
		String font = null;
		LabelFieldBSI legendBSI = null;
		if (SmartLabelConstants.current_Lang_Key.equals("chi")) {
			// Chinese uses STSong, other languages Arial; the remaining settings are the same.
			legendBSI = new LabelFieldBSI(8L, 0L, 1L, 60L,"STSong", comp_legend, "", 0,0,0,0,0,0,0,0,0,0,0,0);
		}else {
			legendBSI = new LabelFieldBSI(8L, 0L, 1L, 60L, "Arial", comp_legend, "", 0,0,0,0,0,0,0,0,0,0,0,0);
		}
		// Type 8 is FT_BS_TEXT_FIELD; width and font size are forced after construction,
		// overriding what the constructor set.
		legendBSI.field_type = 8L;
		legendBSI.width = 10L;
		legendBSI.font_size = 12L;
		legendBSI.setFont_style(0);
		return legendBSI;
	}
	
	public static void getExistingBCdata(LabelFieldBSI labelField){
		// For non-Impact formats the field's barcode settings are left as they are.
		if (SmartLabelApp.currentFormatType != LabelFormatConstants.FORMAT_TYPE_IMPACT_B && 
				SmartLabelApp.currentFormatType != LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 &&
				SmartLabelApp.currentFormatType != LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
			return;
		}
		//Reset barcode settings; taken from an existing barcode field of the format if there is one.
		labelField.setBarcode_type(0);
		labelField.setBarcode_format("");
		labelField.setBarcode_text_Print(0);
		
		// The source is the format that owns the currently selected field node; if a format or
		// nothing is selected, the reset values stay.
		Object tmpObj = SmartLabelTree.getCustomFormatsTree().getLastSelectedPathComponent();
		if (tmpObj instanceof LabelFieldTreeNode) {
			LabelFieldTreeNode lfNode = (LabelFieldTreeNode) tmpObj;
			// Assumes the parent of a field node is always a format node.
			LabelFormatBSI lformatBSI = ((LabelFormatTreeNode) lfNode.getParent()).getLformatBSI();
			for (int i = 0; i < lformatBSI.getLabelFieldList().size(); i++) {
				LabelFieldBSI existingLabelField = (LabelFieldBSI) lformatBSI
						.getLabelFieldList().get(i);
				if (existingLabelField.field_num == FN_BARCODE) {
					// Only type and format are copied; text printing stays reset to 0, and only
					// the first barcode field found is used.
					labelField.setBarcode_type(existingLabelField.getBarcode_type());
					labelField.setBarcode_format(existingLabelField.getBarcode_format());
					break;
				}
			}
		}
	}
}
