/*
 * Builds one XML document string from an array of label formats by plain string concatenation, for
 * either a write request or a print-preview request. emitXMLOutput writes the header, then for
 * each format stores it in the static formatBSI and calls the label-attribute, size and frame
 * builders. It then stores each field in fieldBSI and sends it by numeric field type to a per-type
 * emitter. Every emitter opens its element with attributes from getFieldDimensionAttributes. The
 * frame, label, transaction and message elements are closed in reverse order of opening.
 * getDegreeFromIndex and getIndexFromDegree convert rotation between indices 0–3 and degrees.
 */
package com.selvetra.smartlabel.Basic;

import com.selvetra.smartlabel.Basic.LabelParser.SymbologyType;
import com.selvetra.smartlabel.BasicFormatFieldConstants.BasicLabelFieldGeometricShapes;
import com.selvetra.smartlabel.CommonOps;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFieldTreeNode;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.PrintPreview.BasicPPRequestHandler;
import com.selvetra.smartlabel.editor.Direction;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.util.ArrayList;

/**
 * All members are static; the format and field currently being written are held in the static
 * fields below rather than passed between methods.
 */
public class BasicLabelFormat2XML {
	
	/**
	 * Supplies every element and attribute name written by this class, fetched once when the class
	 * loads.
	 */
	public static BasicXMLtags bsTags = BasicXMLtags.getInstance();
	
	/**
	 * Current label format, null until emitXMLOutput assigns it; constructSizeTag and
	 * constructBaseFrame read it, so they only work after that assignment.
	 */
	public static LabelFormatBSI formatBSI = null;
	/**
	 * Set for each field in the emitXMLOutput loop; the per-type emitters receive the field as a
	 * parameter instead.
	 */
	public static LabelFieldBSI fieldBSI = null;
	
	/**
	 * Indexed by a field's alignment value: 0 left, 1 center, 2 right; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String[] alignment = {"left","center","right"};
	/**
	 * Indexed by a barcode's text position value 0–2.
	 */
	public static String[] textPosition = {"None","Above","Below"};
	/**
	 * Indexed by a geometric field's style value: 0 Solid, 1 Dashed.
	 */
	public static String[] Style = {"Solid","Dashed"};
	
    /**
     * Pairs a numeric index with its text; lookups scan the array and match on fieldNum, not on
     * array position.
     */
    public static class BasicTranslationEntry{
    	public int fieldNum;
    	public String text;
    	public BasicTranslationEntry(int f, String t){
    		fieldNum = f;
    		text = t;
    	}
    }
    
    /**
     * There is no entry for index 9, so getStockType(9) falls back to its default text.
     */
    public static BasicTranslationEntry stockTranslations[] = {
    		new BasicTranslationEntry( 0, "386"),
			new BasicTranslationEntry( 1, "426"),
			new BasicTranslationEntry( 2, "487"),
			new BasicTranslationEntry( 3, "670"),
			new BasicTranslationEntry( 4, "751"),
			new BasicTranslationEntry( 5, "853"),
			new BasicTranslationEntry( 6, "954"),
			new BasicTranslationEntry( 7, "1036"),
			new BasicTranslationEntry( 8, "2032"),
			new BasicTranslationEntry( 10, "Custom")
			};
	
    
    /**
     * The fieldNum values are out of array order (3 comes before 2), so any lookup must compare
     * fieldNum rather than index into the array.
     */
    public static BasicTranslationEntry widthTranslations[] = {
    		new BasicTranslationEntry( 0, "640"),
			new BasicTranslationEntry( 1, "576"),
			new BasicTranslationEntry( 3, "512"),
			new BasicTranslationEntry( 2, "422")
    }; 
    
