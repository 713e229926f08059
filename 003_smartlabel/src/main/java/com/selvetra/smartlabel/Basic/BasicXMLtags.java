/*
 * Holds the XML element and attribute names used to write label format messages, as string
 * constants in two forms. The static TAG_ constants are bare element names, and the static
 * ATTRIBUTES_ constants end in "=" so that a quoted value can be appended directly. The instance
 * fields repeat the same names without the "=" and are read through the shared object from
 * getInstance. All values are compile-time constants, so no call order is needed, and every
 * instance carries identical strings.
 */
package com.selvetra.smartlabel.Basic;

public class BasicXMLtags {

	/**
	 * The constructor is public, so getInstance does not stop other instances from being made.
	 * Since every field is a final constant, any instance gives the same values as the shared one.
	 */
	public BasicXMLtags() {
	}

	/**
	 * This is public and not final, so setting it to null makes the next getInstance call build a
	 * fresh object.
	 */
	public static BasicXMLtags xmLtags = null;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call while the field stays non-null.
	 */
	public static BasicXMLtags getInstance() {
		if (xmLtags == null) {
			xmLtags = new BasicXMLtags();
		}
		return xmLtags;
	}

	/**
	 * Element names without angle brackets. Each value is the exact spelling in the XML, which is
	 * not always what the constant's name suggests.
	 */
	public static final String TAG_TEXT = "Text";
	public static final String TAG_USER_TEXT = "UserText";
	public static final String TAG_ENABLE = "Enable";
	public static final String TAG_FONT = "Font";
	public static final String TAG_FONT_SIZE = "FontSize";
	public static final String TAG_ALIGNMENT = "Alignment";
	public static final String TAG_BOLD = "Bold";
	public static final String TAG_ITALIC = "Italic";
	public static final String TAG_UNDERLINE = "Underline";
	public static final String TAG_REVERSE_VIDEO = "ReverseVideo";
	public static final String TAG_STRIKE_THROUGH = "StrikeThrough";
	/**
	 * The value is "Autosize" with a lowercase s, unlike TAG_AUTO_HEIGHT's "AutoHeight". Readers
	 * matching on it must use this exact case.
	 */
	public static final String TAG_AUTO_SIZE = "Autosize";
	public static final String TAG_AUTO_HEIGHT = "AutoHeight";
	public static final String TAG_X_MAGNITUDE = "XMagnitude";
	public static final String TAG_Y_MAGNITUDE = "YMagnitude";
	public static final String TAG_INTERLINE_DISTANCE = "InterlineDistance";
	public static final String TAG_WORD_BREAK = "WordBreak";
	public static final String TAG_IMAGE_TYPE = "ImageType";
	/**
	 * The element is written as "Index", not "ImageIndex".
	 */
	public static final String TAG_IMAGE_INDEX = "Index";
	public static final String TAG_SCALE_FACTOR = "ScaleFactor";
	public static final String TAG_FIT_TO_SIZE = "FitToSize";
	public static final String TAG_IMAGE = "Image";
	public static final String TAG_SOURCE = "Source";

	/**
	 * Element names for barcode and geometric shape fields.
	 */
	public static final String TAG_BARCODE_ID = "BarcodeID";
	public static final String TAG_INLINE_DEFINITION = "InlineDefinition";
	public static final String TAG_TEXT_POSITION = "TextPosition";
	public static final String TAG_SYMBOLOGY = "Symbology";
	public static final String TAG_GEOMETRIC_SHAPE = "GeometricShape";
	public static final String TAG_ARC_WIDTH = "ArcWidth";
	public static final String TAG_ARC_HEIGHT = "ArcHeight";
	public static final String TAG_STYLE = "Style";
	public static final String TAG_THICKNESS = "Thickness";

	/**
	 * Element names for the message envelope, the label and its stock size and frame.
	 */
	public static final String TAG_TEMPLATE_TYPE = "TemplateType";
	public static final String TAG_MESSAGE = "Message";
	public static final String TAG_LABEL_FORMAT_TRANSACTION = "LabelFormatTransaction";
	public static final String TAG_LABEL = "Label";
	public static final String TAG_ID = "ID";
	public static final String TAG_NAME = "Name";
	public static final String TAG_STOCK_TYPE = "StockType";
	public static final String TAG_SIZE = "Size";
	public static final String TAG_WIDTH = "Width";
	public static final String TAG_HEIGHT = "Height";
	public static final String TAG_FRAME = "Frame";

	/**
	 * Element names for each kind of field a label can contain. The nutrition value is the
	 * singular "NutriFactField", and TAG_PRESENTATION_NAME maps to "PresentedName".
	 */
	public static final String TAG_TEXT_FIELD = "TextField";
	public static final String TAG_IMAGE_FIELD = "ImageField";
	public static final String TAG_BARCODE_FIELD = "BarcodeField";
	public static final String TAG_GEOMETRIC_FIELD = "GeometricField";
	public static final String TAG_NUTRI_FACTS_FIELD = "NutriFactField";
	public static final String TAG_COMPONENT = "Component";
	public static final String TAG_PRESENTATION_NAME = "PresentedName";
	public static final String TAG_REFERENCE = "Reference";
	public static final String TAG_DEFINITION = "Definition";

	/**
	 * Element names for the message header.
	 */
	public static final String TAG_ARTSCOMMONHEADER = "ARTSCommonHeader";
	public static final String TAG_MESSAGEID = "MessageID";

