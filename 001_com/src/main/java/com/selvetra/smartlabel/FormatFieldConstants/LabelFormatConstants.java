/*
 * Holds the numeric format-type codes for each scale family, plus helpers that map between those
 * codes, scale version strings, display names, label-size indexes and pixel counts. A static map
 * from format code to display name is filled once at class load. It is partly built from the basic
 * model list in LoadBasicScaleComponents, and the display-name helpers read the map together with
 * that list. Label heights and widths are kept in tenths of a millimetre, and convertSizeToPixels
 * and convertPixelsToSize scale them by a per-type pixels-per-millimetre figure. Every member is
 * static.
 */
package com.selvetra.smartlabel.FormatFieldConstants;

import com.selvetra.smartlabel.Basic.BasicModelList;
import com.selvetra.smartlabel.FileOps.LoadBasicScaleComponents;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabel;
import com.selvetra.smartlabel.SmartLabelApp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Description: Format field constants.
 */
public class LabelFormatConstants {
  /**
   * Only VERSION_FS, VERSION_FL3, VERSION_FL4 and VERSION_FL5 take part in the version mappings
   * below. Any other code maps to FORMAT_TYPE_UNKNOWN.
   */
  private static final String VERSION_FS = "FL2LB";
  private static final String VERSION_FSU = "FL1LB";
  private static final String VERSION_FL3 = "FL3LB";
  private static final String VERSION_STD = "100LB";
  private static final String VERSION_FL4 = "FL4LB";
  private static final String VERSION_FL5 = "FL5LB";
  /**
   * Eight entries, and only indexes 4 to 6 hold text.
   */
  public static final String[] fmt_name_tooltips = new String[] {
      "",
      "",
      "",
      "",
      "Impact (V100) Scales (IMM <V1.44; IMS <V1.6.6)",
      "Impact (V101) Scales (IMM V1.4.4; IMS V1.6.6)",
      "Impact (V103) Scales (IMM => V1.5.10)",
      ""
  };

  // Limits on the number of label formats and label items for the embedded scales.
  private static final int MAX_EMBEDDED_V1_LABEL_FORMATS = 30; // Formatting Standard/UC-STD V1
  /**
   * The V1 limits apply to FL2 and the V2 limits to FL3, FL4 and FL5, as chosen by maxLabelFormats
   * and maxFieldsOnLabel.
   */
  private static final int MAX_EMBEDDED_V2_LABEL_FORMATS = 40; // Windows V2/UC-ST V2
  private static final int MAX_EMBEDDED_V1_LABEL_ITEMS = 30;
  private static final int MAX_EMBEDDED_V2_LABEL_ITEMS = 40;
  public static final int GAPLENGTH = 32;
  public static final int ISSTRIPPED = 0;
  public static final int LABELWIDTH = 640;
  public static final int EJECTLENGTH = 100;
  public static final int LABELTYPE = 0;
  public static final int IMAGEOFFSET = 0;
  public static final int GRAPHICSFORMAT = 0;
  public static final int PRINTERID =  0;
  public static final String DEFAULT_SCALEID = "DEFAULT_SERVICE";
  public static final int UC_DEFAULT_PRINTERID  = 0;  // 0-based index
  public static final int STYLEID_MAX = 3;
  public static final int STYLENUMBER_MAX = 7;
  public static final int NF_VER_RUN_STYLENUMBER = 0;
  /**
   * These ids are derived from STYLENUMBER_MAX. With 7 they are 5, 6 and 7, so changing
   * STYLENUMBER_MAX moves all three.
   */
  public static final int VERIFICATION_STYLEID = STYLENUMBER_MAX - 2;
  public static final int RUN_TOTALS_STYLEID = STYLENUMBER_MAX - 1;
  public static final int NF_STYLEID = STYLENUMBER_MAX;
  public static final String CASSETTENAME = "Label Stock";