	/**
	 * convert the list of labels to xml schema
	 * @param list array of label format 
	 */
	public static String emitXMLOutput(LabelFormatBSI[] list, boolean printPreview) {

		// The whole document is built in memory and returned as one string.
		StringBuffer fullFile = new StringBuffer();
		// The header opens Message and LabelFormatTransaction, which are closed after the loop, so
		// a null or empty list still yields a well-formed document with no Label elements.
		addHeader(fullFile,printPreview);

		//Do the conversion here
		if (list != null && list.length > 0) {
			for (int x = 0; x < list.length; x++) {
				// Must be assigned before constructSizeTag and constructBaseFrame run below,
				// because both read the static formatBSI.
				formatBSI = list[x];
				
				
				fullFile.append("\t\t<" + bsTags.Label + constructLabelAttributes() + ">\n");
				// Set the ID
				int idNum = formatBSI.getId();
				fullFile.append("\t\t\t<" + bsTags.ID + ">" + idNum + "</"+ bsTags.ID + ">\n");
				
												
				// Set the Name
				String name = formatBSI.getFormatname();
				// Only the format name is passed through CommonOps.escapeXml; the stock type
				// written next is one of two fixed strings.
				fullFile.append("\t\t\t<" + bsTags.Name + ">" + CommonOps.escapeXml(name) + "</" + bsTags.Name + ">\n");
	
				// Stock type
				String stockType = "DieCut";
				// Length index 8 marks continuous stock. Every other index, including the custom
				// length index 10, is written as DieCut.
				if (formatBSI.labelLength_idx == 8) {
					stockType = "Continuous";
				}
				
				fullFile.append("\t\t\t<" +  bsTags.StockType +  ">" + stockType + "</" + bsTags.StockType + ">\n");

				// Size comes before Frame. Its height is capped at 1200 pixels, while the frame
				// height written next is not capped.
				fullFile.append(constructSizeTag());
			
				// constructBaseFrame leaves Frame open so the field elements appended below nest
				// inside it.
				fullFile.append(constructBaseFrame());
				ArrayList<LabelFieldBSI> listOfLabels = formatBSI.getLabelFieldList();
				
				for (int i = 0; i < listOfLabels.size(); i++) {
					
					fieldBSI = listOfLabels.get(i);
					// Field types with no emitter return an empty string, so nothing is appended
					// for them.
					fullFile.append(constructFieldTags(fieldBSI));
				}
				
				
				// Closes the Frame element left open by constructBaseFrame.
				fullFile.append("\t\t\t</" +  bsTags.Frame + ">\n");
				fullFile.append("\t\t</" + bsTags.Label + ">\n");
			}
		}
		
		
		fullFile.append("\t</" + bsTags.LabelFormatTransaction + ">\n");
		fullFile.append("</" + bsTags.Message + ">\n");
		return fullFile.toString();
	}
	
	
	
	/**
	 * add header, ant text formating 
	 * @param fullFile Header string
	 * @param printPreview to indicate the current produce whether it's for preview or not
	 */
	private static void addHeader(StringBuffer fullFile, boolean printPreview) {
		
		// Write mode uses a self-closing ARTSCommonHeader and ActionCode Write.
		if(!printPreview){
			fullFile.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			fullFile.append("<" + bsTags.Message + " " + constructMessgageAttributs() + ">\n");
			fullFile.append("\t<" + bsTags.ARTSCommonHeader + " " + bsTags.MessageType + "=" + "\"Request\"" + "/>\n");
			fullFile.append("\t<" + bsTags.LabelFormatTransaction + " " + bsTags.ActionCode + "=" + "\"Write\"" + ">\n");
		}else{
			
			// Preview mode adds MessageID 1 inside the common header, and takes the PLU and
			// DepartmentID attributes from the BasicPPRequestHandler singleton, inserted without
			// escaping.
			fullFile.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			fullFile.append("<" + bsTags.Message + " " + constructMessgageAttributs() + ">\n");
			fullFile.append("\t<" + bsTags.ARTSCommonHeader + " " + bsTags.MessageType + "=" + "\"Request\"" + ">\n");
			fullFile.append("\t\t<" + bsTags.MessageID + ">1</" + bsTags.MessageID + ">\n");
			fullFile.append("\t</" + bsTags.ARTSCommonHeader + ">\n");
			fullFile.append("\t<" + bsTags.LabelFormatTransaction + " " + bsTags.ActionCode + "=" + "\"Preview\" "
										   + bsTags.PLU + "=" +"\"" + BasicPPRequestHandler.getInstance().getPlu() + "\" "
										   + bsTags.DepartmentID + "=" + "\"" + BasicPPRequestHandler.getInstance().getdID() + "\">\n");
		}
		
		
		
	}
	
	/**
	 * Scans the whole table and keeps the last fieldNum match, returning "2.4" when nothing
	 * matches; for example, 10 gives "Custom" and 9 gives "2.4".
	 */
	private static String getStockType(int fieldNum)
	{
		String value = "2.4";
		int ii = 0, len = stockTranslations.length;
		while(ii < len){
			if(stockTranslations[ii].fieldNum == fieldNum )
				value = stockTranslations[ii].text;
			++ii;
		}
		return value;
	}
	
