/*
 * Resolves the per-language presented names of label components and tabs from the basic scale
 * models held by SmartLabelApp.getBscDAO(). setPresentationName matches a field parsed from a
 * label against the components of the first model, which setComponentList sorts once into static
 * per-kind lists, and copies the matched component's names; text fields instead take their names
 * from their own field name string. Scale lookups find a scale type's position in the
 * LoadBasicScaleComponents list and use that position as the index into the model list. The static
 * lists and the isComponentListEmpty flag are shared by every caller.
 */
package com.selvetra.smartlabel.Basic;

import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component;
import com.selvetra.smartlabel.Basic.LabelParser.ComOneLabelFieldType.BarcodeField;
import com.selvetra.smartlabel.Basic.LabelParser.ComOneLabelFieldType.Frame;
import com.selvetra.smartlabel.Basic.LabelParser.ComOneLabelFieldType.GeometricField;
import com.selvetra.smartlabel.Basic.LabelParser.ComOneLabelFieldType.ImageField;
import com.selvetra.smartlabel.Basic.LabelParser.ComOneLabelFieldType.NutriFactField;
import com.selvetra.smartlabel.Basic.LabelParser.ComOneLabelFieldType.TextField;
import com.selvetra.smartlabel.FileOps.LoadBasicScaleComponents;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.SmartLabelConstants;
import com.selvetra.smartlabel.SmartLabelTreeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/** This Class Handles all the basic scale components.
 * like Tabs names presentation name etc.,
 * These data's are collected from Basic scale xml file */
public class HandleBasicScaleComponents {
	
	
	
	private static final String FIELDS = "DataField";
    private static final String LEGEND = "Legend";
    private static final String IMAGE = "Image";
    private static final String BARCODE = "Barcode";	 
    private static final String GEOMETRIC = "Geometric";
    private static final String NUTRITIONFACTS = "NutriFact";
    
    
    /**
     * Filled only from the first model's tabs by setComponentList, and null until the first
     * setPresentationName call.
     */
    public static ArrayList<Model.Tab.Component> textFieldList = null;
	public static ArrayList<Model.Tab.Component> barcodeFieldList = null;
	public static ArrayList<Model.Tab.Component> geometricFieldList = null;
	public static ArrayList<Model.Tab.Component> imageFieldList = null;
	public static ArrayList<Model.Tab.Component> nutriFactsFieldList = null;
    /**
     * Only setComponentList changes this, setting it to false, so the lists are built once and not
     * refreshed afterwards.
     */
    public static boolean isComponentListEmpty = true;
	
	/** This function will return the Vector with all the Basic scale components
	 * like Text Barcode Image
	 *  */
	public static Vector<String> getBasicComponents(Model.Tab this_tab_obj_){
		// One entry per component in tab order, named in SmartLabelConstants.current_Lang_Key; a
		// component without that language contributes an empty string.
		Vector <String> components_str_vector = new Vector<String>();
		int size = this_tab_obj_.getComponent().size();
		for(int i = 0; i < size; i++){
			components_str_vector.add(getComponentPresentationName(
					SmartLabelConstants.current_Lang_Key, 					
					this_tab_obj_.getComponent().get(i))
			);
		}
		return components_str_vector;
	}
	
