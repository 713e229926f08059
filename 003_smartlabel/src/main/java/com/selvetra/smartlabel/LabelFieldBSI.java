/*
 * Models one label field as a fixed 80-bit packed record holding position, size, font size,
 * rotation, justification, kerning and leading, plus extra attributes for text, barcode, image,
 * geometric and nutrition-template fields. setupFields registers the packed layout with
 * BitSequencingInfo. initializeFromHexEncoded unpacks a byte-reversed, hex-encoded record straight
 * into the public long fields. field_type drives the behaviour: isBarcode, isETVariable,
 * getHeightIn10MM and getWidthIn10MM branch on it, and hand text measurement to LabelFieldFonts
 * and unit conversion to LabelFormatConstants. Each typed constructor fixes field_type for one
 * kind of field, and getCloneOfLabelFieldBSI copies a field and rebuilds its attached component
 * according to that type.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO;
import com.selvetra.smartlabel.FileOps.BitSequencingInfo;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldFonts;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.Impact.ImpactXlate;

import java.awt.Font;
import java.io.Serializable;

/**
 * Serializable together with its superclass, so the non-transient fields here become part of the
 * serialized form.
 */
public class LabelFieldBSI extends BitSequencingInfo implements Serializable{

	/**
	 * Each *_LENGTH constant is a width in bits inside the packed record. Their declaration order
	 * matches the order in which initializeFromHexEncoded reads the fields, starting from the
	 * least significant bits.
	 */
	private static final int FIELD_TYPE_LENGTH = 4;

	private static final int FIELD_NUM_LENGTH = 10;

	private static final int DIRECTION_LENGTH = 1;

	private static final int FONT_LENGTH = 5;

	private static final int TOP_LENGTH = 12;

	private static final int LEFT_LENGTH = 10;

	private static final int WIDTH_LENGTH = 10;

	private static final int HEIGHT_LENGTH = 12;

	private static final int H_JUST_LENGTH = 2;

	private static final int V_JUST_LENGTH = 2;

	private static final int KERNING_LENGTH = 6;

	private static final int LEADING_LENGTH = 6;

	/**
	 * 4+10+1+5+12+10+10+12+2+2+6+6 = 80 bits for the core record. The extra descriptors registered
	 * in setupFields are not counted here.
	 */
	private static final int SEQUENCE_LENGTH = FIELD_TYPE_LENGTH + FIELD_NUM_LENGTH + DIRECTION_LENGTH
			+ FONT_LENGTH + TOP_LENGTH + LEFT_LENGTH + WIDTH_LENGTH + HEIGHT_LENGTH + H_JUST_LENGTH
			+ V_JUST_LENGTH + KERNING_LENGTH + LEADING_LENGTH;

	/**
	 * ceil(80 / 8.0) = 10, which is the number of decoded bytes that initializeFromHexEncoded
	 * indexes back from the end of its array.
	 */
	public static final int SEQUENCE_LENGTH_BYTES = (int) Math.ceil(SEQUENCE_LENGTH / 8.0);

	/**
	 * Kinds this class handles are 1 (with field_num 17 or 21 having special meaning), 4 template,
	 * 5 geometric, 6 image, 7 barcode and 8. Most branching in this class switches on this value.
	 */
	public long field_type;

	public long field_num;

	/**
	 * A single bit when decoded, so it is 0 or 1. setRotation accepts any long without checking
	 * it.
	 */
	public long rotation = 0;

	/**
	 * Five bits when decoded, giving 0..31. getFont_size replaces 0 with 12 on first read.
	 */
	public long font_size;

	/**
	 * top uses 12 bits (0..4095) and left uses 10 bits (0..1023) when decoded. isValidForLabelSize
	 * compares them against the label bounds.
	 */
	public long top;

	public long left;

	public long width;

	public long height;

	/**
	 * Two bits each when decoded, so h_just and v_just range over 0..3.
	 */
	public long h_just;

	public long v_just;

	/**
	 * Six bits each when decoded, so kerning and leading range over 0..63. The first constructor
	 * defaults them to 2 and 4.
	 */
	public long kerning;

	public long leading;

	// ---------------------------------------------------------------------
	public BasicScaleConfigComponentDAO.Model.Tab.Component component;
	/**
	 * Defaults to "Yes". getCloneOfLabelFieldBSI copies it only for type-8 fields that have a
	 * component.
	 */
	public String enabel = "Yes";
	public int alignment;
	public int bold = 0;
	public int italic = 0;
	public int underline = 0;
	public int reversevideo = 0;
	public int autosize;
	public int autoheight = 0;

	// --------------------------------------
	public int xmagnitude;
	public int ymagnitude;
	public int interlineDistance;
	public int wordBreak;

	//	Image specific variables
	public String imageType;
	public int imageIndex;
	public int scaleFactor;
	public int fitToSize;
	// ---------------------------------------------------------------------
	public class FieldIdentifier {
		public int field_type;
		public int field_num;

		public FieldIdentifier(final int field_type, final int field_num) {
			this.field_type = field_type;
			this.field_num = field_num;
		}
	}

	/**
	 * Must stay unchanged for previously serialized instances to keep deserializing.
	 */
	static final long serialVersionUID = -1675040637838237034L;

	/**
	 * An empty string is treated the same as null by getGraphicPath.
	 */
	private String graphicPath;

	/**
	 * getFontname falls back to "Arial" when this is null or empty.
	 */
	private String fontname;

	private int font_style;

	private int line_style;

	/**
	 * Used directly as the width result for barcodes and for non-text field types in
	 * getWidthIn10MM.
	 */
	private int width_mm;

	private int barcode_type;