	/**
	 * All fields type be labelfieldbsi ,construct accordingto the fieldType index
	 * @param fieldBSI as specific field
	 * @return XML schema strings
	 */
	private  static String constructFieldTags(LabelFieldBSI fieldBSI) {

		String returnStr = "";
		// Types 8, 5, 6, 7 and 4 map to the text, geometric, image, barcode and nutrition-fact
		// emitters; any other type leaves returnStr empty.
		int fieldType = fieldBSI.getFieldIdentifier().field_type;
		
		if(fieldType == 8){
			
			returnStr = textField2XML(fieldBSI);
		}else{
			if(fieldType == 5){
				
				returnStr = geometricfield2XML(fieldBSI);
			}else{
				if(fieldType == 6){
					
					returnStr = ImageField2XML(fieldBSI);
				}else{
					if(fieldType == 7){
						
						returnStr = barcodField2XML(fieldBSI);
					}else{
						
						if(fieldType == 4)
							returnStr = nutriFactField2XML(fieldBSI);
					}
				}
			}
		}
		return returnStr;
	}
	
	/**
	 * 
	 * @param fieldBSI which is the text type of fields
	 * @return XML schema of text fields
	 */
	private static String textField2XML(LabelFieldBSI fieldBSI){
		
		StringBuffer textField = new StringBuffer();
		// For type 8 the attributes include FieldName built from the presented names, so a text
		// field needs at least one presented name.
		textField.append("\t\t\t\t<" + bsTags.TextField + " " + getFieldDimensionAttributes(fieldBSI) + ">\n");
			// The text passes through LabelFieldTreeNode.handelStyleTags before being placed in
			// the element.
			textField.append("\t\t\t\t\t<" +  bsTags.Text +  ">"  + LabelFieldTreeNode.handelStyleTags(fieldBSI.getComponent().getTextField().getText()) + "</" +  bsTags.Text +  ">\n");
			textField.append("\t\t\t\t\t<" +  bsTags.Font +  ">"  + fieldBSI.getFontname() + "</" +  bsTags.Font +  ">\n");
			textField.append("\t\t\t\t\t<" +  bsTags.FontSize +  ">"  + fieldBSI.getFont_size() + "</" +  bsTags.FontSize +  ">\n");
			// Font, FontSize and Alignment are always written; the alignment value must be 0–2.
			textField.append("\t\t\t\t\t<" +  bsTags.Alignment +  ">"  + alignment[fieldBSI.getAlignment()].toLowerCase() + "</" +  bsTags.Alignment +  ">\n");
		
			// Each optional style element below is written only when its value is positive, so 0
			// or negative values omit the element entirely.
			if(fieldBSI.getBold() > 0 )
				textField.append("\t\t\t\t\t<" +  bsTags.Bold +  ">"  + fieldBSI.getBold() + "</" +  bsTags.Bold + ">\n");
			
			if(fieldBSI.getItalic() > 0)
				textField.append("\t\t\t\t\t<" +  bsTags.Italic + ">"  + fieldBSI.getItalic() +"</" + bsTags.Italic + ">\n");
			if(fieldBSI.getUnderline() > 0)
				textField.append("\t\t\t\t\t<" +  bsTags.Underline +  ">"  + fieldBSI.getUnderline() + "</" +  bsTags.Underline + ">\n");
			if(fieldBSI.getReversevideo() > 0)
				textField.append("\t\t\t\t\t<" +  bsTags.ReverseVideo +  ">"  + fieldBSI.getReversevideo() +"</" + bsTags.ReverseVideo + ">\n");
			if(fieldBSI.getStrikeThrough() > 0)
				textField.append("\t\t\t\t\t<" +  bsTags.StrikeThrough + ">"   + fieldBSI.getStrikeThrough()  + "</" +  bsTags.StrikeThrough +  ">\n");
			if(fieldBSI.getAutosize() > 0)
				textField.append("\t\t\t\t\t<" +  bsTags.Autosize  + ">"  + fieldBSI.getAutosize() + "</" +  bsTags.Autosize +  ">\n");
			if(fieldBSI.getXmagnitude() > 0)
				textField.append("\t\t\t\t\t<" +  bsTags.XMagnitude +  ">"  + fieldBSI.getXmagnitude() + "</" +  bsTags.XMagnitude +  ">\n");
			if(fieldBSI.getYmagnitude() > 0)
				textField.append("\t\t\t\t\t<" +  bsTags.YMagnitude + ">"  + fieldBSI.getYmagnitude()  + "</" +  bsTags.YMagnitude +  ">\n");
			if(fieldBSI.getInterlineDistance() > 0)
				textField.append("\t\t\t\t\t<" +  bsTags.InterlineDistance  + ">"  + fieldBSI.getInterlineDistance()  + "</" +  bsTags.InterlineDistance +  ">\n");
			if(fieldBSI.getFitToSize() > 0)
				textField.append("\t\t\t\t\t<" +  bsTags.FitToSize + ">"  + fieldBSI.getFitToSize() +  "</" +  bsTags.FitToSize + ">\n");
			if(fieldBSI.getWordBreak() > 0)
				textField.append("\t\t\t\t\t<" +  bsTags.WordBreak +  ">"  + fieldBSI.getWordBreak() + "</" +  bsTags.WordBreak + ">\n");
		
			textField.append("\t\t\t\t</" + bsTags.TextField + ">\n");
		return textField.toString();
	}
	