	/** This function will add the presentation Names of the basic scale textfield,
	 * Barcode, Geometric, Image etc., to the passed list */
	public static void setPresentationName(List<Model.Tab.Component.PresentedName> compPresentationName_, Object comComponent) {
		
		if(isComponentListEmpty){
			setComponentList();
		}
		
		if (comComponent instanceof TextField) {
			try {
				String value= ((TextField) comComponent).getFieldName().trim();
				// The regex \n matches a newline, which is replaced by the XML character reference
				// &#10;.
				value = value.replaceAll("\\n","&#10;");
				// A field name such as eng=Price,chi=Cost splits into eng=Price and chi=Cost,
				// giving one PresentedName each; commas inside a value arrive as &#44; and are
				// restored after the split.
				String[] lang_str = value.split(",");
				Model.Tab.Component.PresentedName pName = null;
				String[] data= null;
				for(int i=0;i<lang_str.length ;i++){
					pName = new Model.Tab.Component.PresentedName();		
					// A piece without '=' ends the method at once and keeps the names already
					// added: eng=A,B adds eng=A and then returns.
					if(lang_str[i].contains("=")){
						// Only the first two parts are used, so eng=a=b yields the value a.
						data= lang_str[i].split("=");
					}else{
						return;
					}			
					pName.setLanguage(data[0].trim());
					data[1]=SmartLabelTreeParser.handelStyleTags
					(data[1].trim()).replaceAll("&#44;", ",");
					pName.setValue(data[1]);
					compPresentationName_.add(pName);
				}				
			} catch (NullPointerException nex) {
				// Reached when getFieldName() returns null, among other causes; the field's text
				// is then used as both the eng name and the chi name.
				Model.Tab.Component.PresentedName pName = new Model.Tab.Component.PresentedName();
				pName.setLanguage("eng");
				pName.setValue(((TextField) comComponent).getText());
				compPresentationName_.add(pName);

				pName = new Model.Tab.Component.PresentedName();
				pName.setLanguage("chi");
				pName.setValue(((TextField) comComponent).getText());
				compPresentationName_.add(pName);
			}

		} else if (comComponent instanceof ImageField) {
			// Image fields are matched on trimmed image type, and the first matching component
			// supplies all of its names.
			for (int i = 0; i < imageFieldList.size(); i++) {
				if(((ImageField) comComponent).getImageType().trim().equals(
						imageFieldList.get(i).getImageField().getImageType().trim()))
				{
					for (int j = 0; j < imageFieldList.get(i).getPresentedName().size(); j++) {
						compPresentationName_.add(imageFieldList.get(i).getPresentedName().get(j));
					}
					break;// stop the process if found
				}
			}
		} else if (comComponent instanceof GeometricField) {
			for (int i = 0; i < geometricFieldList.size(); i++) {
				if(((GeometricField) comComponent).getGeometricShape().trim().equals(
						geometricFieldList.get(i).getGeometricField().getGeometricShape().trim()))
				{
					for (int j = 0; j < geometricFieldList.get(i).getPresentedName().size(); j++) {
						compPresentationName_.add(geometricFieldList.get(i).getPresentedName().get(j));
					}
					break;// stop the process if found
				}
			}
		} else if (comComponent instanceof BarcodeField) {
			// For each entry the barcode ID is compared first and the inline definition is
			// compared with the component's Definition second, so the earliest entry that matches
			// either way wins; a null on either side skips that comparison.
			for (int i = 0; i < barcodeFieldList.size(); i++) {
				if(((BarcodeField) comComponent).getBarcodeID()!=null&&
						barcodeFieldList.get(i).getBarcodeField().getBarcodeID()!=null&&
						((BarcodeField) comComponent).getBarcodeID().trim().equals
						(barcodeFieldList.get(i).getBarcodeField().getBarcodeID().trim())){
					
					for (int j = 0; j < barcodeFieldList.get(i).getPresentedName().size(); j++) {
						compPresentationName_.add((barcodeFieldList.get(i)).getPresentedName().get(j));
					}
					break;
				}else if(((BarcodeField) comComponent).getInlineDefinition() !=null && 
						barcodeFieldList.get(i).getBarcodeField().getDefinition() !=null && 
						((BarcodeField) comComponent).getInlineDefinition().trim().equals(barcodeFieldList.get(i).getBarcodeField().getDefinition().trim())) {
					
					for (int j = 0; j < barcodeFieldList.get(i).getPresentedName().size(); j++) {
						compPresentationName_.add((barcodeFieldList.get(i)).getPresentedName().get(j));
					}
					break;// stop the process if found
				}
			}
		} else if (comComponent instanceof NutriFactField) {			
			// Only the first nutrition facts component is used, whatever the field holds; an empty
			// list adds nothing.
			for (int i = 0; i < nutriFactsFieldList.size(); i++) {			
				for (int j = 0; j <  nutriFactsFieldList.get(i).getPresentedName().size(); j++) {					
					compPresentationName_.add(nutriFactsFieldList.get(i).getPresentedName().get(j));
				}
				break;// only the first entry is used
			}
		}else if(comComponent instanceof Frame){ }
	}	
	
	/** This function will set the all the component list from
	 * the scale xml file, this list will be referd when ever 
	 * need the presentation name of a scale component 
	 * like textfield,barcode, image */
	private static void setComponentList(){
		textFieldList = new ArrayList<Component>();
		barcodeFieldList = new ArrayList<Component>();
		geometricFieldList = new ArrayList<Component>();
		imageFieldList = new ArrayList<Component>();
		nutriFactsFieldList = new ArrayList<Component>();		
		// Only model 0 is scanned, whichever scale the label belongs to.
		int tabSize = SmartLabelApp.getBscDAO().getModel().get(0).getTab().size();
		for(int i=0; i < tabSize ; i++){
			int componentSize = SmartLabelApp.getBscDAO().getModel().get(0)
			.getTab().get(i).getComponent().size();
			for(int j=0; j < componentSize; j++){
				Component comComponent = SmartLabelApp.getBscDAO().
				getModel().get(0).getTab().get(i).getComponent().get(j);
				
				// Checked in this order, so a component with more than one field kind set is filed
				// under the first kind found.
				if (comComponent.getBarcodeField() != null) {
					barcodeFieldList.add(comComponent);

				} else if (comComponent.getGeometricField() != null) {
					geometricFieldList.add(comComponent);

				} else if (comComponent.getImageField() != null) {
					imageFieldList.add(comComponent);

				} else if (comComponent.getNutriFactsField() != null) {

					nutriFactsFieldList.add(comComponent);

				}else if (comComponent.getTextField() != null) {
					textFieldList.add(comComponent);
				}
			}
		}
		
		isComponentListEmpty = false;
	}
	