  /**
   * An unrecognised type, UC Windows V2 or Impact included, falls back to the FL2 code. A round
   * trip through getScaleTypeFromScaleVersion therefore returns the input only for the four
   * embedded types.
   */
  public static String getScaleVersionString(int formatType) {
    switch (formatType) {
      case FORMAT_TYPE_EMBEDDED_FL2:
        return VERSION_FS;
      case FORMAT_TYPE_EMBEDDED_FL3:
        return VERSION_FL3;
      case FORMAT_TYPE_EMBEDDED_FL4:
        return VERSION_FL4;
      case FORMAT_TYPE_EMBEDDED_FL5:
        return VERSION_FL5;
      default:
        return VERSION_FS;
    }
  }
  /**
   * The comparison ignores case, so "fl3lb" gives FORMAT_TYPE_EMBEDDED_FL3. A null argument throws
   * NullPointerException because a method is called on it.
   */
  public static int getScaleTypeFromScaleVersion(String scaleVersion) {
    if (scaleVersion.equalsIgnoreCase(VERSION_FS)) {
      return FORMAT_TYPE_EMBEDDED_FL2;
    }
    else if (scaleVersion.equalsIgnoreCase(VERSION_FL3)) {
      return FORMAT_TYPE_EMBEDDED_FL3;
    }
    else if (scaleVersion.equalsIgnoreCase(VERSION_FL4)) {
      return FORMAT_TYPE_EMBEDDED_FL4;
    }
    else if (scaleVersion.equalsIgnoreCase(VERSION_FL5)) {
      return FORMAT_TYPE_EMBEDDED_FL5;
    }
    else {
      return FORMAT_TYPE_UNKNOWN;
    }
  }

  /**
   * Short family name. As in getScaleVersionString, anything not embedded FL3 to FL5 reads as
   * "FL2".
   */
  public static String getVersionString(int formatType) {
    switch (formatType) {
      case FORMAT_TYPE_EMBEDDED_FL2:
        return "FL2";
      case FORMAT_TYPE_EMBEDDED_FL3:
        return "FL3";
      case FORMAT_TYPE_EMBEDDED_FL4:
        return "FL4";
      case FORMAT_TYPE_EMBEDDED_FL5:
        return "FL5";
      default:
        return "FL2";
    }
  }
  /**
   * For example, FL2 gives 30 and FL4 gives 40. Every non-embedded type, including unknown ones,
   * gets the 256 fallback.
   */
  public static int maxLabelFormats(int formatType) {
    if (formatType == FORMAT_TYPE_EMBEDDED_FL2) {
      return MAX_EMBEDDED_V1_LABEL_FORMATS;
    }
    else if (formatType == FORMAT_TYPE_EMBEDDED_FL3) {
      return MAX_EMBEDDED_V2_LABEL_FORMATS;
    }
    else if (formatType == FORMAT_TYPE_EMBEDDED_FL4) {
      return MAX_EMBEDDED_V2_LABEL_FORMATS;
    }
    else if (formatType == FORMAT_TYPE_EMBEDDED_FL5) {
      return MAX_EMBEDDED_V2_LABEL_FORMATS;
    }
    return 256;
  }
  /**
   * Uses the same per-type split as maxLabelFormats, with 256 for non-embedded types.
   */
  public static int maxFieldsOnLabel(int formatType) {
    if (formatType == FORMAT_TYPE_EMBEDDED_FL2) {
      return MAX_EMBEDDED_V1_LABEL_ITEMS;
    }
    else if (formatType == FORMAT_TYPE_EMBEDDED_FL3) {
      return MAX_EMBEDDED_V2_LABEL_ITEMS;
    }
    else if (formatType == FORMAT_TYPE_EMBEDDED_FL4) {
      return MAX_EMBEDDED_V2_LABEL_ITEMS;
    }
    else if (formatType == FORMAT_TYPE_EMBEDDED_FL5) {
      return MAX_EMBEDDED_V2_LABEL_ITEMS;
    }
    return 256;
  }
  /**
   * Boxed Double, which is unboxed when used in arithmetic in convertInchTo10MM.
   */
  public static final Double MMPERINCH = new Double(25.4);