	/**
	 * 
	 * @param fieldBSI which is the geometric type of fields
	 * @return XML scheme of geometric fields
	 */
	private static String geometricfield2XML(LabelFieldBSI fieldBSI){
		
		BasicLabelFieldGeometricShapes.initGeoMap();
		StringBuffer geometricField = new StringBuffer();
		String geoShape = fieldBSI.getGeoShape();
		
		// "Diagonal Line" is written as "Line"; other shape names pass through unchanged, and a
		// null shape throws NullPointerException here.
		if(geoShape.equals("Diagonal Line")){
			geoShape = "Line";
		}
		
		// The cast truncates toward zero, so an arc width of 3.9 is written as 3.
		int arcWidth = (int)fieldBSI.getArcWidth();
		int arcHight = (int)fieldBSI.getArcHeight();
		// The style value must be 0 or 1, or the array lookup throws.
		String style = Style[fieldBSI.getStyle()];
		int thickness = fieldBSI.getThickness();
		
		geometricField.append("\t\t\t\t<" +  bsTags.GeometricField + " " + getFieldDimensionAttributes(fieldBSI) + ">\n");
		geometricField.append("\t\t\t\t\t<" +  bsTags.GeometricShape + ">"  + geoShape + "</" +  bsTags.GeometricShape + ">\n");
		geometricField.append("\t\t\t\t\t<" +  bsTags.ArcWidth +  ">"  + arcWidth + "</" +  bsTags.ArcWidth +  ">\n");
		geometricField.append("\t\t\t\t\t<" +  bsTags.ArcHeight +  ">"  + arcHight + "</" +  bsTags.ArcHeight + ">\n");
		geometricField.append("\t\t\t\t\t<" +  bsTags.Style +  ">"  + style + "</" +  bsTags.Style +  ">\n");
		// Thickness is omitted when it is 0 or less; the other child elements are always written.
		if(thickness > 0)
			geometricField.append("\t\t\t\t\t<" +  bsTags.Thickness +  ">"  + thickness + "</" +  bsTags.Thickness +  ">\n");
		geometricField.append("\t\t\t\t</" + bsTags.GeometricField + ">\n");
		
		return geometricField.toString();
		
	}
	/**
	 * 
	 * @param fieldBSI which is the Image fields
	 * @return XML schema of image fields 
	 */
	private static String ImageField2XML(LabelFieldBSI fieldBSI){
		
		String imagType = fieldBSI.getImageType();
		int index = fieldBSI.getImageIndex();
		int scaleFactor = fieldBSI.getScaleFactor();
		int fitToSize = fieldBSI.getFitToSize();
		String image = fieldBSI.getImage();
		String source = fieldBSI.getSource();
		StringBuffer imageField = new StringBuffer();
		
			imageField.append("\t\t\t\t<" +  bsTags.ImageField + " " + getFieldDimensionAttributes(fieldBSI) + ">\n");
			imageField.append("\t\t\t\t\t<" +  bsTags.ImageType + ">"  + imagType + "</" +  bsTags.ImageType + ">\n");
			imageField.append("\t\t\t\t\t<" +  bsTags.Index +  ">"  + index + "</" +  bsTags.Index +  ">\n");
			imageField.append("\t\t\t\t\t<" +  bsTags.ScaleFactor +  ">"  + scaleFactor + "</" +  bsTags.ScaleFactor + ">\n");
			// FitToSize is written only when positive.
			if(fitToSize > 0)
				imageField.append("\t\t\t\t\t<" +  bsTags.FitToSize + ">"  + fitToSize + "</" +  bsTags.FitToSize + ">\n");
			// The Image element is skipped when the value is null or "0". Source is always
			// written, so a null source appears as the text "null".
			if(!(image==null || image.equals("0")))
				imageField.append("\t\t\t\t\t<" +  bsTags.Image + ">"   + image  + "</" +  bsTags.Image + ">\n");
			imageField.append("\t\t\t\t\t<" +  bsTags.Source + ">"   + source  + "</" +  bsTags.Source + ">\n");
			imageField.append("\t\t\t\t</" + bsTags.ImageField + ">\n");
		
		return imageField.toString();
	}
	/**
	 * 
	 * @param fieldBSI which is the barcode type of fields
	 * @return XML scheme of barcode fields
	 */
	private static String barcodField2XML(LabelFieldBSI fieldBSI){
		
		String barcodeID = fieldBSI.getBarcodeID();
		String inline = fieldBSI.getInlineDefinition();
		
		// Alignment and text position must each be 0–2 to index their arrays.
		String alignmentSet = alignment[fieldBSI.getAlignment()].toLowerCase();
		String textPositionSet = textPosition[fieldBSI.getTextposition()];
		
		StringBuffer barcodeField = new StringBuffer();
			barcodeField.append("\t\t\t\t<" + bsTags.BarcodeField + " " + getFieldDimensionAttributes(fieldBSI) + ">\n");
			// A non-empty barcode ID takes precedence over an inline definition; when both are
			// null or empty, neither element is written.
			if( barcodeID!= null && !barcodeID.equals("")){
				
				barcodeField.append("\t\t\t\t\t<" + bsTags.BarcodeID + ">"  + barcodeID + "</" + bsTags.BarcodeID + ">\n");
			}else if(inline != null && !inline.equals("")){
				
				barcodeField.append("\t\t\t\t\t<" + bsTags.InlineDefinition + ">"  + inline + "</" + bsTags.InlineDefinition 
						+ ">\n");
			}
			
			
			barcodeField.append("\t\t\t\t\t<" + bsTags.Alignment + ">"  + alignmentSet + "</" + bsTags.Alignment 
					+ ">\n");
			barcodeField.append("\t\t\t\t\t<" + bsTags.TextPosition + ">" + textPositionSet + "</" 
					+ bsTags.TextPosition + ">\n");
			// The symbology value is used as an ordinal into SymbologyType.values(), so 0 selects
			// the first declared constant; value() supplies the written text.
			barcodeField.append("\t\t\t\t\t<" + bsTags.Symbology + ">"
					+ SymbologyType.values()[fieldBSI.getSymbology()].value() + "</" + bsTags.Symbology + ">\n");
			
			barcodeField.append("\t\t\t\t</" + bsTags.BarcodeField + ">\n");
		
		return barcodeField.toString();
		
	}
	