	/**
	 * Starts as "" rather than null, so getBarcode_format returns a non-null value until something
	 * sets it.
	 */
	private String barcode_format="";

	private int barcode_text_Print;
	
	private int character_wrap = 0;

	/**
	 * Builds a type-1 field at the origin with no rotation. Kerning and leading default to 2 and
	 * 4, and the caller supplies field number, size and justification.
	 */
	public LabelFieldBSI(final int fieldNum, final long fontSize, final long width, final long height,
			final long h_just, final long v_just) {
		field_type = 1;
		field_num = fieldNum;
		this.rotation = 0;
		this.font_size = fontSize;
		this.top = 0;
		this.left = 0;
		this.width = width;
		this.height = height;
		this.h_just = h_just;
		this.v_just = v_just;
		this.kerning = 2;
		this.leading = 4;
	}

	/**
	 * Copies every core record value from the arguments, taking type and number from the
	 * identifier. A null fieldIdentifier throws NullPointerException.
	 */
	public LabelFieldBSI(final FieldIdentifier fieldIdentifier, final long rotation, final long font_size,
			final long top, final long left, final long width, final long height, final long h_just,
			final long v_just, final long kerning, final long leading) {
		field_type = fieldIdentifier.field_type;
		field_num = fieldIdentifier.field_num;
		this.rotation = rotation;
		this.font_size = font_size;
		this.top = top;
		this.left = left;
		this.width = width;
		this.height = height;
		this.h_just = h_just;
		this.v_just = v_just;
		this.kerning = kerning;
		this.leading = leading;
	}

	@Override
	public void setupFields() {
		final FieldInfo fldFieldType = new FieldInfo("field_type", FIELD_TYPE_LENGTH, 1000);
		final FieldInfo fldFieldNum = new FieldInfo("field_num", FIELD_NUM_LENGTH, 1000);
		final FieldInfo fldDirection = new FieldInfo("rotation", DIRECTION_LENGTH, 1000);
		final FieldInfo fldFont = new FieldInfo("font_size", FONT_LENGTH, 1000);
		final FieldInfo fldTop = new FieldInfo("top", TOP_LENGTH, 1000);
		final FieldInfo fldLeft = new FieldInfo("left", LEFT_LENGTH, 1000);
		final FieldInfo fldWidth = new FieldInfo("width", WIDTH_LENGTH, 1000);
		final FieldInfo fldHeight = new FieldInfo("height", HEIGHT_LENGTH, 1000);
		// arcWidth is 10 bits wide, arcHeight is 10 bits wide via LEFT_LENGTH, and thickness and
		// style are 2 bits wide each via H_JUST_LENGTH.
		final FieldInfo fldArcWidth = new FieldInfo("arcWidth", WIDTH_LENGTH, 1000);
		final FieldInfo fldArcHeight = new FieldInfo("arcHeight", LEFT_LENGTH, 1000);
		final FieldInfo fldThickness = new FieldInfo("thickness", H_JUST_LENGTH, 1000);
		final FieldInfo fldStyle = new FieldInfo("style", H_JUST_LENGTH, 1000);
		
		final FieldInfo fldHJust = new FieldInfo("h_just", H_JUST_LENGTH, 1000);
		final FieldInfo fldVJust = new FieldInfo("v_just", V_JUST_LENGTH, 1000);
		final FieldInfo fldKerning = new FieldInfo("kerning", KERNING_LENGTH, 1000);
		final FieldInfo fldLeading = new FieldInfo("leading", LEADING_LENGTH, 1000);
		
		// The three barcode descriptors are 6 bits each and are registered after all the other
		// fields.
		final FieldInfo fldBarcodeFormat = new BitSequencingInfo.FieldInfo("barcode_format", 6 , 1000);
		final FieldInfo fldBarcodeType = new BitSequencingInfo.FieldInfo("barcode_type", 6 , 1000);
		final FieldInfo fldBarcodeTextPrint = new BitSequencingInfo.FieldInfo("barcode_textPrint", 6, 1000);
		// Registration order follows the bit order that initializeFromHexEncoded decodes, running
		// from field_type through leading.
		addFieldInfo(fldFieldType);
		addFieldInfo(fldFieldNum);
		addFieldInfo(fldDirection);
		addFieldInfo(fldFont);
		addFieldInfo(fldTop);
		addFieldInfo(fldLeft);
		addFieldInfo(fldWidth);
		addFieldInfo(fldHeight);
		addFieldInfo(fldHJust);
		addFieldInfo(fldVJust);
		addFieldInfo(fldKerning);
		addFieldInfo(fldLeading);
		// after the 80 bits of the field, as initializeFromHexEncoded reads them
		addFieldInfo(fldArcWidth);
		addFieldInfo(fldArcHeight);
		addFieldInfo(fldThickness);
		addFieldInfo(fldStyle);
		addFieldInfo(fldBarcodeFormat);
		addFieldInfo(fldBarcodeType);
		addFieldInfo(fldBarcodeTextPrint);
	}

	@Override
	public int getSequenceLength() {
		return SEQUENCE_LENGTH;
	}

	/**
	 * Checks only the top-left corner. A field passes when top <= labelHeight and left <=
	 * labelWidth, so top 100 on a label of height 100 is valid even though width and height would
	 * overflow the label.
	 */
	public boolean isValidForLabelSize(final long labelWidth, final long labelHeight) {
		if (top > labelHeight) {
			return false;
		}

		if (left > labelWidth) {
			return false;
		}
		return true;
	}

