/*
 * Supplies the nutrition-panel choices for a label format and builds LabelFieldBSI descriptors for
 * a chosen panel. The UC_WINDOWS_V2 format uses six-entry lists that add FUF1 and FUF4, and every
 * other sysType uses the four-entry lists. A panel's list position is used directly as its field
 * number, which works because the FN constants 0 to 5 follow the same order as the lists. The
 * descriptor's width is the length of the localized panel text rather than a fixed size.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LangResource;

import java.util.MissingResourceException;
import java.util.Vector;

public class LabelFieldNutriFax  {

	// not safe, need to match up to the lists below 
	private static final String LgNF_FN_Panel = "LgNF_FN_Panel";  
	private static final String LgNF_Panel = "LgNF_Panel";  
	private static final String SmNF_FN_Panel = "SmNF_FN_Panel";
	private static final String SmNF_Panel = "SmNF_Panel"; 
	private static final String FUF1_Panel = "FUF1_Panel"; 
	private static final String FUF4_Panel = "FUF4_Panel"; 
	
	
	/**
	 * Display-list names, looked up under "nf." plus the name. Their order defines the index a
	 * caller gets back from the list.
	 */
	private static final String listOfNutritionPanelEntities[] =
		{ 			 
			LgNF_FN_Panel,
			LgNF_Panel,
			SmNF_FN_Panel,
			SmNF_Panel
		};

	private static final String listOfNutritionPanelEntities_UC[] =
		{
			LgNF_FN_Panel,
			LgNF_Panel,
			SmNF_FN_Panel,
			SmNF_Panel,
			FUF1_Panel,
			FUF4_Panel
			
		};


	private static final String LgNF_FN = "LgNF_FN";
	private static final String LgNF = "LgNF";
	private static final String SmNF_FN = "SmNF_FN";
    private static final String SmNF = "SmNF";
    private static final String FUF1 = "FUF1";
    private static final String FUF4 = "FUF4";
    
    /**
     * Names stored per field number for building the width resource key. The positions must match
     * the panel lists and FN constants above.
     */
    private static final String entitynmNutri[] = { LgNF_FN, LgNF, SmNF_FN, SmNF,  };
    private static final String entitynmNutri_UC[] = { LgNF_FN, LgNF, SmNF_FN, SmNF, FUF1, FUF4 };
    
    public static final int FN_NUTRIFACT_LG_W_FN = 0;
    public static final int FN_NUTRIFACT_LG      = 1;
    public static final int FN_NUTRIFACT_SMALL_W_FN = 2;
    public static final int FN_NUTRIFACT_SMALL      = 3;
    
    public static final int FN_NUTRIFACT_FUF1       = 4;
    public static final int FN_NUTRIFACT_FUF4       = 5;
    
    public static Vector getListOfNutriFactsEntities( int sysType ) {
    	Vector vect = new Vector();
    	// Only UC_WINDOWS_V2 gets the FUF panels. When a "nf." key is missing, the raw name is
    	// added so the list length always equals the array length.
    	if (sysType == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) {   // this type uses the UC nutritional panels
	    	for ( int i=0; i<listOfNutritionPanelEntities_UC.length; i++ ) {
	    		try {
	    			vect.add( LangResource.getString("nf." + listOfNutritionPanelEntities_UC[i] )); 
	    		}
	    		catch( MissingResourceException e ) {
	    			vect.add( listOfNutritionPanelEntities_UC[ i ] );
	    		}
	    	}
    	}
    	else{
	    	for ( int i=0; i<listOfNutritionPanelEntities.length; i++ ) {
	    		try {
	    			vect.add( LangResource.getString("nf." + listOfNutritionPanelEntities[i] )); 
	    		}
	    		catch( MissingResourceException e ) {
	    			vect.add( listOfNutritionPanelEntities[ i ] );
	    		}
	    	}
    	}
    	return vect;
    }

   
    /**
     * The list index is passed as the field number unchanged, e.g. index 2 becomes
     * FN_NUTRIFACT_SMALL_W_FN.
     */
    public static LabelFieldBSI getNutriFactsBSIFromIndex( int index, int sysType ) {
        return getNutriFactsBSI( index, sysType );
    }


    private static LabelFieldBSI getNutriFactsBSI( int fieldNum, int sysType ) {
    	   LabelFieldBSI                   lfld = new LabelFieldBSI();
    	   LabelFieldBSI.FieldIdentifier   lfid = lfld.getFieldIdentifier(); 
        lfid.field_type = LabelFieldConstants.FT_NUTRI_FAX;
        // set the pointer to the selected nutri facts entry
        lfid.field_num = fieldNum;
        lfld.setFieldIdentifier(lfid);
        lfld.setTop( 0);
        lfld.setLeft( 0 );
        // Width is the character count of the text under "nf." plus the short entity name. Index 1
        // reads key "nf.LgNF", not the "nf.LgNF_Panel" key used for the list. An index outside the
        // selected list gives a null name, so the key becomes "nf.null".
        lfld.setWidth( LangResource.getString("nf."+ LabelFieldNutriFax.getNutriFactsDisplayString( fieldNum, sysType ) ).length() );
        
		// these types get the system's default font
		if (sysType == LabelFormatConstants.FORMAT_TYPE_IMPACT_B 
				|| sysType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 
				|| sysType == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103 ) 
		{
			lfld.setFontname(LabelFieldFonts.getDefaultFont(sysType));

	    }

        return lfld;
    }
   
	
    
	public static String getNutriFactsDisplayString( int index, int sysType ) {
		return getNutriFactsEntityName( index, sysType );
	}

	/**
	 * Bounds-checked against the list for the format. A negative index, or 4 or 5 on a non-UC
	 * format, returns null instead of throwing.
	 */
	protected static String getNutriFactsEntityName( int index, int sysType ) {
		if (sysType == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) {
			if (index >= 0 && index < entitynmNutri_UC.length )
				return entitynmNutri_UC[index];
		}
		else {
			if ( index >= 0 && index < entitynmNutri.length  )
				return  entitynmNutri[index];
		}
		return null;
	}
}