	/**
	 *
	 * @param fieldBSI which is the nutrifact fields
	 * @return XML scheme of nutrifact fields
	 */
	private static String nutriFactField2XML(LabelFieldBSI fieldBSI){
	
	   	 StringBuffer nutriFact = new StringBuffer();
		 // Writes only the opening and closing tags; for type 4 the attributes carry TemplateType
		 // and no child elements follow.
		 nutriFact.append("\t\t\t\t<"+bsTags.NutriFactField + " "+ getFieldDimensionAttributes(fieldBSI) + ">\n");
		  nutriFact.append("\t\t\t\t</"+bsTags.NutriFactField + ">\n");
		
		return nutriFact.toString();

	}
	
	
	/**
	 * construct the left, top, wight, height, rotation, autoheight, fieldname temp
	 * @return string of scheme 
	 */
	private static String getFieldDimensionAttributes(LabelFieldBSI fieldBSI) {
		
		LabelFieldBSI.FieldIdentifier fieldID = fieldBSI.getFieldIdentifier();
		StringBuffer output =  new StringBuffer();
		
		 // Every field is written with Enable="Yes".
		 String enable = "Yes";
		 // Each coordinate is truncated to int before conversion with the basic format's pixel
		 // scale; text and geometric fields recompute width and height below.
		 int left = LabelFormatConstants.convertSizeToPixels((int)fieldBSI.getLeft(),LabelFormatConstants.FORMAT_TYPE_BASIC);
		 int top = LabelFormatConstants.convertSizeToPixels((int)fieldBSI.getTop(),LabelFormatConstants.FORMAT_TYPE_BASIC);
		 int width = LabelFormatConstants.convertSizeToPixels((int)fieldBSI.getWidth(),LabelFormatConstants.FORMAT_TYPE_BASIC);
		 int height = LabelFormatConstants.convertSizeToPixels((int)fieldBSI.getHeight(),LabelFormatConstants.FORMAT_TYPE_BASIC);
		 // Rotation indices 1, 2 and 3 become 90, 180 and 270; any other value becomes 0.
		 int rotation = getDegreeFromIndex((int)fieldBSI.getRotation());
		 
		 int autoheight = fieldBSI.getAutoHeight();
		 String isAutoHeight = "false";
		 
			// When autoheight is 1 the attribute appended later is always "true"; for any other
			// value the attribute is left out, so "false" is never written.
			if(autoheight == 1)
				isAutoHeight = "true";
	     
		 switch(fieldID.field_type)
			{
				case 8:
					
					// Text fields take their width from getWidth_mm instead of getWidth.
					width = LabelFormatConstants.convertSizeToPixels(fieldBSI.getWidth_mm(),LabelFormatConstants.FORMAT_TYPE_BASIC);
					// When the raw rotation equals a vertical direction's degree, width and height
					// are swapped.
					if(fieldBSI.getRotation() == Direction.VERTICAL_DOWN.degree  || fieldBSI.getRotation() == Direction.VERTICAL_UP.degree){
					
						int temp = height;
						height = width;
						width = temp;
					}
					break;
				case 5:
				    // Geometric fields with a width or height below 2 get 0 for that dimension;
				    // for example, a height of 1.5 becomes 0 pixels.
				    double wid = fieldBSI.getWidth();
					double hig = fieldBSI.getHeight();
					if(hig < 2)
						hig = 0;
					if(wid <2)
						wid = 0;
					width = LabelFormatConstants.convertSizeToPixels((int)wid,LabelFormatConstants.FORMAT_TYPE_BASIC);
					height = LabelFormatConstants.convertSizeToPixels((int)hig,LabelFormatConstants.FORMAT_TYPE_BASIC);

				    // For a horizontal line, a dimension equal to round(thickness × 0.2 × 8) is
				    // zeroed; for example, thickness 5 gives 8, so a width of 8 pixels becomes 0.
				    if(fieldBSI.getComponent().getGeometricField().getGeometricShape().trim().equals(BasicLabelFieldGeometricShapes.H_Line)){

				    	int scale = 8;
				    	if( width ==  Math.round(fieldBSI.getThickness() * 0.2 * scale))
				    		width = 0;
				    	if( height ==  Math.round(fieldBSI.getThickness() * 0.2 * scale))
				    		height = 0;

				    }
					break;
					
				default:
		
			}
	
		output.append("" + bsTags.Enable + "=" + "\"" + enable + "\"" + " "
						 +  bsTags.Left + "=" + "\"" + left + "\"" + " "
						 +  bsTags.Top + "=" + "\"" + top + "\"" + " "
						 +  bsTags.Width + "=" + "\"" + width + "\"" + " "
						 +  bsTags.Height + "=" + "\"" + height + "\"" + " "
						 +  bsTags.Rotation + "=" + "\"" + rotation + "\"" );
					if(autoheight == 1)
						 output.append(" " + bsTags.AutoHeight + "=" + "\"" + isAutoHeight + "\"");
		 
		  output.append(" ");
		StringBuffer presentedNames = new StringBuffer();
		 
		 // Each presented name is added as language=value followed by a comma. Commas inside a
		 // value are replaced with an entity string, so only separators remain literal; for
		 // example: en=Price,fr=Prix,
		 for(int i=0; i<fieldBSI.getComponent().getPresentedName().size(); i++){
			 
			presentedNames.append(fieldBSI.getComponent().getPresentedName().get(i).getLanguage() + "=" +
						LabelFieldTreeNode.handelStyleTags(fieldBSI.getComponent().getPresentedName().get(i).getValue()).replaceAll(",", "&amp;#44;") + ",");
		 }
		 if(fieldID.field_type == 8 ){

			 // Drops the trailing separator comma; with no presented names, substring(0, -1)
			 // throws StringIndexOutOfBoundsException.
			 output.append("" + bsTags.FieldName + "=" + "\"" + presentedNames.substring(0, presentedNames.length() - 1) + "\"" );

		 }else if(fieldID.field_type == 4){
			 
			 // Nutrition-fact fields carry TemplateType instead of FieldName; other field types
			 // get neither attribute.
			 output.append( " " + bsTags.TemplateType + "=" + "\"" + fieldBSI.getTemplateType()+ "\"" );
		 }
		 return output.toString();
	}
	