	/**
	 * Returns the file index of the first entry whose scale type equals scale_id; no match also
	 * gives 0, which is the same as a real index 0.
	 */
	public static int getBasicScaleIndex(int scale_id){
		ArrayList<BasicModelList> scaleList = LoadBasicScaleComponents.getBasicScalesList();
		for(BasicModelList blist : scaleList){
			if(blist.getScale_type()==scale_id)
				return blist.getFile_index();
		}
		return 0;
	}
	
	/**
	 * The matching position in the scale list is reused as the index into the model list, so both
	 * lists must be in the same order; returns null when no scale type matches.
	 */
	public static Model getScaleModel(int scale_id){		
		Model modObj = null;
		ArrayList<BasicModelList> scaleList = LoadBasicScaleComponents.getBasicScalesList();		
		for(int i = 0; i < scaleList.size(); i++){
			if(scaleList.get(i).getScale_type() 
					== scale_id ){
				modObj = 
					SmartLabelApp.getBscDAO().getModel().get(i);
				break;
			}			
		}	
		return modObj;
	}
	
	/**
	 * Always reads the presented name at position 1, whatever the language, so each tab needs at
	 * least two names.
	 */
	public String getTabNameFrmIndex(int scaleId, int tabIndex){		
		return getScaleModel(scaleId).getTab().get(tabIndex).getPresentedName()
		.get(1).getValue();		
	}
    
	/**
	 * Compares against the name at position 1 of each tab, the same name getTabNameFrmIndex
	 * returns; an unknown name gives 0, the first tab.
	 */
	public int getTabIndexFromName(int scaleId, String tabName){
		Model modObj = getScaleModel(scaleId);
		int tabSize = modObj.getTab().size();		
		for(int i = 0; i < modObj.getTab().size(); i ++){
			if (tabName.equals(modObj.getTab()
					.get(i).getPresentedName().get(1).getValue())) {				
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Case-insensitive: true or 1 gives true, and anything else, including false and 0, gives
	 * false; null throws NullPointerException.
	 */
	public static boolean getBooleanValue(String value){
    	if(value.equalsIgnoreCase("true"))
    		return true;
    	else if(value.equalsIgnoreCase("false"))
    		return false;
    	else if(value.equalsIgnoreCase("0"))
    		return false;
    	else if(value.equalsIgnoreCase("1"))
    		return true;
    	
    	return false;
    }
	
	/** This function will return the Tab presentation name of the
	 * given tab in the given language */
	public static String getTabPresentationName(String languageSelected, int scale_id, int tabId){
		Model.Tab.PresentedName pName = null; 
		int size = SmartLabelApp.getBscDAO().getModel().get(scale_id).
		getTab().get(tabId).getPresentedName().size();
		for(int i=0; i < size ; i++){
			pName = SmartLabelApp.getBscDAO().getModel().get(scale_id).
			getTab().get(tabId).getPresentedName().get(i);
			if(pName.getLanguage().equalsIgnoreCase(languageSelected)){
				return  pName.getValue();
			}
		}		
		// Ends the fallback: when even eng has no name the result is empty, so the retry happens
		// at most once.
		if("eng".equalsIgnoreCase(languageSelected)) return "";
		return getTabPresentationName("eng", scale_id, tabId); /** Default language */
	}

	/** This function will return the presentation name of a passed
	 * scale component like textField, barcode image etc.,
	 *  */
	public static String getComponentPresentationName(
			String languageSelected, Model.Tab.Component comp){
		// A null component gives an empty string; otherwise the first name whose language matches,
		// ignoring case, is returned, or an empty string if none matches.
		if(comp == null) return "";
		Component.PresentedName pName = null; 
		int size = comp.getPresentedName().size();
		for(int i=0; i < size ; i++){
			pName = comp.getPresentedName().get(i);
			if(pName.getLanguage().equalsIgnoreCase(languageSelected)){
				return  pName.getValue();
			}
		}		
		return "";
	}
	
	/**
	 * Keys are languages exactly as stored, so lookups are case-sensitive, and a later name for
	 * the same language replaces an earlier one; a null component gives an empty map.
	 */
	public static HashMap<String, String> getPresentationName(
			Model.Tab.Component comp){
		HashMap<String, String> plang = new HashMap<String, String>();
		if(comp == null) return plang;
		Component.PresentedName pName = null; 
		int size = comp.getPresentedName().size();
		for(int i=0; i < size ; i++){
			pName = comp.getPresentedName().get(i);
			plang.put(pName.getLanguage(), pName.getValue());
		}
		return plang;		
	}
}
