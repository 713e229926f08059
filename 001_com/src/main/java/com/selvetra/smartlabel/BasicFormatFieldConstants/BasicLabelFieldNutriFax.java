/*
 * Builds NutriFacts field descriptors and the names that go with them. getNutriFactsBSIFromIndex
 * copies a component's NutriFacts type and presented names, then builds a descriptor at a fixed
 * place and size. The font is picked by the current language key. The four panel names feed a
 * localised list. The four short entity names, indexed by field numbers 0 to 3, give
 * getNutriFactsBSI the text whose length sets a field's width.
 */
package com.selvetra.smartlabel.BasicFormatFieldConstants;

import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldFonts;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelConstants;

import java.util.MissingResourceException;
import java.util.Vector;

/**
 * This class handles all the operations with the NutriFacts. It prepares a
 * entity for every nourishment details available in the NutriFacts panel.
 *  
 */
public class BasicLabelFieldNutriFax {

	/**
	 * Localisation key suffixes for the panel list, in field-number order.
	 */
	private static final String LgNF_FN_Panel = "LgNF_FN_Panel";
	private static final String LgNF_Panel = "LgNF_Panel";
	private static final String SmNF_FN_Panel = "SmNF_FN_Panel";
	private static final String SmNF_Panel = "SmNF_Panel";

	/**
	 * List of the available nourishment entities
	 */
	private static final String[] listOfNutritionPanelEntities = {
		LgNF_FN_Panel,
		LgNF_Panel, 
		SmNF_FN_Panel,
		SmNF_Panel
		};
	
	/**
	 * Indexed by field number, so FN_NUTRIFACT_SMALL (3) maps to "SmNF".
	 */
	private static final String LgNF_FN = "LgNF_FN";
	private static final String LgNF = "LgNF";
	private static final  String SmNF_FN = "SmNF_FN";
	private static final String SmNF = "SmNF";
	
	/**
	 * List of entity names
	 */
	private static final String[] entitynmNutri = {
		LgNF_FN,
		LgNF,
		SmNF_FN, 
		SmNF
		};
	/** Nutrifact Field Nums */
	public static final int FN_NUTRIFACT_LG_W_FN = 0;
	public static final int FN_NUTRIFACT_LG = 1;
	public static final int FN_NUTRIFACT_SMALL_W_FN  = 2;
	public static final int FN_NUTRIFACT_SMALL  = 3;

	
	
	/**
	 * This method is called to get the list of NutriFacts Panel Entities
	 * 
	 * @return Vector
	 */
	public static Vector getListOfNutriFactsEntities() {

		Vector v = new Vector();
		for (int i = 0; i < listOfNutritionPanelEntities.length; i++) {
			try {
				// The key is "nf." plus the panel name, e.g. "nf.SmNF_Panel"; a
				// MissingResourceException adds the plain name instead.
				v.add(LangResource.getString("nf." + listOfNutritionPanelEntities[i]));

			} catch (MissingResourceException e) {
				v.add(listOfNutritionPanelEntities[i]);
			}
		}
		return v;
	}

	 public static LabelFieldBSI getNutriFactsBSIFromIndex(Component comp){
		 
		 

  		 Component nutrifaxs = new Component();
  		 Component.NutriFactsField nutriField = new Component.NutriFactsField();
  		 
  		nutriField.setNutrifactType(comp.getNutriFactsField().getNutrifactType());; 
  		
  		nutrifaxs.setNutriFactsField(nutriField);
	     
 
  		//presented name
		for(int i=0; i< comp.getPresentedName().size(); i++){
			 	// A new PresentedName is built for each entry, so the copy holds its own name
			 	// objects with the same language and value.
			 	String lang = comp.getPresentedName().get(i).getLanguage();
			 	String value = comp.getPresentedName().get(i).getValue();
			 	
			 	// add name here
			 	Component.PresentedName pn= new Component.PresentedName();
			 	
			 	pn.setLanguage(lang);
			 	pn.setValue(value);
			 	
			 	nutrifaxs.getPresentedName().add(pn);

		}
		
  		String value = null;
	
  		// Fixed place and size, passed to the constructor in the order left, top, height, width:
  		// 8, 0, 38, 25.
  		long  left =8, top =0;
  		long height =38, width = 25;
  		LabelFieldBSI bsi =null;
  		String templateType ="1";
  		String autoWrap ="Yes";
  		
  		// current_Lang_Key must be set at this point; "chi" selects STSong and any other key
  		// selects Arial Unicode MS.
  		if (SmartLabelConstants.current_Lang_Key.equals("chi"))
 			bsi = new LabelFieldBSI(left, top, height, width, "STSong", nutrifaxs,
				autoWrap, 0, 0, 0, 0, 0,0,0,0,0,0,0,0);
 		else
  		 	bsi = new LabelFieldBSI(left, top, height, width, "Arial Unicode MS", nutrifaxs,
					autoWrap, 0, 0, 0, 0, 0,0,0,0,0,0,0,0);
 			
  		// Field type and font size are set straight on the public fields, both to 4.
  		bsi.field_type = 4;
  		bsi.font_size = 4;
  		bsi.setTemplateType(templateType);
  		bsi.setFont_style(0);
	
  		return bsi;
	 }
	 
	 
	 private static LabelFieldBSI getNutriFactsBSI( int field_num, int fontType)
	 {
		 LabelFieldBSI bsi = new LabelFieldBSI();
		 LabelFieldBSI.FieldIdentifier fi = bsi.getFieldIdentifier();	     
		 fi.field_type = 4;
	     fi.field_num= field_num;
	     bsi.setFieldIdentifier(fi);
	      
	     bsi.setTop(0);
	     bsi.setLeft(0);
	     // Width is the length of the localised display string, e.g. field 1 looks up "nf.LgNF".
	     // An out-of-range number gives the key "nf.null" because the entity name is null.
	     bsi.setWidth(LangResource.getString("nf." + getNutriFactsDisplayString(field_num)).length());
	     // Only font types 10, 11 and 6 replace the descriptor's font; others keep what the
	     // no-argument constructor set.
	     if(fontType == 10 || fontType == 11 || fontType == 6)
	    	 bsi.setFontname(LabelFieldFonts.getDefaultFont(fontType));
	     
	     return bsi;
	 }
	 public static String getNutriFactsDisplayString(int i) {
		 return getNutriFactsEntityName(i);
	}

	/**
	 * Returns the entity name for the given field number, or null when it is
	 * out of range.
	 */
	 protected static String getNutriFactsEntityName(int i) {

			if (i >= 0 && i < entitynmNutri.length)
				return entitynmNutri[i];

			return null;
		}
}