	/**
	 * construct the frame
	 * @return string of label frame
	 */
	private static String constructBaseFrame() {
		
		StringBuffer baseFrame = new StringBuffer();
		 String enable = "Yes";
		 String left = "0";
		 String top = "0";
		 String h = "0";
		 String height = "0";
		 // The frame always sits at 0,0 with Enable="Yes" and uses the format's rotation index
		 // converted to degrees.
		 int r = getDegreeFromIndex(formatBSI.getRotation());
		
		 String aheight = "true";
		 
		 String w;

			// Width index 4 means custom width: the custom value is multiplied by 10, truncated
			// and then converted, so 5.25 becomes 52 before conversion.
			if(formatBSI.getLabelWidth_idx() == 4){
				double customWidth = formatBSI.getCustomLabelWidth();
				w = "" +LabelFormatConstants.convertSizeToPixels((int) (customWidth*10),LabelFormatConstants.FORMAT_TYPE_BASIC);
			}else{

				w = "" + LabelFormatConstants.convertSizeToPixels(LabelFormatConstants.getLabelWidthFromIndex(formatBSI.getLabelWidth_idx()), LabelFormatConstants.FORMAT_TYPE_BASIC);

			}
			
			aheight = "false";
			// The auto-height attribute is "true" only when the format's auto-height index is 1;
			// the earlier "true" is always overwritten.
			if(formatBSI.getLabelAutoHeight_idx() == 1)
				aheight = "true";
			
			// Length index 10 means custom length and uses the same ×10 truncation as custom
			// width; other indices go through getLabelHeight.
			if(formatBSI.getLabelLength_idx() == 10){
				
				double customLength = formatBSI.getCustomLabelLength();
				
				
				height = "" +LabelFormatConstants.convertSizeToPixels((int) (customLength*10),LabelFormatConstants.FORMAT_TYPE_BASIC);
			}else{
				
				height = ""+ LabelFormatConstants.convertSizeToPixels(LabelFormatConstants.getLabelHeight(formatBSI.getLabelLength_idx()), LabelFormatConstants.FORMAT_TYPE_BASIC);

			}
		
		
		// The Frame element is left open; emitXMLOutput closes it after the fields.
		baseFrame.append("\t\t\t<" +  bsTags.Frame + " "
							 +  bsTags.Enable + "=" + "\"" + enable + "\"" + " "
							 +  bsTags.Left + "=" + "\"" + left + "\"" + " "
							 +  bsTags.Top + "=" + "\"" + top + "\"" + " "
							 +  bsTags.Width + "=" + "\"" + w + "\"" + " "
							 +  bsTags.Height + "=" + "\"" + height + "\"" + " "
							 +  bsTags.Rotation + "=" + "\"" + r + "\"" + " "
							 +  bsTags.AutoHeight + "=" + "\"" + aheight + "\"" + ">\n");
		return baseFrame.toString();
		
	}

