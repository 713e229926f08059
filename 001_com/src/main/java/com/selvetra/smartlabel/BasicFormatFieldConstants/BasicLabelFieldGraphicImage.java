/*
 * Turns an image component into a graphic-image field descriptor. The trimmed image type, the
 * reference and the presented names are copied into a new Component. The type is then matched
 * case-insensitively against the type strings to choose a field number and default size. The
 * descriptor also gets fixed justification values 1 and 0 and format "0". getEntryList builds a
 * localised name list from GraphicImageEntry records.
 */
package com.selvetra.smartlabel.BasicFormatFieldConstants;

import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LangResource;

import java.util.MissingResourceException;
import java.util.Vector;

public class BasicLabelFieldGraphicImage {
	
	private static class GraphicImageEntry{
		int fieldNum;
		int width;
		int height;
		String name;
		public GraphicImageEntry(int fieldNum, String name, int width, int height)
		{
			this.fieldNum = fieldNum;
			this.width = width;
			this.height = height;
			this.name = name;
		}
	}
	
	/**
	 * Several field numbers share a value, e.g. FN_FORMAT_UC and FN_NUVAL_ST are both 4, so a
	 * number alone cannot say which constant was meant.
	 */
	public static final int FN_LINKED_GRAPHIC		 = 0;

	public static final int FN_STORE_LOGO 		     = 1;
	public static final int FN_SATALLITE			 = 2;
	public static final int FN_SAFE_HANDLING		 = 3;
	public static final int FN_FORMAT_UC 			 = 4;
	public static final int FN_NUVAL_ST 			 = 4; 
	public static final int FN_LARGE_TRACKING_UC 	 = 5;
	public static final int FN_LINKED10_ET_ST 	     = 5; 
	public static final int FN_LARGE_NON_TRACKING_UC = 6;
	public static final int FN_LINKED10_GR_ST = 6;
	public static final int FN_LINKED10_TRK_ST 	 = 7;
	public static final int FN_LINKED10_GR_UC 		 = 7;
	public static final int FN_LINKED11_ET_ST 		 = 8;
	public static final int FN_LINKED11_GR_UC 		 = 8;
	public static final int FN_LINKED11_GR_ST 		 = 9;
	public static final int FN_LINKED11_NON_TRK_ST 	 = 10;
	public static final int FN_NUVAL_UC 			 = 9;
	
	public static final int FN_NUVAL_IMPACT = 100;

	/** Graphic Image Type */
	public static final String ITEM = "Item";

	public static final String STORE_LOGO = "Store Logo";
	public static final String SAFE_HANDLING = "Safe Handling";
	public static final String BS_NULVAL = "NuVal";
	public static final String COUPON = "Coupon";
	public static final String DAYGLO = "DayGlo";
	public static final String PRESENTATION = "Presentation";
	
	public static LabelFieldBSI getGraphicImageBSIFrom(Component comp){
		 
  		 Component graphicImage = new Component();
   		 Component.ImageField imageField = new Component.ImageField();
   		 
   		imageField.setImageType( comp.getImageField().getImageType().trim());
   		 imageField.setReference(comp.getImageField().getReference());
   		 
   		graphicImage.setImageField(imageField);
	     
 
		for(int i=0; i< comp.getPresentedName().size(); i++){
		 	graphicImage.getPresentedName().add( comp.getPresentedName().get(i));
		
		}
		
		// These defaults, field 0 at 100 by 85, are what any type outside the chain below ends up
		// with, the same as Item.
		int fieldnum =0;
  		int width =100;
  		int height =85;
   		byte hJustification = 1;
   		byte vJustification = 0;
	  	String formatDateTime = "0";
	  	
  		//field number and default size depend on the image type
  		String imgType = comp.getImageField().getImageType();
  		String ref = comp.getImageField().getReference();
  		
  		// The type tested here is read untrimmed from the source, so "safe handling" matches but "
  		// Safe Handling" with a leading space falls to the defaults. "Safe Handling" itself gives
  		// field 3 at 315 by 110.
  		if(imgType.equalsIgnoreCase(ITEM)){
  			fieldnum=0;
  			width =100;
  	  		height =85;
  	  		
  		} else if(imgType.equalsIgnoreCase(STORE_LOGO)){
  			fieldnum=FN_STORE_LOGO;
  			width =100;
	  		height =85;
  		} else if(imgType.equalsIgnoreCase(SAFE_HANDLING)){
  			fieldnum=FN_SAFE_HANDLING;
  			width =315;
	  		height =110;
  		} else if(imgType.equalsIgnoreCase(BS_NULVAL)){
  			// NuVal uses field number 100 rather than one of the small numbers above, with a size
  			// of 304 by 234.
  			fieldnum=FN_NUVAL_IMPACT;
  			width =304;
	  		height =234;
  		} else if(imgType.equalsIgnoreCase(COUPON)){
  			fieldnum=5;
  			width =100;
	  		height =85;
  		} else if(imgType.equalsIgnoreCase(DAYGLO)){
  			fieldnum=6;
  			width =100;
	  		height =85;
  		}else if(imgType.equalsIgnoreCase(PRESENTATION)){
  			fieldnum=7;
  			width =100;
	  		height =85;
  		}
  		
  		// The untrimmed type is passed as the field name, with the reference and the chosen field
  		// number last.
  		return new LabelFieldBSI(graphicImage, width, height, imgType,  hJustification, vJustification,
  					1, formatDateTime, ref, fieldnum);


    
	}

	private static Vector getEntryList(GraphicImageEntry[] entrys) {
		Vector v = new Vector();
		for (int i = 0; i < entrys.length; i++) {
			try {
				// Looks up "gi." plus the entry name and falls back to the plain name on
				// MissingResourceException; only the name of each entry is read.
				v.add(LangResource.getString("gi." + entrys[i].name));

			} catch (MissingResourceException e) {
				v.add(entrys[i].name);
			}
		}
		return v;
	}
}