	/**
	 * Attribute prefixes include the trailing "=" but no quotes. For example, ATTRIBUTES_ROTATION
	 * + "\"90\"" yields Rotation="90".
	 */
	public static final String ATTRIBUTES_ROTATION = "Rotation=";
	public static final String ATTRIBUTES_AUTO_HEIGHT = "AutoHeight=";
	/**
	 * These two carry the xsi namespace prefix, which is declared by the xmlns:xsi attribute.
	 */
	public static final String ATTRIBUTES_XSI_NONAME_SPACE_SCHEMA_LOCATION = "xsi:noNamespaceSchemaLocation=";
	public static final String ATTRIBUTES_XMLNS_XSI = "xmlns:xsi=";
	public static final String ATTRIBUTES_ACTION_CODE = "ActionCode=";
	public static final String ATTRIBUTES_VERSION = "Version=";
	/**
	 * The value uses an underscore, "PixelsPer_mm", and matching is case-sensitive.
	 */
	public static final String ATTRIBUTES_PIXEL_PER_MM = "PixelsPer_mm=";
	public static final String ATTRIBUTES_PRINT_HEAD_WIDTH = "PrintHeadWidth=";
	public static final String ATTRIBUTES_CAN_PRE_RENDER = "CanPreRender=";

	/**
	 * Position and size attributes for fields placed on the label.
	 */
	public static final String ATTRIBUTES_HEIGHT = "Height=";
	public static final String ATTRIBUTES_WIDTH = "Width=";
	public static final String ATTRIBUTES_TOP = "Top=";
	public static final String ATTRIBUTES_LEFT = "Left=";
	public static final String ATTRIBUTES_ENABLE = "Enable=";
	public static final String ATTRIBUTES_FIELD_NAME = "FieldName=";
	public static final String ATTRIBUTES_SYMBOLOGY = "Symbology=";
	public static final String ATTRIBUTES_TEMPLATE_TYPE = "TemplateType=";

	public static final String ATTRIBUTES_LANGUAGE = "Language=";
	public static final String ATTRIBUTES_MESSAGETYPE = "MessageType=";

	/**
	 * Product attributes, in the same "=" form as the other attribute prefixes.
	 */
	public static final String ATTRIBUTES_PLU = "PLU=";
	public static final String ATTRIBUTES_DEPARTMENT_ID = "DepartmentID=";

	// Element and attribute names as BasicLabelFormat2XML writes them (it adds the "=" itself).
	public final String ARTSCommonHeader = "ARTSCommonHeader";
	/**
	 * Each field is named after its own string value. It equals the matching TAG_ value, or the
	 * ATTRIBUTES_ value without its "=": for example, Rotation is "Rotation" where
	 * ATTRIBUTES_ROTATION is "Rotation=".
	 */
	public final String ActionCode = "ActionCode";
	public final String Alignment = "Alignment";
	public final String ArcHeight = "ArcHeight";
	public final String ArcWidth = "ArcWidth";
	public final String AutoHeight = "AutoHeight";
	public final String Autosize = "Autosize";
	public final String BarcodeField = "BarcodeField";
	public final String BarcodeID = "BarcodeID";
	public final String Bold = "Bold";
	public final String DepartmentID = "DepartmentID";
	public final String Enable = "Enable";
	public final String FieldName = "FieldName";
	public final String FitToSize = "FitToSize";
	public final String Font = "Font";
	public final String FontSize = "FontSize";
	public final String Frame = "Frame";
	public final String GeometricField = "GeometricField";
	public final String GeometricShape = "GeometricShape";
	public final String Height = "Height";
	public final String ID = "ID";
	public final String Image = "Image";
	public final String ImageField = "ImageField";
	public final String ImageType = "ImageType";
	public final String Index = "Index";
	public final String InlineDefinition = "InlineDefinition";
	public final String InterlineDistance = "InterlineDistance";
	public final String Italic = "Italic";
	public final String Label = "Label";
	public final String LabelFormatTransaction = "LabelFormatTransaction";
	public final String Left = "Left";
	public final String Message = "Message";
	public final String MessageID = "MessageID";
	public final String MessageType = "MessageType";
	public final String Name = "Name";
	public final String NutriFactField = "NutriFactField";
	public final String PLU = "PLU";
	public final String PixelsPer_mm = "PixelsPer_mm";
	public final String PrintHeadWidth = "PrintHeadWidth";
	public final String ReverseVideo = "ReverseVideo";
	public final String Rotation = "Rotation";
	public final String ScaleFactor = "ScaleFactor";
	public final String Size = "Size";
	public final String Source = "Source";
	public final String StockType = "StockType";
	public final String StrikeThrough = "StrikeThrough";
	public final String Style = "Style";
	public final String Symbology = "Symbology";
	public final String TemplateType = "TemplateType";
	public final String Text = "Text";
	public final String TextField = "TextField";
	public final String TextPosition = "TextPosition";
	public final String Thickness = "Thickness";
	public final String Top = "Top";
	public final String Underline = "Underline";
	public final String Version = "Version";
	public final String Width = "Width";
	public final String WordBreak = "WordBreak";
	public final String XMagnitude = "XMagnitude";
	public final String YMagnitude = "YMagnitude";
	/**
	 * A Java identifier cannot contain ':', so the underscore here stands for the colon in the
	 * written name.
	 */
	public final String xmlns_xsi = "xmlns:xsi";
	public final String xsi_noNamespaceSchemaLocation = "xsi:noNamespaceSchemaLocation";
}