	@Override
	public int initializeFromHexEncoded(byte[] hexBytes) {

		// Null or empty input leaves every field as it was and still returns 0.
		if (hexBytes == null || hexBytes.length == 0) return 0;

		//shifts order of the bytes in the array so they are stored in order MSB first
		byte[] tempBytes = CommonOps.getMirroredBytes(hexBytes);

		//convert the new MSB first string of bytes to non hex
		try {
			// The mirrored bytes are hex-decoded into raw bytes here. The catch below only logs
			// and prints the exception, and the method then keeps going with whatever tempBytes
			// holds.
			tempBytes = CommonOps.getBytesFromHexEnc(tempBytes, false);
		} catch (IllegalArgumentException ex) {
			Logger.getInstance().log(5, 30, "LabelFieldBSI:IllegalArgumentException: "+ex.getMessage());
			ex.printStackTrace();
		}
		
		// The decoded array must hold at least 10 bytes. Fewer than that makes the negative
		// offsets below throw ArrayIndexOutOfBoundsException.
		int tempByteCount = tempBytes.length -1;
		
		// The low nibble of the last byte is field_type. For example, a last byte of 0x21 gives
		// field_type 1.
		field_type = tempBytes[tempByteCount]&(byte)0xF;
		// The 10-bit field_num takes its high six bits from the next byte and its low four bits
		// from the top nibble of the last byte. With bytes 0x45 then 0x21, this gives (0x05 << 4)
		// | 0x2 = 82.
		field_num = ((tempBytes[tempByteCount-1]&0x3F) << 4 | (tempBytes[tempByteCount]&0xF0) >>> 4);
		rotation = (tempBytes[tempByteCount-1]&0x40) >>> 6;
		// Bit 7 of that byte becomes the least significant bit of font_size, which spans two
		// bytes.
		long temp = (tempBytes[tempByteCount-1]&0x80) >>> 7;
		// Four bits shifted up by one, OR'd with the carried bit, give the five-bit font_size. For
		// example, a low nibble of 0x3 with a carry of 1 gives 7.
		font_size =   (tempBytes[tempByteCount-2]&0x0F) << 1 | temp;
		// top is the whole of the fourth-from-last byte, masked to stay positive and shifted up
		// four bits, joined with the high nibble of the byte before it. This makes 12 bits.
		top = (tempBytes[tempByteCount-3]&0xFF) << 4 | (tempBytes[tempByteCount-2]&0xF0) >>> 4;
		// left is the low 2 bits of one byte placed above all 8 bits of the next, making 10 bits.
		left = (tempBytes[tempByteCount-5]&0x03) << 8 | (tempBytes[tempByteCount-4]&0xFF);
		// width uses the low nibble of one byte as its high four bits and the six high bits of the
		// following byte as its low six bits.
		width =(tempBytes[tempByteCount-6]&0x0F) << 6 | (tempBytes[tempByteCount-5]&0xFC) >> 2;
		// height is the 12-bit counterpart of top, taken one byte pair further along.
		height =(tempBytes[tempByteCount-7]&0xFF) << 4 | (tempBytes[tempByteCount-6]&0xF0) >>> 4;
		// h_just occupies bits 0-1 and v_just occupies bits 2-3 of the same byte, and that byte's
		// high nibble starts kerning.
		h_just = (tempBytes[tempByteCount-8]&0x03);
		v_just = (tempBytes[tempByteCount-8]&0x0C) >>> 2;
		// kerning is 6 bits, made of the low 2 bits of the last byte read placed above the high
		// nibble of the byte before it.
		kerning = (tempBytes[tempByteCount-9]&0x03) << 4 | (tempBytes[tempByteCount-8]&0xF0) >>> 4;
		// The remaining six bits of the final byte are leading. Masking with 0xFC first keeps the
		// value positive, so >> gives the same result as >>>.
		leading = (tempBytes[tempByteCount-9]&0xFC) >> 2;
		// Returns 0 on every path, including after a logged decoding error.
		return 0;
	}