  /**
   * These codes are switch labels and map keys throughout the class, so each must stay distinct.
   * Two equal values in one switch would not compile. The numbering is not ordered by family; for
   * example, Impact V103 is 6, between the embedded codes.
   */
  public static final int  FORMAT_TYPE_UNKNOWN            = 0;  // Not a recognized type
  public static final int  FORMAT_TYPE_EMBEDDED_FL2       = 3;  // 82xx/83xx/84xx V1
  public static final int  FORMAT_TYPE_EMBEDDED_FL3       = 4;  // 82xx/83xx/84xx V2
  public static final int  FORMAT_TYPE_UC_WINDOWS_V2      = 5;  // UC-Windows V2

  public static final int  FORMAT_TYPE_EMBEDDED_FL4       = 7;  // 82xx/83xx/84xx V3
  public static final int  FORMAT_TYPE_EMBEDDED_FL5       = 8;  // 82xx/83xx/84xx FL5


  public static final int  FORMAT_TYPE_BASIC              = 9; //  BASIC FORMAT
  public static final int  FORMAT_SLX                     = 99;

  public static final int  FORMAT_TYPE_GENERIC            = 100; // Could not determine the Format type
  public static final int  FORMAT_TYPE_IMPACT_B           = 10; // Impact (V1) - base
  public static final int  FORMAT_TYPE_IMPACT_V101        = 11; // Impact (V1.01)
  public static final int FORMAT_TYPE_IMPACT_V103        = 6; // Impact (V1.03)





  /**
   * These texts serve as display names and are also matched in reverse by
   * getFormatTypeFromDisplayString. A duplicate would make that lookup return whichever entry is
   * matched last.
   */
  public static final String TXT_EMBEDDED_FL2 = "UC-ST/84xx/83xx (FL2)";
  public static final String TXT_EMBEDDED_FL3 = "UC-ST/84xx/83xx V2 (FL3)";
  public static final String TXT_EMBEDDED_FL4 = "UC-ST/84xx/83xx V3 (FL4)";
  public static final String TXT_EMBEDDED_FL5 = "UC-ST/84xx/83xx (FL5)";
  public static final String TXT_UC_V2 = "UC-CW Windows V2";
  public static final String TXT_BASIC      = "Basic scale";
  public static final String TXT_IMPACT_B   = "Impact (V100)";
  public static final String TXT_IMPACT_V101= "Impact (V101)";
  public static final String TXT_IMPACT_V103= "Impact (V103)";

  public static final String VRSN_IMPCT_BASE  = "SL 3.0";
  public static final String VRSN_IMPCT_V101 = "CLF101";
  public static final String VRSN_IMPCT_V103 = "CLF103";


  /**
   * Only the four FL codes count as embedded. UC Windows V2 and Impact return false.
   */
  public static boolean isEmbedded(int formatType) {
    if (formatType == FORMAT_TYPE_EMBEDDED_FL2 ||
        formatType == FORMAT_TYPE_EMBEDDED_FL3 ||
        formatType == FORMAT_TYPE_EMBEDDED_FL4 ||
        formatType == FORMAT_TYPE_EMBEDDED_FL5) {
      return true;
    }
    return false;
  }

