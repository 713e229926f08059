/*
 * Builds nutrition facts label fields and their display names. getListOfNutriFactsEntities returns
 * localized names for four panel kinds, falling back to the raw key. getNutriFactsBSIFromIndex
 * copies a component's nutrition type and presented names into a new LabelFieldBSI with fixed
 * geometry and a font chosen by the current language. The private getNutriFactsBSI builds a field
 * from an index, taking its width from the localized entity name that getNutriFactsEntityName
 * looks up in a table indexed by the FN_ constants.
 */
package com.selvetra.smartlabel.BasicFormatFieldConstants;

import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component.NutriFactsField;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldFonts;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFieldBSI.FieldIdentifier;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelConstants;

import java.util.MissingResourceException;
import java.util.Vector;

public class BasicLabelFieldNutriFax {
	private static final String LgNF_FN_Panel = "LgNF_FN_Panel";
	private static final String LgNF_Panel = "LgNF_Panel";
	private static final String SmNF_FN_Panel = "SmNF_FN_Panel";
	private static final String SmNF_Panel = "SmNF_Panel";

	/**
	 * The order matches the FN_NUTRIFACT_ constants 0 to 3, so position i names the same panel
	 * kind as index i.
	 */
	private static final String listOfNutritionPanelEntities[] = {
			LgNF_FN_Panel, LgNF_Panel, SmNF_FN_Panel, SmNF_Panel };

	/**
	 * Looks up each key as "nf." plus the panel name, e.g. "nf.LgNF_Panel". A missing key adds the
	 * raw name instead, so the list always has four entries in table order.
	 */
	public static Vector getListOfNutriFactsEntities() {
		Vector listOfEntities = new Vector();
		for (int i = 0; i < listOfNutritionPanelEntities.length; i++) {
			try {
				listOfEntities.add(LangResource
						.getString("nf."
								+ listOfNutritionPanelEntities[i]));
			} catch (MissingResourceException mre) {
				listOfEntities.add(listOfNutritionPanelEntities[i]);
			}
		}
		return listOfEntities;
	}

	/**
	 * Only the nutrition type and presented names are copied into a new Component, so the returned
	 * field does not share those child objects with the argument. getNutriFactsField() must not
	 * return null, or a NullPointerException is thrown.
	 */
	public static LabelFieldBSI getNutriFactsBSIFromIndex(Component nutrifax_comp){
		LabelFieldBSI lblbsi = null;
		
		/*
		 * Copy the nutrifact type and the presented names into a fresh component.
		 */
		Component comp = new Component();
		NutriFactsField nfField = new NutriFactsField();
		nfField.setNutrifactType(nutrifax_comp.getNutriFactsField().getNutrifactType());
		comp.setNutriFactsField(nfField);
		for(int i =0; i < nutrifax_comp.getPresentedName().size(); i++){
			String lang = nutrifax_comp.getPresentedName().get(i).getLanguage();
			String value = nutrifax_comp.getPresentedName().get(i).getValue();
			
			PresentedName presentedName = new PresentedName(); 
			presentedName.setLanguage(lang);
			presentedName.setValue(value);
			
			comp.getPresentedName().add(presentedName);
		}
		
		// The font is "STSong" only when the current language key equals "chi", otherwise "Arial
		// Unicode MS".
		if(SmartLabelConstants.current_Lang_Key.equals("chi"))
		lblbsi = new LabelFieldBSI(8L,0L,38L,25L,"STSong", comp, "Yes", 0, 0, 0, 0, 0, 0,0,0,0,0,0,0);
		else
			lblbsi = new LabelFieldBSI(8L,0L,38L,25L,"Arial Unicode MS", comp, "Yes", 0, 0, 0, 0, 0, 0,0,0,0,0,0,0);
		
		// These settings override values from the constructor. field_type 4 matches the type that
		// getNutriFactsBSI gives nutrition fields.
		lblbsi.field_type = 4L;
		lblbsi.font_size = 4L;
		lblbsi.setAutoHeight(1);
		lblbsi.setTemplateType("1");
		lblbsi.setFont_style(0);
		
		
		return lblbsi;
	}
	
	/**
	 * These indexes select entries in entitynmNutri and listOfNutritionPanelEntities, which share
	 * the same order.
	 */
	public static final int FN_NUTRIFACT_LG_W_FN = 0;
	public static final int FN_NUTRIFACT_LG = 1;
	public static final int FN_NUTRIFACT_SMALL_W_FN = 2;
	public static final int FN_NUTRIFACT_SMALL = 3;

	private static final String LgNF_FN = "LgNF_FN";
	private static final String LgNF = "LgNF";
	private static final String SmNF_FN = "SmNF_FN";
	private static final String SmNF = "SmNF";

	private static final String entitynmNutri[] = { LgNF_FN, LgNF, SmNF_FN,
			SmNF };

	/**
	 * The width is the character count of the localized name: a 12-character string gives width
	 * 12. Unlike the list method, a missing "nf." key is not caught here. An index outside 0 to 3
	 * builds the key "nf.null". The font is set only for the three impact format types; other
	 * types keep the constructor's default.
	 */
	private static LabelFieldBSI getNutriFactsBSI(int index, int formatType) {
		LabelFieldBSI bsi = new LabelFieldBSI();
		FieldIdentifier fi = bsi.getFieldIdentifier();
		fi.field_type = 4;
		fi.field_num = index;
		bsi.setFieldIdentifier(fi);
		bsi.setTop(0L);
		bsi.setLeft(0L);
		// width follows the length of the localized display name
		bsi.setWidth(LangResource.getString("nf."
				+ BasicLabelFieldNutriFax.getNutriFactsDisplayString(index))
				.length());
		if (formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B
				|| formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 || formatType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103) {
			bsi.setFontname(LabelFieldFonts.getDefaultFont(formatType));
		}
		return bsi;
	}

	public static String getNutriFactsDisplayString(int index) {
		return getNutriFactsEntityName(index);
	}

	/**
	 * Returns null for any index outside 0 to 3, e.g. index 4 or -1.
	 */
	protected static String getNutriFactsEntityName(int index) {
		if (index >= 0 && index < entitynmNutri.length) {
			return entitynmNutri[index];
		} else {
			return null;
		}
	}
}