	/**
	* Old version of the hex decoding.
	*/		
	public void initializeFromHexEncoded_old(byte[] hexBytes) {

		// Null or empty input returns without changing any field.
		if (hexBytes == null || hexBytes.length == 0) return;

		//shifts order of the bytes in the array so they are stored in order MSB first
		byte[] tempBytes = CommonOps.getMirroredBytes(hexBytes);

		//convert the new MSB first string of bytes to non hex
		tempBytes = CommonOps.getBytesFromHexEnc(tempBytes, false);

		// Logs every decoded byte in binary before any field is extracted.
		for (int i = 0 ; i < tempBytes.length; i ++) {
			Logger.getInstance().log(5, 30, 	""+i + 
													" - " + CommonOps.getBinaryString(tempBytes[i]));
		}	
		//Lowest order byte is now last in array do, forward order
		int tempByteCount = tempBytes.length -1;
		
		// field_type is OR'd into its current value rather than assigned, so any bits already set
		// on this instance stay set.
		field_type |= (tempBytes[tempByteCount]&0x0F);
		field_num = (tempBytes[tempByteCount-1]&0x3F) << 4 | (tempBytes[tempByteCount]&0xF0) >>> 4;
		rotation = (tempBytes[tempByteCount-1]&0x40) >>> 6;
		font_size =   (tempBytes[tempByteCount-2]&0x0F) << 1 | (tempBytes[tempByteCount-1]&0x80) >>> 8;
		// top, left and height here combine raw bytes without masking the full byte.
		top = tempBytes[tempByteCount-3] << 4  | (tempBytes[tempByteCount-2]&0xF0) >>> 4;
		left = (tempBytes[tempByteCount-5]&0x03) << 2 | tempBytes[tempByteCount-4];
		width = (tempBytes[tempByteCount-6]&0x0F) << 6 | 
				(tempBytes[tempByteCount-5]&0xFC) >> 2;
		height = tempBytes[tempByteCount-7] << 4 | 
				(tempBytes[tempByteCount-6]&0xF0) >>> 4;
		// This method reads v_just from bits 0-1 and h_just from bits 2-3, which is the reverse of
		// the assignment in initializeFromHexEncoded.
		v_just = (tempBytes[tempByteCount-8]&0x03);
		h_just = (tempBytes[tempByteCount-8]&0x0C) >>> 2;
		kerning = (tempBytes[tempByteCount-9]&0x03) << 4 | 
				(tempBytes[tempByteCount-8]&0xF0) >>> 4;
		leading = (tempBytes[tempByteCount-9]&0xFC) >>> 2;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Reads the fields directly rather than through getters, so font_size shows 0 if getFont_size
	 * has never run.
	 */
	public String toDebugString() {
		String buff = 	"\n**************************" +
						"\nField_type: " 	+ field_type;
		buff = buff +   "\nField_num : " 	+ field_num;
		buff = buff +   "\nDirection : " 	+ rotation;
		buff = buff +   "\nFont      : " 	+ font_size;
		buff = buff +   "\nTop       : " 	+ top;
		buff = buff +   "\nLeft      : " 	+ left;
		buff = buff +   "\nWidth     : " 	+ width;
		buff = buff +   "\nHeight    : " 	+ height;
		buff = buff +   "\nH_just    : "		+ h_just;
		buff = buff +   "\nV_just    : "		+ v_just;
		buff = buff +   "\nKerning   : " 	+ kerning;
		buff = buff +   "\nLeading   : " 	+ leading;
		buff = buff +   "\nWidth_mm  : "		+ width_mm;
		buff = buff +   "\nLine_style: " 	+ line_style;
		buff = buff +   "\nFont_style: "		+ font_style;
		buff = buff +   "\nGraphicnm : "		+ graphicPath;
		buff = buff +   "\n**************************";
		return buff;
	}

	/**
	 * @return Returns the character_wrap.
	 */
	public int getCharacter_wrap() {
		return this.character_wrap;
	}

	/**
	 * @param character_wrap The character_wrap to set.
	 */
	public void setCharacter_wrap(int character_wrap) {
		this.character_wrap = character_wrap;
	}

	/**
	 * @return Returns the rotation.
	 */
	public long getRotation() {
		return this.rotation;
	}

	/**
	 * @return Returns the fieldIdentifier.
	 */
	public FieldIdentifier getFieldIdentifier() {
		// Returns a new object on each call. The long type and number are narrowed to int by the
		// private getters.
		return new FieldIdentifier(getField_type(), getField_num());
	}

	private int getField_num() {
		return (int) field_num;
	}

	private int getField_type() {
		return (int) field_type;
	}

	/**
	 * @return Returns the h_just.
	 */
	public long getH_just() {
		return h_just;
	}

	/**
	 * @return Returns the height.
	 */
	public long getHeight() {
		return height;
	}

	/**
	 * @return Returns the kerning.
	 */
	public long getKerning() {
		return kerning;
	}

	/**
	 * @return Returns the leading.
	 */
	public long getLeading() {
		return leading;
	}

	/**
	 * @return Returns the left.
	 */
	public long getLeft() {
		return left;
	}

	/**
	 * @return Returns the top.
	 */
	public long getTop() {
		return top;
	}

	/**
	 * @return Returns the v_just.
	 */
	public long getV_just() {
		return v_just;
	}

	/**
	 * @return Returns the width.
	 */
	public long getWidth() {
		return width;
	}

	/**
	 * @param rotation The rotation to set.
	 */
	public void setRotation(final long rotation) {
		this.rotation = rotation;
	}

	/**
	 * @param fieldIdentifier The fieldIdentifier to set.
	 */
	public void setFieldIdentifier(final FieldIdentifier fieldIdentifier) {
		// Routes through the private setters, which widen the int values back to long. A null
		// argument throws NullPointerException.
		setField_type(fieldIdentifier.field_type);
		setField_num(fieldIdentifier.field_num);
	}

	/**
	 * @param field_num The field_num to set.
	 */
	private void setField_num(final int field_num) {
		this.field_num = field_num;
	}

	/**
	 * @param field_type The field_type to set.
	 */
	private void setField_type(final int field_type) {
		this.field_type = field_type;
	}

	/**
	 * @return Returns the font size, set to 12 when none is set.
	 */
	public long getFont_size() {
		// This getter writes state: the first read of a zero size stores 12, and later reads and
		// toDebugString then see 12.
		if(this.font_size==0)
		{
			this.font_size=12;
		}
		return font_size;
	}

	/**
	 * @param font_size The font size to set.
	 */
	public void setFont_size(final long font_size) {
		this.font_size = font_size;
	}

	/**
	 * @param h_just The h_just to set.
	 */
	public void setH_just(final long h_just) {
		this.h_just = h_just;
	}

	/**
	 * @param height The height to set.
	 */
	public void setHeight(final long height) {
		this.height = height;
	}

	/**
	 * @param kerning The kerning to set.
	 */
	public void setKerning(final long kerning) {
		this.kerning = kerning;
	}

	/**
	 * @param leading The leading to set.
	 */
	public void setLeading(final long leading) {
		this.leading = leading;
	}

	/**
	 * @param left The left to set.
	 */
	public void setLeft(final long left) {
		this.left = left;
	}

	/**
	 * @param top The top to set.
	 */
	public void setTop(final long top) {
		this.top = top;
	}

	/**
	 * @param v_just The v_just to set.
	 */
	public void setV_just(final long v_just) {
		this.v_just = v_just;
	}

	/**
	 * @param width The width to set.
	 */
	public void setWidth(final long width) {
		this.width = width;
	}

	/**
	 * @return Returns the line_style.
	 */
	public int getLine_style() {
		return line_style;
	}

	/**
	 * @param line_style The line_style to set.
	 */
	public void setLine_style(final int line_style) {
		this.line_style = line_style;
	}

	/**
	 * @return Returns the graphicPath.
	 */
	public String getGraphicPath() {
		// Normalises an empty path to null, so callers only need to test for null.
		if( graphicPath != null && graphicPath.length() > 0 ) {
			return graphicPath;
		}
		return null;
	}

	/**
	 * @param graphicPath The graphicPath to set.
	 */
	public void setGraphicPath(final String graphicPath) {
		this.graphicPath = graphicPath;
	}

	/**
	 * @return Returns the font_style.
	 */
	public int getFont_style() {
		return font_style;
	}

	/**
	 * @param fontStyle The font_style to set.
	 */
	public void setFont_style(final int fontStyle) {
		font_style = fontStyle;
	}

	/**
	 * @return Returns the width_mm.
	 */
	public int getWidth_mm() {
		return width_mm;
	}

	/**
	 * @param width_mm The width_mm to set.
	 */
	public void setWidth_mm(final int width_mm) {
		this.width_mm = width_mm;
	}

	/**
	 * @return Returns the fontname.
	 */
	public String getFontname() {
		// Never returns null or empty. Unset names fall back to "Arial".
		if( fontname!= null && fontname.length() > 0 ) {
			return fontname;
		}
		return "Arial";
	}

	/**
	 * @param fontname The fontname to set.
	 */
	public void setFontname(final String fontname) {
		this.fontname = fontname;
	}

	/**
	 * @return Returns the barcode_type.
	 */
	public  int getBarcode_type() {
		return barcode_type;
	}


	/**
	 * @param barcodeType The barcode_type to set.
	 */
	public void setBarcode_type(final int barcodeType) {
		barcode_type = barcodeType;
	}

	/**
	 * @return barcode format name
	 */
	public String getBarcode_format() {
		return barcode_format;
	}

	/**
	 * @param barcodeFormat barcode format name
	 */
	public void setBarcode_format(String barcodeFormat) {
		this.barcode_format = barcodeFormat;
	}

	/**
	 * @return the barcode_text_Print
	 */
	public int getBarcode_text_Print() {
		return barcode_text_Print;
	}

	/**
	 * @param barcodeTextPrint the barcode_text_Print to set
	 */
	public void setBarcode_text_Print(int barcodeTextPrint) {
		barcode_text_Print = barcodeTextPrint;
	}

	/**
	 * @return the height of the field in 10MM
	 */
	@SuppressWarnings("fall-through")
	public int getHeightIn10MM(final int format) {
		// Chooses the height source by field_type. The final value is narrowed from long to int on
		// return.
		long heightIn10MM = 0;
		switch ((int)field_type) {
		case 1:
		case 2:
		case 3:
		case 8:
			// Barcodes return their raw height, and the type-1 field number 21 checked by
			// isETVariable returns 0. Every other field in these types is measured as text.
			if(isBarcode()) {
				heightIn10MM =  getHeight();
			} else if(isETVariable()) {
				heightIn10MM =  0;
			} else {
				heightIn10MM = getHeightForText(format);
			}
			break;
		// Type 4 is always measured as text.
		case 4:

			heightIn10MM = getHeightForText(format);
			break;
		case 5:
		case 6:
			heightIn10MM =  getHeight();
			break;

		// Types 5, 6, 7 and any unlisted type use the stored height unchanged.
		default:
			heightIn10MM =  getHeight();
		}
		return (int)heightIn10MM;
	}

	/**
	 * Builds the field's font for the format, scales it, and computes a pixel height from the
	 * stored height. The pixel result is converted to the format's size units at the end.
	 */
	private int getHeightForText(final int format) {
		int field_height = 0;
		final Font fieldFont = LabelFieldFonts.buildFont(this, format);

		//Font scaling for the format
		double magnify = LabelFieldFonts.getFontScaling(format);

		// For the three impact formats and the basic format, this result is replaced by a
		// lines-to-pixels conversion based on font size and the stored height.
		field_height = LabelFieldFonts.getHeightForTextComponent(format, fieldFont, (int) getHeight(), magnify);
		//Impact formats use lines
		if (format == LabelFormatConstants.FORMAT_TYPE_IMPACT_B ||
				format == LabelFormatConstants.FORMAT_TYPE_IMPACT_V101 ||
				format == LabelFormatConstants.FORMAT_TYPE_IMPACT_V103 ||
				format == LabelFormatConstants.FORMAT_TYPE_BASIC)
			field_height = ImpactXlate.convertLinesToPixels((int)this.getFont_size(), (int) getHeight());

		// Both branches finish in pixels, so a single conversion is enough here.
		return LabelFormatConstants.convertPixelsToSize(field_height, format);
	}

	/**
	 * @return the min width of the field in 10MM
	 */
	@SuppressWarnings("fall-through")
	public int getWidthIn10MM(final int format) {
		long widthIn10MM = 0;
		// Unlike the height calculation, type 8 falls to the default case here and uses width_mm.
		// Only types 1 to 3 can be measured as text.
		switch ((int)field_type) {
		case 1:
		case 2:
		case 3:
			if(isBarcode()) {
				widthIn10MM =  getWidth_mm();
			} else {
				widthIn10MM =  getWidthForText(format);
			}
			break;
		case 4:
		case 5:
		case 6:
			widthIn10MM = getWidth_mm();
			break;
		default:
			widthIn10MM = getWidth_mm();
	}
		return (int)widthIn10MM;

	}

	private int getWidthForText(final int format) {
		int width = 0;

		// Only embedded formats measure text width from a font. They pick an embedded font index
		// from the font size and apply the field's font style.
		if (LabelFormatConstants.isEmbedded(format)) {
			Font font = null;
			int fontindx = LabelFieldFonts.getEmbeddedIndexFromFont ((int)getFont_size());

			font = LabelFieldFonts.getSTFontFromIndex(fontindx,
					this.getFont_style(), null);
			final double fontScaling = LabelFieldFonts.getFontScaling(format);

			width = LabelFieldFonts.getWidthForTextComponent(font, (int) getWidth(), fontScaling);
			return LabelFormatConstants.convertPixelsToSize(width, format);
		}

		// Non-embedded formats use width_mm unchanged.
		return getWidth_mm();
	}

	public boolean isBarcode() {
		// A field is a barcode when its type is 7, or when it is a type-1 field numbered 17.
		if (field_type == 7) {
			return true;
		}
		if (field_type ==1 && field_num == 17) {
			return true;
		}
		return false;
	}


	public boolean isETVariable() {
		// Only a type-1 field numbered 17 or 21 gets special handling in this class, as a barcode
		// or as this variable kind.
		if (field_type ==1 && field_num == 21) {
			return true;
		}
		return false;
	}

	/**
	 * Copies a field through the no-argument constructor. A null bsi throws NullPointerException.
	 * Fields not assigned below, such as strikeThrough, is_vLine, is_dLine, barcode_format when
	 * field_num is not 17, and the type-specific scalars when component is null, keep their
	 * declared defaults.
	 */
	public static LabelFieldBSI getCloneOfLabelFieldBSI(LabelFieldBSI bsi){
		LabelFieldBSI labelField = new LabelFieldBSI();
		labelField.field_num = bsi.field_num;
		labelField.field_type = bsi.field_type;
		labelField.rotation = bsi.rotation;
		labelField.h_just = bsi.h_just;
		labelField.v_just = bsi.v_just;
		labelField.kerning = bsi.kerning;
		labelField.leading = bsi.leading;
		labelField.left = bsi.left;
		labelField.top = bsi.top;
		labelField.width = bsi.width;
		labelField.height = bsi.height;
		labelField.width_mm = bsi.width_mm;
		labelField.font_size = bsi.font_size;
		labelField.font_style = bsi.font_style;
		labelField.line_style = bsi.line_style;
		labelField.fontname = bsi.fontname;
		labelField.graphicPath = bsi.graphicPath;
		labelField.bold = bsi.bold;
		labelField.italic = bsi.italic;		
		labelField.reversevideo = bsi.reversevideo;
		labelField.character_wrap = bsi.character_wrap;
		
		// These four geometric values are copied for every type, and the type-5 branch copies them
		// again.
		labelField.arcWidth = bsi.arcWidth;
		labelField.arcHeight = bsi.arcHeight;
		labelField.style = bsi.style;
		labelField.thickness = bsi.thickness;
        
		// The check is on field_num alone, so any type with number 17 has its barcode settings
		// copied.
		if(bsi.field_num == 17)
		{
			labelField.barcode_format = bsi.barcode_format;
			labelField.barcode_type = bsi.barcode_type;
			labelField.barcode_text_Print = bsi.barcode_text_Print;
		}
		
		// A new component is created only when the source has one. Each type branch then expects
		// its matching sub-field to be present and throws NullPointerException if it is missing.
		if(bsi.component != null){
			labelField.component = new BasicScaleConfigComponentDAO.Model.Tab.Component();
			//---------------------------------------------------------------------------------
			if(bsi.field_type==8)
			{
				// Type 8 gets a new TextField holding the same text.
				BasicScaleConfigComponentDAO.Model.Tab.Component.TextField textfield = new BasicScaleConfigComponentDAO.Model.Tab.Component.TextField();
				textfield.setText(bsi.component.getTextField().getText());
				labelField.component.setTextField(textfield);
				// Type 8 copies each presented name into a new PresentedName object, so changing a
				// name on the clone does not affect the source.
				for (int i = 0; i < bsi.getComponent().getPresentedName().size(); i++) {
					BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName pn = new BasicScaleConfigComponentDAO.Model.Tab.Component.PresentedName();
					pn.setLanguage(bsi.getComponent().getPresentedName().get(i).getLanguage());
					pn.setValue(bsi.getComponent().getPresentedName().get(i).getValue());
					labelField.getComponent().getPresentedName().add(pn);
				}						
				// Text styling values are copied only inside this branch, so other types keep
				// their defaults for them.
				labelField.enabel = bsi.enabel;
				labelField.alignment = bsi.alignment;
				labelField.underline = bsi.underline;
				labelField.autosize = bsi.autosize;
				labelField.autoheight = bsi.autoheight;
				labelField.xmagnitude = bsi.xmagnitude;
				labelField.ymagnitude = bsi.ymagnitude;
				labelField.interlineDistance = bsi.interlineDistance;
				labelField.wordBreak = bsi.wordBreak;
				labelField.fitToSize = bsi.fitToSize;
				
			}
			//---------------------------------------------------------------------------------
			if(bsi.field_type==6)
			{
				// Type 6 gets a new ImageField carrying the source's image type and reference.
				BasicScaleConfigComponentDAO.Model.Tab.Component.ImageField imageField = new BasicScaleConfigComponentDAO.Model.Tab.Component.ImageField();
				imageField.setImageType(bsi.component.getImageField().getImageType());
				imageField.setReference(bsi.component.getImageField().getReference());
				labelField.component.setImageField(imageField);
									
				// Presented names are added as the same object references here and in the type 7,
				// 5 and 4 branches, so the source and the clone share them.
				for (int i = 0; i < bsi.component.getPresentedName().size(); i++) {																										
					labelField.component.getPresentedName().add(bsi.component.getPresentedName().get(i));
				}						
				
				labelField.imageType = bsi.imageType;
				labelField.imageIndex = bsi.imageIndex;
				labelField.scaleFactor = bsi.scaleFactor;
				labelField.fitToSize = bsi.fitToSize;
				labelField.image = bsi.image;
				labelField.source = bsi.source;
				labelField.autoheight = bsi.autoheight;
			}
			//---------------------------------------------------------------------------------
			if(bsi.field_type==7)
			{
				// Type 7 gets a new BarcodeField with the same ID and definition.
				BasicScaleConfigComponentDAO.Model.Tab.Component.BarcodeField barcode = new BasicScaleConfigComponentDAO.Model.Tab.Component.BarcodeField();
				barcode.setBarcodeID(bsi.component.getBarcodeField().getBarcodeID());
				barcode.setDefinition(bsi.component.getBarcodeField().getDefinition());
				labelField.component.setBarcodeField(barcode);
									
				for (int i = 0; i < bsi.component.getPresentedName().size(); i++) {																										
					labelField.component.getPresentedName().add(bsi.component.getPresentedName().get(i));
				}						
				
				labelField.barcodeID = bsi.barcodeID;
				labelField.inlineDefinition = bsi.inlineDefinition;
				labelField.textposition = bsi.textposition;
				labelField.symbology = bsi.symbology;
				labelField.autoheight = bsi.autoheight;
			}
			//---------------------------------------------------------------------------------
			if(bsi.field_type==5)
			{
				// Type 5 gets a new GeometricField holding the same shape.
				BasicScaleConfigComponentDAO.Model.Tab.Component.GeometricField geometric = new BasicScaleConfigComponentDAO.Model.Tab.Component.GeometricField();
				geometric.setGeometricShape(bsi.component.getGeometricField().getGeometricShape());
				labelField.component.setGeometricField(geometric);
									
				for (int i = 0; i < bsi.component.getPresentedName().size(); i++) {																										
					labelField.component.getPresentedName().add(bsi.component.getPresentedName().get(i));
				}						
				
				labelField.geoShape = bsi.geoShape;
				labelField.arcWidth = bsi.arcWidth;
				labelField.arcHeight = bsi.arcHeight;
				labelField.style = bsi.style;
				labelField.thickness = bsi.thickness;
				labelField.autoheight = bsi.autoheight;
			}
			//---------------------------------------------------------------------------------
			if(bsi.field_type==4)
			{
				// Type 4 copies the nutrition-facts type and the template name.
				BasicScaleConfigComponentDAO.Model.Tab.Component.NutriFactsField nutriFactsField = new BasicScaleConfigComponentDAO.Model.Tab.Component.NutriFactsField();
				nutriFactsField.setNutrifactType(bsi.component.getNutriFactsField().getNutrifactType());
				labelField.component.setNutriFactsField(nutriFactsField);
				labelField.autoheight = bsi.autoheight;
									
				for (int i = 0; i < bsi.component.getPresentedName().size(); i++) {																										
					labelField.component.getPresentedName().add(bsi.component.getPresentedName().get(i));
				}						
				
				labelField.templateType = bsi.templateType;
			}
			//---------------------------------------------------------------------------------			
		}		
		return labelField;
	}

	public BasicScaleConfigComponentDAO.Model.Tab.Component getComponent() {
		return component;
	}

	public void setComponent(BasicScaleConfigComponentDAO.Model.Tab.Component component) {
		this.component = component;
	}

	public String getEnabel() {
		return enabel;
	}

	public void setEnabel(String enabel) {
		this.enabel = enabel;
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public int getBold() {
		return bold;
	}

	public void setBold(int bold) {
		this.bold = bold;
	}

	public int getItalic() {
		return italic;
	}

	public void setItalic(int italic) {
		this.italic = italic;
	}

	public int getUnderline() {
		return underline;
	}

	public void setUnderline(int underline) {
		this.underline = underline;
	}

	public int getReversevideo() {
		return reversevideo;
	}

	public void setReversevideo(int reversevideo) {
		this.reversevideo = reversevideo;
	}

	public int getAutosize() {
		return autosize;
	}

	public void setAutosize(int autosize) {
		this.autosize = autosize;
	}

	public int getAutoHeight() {
		return autoheight;
	}

	public void setAutoHeight(int autoheight) {
		this.autoheight = autoheight;
	}

	public int getXmagnitude() {
		return xmagnitude;
	}

	public void setXmagnitude(int xmagnitude) {
		this.xmagnitude = xmagnitude;
	}

	public int getYmagnitude() {
		return ymagnitude;
	}

	public void setYmagnitude(int ymagnitude) {
		this.ymagnitude = ymagnitude;
	}

	public int getInterlineDistance() {
		return interlineDistance;
	}

	public void setInterlineDistance(int interlineDistance) {
		this.interlineDistance = interlineDistance;
	}

	public int getWordBreak() {
		return wordBreak;
	}

	public void setWordBreak(int wordBreak) {
		this.wordBreak = wordBreak;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public int getImageIndex() {
		return imageIndex;
	}

	public void setImageIndex(int imageIndex) {
		this.imageIndex = imageIndex;
	}

	public int getScaleFactor() {
		return scaleFactor;
	}

	public void setScaleFactor(int scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	public int getFitToSize() {
		return fitToSize;
	}

	public void setFitToSize(int fitToSize) {
		this.fitToSize = fitToSize;
	}

	/**
	 * image defaults to "0" and source defaults to "". These defaults survive cloning for any type
	 * other than 6.
	 */
	public String image = "0";
	public String source = "";
	public String barcodeID;
	public String inlineDefinition;
	/**
	 * Defaults to 2 unless set by the barcode constructor or copied from a type-7 source.
	 */
	public int textposition = 2;
	public int symbology = 0;
	public String geoShape;
	public long arcWidth;
	public long arcHeight;
	public int style;
	/**
	 * Defaults to 1, while style defaults to 0.
	 */
	public int thickness = 1;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getBarcodeID() {
		return barcodeID;
	}

	public void setBarcodeID(String barcodeID) {
		this.barcodeID = barcodeID;
	}

	public String getInlineDefinition() {
		return inlineDefinition;
	}

	public void setInlineDefinition(String inlineDefinition) {
		this.inlineDefinition = inlineDefinition;
	}

	public int getTextposition() {
		return textposition;
	}

	public void setTextposition(int textposition) {
		this.textposition = textposition;
	}

	public int getSymbology() {
		return symbology;
	}

	public void setSymbology(int symbology) {
		this.symbology = symbology;
	}

	public String getGeoShape() {
		return geoShape;
	}

	public void setGeoShape(String geoShape) {
		this.geoShape = geoShape;
	}

	public long getArcWidth() {
		return arcWidth;
	}

	public void setArcWidth(long arcWidth) {
		this.arcWidth = arcWidth;
	}

	public long getArcHeight() {
		return arcHeight;
	}

	public void setArcHeight(long arcHeight) {
		this.arcHeight = arcHeight;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public int getThickness() {
		return thickness;
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
	}
	public boolean is_vLine=false;

	public boolean is_dLine=false;

	public String templateType;


	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public int strikeThrough = 0;

	public int getStrikeThrough() {
		return strikeThrough;
	}

	public void setStrikeThrough(int strikeThrough) {
		this.strikeThrough = strikeThrough;
	}

	/**
	 * Text-style constructor. field_num, top, left, kerning and leading stay 0, and autoheight is
	 * forced to 0 regardless of input.
	 */
	public LabelFieldBSI(long field_type, long font_size, long width, long height, String fontname, BasicScaleConfigComponentDAO.Model.Tab.Component component, String enabel, int alignment, int bold, int italic, int underline, int reversevideo, int strikeThrough, int autosize, int xmagnitude, int ymagnitude, int interlineDistance, int wordBreak, int fitToSize) {
		super();
		this.rotation = 0;
		this.field_type = field_type;
		this.font_size = font_size;
		this.width = width;
		this.height = height;
		this.fontname = fontname;
		this.component = component;
		this.enabel = enabel;
		this.alignment = alignment;
		this.bold = bold;
		this.italic = italic;
		this.underline = underline;
		this.reversevideo = reversevideo;
		this.strikeThrough = strikeThrough;
		this.autosize = autosize;
		this.autoheight = 0;
		this.xmagnitude = xmagnitude;
		this.ymagnitude = ymagnitude;
		this.interlineDistance = interlineDistance;
		this.wordBreak = wordBreak;
		this.fitToSize = fitToSize;
	}

	/**
	 * Barcode constructor that fixes field_type to 7. font_size stays 0, so getFont_size will
	 * report 12.
	 */
	public LabelFieldBSI(BasicScaleConfigComponentDAO.Model.Tab.Component component, long width, long height, String barcodeID, String inlineDefinition, int textposition, int symbology) {
		super();
		this.component = component;
		this.rotation = 0;
		this.field_type = 7;		// BarCode
		this.width = width;
		this.height = height;

		this.barcodeID = barcodeID;
		this.inlineDefinition = inlineDefinition;
		this.textposition = textposition;
		this.symbology = symbology;
	}

	/**
	 * Geometric constructor that fixes field_type to 5. The shape, arcs, style and thickness come
	 * from the caller.
	 */
	public LabelFieldBSI(BasicScaleConfigComponentDAO.Model.Tab.Component component, long width, long height, String geoShape, long arcWidth, long arcHeight, int style, int thickness) {
		super();
		this.component = component;
		this.rotation = 0;
		this.field_type = 5; 
		this.width = width;
		this.height = height;

		this.geoShape = geoShape;
		this.arcWidth = arcWidth;
		this.arcHeight = arcHeight;
		this.style = style;
		this.thickness = thickness;
	}

	/**
	 * Image constructor that fixes field_type to 6. It is also the only typed constructor that
	 * sets field_num.
	 */
	public LabelFieldBSI(BasicScaleConfigComponentDAO.Model.Tab.Component component, long width, long height, String imageType, int imageIndex, int scaleFactor, int fitToSize, String image, String source, int fieldnum) {
		super();
		this.component = component;
		this.rotation = 0;
		this.field_type = 6;		
		this.width = width;
		this.height = height;

		this.imageType = imageType;
		this.imageIndex = imageIndex;
		this.scaleFactor = scaleFactor;
		this.fitToSize = fitToSize;
		this.image = image;
		this.source = source;
		this.field_num = fieldnum;
	}

	/**
	 * Template constructor that fixes field_type to 4 and stores the template name.
	 */
	public LabelFieldBSI(BasicScaleConfigComponentDAO.Model.Tab.Component component, long width, long height, String template) {
		super();
		this.component = component;
		this.rotation = 0;
		this.field_type = 4;
		this.width = width;
		this.height = height;

		this.templateType = template;
	}

	/**
	 * Leaves every field at its declared default. getCloneOfLabelFieldBSI starts from this
	 * constructor.
	 */
	public LabelFieldBSI(){}
	
}