  /**
   * Raw map from an Integer format code to a String display name. It is written only by the static
   * block below.
   */
  private final static HashMap scaleDisplayStrings = new HashMap();
  static {
    scaleDisplayStrings.put(new Integer(FORMAT_TYPE_EMBEDDED_FL2), TXT_EMBEDDED_FL2);
    scaleDisplayStrings.put(new Integer(FORMAT_TYPE_EMBEDDED_FL3), TXT_EMBEDDED_FL3);
    scaleDisplayStrings.put(new Integer(FORMAT_TYPE_EMBEDDED_FL4), TXT_EMBEDDED_FL4);
    scaleDisplayStrings.put(new Integer(FORMAT_TYPE_EMBEDDED_FL5), TXT_EMBEDDED_FL5);
    scaleDisplayStrings.put(new Integer(FORMAT_TYPE_UC_WINDOWS_V2), TXT_UC_V2);

    // Add Impact scales
    scaleDisplayStrings.put(new Integer(FORMAT_TYPE_IMPACT_B),       TXT_IMPACT_B);
    scaleDisplayStrings.put(new Integer(FORMAT_TYPE_IMPACT_V101),    TXT_IMPACT_V101);
    scaleDisplayStrings.put(new Integer(FORMAT_TYPE_IMPACT_V103), TXT_IMPACT_V103);

    // The basic-scale list is read once, when the class loads. Every model is put under the single
    // FORMAT_TYPE_BASIC key, so the map keeps only the last model's name for that key.
    if(!LoadBasicScaleComponents.getBasicScalesList().isEmpty()){
        for (int i = 0; i < (LoadBasicScaleComponents.getBasicScalesList().size()); i++) {
            scaleDisplayStrings.put(new Integer(FORMAT_TYPE_BASIC), (((BasicModelList) LoadBasicScaleComponents.getBasicScalesList().get(i)).getModel_name()));
        }
    }

  }

  /**
   * The order is fixed: embedded FL2 to FL4, FL5 if allowed, UC Windows V2, the three Impact names
   * if allowed, then every basic model name read fresh from the list. An empty basic list simply
   * adds nothing.
   */
  public static String[] getScaleDisplayStrings() {
    Vector vct = new Vector();
    // The license location is compared without case.
    if (SmartLabelApp.LOCATION_LICENSE_INFO.equalsIgnoreCase("CHF")){
      // Only the basic scale models are offered
      for (int i = 0; i < (LoadBasicScaleComponents.getBasicScalesList().size()); i++) {
        vct.add(((BasicModelList) LoadBasicScaleComponents.getBasicScalesList().get(i)).getModel_name());
      }
    }else {
      vct.add((String)scaleDisplayStrings.get(new Integer(FORMAT_TYPE_EMBEDDED_FL2)));
      vct.add((String)scaleDisplayStrings.get(new Integer(FORMAT_TYPE_EMBEDDED_FL3)));
      vct.add((String)scaleDisplayStrings.get(new Integer(FORMAT_TYPE_EMBEDDED_FL4)));
      if (SmartLabel.allowFL5Scales()) {
        vct.add((String)scaleDisplayStrings.get(new Integer(FORMAT_TYPE_EMBEDDED_FL5)));
      }


      vct.add((String)scaleDisplayStrings.get(new Integer(FORMAT_TYPE_UC_WINDOWS_V2)));
      if (SmartLabel.allowImpactScales()) {
        vct.add((String) scaleDisplayStrings.get(new Integer(FORMAT_TYPE_IMPACT_B)));
        vct.add((String) scaleDisplayStrings.get(new Integer(FORMAT_TYPE_IMPACT_V101)));
        vct.add((String) scaleDisplayStrings.get(new Integer(FORMAT_TYPE_IMPACT_V103)));
      }

      for (int i = 0; i < (LoadBasicScaleComponents.getBasicScalesList().size()); i++) {
        vct.add(((BasicModelList) LoadBasicScaleComponents.getBasicScalesList().get(i)).getModel_name());
      }
    }
    // Passing a zero-length array makes toArray allocate a String[] of the right size.
    return (String[]) vct.toArray(new String[0]);
  }

  /**
   * Codes not in the map, including FORMAT_SLX and FORMAT_TYPE_GENERIC, give the fixed unknown
   * text.
   */
  public static String getScaleDisplayString(int formatType) {
    Integer i = new Integer(formatType);
    if (scaleDisplayStrings.containsKey(i)) {
      return (String)scaleDisplayStrings.get(i);
    }
    return "Unknown Format Scale Type";
  }

