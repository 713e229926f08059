/*
 * Lists the drawable graphic shapes under localized names and builds a default field descriptor
 * for the shape picked by its list position. Three arrays are kept aligned by position:
 * listOfGraphicsPanelEntities for display, entitynmGraphics for names and graphicFN for field
 * numbers. A position taken from getListOfGraphicEntities is turned by getGraphicBSIFromIndex into
 * a graphics-type LabelFieldBSI with default geometry. Reordering any one array breaks the link
 * between the shown name and the shape created.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LangResource;

import java.util.MissingResourceException;
import java.util.Vector;

// Defines the function for all the Graphics constants. DO NOT MODIFY ORDER!

public class LabelFieldGraphic {

	private static String H_Line = "H_Line";
	private static String V_Line = "V_Line";
	private static String D_Line = "D_Line";
	private static String Box = "Box";
	private static String Fill_Box = "Fill_Box";
	private static String Ellipse = "Ellipse";
	private static String Fill_Ellipse = "Filled_Ellipse";
	private static String Fill_Rnd_Rec = "Filled_Round_Rectangle";
	private static String Rnd_rec = "Round_Rectangle"; 

	private static final String[] listOfGraphicsPanelEntities =
	{
			H_Line, V_Line, Box, Fill_Box, Ellipse, Fill_Ellipse, Rnd_rec, Fill_Rnd_Rec
	};

	// The entitynm list must align with the FN list.
	private static final String[] entitynmGraphics =
	{
			H_Line, V_Line, Box, Fill_Box, Ellipse, Fill_Ellipse, Rnd_rec, Fill_Rnd_Rec
	};
	
	public final static int H_LINE		= 0;
	public final static int V_LINE		= 1;
	public final static int D_LINE		= 2;
	public final static int BOX			= 3;
	public final static int FILL_BOX	= 4;
	public final static int ELLIPS		= 5;
	public final static int FILL_ELLIPS	= 6;
	public final static int RND_REC		= 7;
	public final static int FILL_RND_REC = 8;

	/**
	 * Position i maps to a field number, so position 2 is BOX (3), not D_LINE.
	 */
	private static final int[] graphicFN =
	{
			H_LINE, V_LINE, BOX, FILL_BOX, ELLIPS, FILL_ELLIPS, RND_REC, FILL_RND_REC
	};

	
	// Localised names of the graphic entities, falling back to the raw name
	public static Vector getListOfGraphicEntities()
	{
		Vector v = new Vector();
		for (int i=0; i<listOfGraphicsPanelEntities.length; i++)
		{
			try
			{
				// Looks up keys such as "g.Box"; a missing key adds the raw name "Box" instead,
				// keeping the Vector the same length and order as graphicFN.
				v.add(LangResource.getString("g."+listOfGraphicsPanelEntities[i]));
			}
			catch (MissingResourceException e)
			{
				v.add(listOfGraphicsPanelEntities[i]);
			}
		}
		
		return (v);
	}

	/**
	 * Reverse lookup from field number to name; returns null for any number absent from graphicFN,
	 * such as D_LINE (2).
	 */
	protected static String getGraphicEntityName(int fn)
	{
		for (int i=0; i<graphicFN.length; i++) {
			if (graphicFN[i] == fn) {
				return entitynmGraphics[i];
			}
		}
		
		return null;
	}
	
	public static LabelFieldBSI getGraphicBSIFromIndex(int fn_index)
	{
		LabelFieldBSI result = null;
		// An index outside 0..7 yields null; index 2 builds a BOX descriptor.
		if (fn_index >= 0 && fn_index < graphicFN.length)
			result = getGraphicBSI(graphicFN[fn_index]);
		return result;
	}

	private static LabelFieldBSI getGraphicBSI(int field_num)
	{
		LabelFieldBSI bsi = new LabelFieldBSI();

		LabelFieldBSI.FieldIdentifier fi = bsi.getFieldIdentifier();
		fi.field_type = LabelFieldConstants.FT_GRAPHICS;
		fi.field_num = field_num;
		// The identifier is edited and then set back on the descriptor.
		bsi.setFieldIdentifier(fi);
		bsi.setTop(0L);
		bsi.setLeft(0L);
		bsi.setThickness(1);
		
		// Vertical lines default to 8 wide by 100 tall, horizontal lines to 300 by 8, and every
		// other shape to a 100 by 100 square, all at the origin with thickness 1.
		if (field_num == V_LINE)
		{
			bsi.setHeight(100L);
			bsi.setWidth(8L);
		}
		else if (field_num == H_LINE)
		{
			bsi.setWidth(300L);
			bsi.setHeight(8L);
		}
		else
		{
			bsi.setHeight(100L);
			bsi.setWidth(100L);
		}
		return bsi;
	}
}