	/**
	 * construct the size attributes
	 * @return string of size scheme
	 */
	private static Object constructSizeTag() {
			StringBuffer sizeTag = new StringBuffer();
			
			String StockLength = "";
			String StockWidth = "";
			String w;

			// Repeats the width and height derivation of constructBaseFrame, so changes to either
			// must be made in both to keep Size and Frame consistent.
			if(formatBSI.getLabelWidth_idx() == 4){
				double customWidth = formatBSI.getCustomLabelWidth();
				w = "" +LabelFormatConstants.convertSizeToPixels((int) (customWidth*10),LabelFormatConstants.FORMAT_TYPE_BASIC);
			}else{
				w = "" + LabelFormatConstants.convertSizeToPixels(LabelFormatConstants.getLabelWidthFromIndex(formatBSI.getLabelWidth_idx()), LabelFormatConstants.FORMAT_TYPE_BASIC);
			}
			

			String height;
			if(formatBSI.getLabelLength_idx() == 10){
				
				double customLength = formatBSI.getCustomLabelLength();
				
				height = "" +LabelFormatConstants.convertSizeToPixels((int) (customLength*10),LabelFormatConstants.FORMAT_TYPE_BASIC);
			}else{
				height = "" + LabelFormatConstants.convertSizeToPixels(LabelFormatConstants.getLabelHeight(formatBSI.getLabelLength_idx()), LabelFormatConstants.FORMAT_TYPE_BASIC);
			}
			// Caps the Size height at 1200 pixels, so a computed 1500 is written as 1200; height
			// always holds an int's text here, and a parse failure would only be logged.
			try{
				if(Integer.parseInt(height) > 1200)
					height = 1200+"";
			}catch(NumberFormatException e){
				SmartLabelLog.getInstance().write(20, 30, e,"h > 1200");
			}
			
			sizeTag.append("\t\t\t<"
					+ bsTags.Size
					+ ">\n" + "\t\t\t\t<"
					+ bsTags.Width
					+ ">"
					+ w
					+ "</"
					+ bsTags.Width
					+ ">\n" + "\t\t\t\t<"
					+ bsTags.Height
					+ ">"
					+ height
					+ "</"
					+ bsTags.Height
					+ ">\n"
					+ "\t\t\t</"
					+ bsTags.Size
					+ ">\n");
		
		return sizeTag.toString();
	}