  /**
   * Scans every map entry and then the live basic list, and a later match overwrites an earlier
   * one. A basic model name therefore wins even if it equals a map value. An unmatched string
   * gives FORMAT_TYPE_UNKNOWN, and a null string throws NullPointerException.
   */
  public static int getFormatTypeFromDisplayString(String s) {
    int formatType = FORMAT_TYPE_UNKNOWN;
    for (Iterator it = scaleDisplayStrings.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry e = (Map.Entry)it.next();
      if (s.equals(e.getValue())) {
        formatType = ((Integer)e.getKey()).intValue();
      }
    }
    // Checked against the current list rather than the map, so all basic models resolve to
    // FORMAT_TYPE_BASIC, not only the one stored at class load.
    for (int i = 0; i < (LoadBasicScaleComponents.getBasicScalesList().size()); i++) {
      if (s.equals(((BasicModelList) LoadBasicScaleComponents.getBasicScalesList().get(i)).getModel_name())) {
        formatType = FORMAT_TYPE_BASIC;
      }
    }
    return formatType;
  }

  /**
   * The embedded, UC and basic cases repeat the TXT_ texts as literals, so editing a TXT_ constant
   * does not change these results.
   */
  public static String getScaleTypeFile(int formatType) {
    switch (formatType) {
      case FORMAT_TYPE_IMPACT_B:
          return TXT_IMPACT_B;
      case FORMAT_TYPE_IMPACT_V101:
          return TXT_IMPACT_V101;
      case FORMAT_TYPE_IMPACT_V103:
          return TXT_IMPACT_V103;
      case FORMAT_TYPE_EMBEDDED_FL2:
        return "UC-ST/84xx/83xx (FL2)";
      case FORMAT_TYPE_EMBEDDED_FL3:
        return "UC-ST/84xx/83xx V2 (FL3)";
      case FORMAT_TYPE_EMBEDDED_FL4:
        return "UC-ST/84xx/83xx V3 (FL4)";
      case FORMAT_TYPE_EMBEDDED_FL5:
        return "UC-ST/84xx/83xx (FL5)";
      case FORMAT_TYPE_UC_WINDOWS_V2:
        return "UC-CW Windows V2";
        case FORMAT_TYPE_BASIC:
            return "Basic scale";
      default:
        return "Unknown Format File Type";
    }
  }


/* Various label characteristics, with functions to convert between the label
   indexes, sizes and pixels. */
   public static final int label_Size_1_9_idx = 0;
   /**
    * Each index names a position in label_height_string, basic_label_height_string and
    * label_Heights alike, so the three arrays must keep this order.
    */
   public static final int label_Size_2_1_idx = 1;
   public static final int label_Size_2_4_idx = 2;
   public static final int label_Size_3_3_idx = 3;
   public static final int label_Size_3_7_idx = 4;
   public static final int label_Size_4_2_idx = 5;
   public static final int label_Size_4_7_idx = 6;
   public static final int label_Size_5_1_idx = 7;
   public static final int label_Size_Cont_idx = 8;
   public static final int label_Size_DayGlo_idx = 9;
   public static final int label_Size_Custom_idx = 10;
   /**
    * Not final, and built at class load from LangResource. The localized entries reflect the
    * language active at that moment.
    */
   public static String[] label_height_string = {"1.9\" (48.3mm)", "2.1\" (53.3mm)", "2.4\" (61.0mm)", "3.3\" (83.8mm)",
                                                 "3.7\" (94.0mm)", "4.2\" (106.7mm)", "4.7\" (119.4mm)", "5.1\" (129.5mm)",
                                                 LangResource.getString("combo.continuous"), LangResource.getString("combo.dayglo"),
                                                 LangResource.getString("combo.customLength") + " (Inches)"};

