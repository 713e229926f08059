/*
 * Maps graphic-image field numbers to resource names and default sizes for each label format type,
 * and builds LabelFieldBSI field descriptors from them. Every public lookup first calls
 * getGraphicImageEntries, which picks one static table from the sysType, so a field number or
 * index means something only together with that sysType. The display list from
 * getListOfGraphicImageEntities and the index taken by getGraphicImageBSIFromIndex read the same
 * table in the same order, so a position chosen from the list can be passed straight back. The
 * tables are private static final arrays that no code here writes to.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LangResource;

import java.util.MissingResourceException;
import java.util.Vector;

public class LabelFieldGraphicImage {

    /**
     * One table row: the field number stored in the descriptor, the name used to build the "gi."
     * resource key, and the default width and height given to a new field.
     */
    private static class GraphicImageEntry {
    	int       fieldNum;
    	int       width;
    	int       height;
    	String 	  name;
    	public GraphicImageEntry( int fn, String name, int w, int h ) {
    		fieldNum = fn;
    		width = w;
    		height = h;
    		this.name = name;
    	}    	
    }
 
    /**
     * Field numbers used by the embedded FL tables; FN_LINKED_GRAPHIC through FN_STORE_LOGO (0 to
     * 3) are also reused by the UC and Impact tables.
     */
    public static final int FN_LINKED_GRAPHIC   = 0;     //LINKED
    public static final int FN_STORE_LOGO       = 1;
    public static final int FN_SATALLITE        = 2;     
    public static final int FN_SAFE_HANDLING    = 3;
    public static final int FN_NUVAL_ST         = 4;
    public static final int FN_LINKED10_ET_ST   = 5;
    public static final int FN_LINKED10_GR_ST   = 6;
    public static final int FN_LINKED10_TRK_ST  = 7;
    public static final int FN_LINKED11_ET_ST   = 8;
    public static final int FN_LINKED11_GR_ST   = 9;
    public static final int FN_LINKED11_NON_TRK_ST = 10;

    /**
     * Numbers for the UC and Impact tables overlap the group above: 4 is FN_NUVAL_ST in the FL5
     * table but FN_FORMAT_GRAPHIC in the UC table, so a number identifies a graphic only within
     * the table that sysType selects.
     */
    public static final int FN_FORMAT_GRAPHIC         =  4;  
    public static final int FN_LARGE_TRACKING_UC      =  5;
    public static final int FN_LARGE_NON_TRACKING_UC  =  6;
    public static final int FN_LINKED10_GR_UC         =  7;       
    public static final int FN_LINKED11_GR_UC         =  8;
    public static final int FN_NUVAL_UC               =  9;
    public static final int FN_NUVAL_IMPACT           =  100;

    /**
     * Each name is appended to "gi." to form a resource key, and getEntryList shows the bare name
     * when that key has no entry.
     */
    private static final String LINKED            = "LINKED";
    private static final String STORE_LOGO        = "STORE_LOGO";
    private static final String SATELLITE         = "SATELLITE";
    private static final String SAFE_HANDLING     = "SAFE_HANDLING";
    private static final String FORMATE_GRAPHIC   = "FORMATE_GRAPHIC";
    private static final String LARGE_TRACKING    = "LARGE_TRACKING";
    private static final String LARGE_NON_TRACKING= "LARGE_NON_TRACKING";
    private static final String Linked_10_GR      = "Linked_10_GR";
    private static final String Linked_10_TRK     = "Linked_10_TRK";
    private static final String Linked_11_GR      = "Linked_11_GR";
    private static final String Linked_11_NON_TRK = "Linked_11_NON_TRK";
    private static final String Linked_10_ET      = "Linked_10_ET";
    private static final String Linked_11_ET      = "Linked_11_ET";
    private static final String NUVAL             = "NUVAL";



    /**
     * FL2 and FL3 list the same four graphics with the same sizes.
     */
    private static final GraphicImageEntry[] graphicsImage_FL2 = 
    	{   
    		new GraphicImageEntry(FN_LINKED_GRAPHIC,   LINKED,         100, 85),
    		new GraphicImageEntry(FN_SAFE_HANDLING,    SAFE_HANDLING,  315, 110),
            new GraphicImageEntry(FN_SATALLITE,        SATELLITE,      100, 85),
            new GraphicImageEntry(FN_STORE_LOGO,       STORE_LOGO,     100, 85)
    	};

    private static final GraphicImageEntry[] graphicsImage_FL3 = 
    	{  
    		new GraphicImageEntry(FN_LINKED_GRAPHIC,   LINKED,         100, 85),
    		new GraphicImageEntry(FN_SAFE_HANDLING,    SAFE_HANDLING,  315, 110),
            new GraphicImageEntry(FN_SATALLITE,        SATELLITE,      100, 85),
            new GraphicImageEntry(FN_STORE_LOGO,       STORE_LOGO,     100, 85)
    	};


    /**
     * The ET rows use 005, an octal literal whose value is 5, so their default height is 5 against
     * 500 for the other Linked rows.
     */
    private static final GraphicImageEntry[] graphicsImage_FL4 = 
    	{  
    		new GraphicImageEntry(FN_LINKED_GRAPHIC,   LINKED,         100, 85),
    		new GraphicImageEntry(FN_LINKED10_ET_ST,   Linked_10_ET,   300, 005),
            new GraphicImageEntry(FN_LINKED10_GR_ST,   Linked_10_GR,   300, 500),
            new GraphicImageEntry(FN_LINKED10_TRK_ST,  Linked_10_TRK,  300, 500),
    		new GraphicImageEntry(FN_LINKED11_ET_ST,   Linked_11_ET,   300, 005),
            new GraphicImageEntry(FN_LINKED11_GR_ST,   Linked_11_GR,   300, 500),
            new GraphicImageEntry(FN_LINKED11_NON_TRK_ST, Linked_11_NON_TRK,300, 500),
            new GraphicImageEntry(FN_SAFE_HANDLING,    SAFE_HANDLING,  315, 110),
            new GraphicImageEntry(FN_SATALLITE,        SATELLITE,      100, 85),
            new GraphicImageEntry(FN_STORE_LOGO,       STORE_LOGO,     100, 85),
    	};

    private static final GraphicImageEntry[] graphicsImage_FL5 = 
    	{  
    		new GraphicImageEntry(FN_LINKED_GRAPHIC,   LINKED,         100, 85),
    		new GraphicImageEntry(FN_LINKED10_ET_ST,   Linked_10_ET,   300, 005),
            new GraphicImageEntry(FN_LINKED10_GR_ST,   Linked_10_GR,   300, 500),
            new GraphicImageEntry(FN_LINKED10_TRK_ST,  Linked_10_TRK,  300, 500),
    		new GraphicImageEntry(FN_LINKED11_ET_ST,   Linked_11_ET,   300, 005),
            new GraphicImageEntry(FN_LINKED11_GR_ST,   Linked_11_GR,   300, 500),
            new GraphicImageEntry(FN_LINKED11_NON_TRK_ST, Linked_11_NON_TRK,300, 500),
            new GraphicImageEntry(FN_NUVAL_ST,         NUVAL,          304, 234),
            new GraphicImageEntry(FN_SAFE_HANDLING,    SAFE_HANDLING,  315, 110),
            new GraphicImageEntry(FN_SATALLITE,        SATELLITE,      100, 85),
            new GraphicImageEntry(FN_STORE_LOGO,       STORE_LOGO,     100, 85)
    	};

	/**
	 * Returned for any sysType the switch does not name. It is also the only table
	 * getDisplayString reads.
	 */
	private static final GraphicImageEntry[] graphicsImageUC = 
    	{  
			new GraphicImageEntry(FN_FORMAT_GRAPHIC,       FORMATE_GRAPHIC,    300, 300),
			new GraphicImageEntry(FN_LINKED_GRAPHIC,       LINKED,             100, 85),
			new GraphicImageEntry(FN_LINKED10_GR_UC,       Linked_10_GR,       300, 500),
			new GraphicImageEntry(FN_LARGE_TRACKING_UC,    LARGE_TRACKING,     300, 500),
			new GraphicImageEntry(FN_LINKED11_GR_UC,       Linked_11_GR,       300, 500),
			new GraphicImageEntry(FN_LARGE_NON_TRACKING_UC,LARGE_NON_TRACKING, 300, 500),
			new GraphicImageEntry(FN_NUVAL_UC,             NUVAL,              304, 234),
			new GraphicImageEntry(FN_SAFE_HANDLING,        SAFE_HANDLING,      315, 110),
			new GraphicImageEntry(FN_SATALLITE,            SATELLITE,          100, 85),
			new GraphicImageEntry(FN_STORE_LOGO,           STORE_LOGO,         100, 85)
    	};
	
	/**
	 * The Impact tables store NUVAL under FN_NUVAL_IMPACT (100) instead of FN_NUVAL_UC (9) and
	 * have no SATELLITE row. The Base variant also drops FORMATE_GRAPHIC.
	 */
	private static final GraphicImageEntry[] graphicsImageImpact = 
    	{  
			new GraphicImageEntry(FN_FORMAT_GRAPHIC,       FORMATE_GRAPHIC,   100, 100 ),
			new GraphicImageEntry(FN_LINKED_GRAPHIC,       LINKED,            100,  85 ),
			new GraphicImageEntry(FN_LINKED10_GR_UC,       Linked_10_GR,      300, 500 ),
			new GraphicImageEntry(FN_LARGE_TRACKING_UC,    LARGE_TRACKING,    300, 500 ),
			new GraphicImageEntry(FN_LINKED11_GR_UC,       Linked_11_GR,      300, 500 ),
			new GraphicImageEntry(FN_LARGE_NON_TRACKING_UC,LARGE_NON_TRACKING,300, 500 ),
			new GraphicImageEntry(FN_NUVAL_IMPACT,         NUVAL,             304, 234 ),
			new GraphicImageEntry(FN_SAFE_HANDLING,        SAFE_HANDLING,     315, 110 ),
			new GraphicImageEntry(FN_STORE_LOGO,           STORE_LOGO,        100,  85 )
	};

	private static final GraphicImageEntry[] graphicsImageImpact_Base = 
    	{  
			new GraphicImageEntry(FN_LINKED_GRAPHIC,       LINKED,            100,  85 ),
			new GraphicImageEntry(FN_LINKED10_GR_UC,       Linked_10_GR,      300, 500 ),
			new GraphicImageEntry(FN_LARGE_TRACKING_UC,    LARGE_TRACKING,    300, 500 ),
			new GraphicImageEntry(FN_LINKED11_GR_UC,       Linked_11_GR,      300, 500 ),
			new GraphicImageEntry(FN_LARGE_NON_TRACKING_UC,LARGE_NON_TRACKING,300, 500 ),
			new GraphicImageEntry(FN_NUVAL_IMPACT,         NUVAL,             304, 234 ),
			new GraphicImageEntry(FN_SAFE_HANDLING,        SAFE_HANDLING,     315, 110 ),
			new GraphicImageEntry(FN_STORE_LOGO,           STORE_LOGO,        100,  85 )
	};

    public static Vector getListOfGraphicImageEntities(int sysType) {
	    GraphicImageEntry[] entry = getGraphicImageEntries(sysType);  
        return getEntryList(entry);
    }
    
    /**
     * Linear scan where the first row with a matching field number wins. Returns null when the
     * selected table has no such number, e.g. 100 with an FL table.
     */
    protected static String getGraphicImageEntityName(int fieldNum, int sysType) {
    	GraphicImageEntry[] entry = getGraphicImageEntries(sysType);  
    	for ( int i=0; i<entry.length; i++ )
    		if ( entry[i].fieldNum == fieldNum )
    			return entry[i].name;
    	return null;
    }


    /**
     * Finds the row position of fieldNum and rebuilds the descriptor through the index path, so
     * both entry points fill fields identically. Returns null if the number is not in the table
     * for sysType.
     */
    public static LabelFieldBSI getGraphicImageBSIFromFN( int fieldNum, int sysType ) {
    	GraphicImageEntry[] entry = getGraphicImageEntries(sysType);
    	LabelFieldBSI        lfld = null;
    	for ( int i=0; i<entry.length; i++ ) {
    		if ( entry[i].fieldNum == fieldNum ) {
    			lfld = getGraphicImageBSIFromIndex( i, sysType );
    			break;
    		}
    	}
    	return lfld;
    }
    
    /**
     * The index must be a valid position in the table for sysType, or the array access throws
     * ArrayIndexOutOfBoundsException. For example, index 1 with the FL2 table gives SAFE_HANDLING,
     * field number 3, 315 by 110.
     */
    public static LabelFieldBSI getGraphicImageBSIFromIndex( int index, int sysType ) {
        LabelFieldBSI           lbsi = new LabelFieldBSI();
        LabelFieldBSI.FieldIdentifier lfi = lbsi.getFieldIdentifier();
        lfi.field_type = LabelFieldConstants.FT_GRAPHICS_IMAGE;
        GraphicImageEntry[] entry = getGraphicImageEntries(sysType);
        lfi.field_num = entry[index].fieldNum;
        lbsi.setWidth( entry[index].width  );
        lbsi.setHeight( entry[index].height );
        lbsi.setFieldIdentifier( lfi );
        // New graphics start at the top-left origin. Only the size comes from the table.
        lbsi.setTop( 0 );
        lbsi.setLeft( 0 );
        return lbsi;
    }

    /**
     * IMPACT_V103 and IMPACT_V101 fall through to the same table. Every unlisted type, including
     * any UC type, gets graphicsImageUC.
     */
    private static GraphicImageEntry[] getGraphicImageEntries( int sysType ) {
    	switch ( sysType ) {
    	case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL2: 
      	 	return graphicsImage_FL2;
    	case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL3:    
    		return graphicsImage_FL3;
   	   	case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL4:  
         	return graphicsImage_FL4;
        case LabelFormatConstants.FORMAT_TYPE_EMBEDDED_FL5:    
	      	return graphicsImage_FL5; 
    	case LabelFormatConstants.FORMAT_TYPE_IMPACT_V103 : 
    	case LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 :
    		return graphicsImageImpact;
    	case LabelFormatConstants.FORMAT_TYPE_IMPACT_B : 
    		return graphicsImageImpact_Base;
    	default: 
    		return graphicsImageUC;
    	}	
    }

    /**
     * Keeps table order so list positions equal table indexes. Each row whose "gi." key is missing
     * still adds its raw name, so the result always has one element per row.
     */
    private static Vector getEntryList(GraphicImageEntry lstEntry[]) {
    	Vector vect = new Vector();
	    for (int i = 0; i < lstEntry.length; i++) {
	        try {
		    	vect.add( LangResource.getString("gi." + lstEntry[i].name) );
			} 
	        catch ( MissingResourceException e)  {
		    	vect.add( lstEntry[i].name );
			} 
	    }
        return vect;  
    }

	/**
	 * Searches graphicsImageUC whatever the format. A field number found only in another table,
	 * such as 100, yields "". This lookup has no MissingResourceException fallback, unlike
	 * getEntryList.
	 */
	public static String getDisplayString(int fieldNum) {
	    GraphicImageEntry lstEntry[] = graphicsImageUC;
	  	for ( int i=0; i<lstEntry.length; i++) {
            if ( lstEntry[i].fieldNum == fieldNum )
                return LangResource.getString("gi." + lstEntry[i].name);
        }
        return "";
	}
    
}
