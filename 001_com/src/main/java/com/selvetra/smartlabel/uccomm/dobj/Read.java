/*
 * Reads label format definitions and database version data through one JDBC connection and turns
 * them into maps and LabelFieldBSI objects. oneLabelFormat is the main path: it resolves a format
 * name to its number, then gathers the variable, legend, programmable text, nutrition panel,
 * graphic and graphic image fields into one "fields" list, and adds the format header columns, the
 * programmable text string list and a length taken from the cassette size description. Each
 * private reader catches SQLException, logs it through ErrorFile and clears
 * UCScaleImport.entity_Import_Status. It then returns whatever it had built before the failure, so
 * a result can be partial. The remaining public methods read and split version strings, and a
 * public field holds a major version number.
 */
package com.selvetra.smartlabel.uccomm.dobj;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldFonts;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldPgmText;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.uccomm.ErrorFile;
import com.selvetra.smartlabel.uccomm.UCScaleImport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class Read
{
	/**
	 * Set once by the constructor and used by every query; nothing here checks it for null.
	 */
	private Connection conn = null;
	private ErrorFile error = new ErrorFile();
	/**
	 * Changed only through setDBMajorVer; readSetupDBVersion returns its number without storing it
	 * here.
	 */
	public int marjorVerInt = 0;
	public Read(Connection con)
	{
		conn = con;
	}
	
	/**
	 * Builds one map per label_formats row except 'Blank Format', taking columns 1 to 4 by
	 * position. Any exception, not only SQL errors, is logged and rethrown as an SQLException with
	 * a fixed message.
	 */
	public ArrayList allLabelFormats() throws SQLException
	{
		ArrayList formats = new ArrayList();
		try
		{
			Statement stmt = conn.createStatement();
			ResultSet lfres = stmt
					.executeQuery("select * from label_formats where name != 'Blank Format'");
			while (lfres.next())
			{
				HashMap h = new HashMap();
				h.put("format number", new Integer(lfres.getInt(1)));
				h.put("label format type", new Integer(lfres.getInt(2)));
				h.put("format name", lfres.getString(3));
				h.put("size", new Integer(lfres.getInt(4)));
				formats.add(h);
			}
		} catch (Exception fileException)
		{
			error.writeFatal("Could not read the formats", fileException
					.getMessage());
			throw new SQLException(
					"Could not create a connection to the NextGen database");
		}
        return formats;

	}

	/**
	 * Appends field kinds in a fixed order: variable fields, legends, programmable text, nutrition
	 * panel, graphics, graphic images. If the name is not found, getFormatNumber returns 0, and
	 * every later query runs against format number 0. Any exception is printed and the map built
	 * so far is returned.
	 */
	public HashMap oneLabelFormat(String format)
	{
		HashMap returnFormat = new HashMap();
        try{
		int formatNumber = getFormatNumber(format);
		ArrayList fields = new ArrayList();
		fields.addAll(field(formatNumber));
		fields.addAll(legend(formatNumber));
		HashMap mapProgText = programmableText(formatNumber);
		// programmableText returns an empty map when its query fails, so "fields" can be null here
		// and "pList" below can be null too.
		Object temp = mapProgText.get("fields");
		if(temp != null)
		fields.addAll((ArrayList) temp);
		
        fields.addAll(nutritionFactPanel(formatNumber));
		fields.addAll(graphic(formatNumber));
		fields.addAll(graphicImage(formatNumber));
		returnFormat.put("fields", fields);
		// Adds the header keys from format(); they never collide with "fields", "pList" or
		// "label_length".
		returnFormat.putAll(format(formatNumber));
		returnFormat.put("pList", (ArrayList) mapProgText.get("pList"));
		returnFormat.put("label_length", getCustomFormatLength(format, formatNumber));
        }catch(Exception e)
        {e.printStackTrace();
        
        }
		return returnFormat;
	}
		
	  /**
	   * Reports true when at least one format has lab_formattype 10. An SQL error is logged and
	   * also yields false.
	   */
	  public  boolean  customFormatsExists()
	  {
	      boolean exists = false;
	      try
	      {
	        Statement stmt = conn.createStatement();
	        ResultSet custFormatRes = stmt.executeQuery("select * from label_formats where lab_formattype = 10");
	        
	        if(custFormatRes.next())
	        {
	            exists = true;
	        }
	        custFormatRes.close();
	        stmt.close();
	      }
	      catch(SQLException e )
	      {
	        error.writeFatal("SQLExecption in Read.customFormatsExists: " , e.getMessage());
	      }
	      return exists;
	  }
	
	/**
	 * Builds graphic image fields. The field number comes from column 2, and column 6 is not read.
	 */
	private ArrayList graphicImage(int fn)
	  {
	    ArrayList lti = new ArrayList();
	    try
	    {
	      Statement stmt = conn.createStatement();
	      ResultSet gires = stmt.executeQuery("select * from label_graphic_image where format_number = '" + fn + "'");
	      while (gires.next())
	      {
	        //start a new field
	        LabelFieldBSI gi = new LabelFieldBSI();
	        LabelFieldBSI.FieldIdentifier fi = gi.getFieldIdentifier();
	        fi.field_type = LabelFieldConstants.FT_GRAPHICS_IMAGE;
	        fi.field_num = gires.getInt(2);
	        gi.setFieldIdentifier(fi);
	        
	        gi.setRotation(gires.getInt(3));
	        gi.setTop(gires.getInt(4));
	        gi.setLeft(gires.getInt(5));
	        gi.setHeight(gires.getInt(7));
	        gi.setWidth(gires.getInt(8));
	        gi.setGraphicPath(gires.getString(9));
	        //add the field
	        lti.add(gi);
	      }
	      gires.close();
	      stmt.close();
	    }
	    catch (SQLException e)
	    {
	    	// The flag is only ever moved from true to false, so one failed read marks the whole
	    	// import as failed. The list built before the error is still returned.
	    	if(UCScaleImport.entity_Import_Status)
	    		UCScaleImport.entity_Import_Status = false;
	      error.writeFatal("SQLExecption in Read.labelGraphicimage: ", e.getMessage());
	    }
	    return  lti;
	  }

	

	/**
	 * Builds graphic fields. Column 9 becomes the line style and column 10 can choose the field
	 * number.
	 */
	private ArrayList graphic(int fn)
	  {
	    ArrayList lt = new ArrayList();
	    try
	    {
	      Statement stmt = conn.createStatement();
	      ResultSet gres = stmt.executeQuery("select * from label_graphic where format_number = '" + fn + "'");
	      while (gres.next())
	      {
	        //start a new field
	        LabelFieldBSI g = new LabelFieldBSI();
	        LabelFieldBSI.FieldIdentifier fi = g.getFieldIdentifier();
	        fi.field_type = LabelFieldConstants.FT_GRAPHICS;
	        int typeid = gres.getInt(2);
	        g.setWidth(gres.getInt(3));
	        g.setHeight(gres.getInt(4));
	        g.setRotation(gres.getInt(5));
	        g.setTop(gres.getInt(6));
	        g.setLeft(gres.getInt(7));
	        int fillComp = gres.getInt(9);
	        int fillPattern = gres.getInt(10);
	        // Shifts the stored fill by 2 and wraps 5 to 1, so the stored values 0, 1, 2 and 3
	        // become 2, 3, 4 and 1.
	        fillComp+=2;
	        if(fillComp == 5)
	          fillComp = 1;
	        
	        // maps the stored fill pattern to the field number
	        int[] fillArray = {5, 7, 3, 6, 8, 4, 1, 0};
	        g.setLine_style(fillComp);
	        // A type id of 2 or below is used directly as the field number. Otherwise the pattern
	        // indexes fillArray, so pattern 2 gives field 3. A pattern outside 0 to 7 throws
	        // ArrayIndexOutOfBoundsException, which the SQLException handler below does not catch,
	        // so it reaches oneLabelFormat's catch.
	        if(typeid <= 2)
	        {
	          fi.field_num = typeid;
	        }
	        else
	        {
	        fi.field_num = fillArray[fillPattern];
	        }
	        //add the field
	        g.setFieldIdentifier(fi);
	        lt.add(g);
	      }
	      gres.close();
	      stmt.close();
	    }
	    catch (SQLException e)
	    {
	    	if(UCScaleImport.entity_Import_Status)
	    		UCScaleImport.entity_Import_Status = false;
	      error.writeFatal("SQLExecption in Read.labelGraphic: ", e.getMessage());
	    }
	    return  lt;
	    
	  }


	
	/**
	 * Builds nutrition panel fields from label_nutrifact. Columns 3 and 7 are skipped, and width
	 * is read before height, unlike the graphic reader.
	 */
	private ArrayList nutritionFactPanel(int fn) {
		ArrayList lnt = new ArrayList();
		try {
			Statement stmt = conn.createStatement();
			ResultSet ntres = stmt
					.executeQuery("select * from label_nutrifact where format_number = '"
							+ fn + "'");
			while (ntres.next()) {
				// start a new field
				LabelFieldBSI f = new LabelFieldBSI();
				LabelFieldBSI.FieldIdentifier fi = f.getFieldIdentifier();
				fi.field_type = LabelFieldConstants.FT_NUTRI_FAX;
				fi.field_num = ntres.getInt(2);
				f.setFieldIdentifier(fi);
				f.setRotation(ntres.getInt(4));
				f.setTop(ntres.getInt(5));
				f.setLeft(ntres.getInt(6));
				f.setWidth(ntres.getInt(8));
				f.setHeight(ntres.getInt(9));
				f.setFontname(ntres.getString(10));
				f.setFont_size(ntres.getInt(11));
				f.setFont_style(ntres.getInt(12));
				lnt.add(f);
			}
			ntres.close();
			stmt.close();
		} catch (SQLException e) {
			if(UCScaleImport.entity_Import_Status)
	    		UCScaleImport.entity_Import_Status = false;
			e.printStackTrace();
			error.writeFatal("SQLExecption in Read.nutritionFactPanel: ",
					e.getMessage());
		}
		return lnt;

	}
	
	
	/**
	 * Returns a map with "fields" and "pList" only on success. The map keys are set after the
	 * loop, so any SQL error leaves the map empty.
	 */
	private HashMap programmableText(int fn)
	  {
	    ArrayList lt = new ArrayList();
	    HashMap mapPList = new HashMap();
	    // Copies the base string list so that strings added below extend this copy, not the list
	    // the base method returned.
	    ArrayList pList = new ArrayList(LabelFieldPgmText.getListOfPgmTextStrings());
	    try
	    {
	      Statement stmt = conn.createStatement();
	      ResultSet ptres = stmt.executeQuery("select * from label_program_text where format_number = '" + fn + "'");
	      while (ptres.next())
	      {
	        // A second statement is needed because the outer ResultSet stays open while the
	        // reference table is queried for each row.
	        Statement ptres2Stmt = conn.createStatement();
	        LabelFieldBSI f = new LabelFieldBSI();
	        LabelFieldBSI.FieldIdentifier fi = f.getFieldIdentifier();
	        fi.field_type = LabelFieldConstants.FT_PROG_TEXT;
	        f.setH_just(ptres.getInt(3));
	        f.setV_just(ptres.getInt(4));
	        f.setRotation(ptres.getInt(5));
	        f.setWidth(ptres.getInt(6));
	        f.setHeight(ptres.getInt(7));
	        f.setTop(ptres.getInt(8));
	        f.setLeft(ptres.getInt(9));
	        f.setFont_style(ptres.getInt(12));
	        f.setFontname(ptres.getString(15));
	        f.setFont_size(ptres.getInt(16));
	        f.setWidth_mm(ptres.getInt(17));
	        // With rotation 1, top is moved up by width_mm. For example, a top of 500 and a
	        // width_mm of 120 give 380. The field and legend readers apply the same shift.
	        if(f.getRotation()==1)
	          f.setTop((f.getTop()-f.getWidth_mm()));
	        // Column 11 is the type code that links this row to its strings in labelpgmtext_ri.
	        Integer typecode = new Integer(ptres.getInt(11));
	        ResultSet ptres2 = ptres2Stmt.executeQuery("select * from labelpgmtext_ri where type = '" + typecode + "'");
	        // Each new string is appended to pList, and its index becomes the field number. If
	        // several rows match, the last one decides, and if none match, field_num is not
	        // assigned here.
	        while (ptres2.next())
	        {
	        String s = ptres2.getString(2);
	        if(!pList.contains(s))
	          pList.add(s);
	        
	        fi.field_num = pList.indexOf(s);
	        }
	        f.setFieldIdentifier(fi);
	        ptres2.close();
	        ptres2Stmt.close();
	        //add the field
	        lt.add(f);
	      }
	      ptres.close();
	      stmt.close();
	      mapPList.put("fields", lt);
	      mapPList.put("pList", pList);
	    }
	    catch (SQLException e)
	    {
	    	if(UCScaleImport.entity_Import_Status)
	    		UCScaleImport.entity_Import_Status = false;
	    	e.printStackTrace();
	      error.writeFatal("SQLExecption in Read.ProgText: ", e.getMessage());
	    }
	    return  mapPList;
	  }


	/**
	 * Builds variable fields. For barcode fields it adds settings from label_barcode_format
	 * through a single prepared statement reused for every row.
	 */
	private ArrayList field(int fn)
	{
		ArrayList lt = new ArrayList();
		try
		{
			Statement stmt = conn.createStatement();
			PreparedStatement barCodeStmt = conn.prepareStatement("SELECT barcode_type, barcode_format, human_readable from \"system\".\"label_barcode_format\" " +
                    "WHERE \"format_number\" = ? AND \"top\" = ? AND \"left\" = ? AND \"field_type\" = ?");
			
			ResultSet fres = stmt.executeQuery("select * from label_field where format_number = '" + fn + "'");
			while (fres.next())
			{
				// start a new field
				LabelFieldBSI f = new LabelFieldBSI();
				LabelFieldBSI.FieldIdentifier fi = f.getFieldIdentifier();
				fi.field_type = LabelFieldConstants.FT_VARIABLE_FIELD;
				fi.field_num = fres.getInt(2);
				f.setFieldIdentifier(fi);
				f.setH_just(fres.getInt(4));
				f.setV_just(fres.getInt(5));
				f.setRotation(fres.getInt(6));
				f.setWidth(fres.getInt(7));
				f.setHeight(fres.getInt(8));
				f.setTop(fres.getInt(9));
				f.setLeft(fres.getInt(10));
				f.setFontname(fres.getString(12));
				// width_mm is read before the top shift because the shift needs it. It is set
				// again below for every rotation.
				if(f.getRotation()==1)
				{		
					f.setWidth_mm(fres.getInt(18));	
					f.setTop((f.getTop()-f.getWidth_mm()));
				}
				// A stored font size of zero or less is replaced by a size derived from column 3
				// through LabelFieldFonts.getUCFontFromEmbedded.
				if (fres.getInt(13) <= 0){
					f.setFont_size(LabelFieldFonts.getUCFontFromEmbedded(fres.getInt(3)));
				}else {
					f.setFont_size(fres.getInt(13));
				}
				f.setFont_style(fres.getInt(14));
				f.setWidth_mm(fres.getInt(18));
				
				int field_index = fi.field_num;
				
				if( field_index == LabelFieldConstants.FN_BARCODE ) //We know this is a barcode!!
				{	
					// The barcode settings lookup runs only when UCScaleImport.DB_Version is at
					// least 5. On older versions, barcode fields keep their default barcode
					// settings.
					if (UCScaleImport.DB_Version >= 5)
					{
						int barcodetype = -1;
						String barcodeFormat = null;
						int humanReadable = 0;
				        // Look up the barcode settings for this field
				        
						int index = 0;
						// The pre-incremented index binds the four placeholders in order. The
						// field number, equal to FN_BARCODE here, goes into the field_type
						// parameter, and top and left are truncated to int.
						barCodeStmt.setInt(++index, fn);
						barCodeStmt.setInt(++index, (int)f.getTop());
						barCodeStmt.setInt(++index, (int)f.getLeft());
						barCodeStmt.setInt(++index, field_index);
						ResultSet barCodeSet = barCodeStmt.executeQuery();
						
						if(barCodeSet.next())
						{
							barcodetype = barCodeSet.getInt("barcode_type");
							// Stored types below 4 are raised by one, so 0 becomes 1 and 3 becomes
							// 4, while 4 and above stay unchanged.
							barcodetype = barcodetype < 4 ? (barcodetype+1) : barcodetype;
							barcodeFormat = barCodeSet.getString("barcode_format");
							humanReadable = barCodeSet.getInt("human_readable");
							// Settings are applied only when the type is not negative and a format
							// string exists. Otherwise the field keeps its defaults.
							if(barcodetype >=0 && barcodeFormat != null)	
							{
								f.setBarcode_type(barcodetype);
								f.setBarcode_format(barcodeFormat);
								f.setBarcode_text_Print(humanReadable);
							}
						}
						
						barCodeSet.close();
					}                    
				}
				    
				//add the field
				lt.add(f);
			}
			fres.close();
			stmt.close();
		} catch (SQLException e)
		{
			if(UCScaleImport.entity_Import_Status)
	    		UCScaleImport.entity_Import_Status = false;
			error.writeFatal("SQLExecption in Read.field: ", e.getMessage());
		}
		return lt;

	}

	/**
	 * Builds legend fields from label_legend, reading position, size, font and width_mm by column
	 * position.
	 */
	private ArrayList legend(int fn)
	{
		ArrayList lg = new ArrayList();
		try
		{
			Statement stmt = conn.createStatement();
			ResultSet lgres = stmt
					.executeQuery("select * from label_legend where format_number = '" + fn + "'");
			while (lgres.next())
			{
				// start a new field
				LabelFieldBSI leg = new LabelFieldBSI();
				LabelFieldBSI.FieldIdentifier fi = leg.getFieldIdentifier();
				fi.field_type = LabelFieldConstants.FT_LEGEND;
				fi.field_num = lgres.getInt(2);
				leg.setFieldIdentifier(fi);
				leg.setH_just(lgres.getInt(4));
				leg.setV_just(lgres.getInt(5));
				leg.setRotation(lgres.getInt(6));
				leg.setTop(lgres.getInt(7));
				leg.setLeft(lgres.getInt(8));
				leg.setWidth(lgres.getInt(9));
				leg.setHeight(lgres.getInt(10));
				leg.setFontname(lgres.getString(12));
				leg.setFont_size(lgres.getInt(13));
				leg.setFont_style(lgres.getInt(14));
				leg.setWidth_mm(lgres.getInt(17));
				if(leg.getRotation()==1)
					leg.setTop((leg.getTop()-leg.getWidth_mm()));
				//add the field
				lg.add(leg);
			}
			lgres.close();
			stmt.close();
		} catch (SQLException e)
		{
			if(UCScaleImport.entity_Import_Status)
	    		UCScaleImport.entity_Import_Status = false;
			error.writeFatal("SQLExecption in Read.legend: ", e.getMessage());
		}
		return lg;
	}

	/**
	 * Reads only the first matching row. If there is none, getInt throws, and the map holds just
	 * "format number".
	 */
	private HashMap format(int fn)
	{
		HashMap labelFormat = new HashMap();
		try
		{
			Statement stmt = conn.createStatement();
			ResultSet lfres = stmt
					.executeQuery("select * from label_formats where number = '"
							+ fn + "'");
			lfres.next();
			labelFormat.put("format number", new Integer(fn));
			labelFormat.put("label format type", new Integer(lfres.getInt(2)));
			labelFormat.put("format name", lfres.getString(3));
			labelFormat.put("size", new Integer(lfres.getInt(4)));
			lfres.close();
			stmt.close();
		} catch (SQLException e)
		{
			if(UCScaleImport.entity_Import_Status)
	    		UCScaleImport.entity_Import_Status = false;
			error.writeFatal("SQLExecption in Read.format: ", e.getMessage());
		}
		return labelFormat;
	}

	/**
	 * Returns 0 when no format has this name, because getInt on an empty result throws and the
	 * error is caught. It also returns 0 on any SQL error.
	 */
	private int getFormatNumber(String format)
	{
		int fn = 0;
		try
		{
			PreparedStatement stmt = conn
					.prepareStatement("select number from label_formats where name = ?");
			stmt.setString(1, format);
			ResultSet fnRes = stmt.executeQuery();
			fnRes.next();
			fn = fnRes.getInt(1);
			fnRes.close();
			stmt.close();
		} catch (SQLException e)
		{
			if(UCScaleImport.entity_Import_Status)
	    		UCScaleImport.entity_Import_Status = false;
			error.writeFatal("SQLExecption in Read.getFormatNumber: ", e
					.getMessage());
		}
		return fn;
	}
	
		/**
		 * The format's size column is used as a cassette id. That id selects a description in
		 * cassette_size_ri.
		 */
		private Double getCustomFormatLength(String format, int fn)
		{
			Double customLength = new Double(0);
			try 
			{
					int cassetteTypeID = 0;
					String description = "";
					String sqlCmd = "select size from label_formats where name = ?";
					PreparedStatement stmt = conn.prepareStatement(sqlCmd);
					stmt.setString(1, format);
					ResultSet cassetteTypeIdRes = stmt.executeQuery();
					cassetteTypeIdRes.next();
					cassetteTypeID = cassetteTypeIdRes.getInt(1);
					cassetteTypeIdRes.close();
					stmt.close();
					
					Statement stmt2 = conn.createStatement();
					ResultSet cassette_size_ri = stmt2.executeQuery("select description from cassette_size_ri where cassetteid = '" 
																+ cassetteTypeID + "'");
					cassette_size_ri.next();
					description = cassette_size_ri.getString(1);
					cassette_size_ri.close();
					stmt2.close();
					
					// A quote counts only when it is past the first character. The first quote is
					// removed and the rest is parsed, so 4" gives 4.0. Without a quote the length
					// stays 0. Text that is not numeric throws NumberFormatException, which
					// reaches oneLabelFormat's catch.
					if(description.indexOf('"')>0){
						StringBuffer sb = new StringBuffer(description);
						sb.deleteCharAt(sb.indexOf("\""));
						customLength = new Double(sb.toString());
					}
			}catch(SQLException e)
			{
				if(UCScaleImport.entity_Import_Status)
		    		UCScaleImport.entity_Import_Status = false;
				error.writeFatal("SQLExecption in Read.getCustomFormatLength: ", e
						.getMessage());
			}
			return customLength;
		}
			
	/**
	 * For a version such as MTDB_5_2_1, it takes the text between the first and last underscore,
	 * "5_2", then the part before its underscore, giving 5. When several rows match, the last one
	 * wins. An SQL error returns 0.
	 */
	public int readSetupDBVersion()
	{
		int majorint = 0;
		try
		{
			String majorminorSplit = "";
			Statement stmt = conn.createStatement();
			ResultSet applicationSupport = stmt
					.executeQuery("select * from dbversiontable where version like 'MTDB%'");
			while (applicationSupport.next())
			{
				majorminorSplit = applicationSupport.getString("version")
						.substring(applicationSupport.getString("version")
								.indexOf("_") + 1,
								applicationSupport.getString("version")
										.lastIndexOf("_"));
				majorint = Integer.parseInt(majorminorSplit.substring(0,
						majorminorSplit.indexOf("_")));
			}
			applicationSupport.close();
		} catch (SQLException e)
		{
			error.writeFatal("SQLExecption in Read.dbversiontable: ", e
					.getMessage());
		}
		return majorint;
	}

	/**
	 * "dbversion" holds the last matching version row. The statement is reused for the second
	 * query after the first result set is closed. SQL errors are not caught here.
	 */
	public HashMap getSetupDBVersion() throws SQLException
	{
		HashMap map = new HashMap();
		Statement stmt = conn.createStatement();
		ResultSet dbVerision = stmt
				.executeQuery("select * from dbversiontable where version like 'MTDB%'");

		while (dbVerision.next())
			map.put("dbversion", dbVerision.getString("version"));

		dbVerision.close();

		ResultSet applicationSupport = stmt
				.executeQuery("select * from application_support_table");
		while (applicationSupport.next())
		{
			// The first version for an application is stored as a String. A second one turns the
			// entry into an ArrayList holding both, and later ones are appended, so callers must
			// handle both types.
			if (map.containsKey(applicationSupport
					.getString("application_name")))
			{
				ArrayList dbSillSupportVersion;
				Object dbSupportObj = map.get(applicationSupport
						.getString("application_name"));
				if (dbSupportObj instanceof ArrayList)
					dbSillSupportVersion = (ArrayList) dbSupportObj;
				else
				{
					dbSillSupportVersion = new ArrayList();
					dbSillSupportVersion.add(map.get(applicationSupport
							.getString("application_name")));
				}
				dbSillSupportVersion.add(applicationSupport
						.getString("supported_db_version"));
				map.put(applicationSupport.getString("application_name"),
						dbSillSupportVersion);
			} else
				map.put(applicationSupport.getString("application_name"),
						applicationSupport.getString("supported_db_version"));
		}
		applicationSupport.close();
		return map;
	}

	/**
	 * Four or five tokens give the first three tokens as identifier, major and minor, and any
	 * further tokens are ignored; for example, MTDB_5_2_1 gives MTDB, "5" and "2". Two tokens, as
	 * in 5_2, get the fixed identifier "appsupporteddb". Any other count returns null.
	 * StringTokenizer skips empty tokens, so A__B counts as two.
	 */
	public HashMap getSetupMajorMinor(String dbVersion)
	{
		HashMap map = new HashMap();
		StringTokenizer dbVerToken = new StringTokenizer(dbVersion, "_", false);
		if (dbVerToken.countTokens() == 4 || dbVerToken.countTokens() == 5)
		{
			map.put("identifierToken", dbVerToken.nextToken());
			map.put("majorVer", dbVerToken.nextToken());
			map.put("minorVer", dbVerToken.nextToken());
		} else if (dbVerToken.countTokens() == 2)
		{
			map.put("identifierToken", "appsupporteddb");
			map.put("majorVer", dbVerToken.nextToken());
			map.put("minorVer", dbVerToken.nextToken());
		} else
		{
			map = null;
		}

		return map;
	}
	
	public void setDBMajorVer(int majorVer)
	{
		marjorVerInt = majorVer;
	}
	
	public int getDBMajorVer()
	{
		return marjorVerInt;
	}
}
