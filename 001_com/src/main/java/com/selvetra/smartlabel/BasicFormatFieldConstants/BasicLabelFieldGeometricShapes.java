/*
 * Turns a geometric-shape component into a graphics field descriptor, and supplies the shape names
 * and numeric codes that go with it. The shape name read from the component is trimmed and matched
 * exactly against the name strings to pick a code from 0 to 8. It is then handed, with the copied
 * component, to getBSI, which stamps the field type and code and picks a default size.
 * getListOfGraphicEntities gives the same nine names, localised where possible, in code order. The
 * geoShape map from code to name stays empty until initGeoMap is called.
 */
package com.selvetra.smartlabel.BasicFormatFieldConstants;

import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO.Model.Tab.Component;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LangResource;

import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.Vector;

public class BasicLabelFieldGeometricShapes {

	public static String H_Line= "Line";
	public static String V_Line= "VLine";
	public static String D_Line= "Diagonal Line";
	public static String Fill_Box= "Filled Rectangle";
	public static String Box= "Rectangle";
	public static String Ellipse= "Ellipse";
	public static String Fill_Ellipse= "Filled Ellipse";
	public static String Rnd_Rec= "Round Rectangle";
	public static String Fill_Rnd_rec= "FilledRound Rectangle";

	/**
	 * A shape's position in this list equals its code below, so index 3 is Box and code BOX is 3.
	 */
	private static final String[] listOfGraphicsPanelEntities = {
		H_Line,
		V_Line,
		D_Line,
		Box,
		Fill_Box,
		Ellipse,
		Fill_Ellipse,
		Rnd_Rec,
		Fill_Rnd_rec
    };

	public static final int H_LINE = 0;
	public static final int V_LINE = 1;
	public static final int D_LINE = 2;
	public static final int BOX = 3;
	public static final int FILL_BOX = 4;
	public static final int ELLIPS = 5;
	public static final int FILL_ELLIPS = 6;
	public static final int RND_REC = 7;
	public static final int FILL_RND_REC = 8;

	private static final int[] graphicFN = {
		H_LINE,
		V_LINE,
		D_LINE,
		BOX,
		FILL_BOX,
		ELLIPS,
		FILL_ELLIPS,
		RND_REC,
		FILL_RND_REC
	};
	/**
	 * Shared static map that only initGeoMap fills; calling that method again just rewrites the
	 * same nine entries.
	 */
	public static HashMap<Integer,String> geoShape =new HashMap<Integer,String>();
	
	public static void initGeoMap(){
		
		
		geoShape.put(H_LINE,  H_Line);
		geoShape.put(V_LINE,  V_Line);
		geoShape.put(D_LINE,  D_Line);
		geoShape.put(BOX,  Box);
		geoShape.put(FILL_BOX,  Fill_Box);
		geoShape.put(ELLIPS,  Ellipse);
		geoShape.put(FILL_ELLIPS,  Fill_Ellipse);
		geoShape.put(RND_REC,  Rnd_Rec);
		geoShape.put(FILL_RND_REC,  Fill_Rnd_rec);
	}
	
	
	public static Vector getListOfGraphicEntities() {

		Vector v = new Vector();
		for (int i = 0; i < listOfGraphicsPanelEntities.length; i++) {
			try {
				// Looks up the key "g." plus the name, e.g. "g.Filled Rectangle". On
				// MissingResourceException the plain name is added instead, so the result always
				// has nine entries.
				v.add(LangResource.getString("g." + listOfGraphicsPanelEntities[i]));

			} catch (MissingResourceException e) {
				v.add(listOfGraphicsPanelEntities[i]);
			}
		}
		return v;
	}

	 public static LabelFieldBSI getGeomentricShapesBSIFrom(Component comp){
		 
	  		 Component graphics = new Component();
	   		 Component.GeometricField graphicsField = new Component.GeometricField();
	   	
	   		 
	   		graphicsField.setGeometricShape( comp.getGeometricField().getGeometricShape().trim());
	   		 
	   		graphics.setGeometricField(graphicsField);
		     
	  
	  		//presented name
			for(int i=0; i< comp.getPresentedName().size(); i++){
			 	graphics.getPresentedName().add( comp.getPresentedName().get(i));

			}
			
	  		//get unique geometric shape
	  		int num=0;
	  		String shape = graphics.getGeometricField().getGeometricShape().trim();
	  		if(shape.equals(H_Line)){
	  			num=H_LINE;
	  		} 
	  		else if(shape.equals(V_Line)){
	  			num=V_LINE;
	  		}
	  		else if(shape.equals(D_Line)){
	  			num=D_LINE;
	  		}
	  		
	  		else if(shape.equals(Box)){
	  			num=BOX;
	  		}
	  		
	  		else if(shape.equals(Fill_Box)){
	  			num=FILL_BOX;
	  		}
	  		
	  		
	  		else if(shape.equals(Ellipse)){
	  			num=ELLIPS;
	  		}
	  		
	  		else if(shape.equals(Fill_Ellipse)){
	  			num=FILL_ELLIPS;
	  		}
	  		
	  		else if(shape.equals(Rnd_Rec)){
	  			num=RND_REC;
	  		}
	  		
	  		else if(shape.equals(Fill_Rnd_rec)){
	  			num=FILL_RND_REC;
	  		}

		
	  		 return getBSI( graphics, num, shape);
	  	
	 }


	 private static LabelFieldBSI getBSI(Component graphics,int field_num, String shape)
	 {

	      LabelFieldBSI bsi;

	      bsi =new LabelFieldBSI(graphics, 0,0, shape, 0,0,0,1);;

	      // The identifier is changed and then set back, so the new type and number are stored
	      // whether or not the getter returns a copy.
	      LabelFieldBSI.FieldIdentifier fi = bsi.getFieldIdentifier();
	      fi.field_type= LabelFieldConstants.FT_GRAPHICS;
	      fi.field_num= field_num;
	      
	      bsi.setFieldIdentifier(fi);

	      bsi.setTop(0);
	      bsi.setLeft(0);
	      // Worked case: "VLine" gives code 1, so the field is 1 wide and 100 high.
	      if (field_num == H_LINE )                    //horizontal line
	      {
	         bsi.setWidth(100);
	         bsi.setHeight(1);
	      }
	      else if (field_num == V_LINE )               //vertical line
	      {
	         bsi.setWidth(1);
	         bsi.setHeight(100);
	      }
	      else if (field_num == D_LINE )               //diagonal line
	      {
	         bsi.setWidth(100);
	         bsi.setHeight(100);
	      }
	      else                                        //else only width and height used
	      {
	    	  // Codes 3 to 8 all start as a 100 by 100 box.
	    	  bsi.setHeight(100);
	    	  bsi.setWidth(100);
	      }

	      return bsi;
	 }
}