	/**
	 * construct the attributes of label
	 * @return string of label attributes
	 */
	private static String constructLabelAttributes() {
		
		
		String version = "1.0";
		// The pixels-per-mm value comes from the basic format constants, while the print head
		// width and version are fixed strings.
		int resolution= LabelFormatConstants.getPixelsPerMM(LabelFormatConstants.FORMAT_TYPE_BASIC);
		String printhead = "200";
		
		StringBuffer head = new StringBuffer();
		head.append(" " + bsTags.PrintHeadWidth + "=" + "\"" + printhead + "\" "
						+ bsTags.PixelsPer_mm + "=" + "\"" + resolution + "\" "
						+ bsTags.Version + "=" + "\"" + version + "\"");
		return head.toString();
	}
	
	
	/**
	 * construct the header's message attributes
	 */
	public static String constructMessgageAttributs(){
		StringBuffer head = new StringBuffer();
		// Adds the schema location and XML Schema instance namespace attributes to the Message
		// root element for both header modes.
		head.append(bsTags.xsi_noNamespaceSchemaLocation + "=" + "\"ComOneDeviceConfigurationSchemaV2.2.xsd\"" + " "
				+ bsTags.xmlns_xsi + "=" + "\"http://www.w3.org/2001/XMLSchema-instance\"" );
		return head.toString();
		
	}
	

	
	/**
	 * get degree of transferation
	 * @param index as representative of specific value
	 * @return degree as rotation
	 */
	public static int getDegreeFromIndex(int index){
		
		// Indices 1–3 map to quarter turns; any other index, including negatives, gives 0.
		int degree = 0;
		if(index ==1)
			degree = 90;
		if(index ==2)
			degree = 180;
		if(index ==3)
			degree = 270;
		return degree;
	}
	/**
	 * reverse degree of transferation
	 * @param deg as degree of rotation
	 * @return index representative
	 */
	public static int getIndexFromDegree(String deg){
		
		int index = 0;
		// A null degree returns index 0, and non-numeric text throws NumberFormatException from
		// Integer.parseInt.
		if(deg == null)
			return 0;
		int degree = Integer.parseInt(deg);
		
		
		// Only 90, 180 and 270 map to indices 1–3; any other degree gives 0. For example, "180"
		// gives 2, and getDegreeFromIndex(2) returns 180 again.
		if(degree ==90)
			index = 1;
		if(degree ==180)
			index = 2;
		if(degree ==270)
			index = 3;
		
			
		return index;
	}

	
}