   /**
    * Positions follow WIDTH_80MM (0) to WIDTH_51MM (3). The basic list adds a custom entry at
    * WIDTH_CUSTOM_IDX (4).
    */
   public static final String[] label_width_strings = {" 3.1\" (80mm - UC-PW Only)" , " 2.8\" (72mm)", " 2.5\" (64mm)", " 2.0\" (51mm)"};
   public static final String[] basic_label_width_strings = {"80mm (3.1\" - UC-PW Only)" , "72mm (2.8\")", "64mm (2.5\")", "51mm (2.0\")", LangResource.getString("combo.customLength") + " (mm)"};
   public static String[] basic_label_height_string = {"48.3mm (1.9\")" , "53.3mm (2.1\")", "61.0mm (2.4\")", "83.8mm (3.3\")",
                                                       "94.0mm (3.7\")", "106.7mm (4.2\")", "119.4mm (4.7\")", "129.5mm (5.1\")",
                                                       LangResource.getString("combo.continuous") + " (mm)" ,LangResource.getString("combo.dayglo"), LangResource.getString("combo.customLength") + " (mm)"};

  /**
   * Heights of the labels in 1/10ths of a millimetre.*/

  private static final double MMperInch = 25.4;

  /**
   * Tenths of a millimetre, so 838 is 83.8 mm. The DayGlo height equals the 2.4-inch height.
   */
  private static final int SizeIn10MM_1_9    =  482;
  private static final int SizeIn10MM_2_1    =  533;
  private static final int SizeIn10MM_2_4    =  609;
  private static final int SizeIn10MM_3_3    =  838;
  private static final int SizeIn10MM_3_7    =  939;
  private static final int SizeIn10MM_4_2    =  1066;
  private static final int SizeIn10MM_4_7    =  1193;
  private static final int SizeIn10MM_5_1    =  1295;
  private static final int SizeIn10MM_Cont   =  2540;
  private static final int SizeIn10MM_DayGLO =  609;

  /**
   * The custom slot reuses the continuous size. The values rise only up to index 8, which
   * convertSizeToLabelIdx depends on.
   */
  private static int[] label_Heights = {
      SizeIn10MM_1_9, SizeIn10MM_2_1, SizeIn10MM_2_4, SizeIn10MM_3_3,
      SizeIn10MM_3_7, SizeIn10MM_4_2, SizeIn10MM_4_7, SizeIn10MM_5_1,
      SizeIn10MM_Cont,SizeIn10MM_DayGLO, SizeIn10MM_Cont};

  /**
   * Both values are in inches. Through convertInchTo10MM, 11 becomes 2794 and 2 becomes 508.
   */
  public static Double DEFAULTCUSTOMLABELLENGTH = new Double(11);
  public static Double DEFAULTCUSTOMLABELWIDTH = new Double(2);
  /**
   * Scale factor applied to the label previews to compensate for the resolution
    of the screen.*/
  private static final double PreviewScale = 1.26;

  /**
   * Preview heights of the labels (1/10ths of a millimetre scaled by PreviewScale). */
  public static final int LABEL_HEIGHT_1_9 = (int)(SizeIn10MM_1_9/PreviewScale);
  /**
   * The int cast truncates: for example, 838 / 1.26 = 665.07, giving 665.
   */
  public static final int LABEL_HEIGHT_2_1 = (int)(SizeIn10MM_2_1/PreviewScale);
  public static final int LABEL_HEIGHT_2_4 = (int)(SizeIn10MM_2_4/PreviewScale);
  public static final int LABEL_HEIGHT_3_3 = (int)(SizeIn10MM_3_3/PreviewScale);
  public static final int LABEL_HEIGHT_3_7 = (int)(SizeIn10MM_3_7/PreviewScale);
  public static final int LABEL_HEIGHT_4_2 = (int)(SizeIn10MM_4_2/PreviewScale);
  public static final int LABEL_HEIGHT_4_7 = (int)(SizeIn10MM_4_7/PreviewScale);
  public static final int LABEL_HEIGHT_5_1 = (int)(SizeIn10MM_5_1/PreviewScale);
  public static final int LABEL_HEIGHT_Cont= (int)(SizeIn10MM_Cont/PreviewScale);

