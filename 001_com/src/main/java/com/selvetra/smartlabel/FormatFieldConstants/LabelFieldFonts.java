/*
 * Supplies font choices, default fonts, style lists and display scale factors for label fields,
 * chosen by an integer format type, and builds AWT fonts for them. Format types 3, 4, 7 and 8 use
 * the embedded printer font list, types 6, 9, 10 and 11 use the fixed Impact list, and all others
 * use the font families installed on this machine. The fontTranslation table links embedded font
 * sizes to UC and Impact sizes, and the lookup methods clamp to its first and last rows. Display
 * sizes then come from the translation table or the field's own size, measured through Swing font
 * metrics.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.editor.LabelTextFieldComponent;
import com.selvetra.smartlabel.editor.SmartProperties;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;

import javax.swing.JLabel;

public class LabelFieldFonts {
	/**
	 * Style codes 0 to 4, in the same order as the entries of getFontStyleList, so position i in
	 * that list names style i.
	 */
	public static final int STYLE_REGULAR = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALICS = 2;
	public static final int STYLE_BOLD_ITALICS = 3;
	public static final int STYLE_REVERSE = 4;

	// Base font scaling factors used for the displayed text.
	// These values can be changed to modify the scale of the displayed text.
	private static double FONT_JAVA_SCALING = (double) 4 / (double) 3;
	 private static double FONT_SCALING_ST_ABS = 2.0;
	 private static double FONT_SCALING_ST = FONT_SCALING_ST_ABS; // no additional scaling necessary
	 private static double FONT_SCALING_UC_ABS = 1.0;
	 /**
	  * With FONT_JAVA_SCALING at 4/3, UC scaling is about 1.333, Impact is 2.6 * 4/3, about 3.467,
	  * and BASIC is about 2.667.
	  */
	 private static double FONT_SCALING_UC = (FONT_SCALING_UC_ABS * FONT_JAVA_SCALING); 
	 private static double FONT_SCALING_IMPACT_ABS = 2.6;
	 private static double FONT_SCALING_IMPACT = (FONT_SCALING_IMPACT_ABS * FONT_JAVA_SCALING); 
	 private static double FONT_SCALING_BASIC = (FONT_JAVA_SCALING *2 );

	// returns the scaling factor for the given format type
	//
	public static double getFontScaling(int formatType) {
		// Type 5 and any unlisted type both fall to the UC factor, for example getFontScaling(0)
		// returns about 1.333.
		switch(formatType) {
		case 3:
		case 4:
		case 7:
		case 8:
			return FONT_SCALING_ST;
		case 5:
			return FONT_SCALING_UC;
		case 6:
		case 10:
		case 11:
			return FONT_SCALING_IMPACT;
		case 9:
			return FONT_SCALING_IMPACT;
		default:
			return FONT_SCALING_UC;
		}
	}

	
	private static String[] font_names_impact = {"Arial","Arial Narrow","Courier","Symbol",
		"Times New Roman", "Tahoma", "Verdana","Webdings", "Wingdings","Wingdings 2","Wingdings 3" };
	// List of font families available on this machine
	private static String[] font_names_windows = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	
	// List of embedded printer fonts
	private static String[] font_names_embedded = {"California", "KFONT1", "KFONT2", "KFONT3", "KFONT4",
	"KFONT5" };

	// returns the font names to be displayed for the given format type
	//
	public static String[] getFontList(int formatType) {
		// Returns the shared static array itself, not a copy, so a caller that writes into it
		// changes the list for every later call.
		switch(formatType) {
		case 9:
			return font_names_impact;
		case 3:
			return font_names_embedded;
		case 4:
			return font_names_embedded;
		case 5:
			return font_names_windows;
		case 6:
		case 10:
		case 11:
			return font_names_impact;
		case 7:
			return font_names_embedded;
		case 8:
			return font_names_embedded;
		default:
			return font_names_windows;
		}
	}

	
	// default fonts by fontGroup
	//
	public static String getDefaultFont(int formatType) {
		
		String defType; 
		switch(formatType) {
		case 9:
			defType = font_names_impact[0];
			break;
		case 3:
			defType = font_names_embedded[0];
			break;
		case 4:
			defType = font_names_embedded[0];
			break;
		case 5:
			defType = font_names_windows[0];
			break;
		case 6:
		case 10:
		case 11:
			defType = font_names_impact[0];
			break;
		case 7:
			defType = font_names_embedded[0];
			break;
		case 8:
			defType = font_names_embedded[0];
			break;
		default:
			defType = font_names_windows[0];
		}
		return(defType);
	}

	
	/**
	 * Validates if a font set is supported in the context of a format type
	 * @param formatType	the field format type from which to select the font set
	 * @param fontName		the name of the font to be tested.
	 * @return	true if the specified font name is valid and is supported by the format type
	 */
	public static boolean isFontValid(int formatType, String fontName) {
		// Compares against getFontList(formatType) case-insensitively, so "arial" is valid for
		// type 9; a null fontName never matches and yields false.
		String[] fonts = getFontList(formatType);
		boolean valid = false;
		for ( int i=0;i<fonts.length; i++) {
			if(fonts[i].equalsIgnoreCase(fontName)) {
				valid  = true;
				break;
			}
		}
		return(valid);
	}
	
	/** - Font translation tables are used to convert
	 * embedded fonts into its logical analog.
	 */
	private static class fontXlate {
		/**
		 * Three sizes for one row: the embedded font size, and the UC and Impact sizes that match
		 * it.
		 */
		int embeddedFont;
		int UCFont;
		int ImpactFont;
		
		fontXlate(int embeddedFont, int ucFont, int impactFont) {
			this.embeddedFont = embeddedFont;
			this.UCFont = ucFont;
			this.ImpactFont = impactFont;
		}
	}
	
	/** - This mapping table is used to match the embedded fonts to their non-embedded
	 * equivilents (embedded size, UC size, Impact size). 	
	 */
	private static fontXlate[] fontTranslation = 
	{	new fontXlate(11,15,6),
		new fontXlate(12,19,7),
		new fontXlate(13,22,9),
		new fontXlate(14,26,10),
		new fontXlate(15,28,10),
		new fontXlate(16,35,12),
		new fontXlate(17,39,12),
	};
	
	/**
	 * Rows are sorted by embedded size and cover every integer from 11 to 17, so in-range sizes
	 * find an exact row; 14 returns 26, 5 returns 15 and 40 returns 39.
	 */
	public static int getUCFontFromEmbedded(int embFont) {
		int ndx = fontTranslation.length - 1;
		if(embFont < fontTranslation[0].embeddedFont) return(fontTranslation[0].UCFont);
		if(embFont > fontTranslation[ndx].embeddedFont) return(fontTranslation[ndx].UCFont);
		
		for(int i=0; i<=ndx; i++) {
			if(fontTranslation[i].embeddedFont == embFont) {
				return(fontTranslation[i].UCFont);
			}
		}
		return(19);
	}
	public static int getEmbeddedFontFromUC(int UCFont) {
		int ndx = fontTranslation.length - 1;
		// The UC column is ascending, so the first row at or above the request is the closest
		// larger size; for example UC 20 skips 15 and 19 and returns 13 from the (13,22) row.
		if(UCFont <= fontTranslation[0].UCFont) return(fontTranslation[0].embeddedFont);
		if(UCFont > fontTranslation[ndx].UCFont) return(fontTranslation[ndx].embeddedFont);
		
		// first entry whose UC size is not smaller than the requested one
		for(int i=0; i<=ndx; i++) {
			if(fontTranslation[i].UCFont >= UCFont) {
				return(fontTranslation[i].embeddedFont);
			}
		}
		return(fontTranslation[ndx].embeddedFont);
	}
	
	public static int getImpactFontFromEmbedded(int embFont) {
		int ndx = fontTranslation.length - 1;
		if(embFont < fontTranslation[0].embeddedFont) return(fontTranslation[0].ImpactFont);
		// beyond the table the Impact size is 3/4 of the embedded size
		if(embFont > fontTranslation[ndx].embeddedFont) return(embFont * 3 / 4);
		
		for(int i=0; i<=ndx; i++) {
			if(fontTranslation[i].embeddedFont == embFont) {
				return(fontTranslation[i].ImpactFont);
			}
		}
		return(6);
	}
	public static int getEmbeddedFontFromImpact(int ImpactFont) {
		int ndx = fontTranslation.length - 1;
		// Impact values repeat (10 for 14 and 15, 12 for 16 and 17), so the first match gives the
		// smaller embedded size; an in-range value with no row, such as 8 or 11, falls through to
		// 11.
		if(ImpactFont < fontTranslation[0].ImpactFont) return(fontTranslation[0].embeddedFont);
		if(ImpactFont > fontTranslation[ndx].ImpactFont) return(fontTranslation[ndx].embeddedFont);
		
		for(int i=0; i<=ndx; i++) {
			if(fontTranslation[i].ImpactFont == ImpactFont) {
				return(fontTranslation[i].embeddedFont);
			}
		}
		return(11);
	}
	
	/**
	 * Converts an embedded size to its row index, clamping outside sizes to the first or last row;
	 * 14 gives 3 and 30 gives 6.
	 */
	public static int getEmbeddedIndexFromFont(int embFont) {
		if(embFont < fontTranslation[0].embeddedFont) return(0);
		int ndx = fontTranslation.length - 1;
		if(embFont > fontTranslation[ndx].embeddedFont) return(ndx);
		for(int i=0; i<=ndx; i++) {
			if(fontTranslation[i].embeddedFont == embFont) return(i);
		}
		return(0);
	}
	public static int getFontFromEmbeddedIndex(int index) {
		int ndx = fontTranslation.length - 1;
		// Clamps the index to 0..6, so 9 reads the last row and returns 17.
		if(index < 0) index = 0;
		if(index > ndx) index = ndx;
		return(fontTranslation[index].embeddedFont );
	}

	public static Font getSTFontFromIndex(int index, int font_style, 
			LabelFieldBSI bsi) {
		Font retFont = null;
		String fontName = null;
		// The option name is one-based, for example index 2 gives "FONT_OPTION_3".
		String propName = "FONT_OPTION_" + String.valueOf(index + 1);

		int embFont = getFontFromEmbeddedIndex(index);
		// fixed display sizes for the known embedded indexes
		switch(index) {
		case 0:
			embFont = 11;
			break;
		case 1:
			embFont = 12;
			break;
		case 2:
			embFont = 13;
			break;
		case 3:
			embFont = 19;
			break;
		case 4:
			embFont = 24;
			break;
		case 5:
			embFont = 28;
			break;
		case 6:
			embFont = 34;
			break;
		default:
			break;
		}
		if(bsi == null) fontName = SmartProperties.getProperty(propName,"FONT_OPTION_0");
		else fontName = bsi.getFontname();
		// font_style is passed as a raw style code; buildFont maps it to AWT style flags.
		retFont  = LabelFieldFonts.buildFont(fontName,font_style,embFont);
		return(retFont);
	}
	
	public static Font buildFont(LabelFieldBSI bsi, int formatType) {
		int jFontStyle = Font.PLAIN;
		// STYLE_REVERSE and any unknown code have no AWT equivalent and stay PLAIN.
		switch((int) bsi.getFont_style()) {
		case LabelFieldFonts.STYLE_REGULAR:
			jFontStyle = Font.PLAIN;
			break;
		case LabelFieldFonts.STYLE_BOLD:
			jFontStyle = Font.BOLD;
			break;
		case LabelFieldFonts.STYLE_ITALICS:
			jFontStyle = Font.ITALIC;
			break;
		case LabelFieldFonts.STYLE_BOLD_ITALICS:
			jFontStyle = Font.BOLD | Font.ITALIC;
			break;
		default:
			break;
		}
		Font font;
		if(LabelFormatConstants.isEmbedded(formatType)) {
			// For embedded formats the stored size is an embedded size; for example 14 maps to
			// index 3 and then to a 19 point display font using the field's own font name.
			font = getSTFontFromIndex(LabelFieldFonts.getEmbeddedIndexFromFont((int) bsi.getFont_size()),
					(int) bsi.getFont_style(), bsi);
		}  
		else {
			// The stored size is cast to int, so any fractional part is dropped.
			font = new Font(bsi.getFontname(), jFontStyle, (int) bsi.getFont_size());
		}
		return(font);
	}
	
	
	public static Font buildFont(String fontname, int fontStyle, int fontSize) {
		int jFontStyle = Font.PLAIN;
		switch(fontStyle) {
		case LabelFieldFonts.STYLE_REGULAR:
			jFontStyle = Font.PLAIN;
			break;
		case LabelFieldFonts.STYLE_BOLD:
			jFontStyle = Font.BOLD;
			break;
		case LabelFieldFonts.STYLE_ITALICS:
			jFontStyle = Font.ITALIC;
			break;
		case LabelFieldFonts.STYLE_BOLD_ITALICS:
			jFontStyle = Font.BOLD | Font.ITALIC;
			break;
		default:
			break;
		}
		Font font = new Font(fontname, jFontStyle, fontSize);
		return(font);
	}
	
	// Return font styles
	public static String[] getFontStyleList(int formatType) {
		// Embedded formats 3, 4, 7 and 8 get this empty list, offering no style choices.
		String[] res_3 = { };
		switch(formatType) {
		case 9:
			// Types 6, 9, 10 and 11 add reverse video as a fifth choice; type 5 and all others
			// offer the first four.
			String[] res = { LangResource.getString("combo.regular"),
					LangResource.getString("combo.bold"),
					LangResource.getString("combo.italic"),
					LangResource.getString("combo.bold.italic"),
					LangResource.getString("combo.reverseVideo")};
			return res;
		case 3:
		case 4:
		case 7:
		case 8:
			return res_3;
		case 5:
			String[] res_4 = { LangResource.getString("combo.regular"),
					LangResource.getString("combo.bold"),
					LangResource.getString("combo.italic"),
					LangResource.getString("combo.bold.italic")};
			return res_4;
		case 6:
		case 10:
		case 11:
			String[] res_1 = { LangResource.getString("combo.regular"),
					LangResource.getString("combo.bold"),
					LangResource.getString("combo.italic"),
					LangResource.getString("combo.bold.italic"),
					LangResource.getString("combo.reverseVideo")};
			return res_1;
		default:
			String[] res_7 = { LangResource.getString("combo.regular"),
					LangResource.getString("combo.bold"),
					LangResource.getString("combo.italic"),
					LangResource.getString("combo.bold.italic")};
			return res_7;
		}
	}
	
	
	public static int getWidthForNumChars_ST(LabelFieldBSI bsi, int numberOfChars) {
		// Builds the font as format type 4 and adds a 10 percent margin; with a "Z" 10 pixels
		// wide, 5 characters give 55.
		Font f = buildFont(bsi, 4);
		getFontScaling(4);

		return LabelFieldFonts.getWidthForTextComponent(f, numberOfChars, 1.1);
	}
	public static int getHeightForTextComponent(int formatType, LabelTextFieldComponent _c, int linesPerField) {
		  return(getHeightForTextComponent(formatType, _c.getFont(), linesPerField, 1.0));
	 }
	public static int getWidthForTextComponent(Font f, int numberOfChars, double fontScaling) {
		  // The JLabel serves only to obtain font metrics for f.
		  FontMetrics fm = new JLabel().getFontMetrics(f);
		  int width;
		  // width of "Z" times the number of characters, scaled
		  width = (int)(fm.stringWidth("Z") * numberOfChars * fontScaling);
		  return width;
	 }
	 public static int getHeightForTextComponent(int formatType, Font f, int linesPerField, double fontScaling) {
		  FontMetrics fm = new JLabel().getFontMetrics(f);
		  int height;
		  // With a line height of 20 and 3 lines, embedded formats give (20 - 5) * 3 = 45 and
		  // others (20 + 2) * 3 = 66, before scaling and truncation.
		  if(LabelFormatConstants.isEmbedded(formatType)) {
			  height = ((fm.getHeight() -5) * linesPerField);
		  }  
		  else {
			  height = ((fm.getHeight() +2) *linesPerField);
		  }
		  return (int) (height * fontScaling);
	 }

}
