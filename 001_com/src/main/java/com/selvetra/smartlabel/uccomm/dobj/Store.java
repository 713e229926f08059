/*
 * Writes one label format and its parts into database tables over a single JDBC connection held by
 * the instance. format() inserts or updates the label_formats row by name and returns its number;
 * callers pass that number to field, legend, programmableText, nutritionFactPanel, graphic and
 * graphicImage, which each insert one row into that element's table. create_cassette_size_ri,
 * store_printer_cassette, update_printer_cassette and create_label_styles register the label stock
 * and one label_styles row per style against the row named 'Blank Format'. FORMAT_NAME is static,
 * so it is shared by every instance: format() sets it, and the element and cassette error messages
 * read it, so format() should run first. Most failures are logged through ErrorFile.writeFatal and
 * rethrown as a new SQLException whose message is only a component name.
 */
package com.selvetra.smartlabel.uccomm.dobj;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldGraphicImage;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartUtils;
import com.selvetra.smartlabel.uccomm.ErrorFile;
import com.selvetra.smartlabel.uccomm.UCScaleExport;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class Store {
	/**
	 * The connection
	 */
	private Connection conn = null;
	/**
	 * Log target for every writeFatal call below; it receives the failing SQL text alongside the
	 * localized explanation.
	 */
	private ErrorFile error = new ErrorFile();
	/**
	 * Set to true only after create_cassette_size_ri inserts a new row, and to false when the
	 * description already exists; a failed insert leaves the previous value in place.
	 */
	private boolean new_cassette = false;
	/**
	 * Static, so the name set by the latest format() call on any instance appears in the error
	 * messages of all instances; it stays empty until format() has run once.
	 */
	private static String FORMAT_NAME = "";
	
	/**
	 *	Store
	 *	@param conn the connection
	 */
	public Store (Connection conn){
		this.conn = conn;
	}

	/** 
	 * save field in TempDBase   
	 * @param field the bsi
	 * @param label_number the label format number
	 */
		public void field(LabelFieldBSI field, int label_number) throws SQLException {	
		
		// Geometry is truncated from the BSI's floating values to ints, so a left of 12.9 is
		// stored as 12.
		int field_num = field.getFieldIdentifier().field_num;
		int fontid = 14;
		int orientation = (int)field.getRotation();
		int Top = (int)field.getTop();
		int left = (int)field.getLeft();
		int width = (int)field.getWidth();
		int height = (int)field.getHeight();
		int h_justification = (int)field.getH_just();
		int v_justification = (int)field.getV_just();
		int width_mm = field.getWidth_mm();
		String font_name = field.getFontname();
		int font_size = (int) field.getFont_size();
		int font_style = field.getFont_style();
		String spacing = null;
		String font_color = null;
		Object font_alternate_3of9_script1_characterRange = null;
		int barcode_type = field.getBarcode_type();
		String barcode_format = field.getBarcode_format();
		int barcode_text_Print = field.getBarcode_text_Print();
		// Barcode types below 4 are shifted down by one: 3 becomes 2 and 1 becomes 0, while 0
		// becomes -1, which later blocks the label_barcode_format insert.
		if(barcode_type<4)
			barcode_type = barcode_type-1;
		
		// Runs before the width_mm default below, so a rotated field with width_mm 0 keeps its Top
		// unchanged (100 stays 100), even though 380 is then stored as width_mm.
		if (orientation == 1){
			Top = Top +  width_mm;
		}
		
		if (width_mm == 0){
			width_mm = 380;	
		}
		
		// enforce minimum widths for these field types
		if (field_num == 0  && width < 9) {
			width = 9;
		}
		if (field_num == 6  && width < 13) {
			width = 13;
		}
		if (field_num == 12  && width < 10) {
			width = 10;
		}
		if (field_num == 10  && width < 10) {
			width = 10;
		}
		
		// Only font_name is bound as a parameter; every other value is appended as text. The null
		// spacing and font_color strings append as the word null, which the database reads as SQL
		// NULL. field_direction receives the orientation value a second time.
		StringBuffer buffer = new StringBuffer("insert into label_field ");
		buffer.append("(\"format_number\", \"type\", \"fontid\", \"orientation\", \"top\", \"left\",");
		buffer.append(" \"width\", \"height\", \"hjustification\", \"vjustification\", \"font_name\", \"font_size\", \"font_style\", \"field_direction\",");
		buffer.append("\"spacing\", \"font_color\", \"width_mm\")");
		buffer.append("values (");
		buffer.append(label_number).append(",").append(field_num).append(",").append(fontid).append(",");
		buffer.append(orientation).append(",").append(Top).append(",").append(left).append(",");
		buffer.append(width).append(",").append(height).append(",").append(h_justification).append(",");
		buffer.append(v_justification).append(",").append("?").append(",");
		buffer.append(font_size).append(",").append(font_style).append(",").append(orientation).append(",");
		buffer.append(spacing).append(",").append(font_color).append(",").append(width_mm).append(")");
		
		try{
		PreparedStatement stmt = conn.prepareStatement(buffer.toString());
		stmt.setString(1, font_name);
        stmt.executeUpdate();
        stmt.close();
        
        // The extra barcode row is written only for barcode fields and only when
        // UCScaleExport.fusionDBSupport is 5 or more.
        if (field_num == LabelFieldConstants.FN_BARCODE){
        	if (UCScaleExport.fusionDBSupport>=5){         	
            	StringBuffer barcodeFormatString = new StringBuffer("INSERT INTO \"system\".\"label_barcode_format\"");
            	barcodeFormatString.append("(\"format_number\", \"top\", \"left\", \"field_type\", \"barcode_type\", \"barcode_format\", \"human_readable\") ");
            	barcodeFormatString.append("VALUES(").append(label_number).append(",").append(Top).append(",").append(left).append(",");
            	barcodeFormatString.append(field_num).append(",").append(barcode_type).append(",").append("?,").append(barcode_text_Print);
            	barcodeFormatString.append(")");
            	
            	// With a mapped type of -1 or an empty format, the label_field row above is kept,
            	// but no barcode format row is written.
            	if (barcode_type>-1 && barcode_format!=null && barcode_format.length()>0){
					stmt = conn.prepareStatement(barcodeFormatString.toString());
					stmt.setString(1, barcode_format);
		        	stmt.executeUpdate();
		        	stmt.close();
            	}
            }
        }
        }
		
		catch(SQLException sqx){
			// The third argument to getComponentname differs per element method (1 field, 2
			// legend, 3 nutrifact, 4 graphic, 5 image). Callers see only this component name; the
			// driver's message and the SQL go to the error file.
			String failmsg = LabelFieldConstants.getComponentname(5,field_num,1);
			error.writeFatal("SQLExecption in Store.field: " + sqx.getMessage(),	buffer.toString() + "\r\n"
				+ LangResource.getString("errorSaveField").trim()+ " in " + FORMAT_NAME  + " - "  + failmsg + " is not a valid " + LangResource.getString("disp.field")) ;	
			throw new SQLException(failmsg);
		}
	}
	
	/** this method saves legends 
	 *	@param legend the bsi
	 *	@param label_number the label format number
	 */
public void legend(LabelFieldBSI legend, int label_number)  throws SQLException{
	// Mirrors field() but without the barcode mapping, the width_mm default or the minimum widths.
	int field_num = legend.getFieldIdentifier().field_num;
	int fontid = 14;
	int orientation = (int)legend.getRotation();
	int Top = (int)legend.getTop();
	int left = (int)legend.getLeft();
	int width = (int)legend.getWidth();
	int height = (int)legend.getHeight();
	int h_justification = (int)legend.getH_just();
	int v_justification = (int) legend.getV_just();
	int width_mm = legend.getWidth_mm();
	String font_name = legend.getFontname();
	int font_size = (int) legend.getFont_size();
	int font_style = legend.getFont_style();
	String font_color = null;
	String spacing = null;
	
	if(orientation==1){
		Top = Top +  width_mm;
	}
	
	// The values after font_style fill field_direction with font_color and font_color with
	// spacing; both are null, so both columns get SQL NULL and, unlike in field(), no orientation
	// is written to field_direction.
	StringBuffer buffer = new StringBuffer("insert into label_legend ");
	buffer.append("(\"format_number\", \"type\", \"fontid\", \"orientation\", \"top\", \"left\",");
	buffer.append("\"width\", \"height\", \"hjustification\", \"vjustification\", \"font_name\", \"font_size\",");
	buffer.append("\"font_style\", \"field_direction\", \"font_color\", \"width_mm\") ");
	buffer.append("values (");
	buffer.append(label_number).append(",").append(field_num).append(",").append(fontid).append(",");
	buffer.append(orientation).append(",").append(Top).append(",").append(left).append(",");
	buffer.append(width).append(",").append(height).append(",").append(h_justification).append(",");
	buffer.append(v_justification).append(",").append("?").append(",");
	buffer.append(font_size).append(",").append(font_style);
	buffer.append(",").append(font_color).append(",").append(spacing).append(",").append(width_mm).append(")");
	
	try{
		PreparedStatement stmt = conn.prepareStatement(buffer.toString());
		stmt.setString(1, font_name);
        stmt.executeUpdate();
        stmt.close();
	}
	
	catch(SQLException sqx){
		String failmsg = LabelFieldConstants.getComponentname(5,field_num,2);
		error.writeFatal("SQLExecption in Store.legend: " + sqx.getMessage(),	buffer.toString() + "\r\n"
			+ LangResource.getString("errorSavLegend").trim()+ " in " + FORMAT_NAME  + " - "  + failmsg + " is not a valid " + LangResource.getString("disp.legend")) ;	
		throw new SQLException(failmsg);
	}
}

/**
 * The row's type comes from looking up ptname rather than from the field identifier. On failure
 * the programmable-text name itself becomes the exception message.
 */
public void programmableText(LabelFieldBSI field, int label_number,String ptname) throws SQLException, IllegalArgumentException {
	int fontid = 14;
	int orientation = (int)field.getRotation();
	int Top = (int)field.getTop();
	int left = (int)field.getLeft();
	int width = (int)field.getWidth();
	int height = (int)field.getHeight();
	int h_justification = (int)field.getH_just();
	int v_justification = (int)field.getV_just();
	int width_mm = field.getWidth_mm();
	int font_size = (int) field.getFont_size();
	int font_style = field.getFont_style();
	String font_name = field.getFontname();
	String font_color = null;
	String spacing = null;
	
	if(orientation==1){
		Top = Top +  width_mm;
	}
	
	PreparedStatement stmt;
	int programmable_text=0;
	
	
    // resolve the programmable text type for the given name
	DatabaseUtil dbutil = new DatabaseUtil(conn);
	programmable_text = dbutil.checkProgrammableText(ptname);
		
	// Sixteen columns; the null spacing lands in field_direction and the null font_color in
	// font_color, so both are stored as SQL NULL.
	StringBuffer buffer = new StringBuffer("insert into label_program_text ");
	buffer.append("(\"format_number\", \"type\", \"fontid\", \"orientation\", \"top\", \"left\",");
	buffer.append(" \"width\", \"height\", \"hjustification\", \"vjustification\",");
	buffer.append(" \"font_name\", \"font_size\", \"font_style\", \"field_direction\",");
	buffer.append(" \"font_color\", \"width_mm\")");
	buffer.append("values (");
	buffer.append(label_number).append(",").append(programmable_text).append(",").append(fontid).append(",");
	buffer.append(orientation).append(",").append(Top).append(",").append(left).append(",");
	buffer.append(width).append(",").append(height).append(",").append(h_justification).append(",");
	buffer.append(v_justification).append(",").append("?").append(",");
	buffer.append(font_size).append(",").append(font_style).append(",").append(spacing).append(",");
	buffer.append(font_color).append(",").append(width_mm).append(")");
	
	try{
		stmt = conn.prepareStatement(buffer.toString());
		stmt.setString(1, font_name);
       stmt.executeUpdate();
       stmt.close();
	}
	
	catch(SQLException sqx){
		// Unlike the other element methods, this one does no getComponentname lookup; the
		// caller-supplied name is reported directly.
		error.writeFatal("SQLExecption in Store.programmableText: " + sqx.getMessage(),	buffer.toString() + "\r\n"
			+ LangResource.getString("errorSavPgmTxt").trim()+ " in " + FORMAT_NAME  + " - "  + ptname + " is not a valid " + LangResource.getString("disp.ptext")) ;	
		throw new SQLException(ptname);
		}
}

/**
 * Stores only position and size; all values are ints, so a plain Statement with a concatenated
 * string is used.
 */
public void nutritionFactPanel(LabelFieldBSI nutrifactpanel,int label_number) throws SQLException{
	int field_num =nutrifactpanel.getFieldIdentifier().field_num;
	int fontid = 14;
	int orientation = (int)nutrifactpanel.getRotation();
	int Top = (int)nutrifactpanel.getTop();
	int left = (int)nutrifactpanel.getLeft();
	Object field_direction = null;
	Object scaling = null;
	Object treatment_when_too_wide = null;
	Object behavior_when_short_string = null;
	Object filler = null;
	int width = (int)nutrifactpanel.getWidth();
	int height = (int)nutrifactpanel.getHeight();
	
	// Eight columns with no font data; fontid is always 14 here, as in the text-bearing elements.
	StringBuffer buffer = new StringBuffer("insert into label_nutrifact ");
	buffer.append("(\"format_number\", \"type\", \"fontid\", \"orientation\", \"top\", \"left\", \"width\", \"height\")");
	buffer.append(" values (");
	buffer.append(label_number).append(",").append(field_num).append(",").append(fontid).append(",");
	buffer.append(orientation).append(",").append(Top).append(",").append(left).append(",");
	buffer.append(width).append(",").append(height).append(")");
	
		 try{
        Statement stmt = conn.createStatement();
        stmt.executeUpdate(buffer.toString());
        stmt.close();
       }
        
		catch(SQLException sqx){
			String failmsg = LabelFieldConstants.getComponentname(5,field_num,3);
			error.writeFatal("SQLExecption in Store.nutritionFactPanel: " + sqx.getMessage(),	buffer.toString() + "\r\n"
				+ LangResource.getString("errorSaveNF").trim() + " in " + FORMAT_NAME + " - " + failmsg + " is not a valid " + LangResource.getString("disp.nfact")) ;	
			throw new SQLException(failmsg);
		}	
}

public void graphic(LabelFieldBSI graphic,int label_number) throws SQLException{
	int field_num = graphic.getFieldIdentifier().field_num;
	// Keeps the unfolded identifier for the error message, because field_num is remapped below.
	int grfx = field_num;
	int orientation = (int)graphic.getRotation();
	int Top = (int)graphic.getTop();
	int left = (int)graphic.getLeft();
	int width = (int)graphic.getWidth();
	int height = (int)graphic.getHeight();
	// The stored line style is the BSI value minus 2, except that 1 (giving -1) is stored as 3;
	// for example 2 is stored as 0 and 4 as 2.
	int line_style = (int)graphic.getLine_style()-2;
	// Indexed by field_num after the folding below, so entries 5 to 8 are not reached for
	// identifiers up to 8. An identifier above 8 or below 0 throws ArrayIndexOutOfBoundsException
	// while the SQL is being built, before the try block.
	String[] shape = {"7","6",null,"2","5","0","3","1","4"};

	if(line_style == -1){
		line_style = 3;
	}
	// Identifiers 5 and 7 share type 3, and 6 and 8 share type 4; for example, 7 is stored as type
	// 3 with shape[3], which is "2".
	if (field_num == 5 || field_num == 7) field_num = 3;
	if (field_num == 6 || field_num == 8) field_num = 4;

	StringBuffer buffer = new StringBuffer("insert into label_graphic ");
	buffer.append("(\"format_number\", \"type\", \"orientation\", \"top\", \"left\", \"width\", \"height\", \"line_style\", \"shape\")");
	buffer.append("values (");
	buffer.append(label_number).append(",").append(field_num).append(",");
	buffer.append(orientation).append(",").append(Top).append(",").append(left).append(",");
	buffer.append(width).append(",").append(height).append(",").append(line_style);
	buffer.append(",").append(shape[field_num]).append(")");
		
	try {
        Statement stmt = conn.createStatement();
        stmt.executeUpdate(buffer.toString());
        stmt.close();
       } 
	catch(SQLException sqx){
		// The name lookup uses the original identifier minus one when it is above 1, so 7 is
		// looked up as 6, while 0 and 1 are used as they are.
		if (grfx > 1) grfx--;
		String failmsg = LabelFieldConstants.getComponentname(5,grfx,4);
		error.writeFatal("SQLExecption in Store.graphic: " + sqx.getMessage(),	buffer.toString() + "\r\n"
			+ LangResource.getString("erroSaveGraphic").trim() + " in " + FORMAT_NAME  + " - "  + failmsg + " is not a valid " + LangResource.getString("disp.graphic")) ;	
		throw new SQLException(failmsg);
	 }
}

	/**
	 * Other image types store only geometry. A format graphic is first copied beside the
	 * application, and then only its bare file name is stored in graphic_name.
	 */
	public void graphicImage(LabelFieldBSI gimage,int label_number) throws SQLException{
	int field_num = gimage.getFieldIdentifier().field_num;
	int orientation = (int)gimage.getRotation();
	int Top = (int)gimage.getTop();
	int left = (int)gimage.getLeft();
	int height = (int)gimage.getHeight();
	int width = (int)gimage.getWidth();
	String filename = null;
	

		
	StringBuffer buffer = new StringBuffer("insert into label_graphic_image ");
	buffer.append("(\"format_number\", \"type\", \"orientation\", \"top\", \"left\", \"width\", \"height\")");
	buffer.append("values (");
	buffer.append(label_number).append(",").append(field_num).append(",");
	buffer.append(orientation).append(",").append(Top).append(",").append(left).append(",");
	buffer.append(width).append(",").append(height).append(")");
		
	// The copy happens before the insert, so a failed insert still leaves the copied file. Copy
	// failures are caught inside saveGraphicImageFileToUCScalePath, so the insert runs regardless.
	if (field_num == LabelFieldGraphicImage.FN_FORMAT_GRAPHIC) {
		File selectedfile = new File(gimage.getGraphicPath());
		filename = selectedfile.getName();
		
		saveGraphicImageFileToUCScalePath(selectedfile);
		
		buffer = new StringBuffer("insert into label_graphic_image ");
		buffer.append("(\"format_number\", \"type\", \"orientation\", \"top\", \"left\", \"width\", \"height\", \"graphic_name\")");
		buffer.append("values (");
		buffer.append(label_number).append(",").append(field_num).append(",");
		buffer.append(orientation).append(",").append(Top).append(",").append(left).append(",");
		buffer.append(width).append(",").append(height).append(",").append("?").append(")");	
	} 
	
	try {
	    PreparedStatement stmt = conn.prepareStatement(buffer.toString());
	    // Only the format-graphic SQL contains a placeholder, so the parameter may be bound only
	    // in that case.
	    if (field_num == LabelFieldGraphicImage.FN_FORMAT_GRAPHIC) {
	    	stmt.setString(1, filename);
	    }
	    stmt.executeUpdate();
	    stmt.close();
	   } 
	 catch(SQLException sqx){
			String failmsg = LabelFieldConstants.getComponentname(5,field_num,5);
			error.writeFatal("SQLExecption in Store.graphicImage: " + sqx.getMessage(),	buffer.toString() + "\r\n"
			+ LangResource.getString("errorSavingGI").trim()+ " in " + FORMAT_NAME  + " - " + failmsg + " is not a valid " + LangResource.getString("disp.gImage")) ;	
			throw new SQLException(failmsg);
	 	}
}


	
/**
 * Returns false without inserting anything if no 'Blank Format' row exists. Otherwise it writes
 * one row per styleid and stylenumber pair, then three fixed rows, all pointing at that format's
 * number. A failed SELECT throws.
 */
public boolean create_label_styles(int cassette) throws SQLException {
		boolean retval = true;
		String scaleid = LabelFormatConstants.DEFAULT_SCALEID;
		int cassetteid = cassette;
		int labelformatnumber;
		int printerid = LabelFormatConstants.PRINTERID;
		int styleid;
		
		Statement stmt = conn.createStatement();
		StringBuffer buffer;
		ResultSet rs = null;
		
		try {
			rs = stmt.executeQuery("select number from label_formats where name = 'Blank Format'");
		} 
		catch (SQLException sqx) {
			error.writeFatal("SQLException in Store looking for Default Custom Format: " + sqx.getMessage(), stmt.toString()) ;
			throw new SQLException("Select query failed in table label_formats");
		}
		if (!rs.next()) {
			HandleUIMessge.showMessageFromKey("dbError", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// If several rows share the name, only the first returned number is used.
		labelformatnumber = rs.getInt(1);
	 		//engrave
		for	(styleid = 0; styleid <= LabelFormatConstants.STYLEID_MAX; styleid++){
			for (int stylenumber = 0; stylenumber <= LabelFormatConstants.STYLENUMBER_MAX; stylenumber++) {
				buffer = new StringBuffer("insert into label_styles ");
				buffer.append("(scaleid, cassetteid, labelformatnumber, printerid, styleid, stylenumber)");
				buffer.append("values (");
		            buffer.append("'").append(scaleid).append("'").append(",").append
		            (cassetteid).append(",").append(labelformatnumber).append(",").append
		            (printerid).append(",").append(styleid).append(",").append(stylenumber).append(")");
		            
		             if (!insert_statement(buffer)){
		            	HandleUIMessge.showMessageFromKey("dbInsertError", JOptionPane.WARNING_MESSAGE);
		            	retval = false;
		             }
	        	}
        	}
		//nutrifact
		buffer = new StringBuffer("insert into label_styles ");
		buffer.append("(scaleid, cassetteid, labelformatnumber, printerid, styleid, stylenumber)");
		buffer.append("values (");
		    buffer.append("'").append(scaleid).append("'").append(",").append
		    (cassetteid).append(",").append(labelformatnumber).append(",").append
		    (printerid).append(",").append(LabelFormatConstants.NF_STYLEID).append(",").append(LabelFormatConstants.NF_VER_RUN_STYLENUMBER).append(")");
		    if (!insert_statement(buffer)){
		   	HandleUIMessge.showMessageFromKey("dbNFerror", JOptionPane.WARNING_MESSAGE);
			retval = false;
		    }
		//Total Format 
		buffer = new StringBuffer("insert into label_styles ");
		buffer.append("(scaleid, cassetteid, labelformatnumber, printerid, styleid, stylenumber)");
		buffer.append("values (");
		    buffer.append("'").append(scaleid).append("'").append(",").append
		    (cassetteid).append(",").append(labelformatnumber).append(",").append
		    (printerid).append(",").append(LabelFormatConstants.RUN_TOTALS_STYLEID).append(",").append(LabelFormatConstants.NF_VER_RUN_STYLENUMBER).append(")");
		    if (!insert_statement(buffer)){
		   	HandleUIMessge.showMessageFromKey("dbTotalFormatError", JOptionPane.WARNING_MESSAGE);
			retval = false;
		    }	    

		//Verify Format
		buffer = new StringBuffer("insert into label_styles ");
		buffer.append("(scaleid, cassetteid, labelformatnumber, printerid, styleid, stylenumber)");
		buffer.append("values (");
		    buffer.append("'").append(scaleid).append("'").append(",").append
		    (cassetteid).append(",").append(labelformatnumber).append(",").append
		    (printerid).append(",").append(LabelFormatConstants.VERIFICATION_STYLEID).append(",").append(LabelFormatConstants.NF_VER_RUN_STYLENUMBER).append(")");
		    		    
		    if (!insert_statement(buffer)){
		   	HandleUIMessge.showMessageFromKey("dbVerificationFormatError", JOptionPane.WARNING_MESSAGE);
			retval = false;
		    }	
			    
		// false means at least one insert failed; rows that did succeed are not removed.
		return retval;
	} 

/**
 * Executes any SQL text given to it. It reports failure by logging and returning false instead of
 * throwing, which lets create_label_styles continue after a bad row.
 */
public boolean insert_statement(StringBuffer insert_stmt) {
	boolean retval = true;
	int countError = 0;
	try {		
       	Statement stmt = conn.createStatement();
       	stmt.executeUpdate(insert_stmt.toString());
       	stmt.close();
	}
	catch(SQLException sqx) {
		error.writeFatal("SQLException During Insert: " + sqx.getMessage(), insert_stmt.toString()) ;				
		retval = false;	
	}
	
	return retval;
}

/**
 * Finds or creates a cassette_size_ri row keyed by the stock description and returns its id,
 * recording in new_cassette which case occurred.
 */
public int create_cassette_size_ri(int labelwidth, String stockmfg) throws SQLException {
	Statement stmt;
	PreparedStatement pstmt;
	ResultSet rs;
	int cassetteid = 0;
	
	// A double-quote character is appended before both the lookup and the insert, so a stock value
	// of 58 is matched and stored as 58".
	stockmfg += "\"";
	pstmt = conn.prepareStatement("select cassetteid from cassette_size_ri where description = ?");
	pstmt.setString(1, stockmfg);
	rs = pstmt.executeQuery();
	if(rs.next()==true) {
		cassetteid = rs.getInt(1);
		pstmt.close();
		new_cassette = false;
	}
	else {
		pstmt.close();
		stmt = conn.createStatement();
		// The new id is one above the largest id other than 99. An empty table yields SQL NULL,
		// which getInt reads as 0, so the first id is 1.
		rs = stmt.executeQuery("select max(cassetteid) from cassette_size_ri where cassetteid != 99");
		
		try {
			rs.next();
			cassetteid = rs.getInt(1); 		
			cassetteid = cassetteid + 1;
			// 99 is skipped: a maximum of 98 gives 99, which is bumped to 100.
			if (cassetteid == 99) {
				cassetteid ++;
			}
		} catch (SQLException sqx) {
			Logger.getInstance().log(5, 30, "Error Code:" + sqx.getErrorCode());
			Logger.getInstance().log(5, 30, "SQL State: " + sqx.getSQLState());
			Logger.getInstance().log(5, 30, "Message " + sqx.getMessage());
		}
		
		// This concatenated text is used only in the error report; the actual insert below binds
		// both values as parameters.
		StringBuffer buffer = new StringBuffer("insert into cassette_size_ri ");
		buffer.append("(\"cassetteid\", \"description\")");
		buffer.append("values (");
		buffer.append(cassetteid).append(",").append("'").append(stockmfg).append("')");
		
		try {
	    	pstmt = conn.prepareStatement("insert into cassette_size_ri (\"cassetteid\", \"description\") values (?, ?)");
	    	pstmt.setInt(1, cassetteid);
	    	pstmt.setString(2, stockmfg);
	    	pstmt.executeUpdate();
	    	new_cassette = true;
	    	pstmt.close();
		} 
		catch(SQLException sqx) {
			error.writeFatal("SQLException in Store cassette_size_ri: " + sqx.getMessage(),
							buffer.toString() + "\r\n" + "Failed for label format: " + FORMAT_NAME);
			// new_cassette is not touched on this path, so it keeps its value from the previous
			// call.
			throw new SQLException("could not save cassette_size_ri of the label format" + FORMAT_NAME);
		}
	}
	return(cassetteid);
}


/**
 * Only the cassette id, label length and cassette name come from the caller; every other column is
 * taken from LabelFormatConstants. The method returns true or throws.
 */
public boolean store_printer_cassette(String stockmfg, int comp_printermode, int t20_cassetteid, int t20_labellength) throws SQLException {
	
	boolean retval = true;
	final int comp_gap = LabelFormatConstants.GAPLENGTH;
	final int t20_stripped = LabelFormatConstants.ISSTRIPPED;
	final int comp_labelwidth = LabelFormatConstants.LABELWIDTH;
	final int comp_eject = LabelFormatConstants.EJECTLENGTH;
	final int comp_labeltype = LabelFormatConstants.LABELTYPE;
	final int comp_imageoffset = LabelFormatConstants.IMAGEOFFSET;
	final int comp_graphicsformat = LabelFormatConstants.GRAPHICSFORMAT;
	final int dr_printerid = LabelFormatConstants.PRINTERID;
	final String dr_scaleid = LabelFormatConstants.DEFAULT_SCALEID;
	
	   
	  // For a stock value of 58 the name is 58" followed by a space and CASSETTENAME, which is
	  // bound as the single parameter.
	  String comp_cassettename = stockmfg + "\" " + LabelFormatConstants.CASSETTENAME;
		
		
		 
	 StringBuffer buffer = new StringBuffer("insert into printer_cassette ");
		
		buffer.append("(cassetteid, labellength, gaplength, isstripped, labelwidth, ejectlength, ");
		buffer.append("labeltype, imageoffset, graphicsformat, printerid, scaleid, cassettename)");
		buffer.append("values (");
		buffer.append(t20_cassetteid).append(",").append(t20_labellength).append(",").append(comp_gap).append(",").append(t20_stripped).append(",").append(comp_labelwidth).append(",").append(comp_eject).append(",");
		buffer.append(comp_labeltype).append(",").append(comp_imageoffset).append(",").append(comp_graphicsformat).append(",").append(dr_printerid).append(",").append("'").append(dr_scaleid).append("'").append(",").append("?").append(")");
		try {
		    	PreparedStatement stmt =conn.prepareStatement(buffer.toString());
		    	stmt.setString(1, comp_cassettename);
		    	stmt.executeUpdate();
		    	stmt.close();
		} 
			catch(SQLException sqx) {
		    	error.writeFatal("SQLException in store_printer_cassette: " + sqx.getMessage(), buffer.toString());
		    	throw new SQLException("could not save printer_cassette");

		    	
			}
		
		return retval;    
}

/**
 * Changes the label length of every printer_cassette row with this cassette id. Matching no rows
 * is not treated as an error, and the method returns true or throws.
 */
public boolean update_printer_cassette(String stockmfg, int t20_cassetteid, int t20_labellength) throws SQLException {	
	PreparedStatement pstmt;
	boolean retval = true;
	
	try {
		pstmt = conn.prepareStatement("update printer_cassette set labellength=? where cassetteid=?");
		pstmt.setInt(1, t20_labellength);
		pstmt.setInt(2, t20_cassetteid);
		pstmt.executeUpdate();
		pstmt.close();
	}
	catch(SQLException sqx) {
		error.writeFatal("SQLException in update_printer_cassette: ", sqx.getMessage());
	   	throw new SQLException("could not save printer_cassette");	
   	}
		
	
	
	return retval;
}

/**
 * Returns the label_formats number for ff_name, creating the row when the name is new, or 0 after
 * any SQLException. Callers must treat 0 as failure.
 */
public int format(String ff_name, int orientation, int size) {
	// Set before any database work, so error messages from this call and from later element saves
	// name this format even when this call fails.
	FORMAT_NAME = ff_name;
	int label_number=0;
	PreparedStatement pstmt;
	ResultSet rs;
							
	// check firstly existence of FORMAT_NAME already in label_formats table
	DatabaseUtil dbUtil = new DatabaseUtil(conn);

	try {
		// For an existing format only size is updated; the orientation argument is used only when
		// inserting a new row, as lab_formattype.
		if (dbUtil.checkLabelFormat(ff_name)){
			//format already exists
			pstmt = conn.prepareStatement("update label_formats set size=? where name=?");
			pstmt.setInt(1, size);
			pstmt.setString(2, ff_name);
			pstmt.executeUpdate();
			pstmt.close();
		} else {
			pstmt = conn.prepareStatement("insert into label_formats(lab_formattype, name, size) values (?, ?, ?)");
			pstmt.setInt(1, orientation);
			pstmt.setString(2, ff_name);
			pstmt.setInt(3, size);
			pstmt.executeUpdate();
			pstmt.close();
		}
			
		pstmt = conn.prepareStatement("select number from label_formats where name = ?");
		pstmt.setString(1, ff_name);
		rs = pstmt.executeQuery();
		// If no row is found, getInt on a result set with no current row throws SQLException,
		// which the catch turns into the 0 return.
		rs.next();
		label_number = rs.getInt(1);
		pstmt.close();
	} catch (SQLException sqx) {
			error.writeFatal("SQLException in Store.format: ", sqx.getMessage() + 
									"\r\n" + 	"Error in the label Format : " + FORMAT_NAME) ;
			label_number = 0;
	}
	
return label_number;
}

/** 
 * Saves the File to UCScalePath/service/labelimages folder.
 * @param selectedfile
 */
public void saveGraphicImageFileToUCScalePath(File selectedfile) {
	try {
		File currDir = new File(System.getProperty("user.dir"));
		String parentPath = currDir.getParentFile().getAbsolutePath();
		
		File toSavePath = new File(parentPath + File.separator + "service"
				+ File.separator + "labelimages" + File.separator	+ selectedfile.getName());
		
		byte[] gimageByte = SmartUtils.getFileContent(selectedfile.getAbsolutePath());
		
		// A null content result ends the method without creating or truncating the target file.
		if(gimageByte == null)
			return;
		
		FileOutputStream fout = null;
			
		// An existing file with the same name is overwritten. The target folder is not created, so
		// if it is missing the FileNotFoundException is caught below.
		fout = new FileOutputStream(toSavePath);
		fout.write(gimageByte);
		fout.flush();
		fout.close();
									
	} catch (Exception ex) {
		ex.printStackTrace();
	}	
}
	
/**
 * Meaningful only after create_cassette_size_ri has run on this instance; before that it is false.
 */
public boolean isNewCassette() {
	return new_cassette;
}

/**
 * Returns the major number parsed from a version row beginning with MTDB, or 0 when there are no
 * such rows or the query fails.
 */
public int getSetupDBVersion() {
	int majorVersion = 0;
	
	try {
		String version= "";
		String majorMinor="";
		String major="";
		Statement dbstmt=conn.createStatement();
		
	  	ResultSet rs=dbstmt.executeQuery("select * from dbversiontable where version like 'MTDB%'");
		while (rs.next()){
			version = rs.getString("version");
			// Takes the text between the first and last underscores and then the part before its
			// first underscore: MTDB_5_2_10 gives 5_2 and then 5. A value such as MTDB_5_2 leaves
			// no inner underscore, so the substring throws StringIndexOutOfBoundsException, which
			// the SQLException handler does not catch.
			majorMinor = version.substring(version.indexOf("_")+1,version.lastIndexOf("_"));
			major = majorMinor.substring(0,majorMinor.indexOf("_"));
		// With several matching rows, the last row read wins, and the query sets no order.
		majorVersion=Integer.parseInt(major);
		}
		rs.close();
	}
	catch(SQLException sqx)
	  {
	    error.writeFatal("SQLExecption in Read.dbversiontable: ",sqx.getMessage());
	  }
	  
	return majorVersion;
}

}