  public static final int LABEL_BORDER_XStart = 32;
  public static final int LABEL_BORDER_YStart = 4;

  /**
   * Width indexes line up with label_width_strings and basic_label_width_strings, with
   * WIDTH_CUSTOM_IDX as the fifth position.
   */
  public static final int WIDTH_64MM = 2;
  public static final int WIDTH_51MM = 3;


  public static final int WIDTH_72MM = 1;
  public static final int WIDTH_80MM = 0;

  public static final int WIDTH_CUSTOM_IDX = 4;

  /**
   * Eleven size entries, counting continuous, DayGlo and custom.
   */
  public static int getNumLabelSizes() {
    return label_height_string.length;
  }

  /**
   * An out-of-range index yields the 1.9-inch text instead of throwing.
   */
  public static String getLabelString(int index) {
    if (index >= 0 && index < label_height_string.length) {
      return label_height_string[index];
    }
    return label_height_string[0];
  }

  /**
   * Embedded, UC Windows V2 and unknown types use 10 pixels per millimetre. Impact and basic
   * scales use 8.
   */
  public static final int getPixelsPerMM(int formatType) {
    switch (formatType) {
      case FORMAT_TYPE_EMBEDDED_FL2:
      case FORMAT_TYPE_EMBEDDED_FL3:
      case FORMAT_TYPE_EMBEDDED_FL4:
      case FORMAT_TYPE_UC_WINDOWS_V2:
      case FORMAT_TYPE_EMBEDDED_FL5:
        return 10;

      case FORMAT_TYPE_IMPACT_B:
      case FORMAT_TYPE_IMPACT_V101:
      case FORMAT_TYPE_IMPACT_V103:
        return 8;
      case FORMAT_TYPE_BASIC:
          return 8;
      default:
        return 10;
    }
  }

  /**
   * The size is in tenths of a millimetre. For 838 at 10 px/mm this gives 83.8 × 10 = 838 pixels,
   * and on an Impact scale 83.8 × 8 = 670.4, which rounds to 670.
   */
  public static int convertSizeToPixels(int size, int formatType) {
    return (int)((double) Math.round(size/10F * (double) getPixelsPerMM(formatType)));
  }
  /**
   * Inverse of convertSizeToPixels. For example, 670 pixels at 8 px/mm gives 83.75 × 10 = 837.5,
   * which rounds to 838, so a round trip can shift a size by a tenth.
   */
  public static int convertPixelsToSize(int pixels, int formatType) {
    return (int)((double) Math.round(pixels / (float) getPixelsPerMM(formatType) * 10.0));
  }

  /**
   * Inches × 25.4 × 10. For example, 2.0 gives 508.0. A null argument throws NullPointerException.
   */
  public static double convertInchTo10MM(Double inchVal) {
    return (inchVal.doubleValue()*MMPERINCH*10);
  }

  /**
   * Indexes 0 to 4 pass through unchanged. Anything else falls back to the 80 mm index.
   */
  public  static int getLabelWidthMenuIndexFromIndex(int index) {
    switch (index) {
      case WIDTH_80MM:
        return WIDTH_80MM;
      case WIDTH_72MM:
        return WIDTH_72MM;
      case WIDTH_64MM:
        return WIDTH_64MM;
      case WIDTH_51MM:
        return WIDTH_51MM;
      case WIDTH_CUSTOM_IDX:
        return WIDTH_CUSTOM_IDX;

    }
    return WIDTH_80MM;
  }
  /**
   * Same identity mapping, but the fallback here is the 64 mm index, unlike
   * getLabelWidthMenuIndexFromIndex.
   */
  public static int getLabelWidthIndexFromMenuIndex(int menuIndex) {
    switch (menuIndex) {
      case WIDTH_80MM:
        return WIDTH_80MM;
      case WIDTH_72MM:
        return WIDTH_72MM;
      case WIDTH_64MM:
        return WIDTH_64MM;
      case WIDTH_51MM:
        return WIDTH_51MM;
      case WIDTH_CUSTOM_IDX:
        return WIDTH_CUSTOM_IDX;
    }
    return WIDTH_64MM;
  }

