/*
 * String constants for the element and attribute names of a basic scale label: text attributes,
 * image and barcode attributes, and arc or geometric-shape attributes. Each value is the bare name
 * with no trailing '=' sign.
 */
package com.selvetra.smartlabel.Basic;

public class BasicScaleConstants {

	/*XML tags*/
	public static final String TEXT="text";
	
	/*Text Attributes*/
	public static final String FONT="Font";
	/**
	 * Attribute names for a text field, including its placement (Left, Top, Width, Height) and
	 * Rotation; unlike the ATTRIBUTES_ constants in BasicXMLtags these carry no '=' suffix.
	 */
	public static final String FONT_SIZE="FontSize";
	public static final String ALIGNMENT="Alignment";
	public static final String BOLD="Bold";
	public static final String ITALIC="Italic";
	public static final String UNDERLINE="UnderLine";
	public static final String REVERSE_VIDEO="ReverseVideo";
	public static final String AUTO_SIZE="AutoSize";
	public static final String X_MAGNITUDE="Xmagnitude";
	public static final String Y_MAGNITUDE="YMagnitude";
	public static final String INTER_LINE_DISTANCE="InterlineDistance";
	public static final String WORD_BREAK="WordBreak";
	public static final String ENABLE="Enable";
	public static final String LEFT="Left";
	public static final String TOP="Top";
	public static final String WIDTH="Width";
	public static final String HEIGHT="Height";
	public static final String ROTATION="Rotation";
	
	
	/*Image and Barcode Attributes*/
	public static final String IMAGE_TYPE="ImageType";
	/**
	 * Attribute names shared by image and barcode fields, with the same values as the matching
	 * TAG_ constants in BasicXMLtags.
	 */
	public static final String INDEX="Index";
	public static final String SCALE_FACTOR="ScaleFactor";
	public static final String FIT_TO_SIZE="FitToSize";
	public static final String IMAGE="Image";
	public static final String SOURCE="Source";
	public static final String BARCODE_ID="BarcodeID";
	public static final String INLINE_DEFINITION="InlineDefinition";
	public static final String TEXT_POSITION="TextPosition";
	
	
	/*ARC field Attributes*/
	public static final String SYMBOLOGY="Symbology";
	/**
	 * Names for arc and geometric-shape fields, including the arc's width and height and the line
	 * style and thickness.
	 */
	public static final String GEOMETRIC_SHAPE="GeometricShape";	
	public static final String ARC_WIDTH="ArcWidth";
	public static final String ARC_HEIGHT="ArcHeight";
	public static final String STYLE="Style";
	public static final String THICKNESS="Thickness";
	public static final String TEMPLAT_TYPE="TemplateType";
	
	
	
}