  /**
   * The 80 mm entry gives 800.
   */
  public static int getMaxLabelWidth() {
    return getLabelWidthFromIndex(WIDTH_80MM);
  }
  /**
   * getLabelWidth10MMFromIndex treats these results as tenths of a millimetre. The custom index
   * gives 508, the value of the 2-inch default custom width, and unknown indexes give 640.
   */
  public static int getLabelWidthFromIndex(int index) {
    switch (index) {
      case WIDTH_80MM:
        return 800;
      case WIDTH_72MM:
        return 720;
      case WIDTH_64MM:
        return 640;
      case WIDTH_51MM:
        return 528;
      case WIDTH_CUSTOM_IDX:
        return 508;
    }
    return 640;
  }

  /**
   * For the custom index the width comes from customWidth in inches. A null customWidth leaves the
   * 9999 default; other indexes use getLabelWidthFromIndex.
   */
  public static int getLabelWidth10MMFromIndex(int index, Double customWidth) {
    int widthWith10MMRes = 9999;
    if (index == WIDTH_CUSTOM_IDX) {
      if (customWidth != null) {
        widthWith10MMRes = (int)convertInchTo10MM(customWidth);
      }
    }
    else {
      widthWith10MMRes = getLabelWidthFromIndex(index);
    }
    return widthWith10MMRes;
  }

  /**
   * Out-of-range indexes give the 1.9-inch height, 482.
   */
  public static int getLabelHeight(int index) {
    if (index >= 0 && index < label_Heights.length) {
      return label_Heights[index];
    }
    return label_Heights[0];
  }

  /**
   * Walks up while the stored height is below the size. For example, 600 stops at index 2 (609),
   * and 1300 stops at index 8 (2540). Sizes above 2540 run on to the last index, 10. The bounds
   * check keeps the index inside the array.
   */
  public static int convertSizeToLabelIdx(int size) {
      int index = 0;
      while (label_Heights[index] < size && index < label_Heights.length - 1) {
        index++;
      }
      return index;


  }
  /**
   * As with widths: the custom index converts customHeight from inches, a null customHeight gives
   * 9999, and any other index goes through getLabelHeight.
   */
  public static int getLabelHeight10MMFromIndex(int index, Double customHeight) {
    int heightWith10MMRes = 9999;
    if (index == label_Size_Custom_idx) {
      if (customHeight != null) {
        heightWith10MMRes = (int)convertInchTo10MM(customHeight);
      }
    }
    else {
      heightWith10MMRes = getLabelHeight(index);
    }
    return heightWith10MMRes;
  }

  /**
   * The custom case falls out of the switch and takes the 64 mm border of 511, as do unknown
   * indexes.
   */
  public static int GetLabelWidthBorderForPrintPreview(int labelWidthIdx) {
    switch (labelWidthIdx) {
      case WIDTH_80MM:
        return 635;
      case WIDTH_72MM:
        return 570;
      case WIDTH_64MM:
        return 511;
      case WIDTH_51MM:
        return 420;
      case WIDTH_CUSTOM_IDX:
        // Custom widths use the 64mm border.
    }
    return 511;

  }

  /**
   * Custom and unknown indexes both fall through to the 64 mm preview width of 575.
   */
  public static int GetLabelWidthForPrintPreview(int selIdx) {
    switch (selIdx) {
      case WIDTH_80MM:
        return 727;
      case WIDTH_72MM:
        return 655;
      case WIDTH_64MM:
        return 575;
      case WIDTH_51MM:
        return 490;
      case WIDTH_CUSTOM_IDX:
        // Not defined.
    }
    return 575;
  }
}
