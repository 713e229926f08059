/*
 * Static helpers for label editing: decoding hex-character byte arrays into raw bytes, reordering
 * byte pairs, showing a byte as bits or a byte array as a big-endian long, building the one-line
 * position-and-name caption for a label field, identity-based list lookups and escaping text for
 * XML. The methods share no state. Most of them catch any Throwable, print it and return null
 * instead of throwing (getLong returns -1), so callers must check for those results.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.Basic.HandleBasicScaleComponents;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

public class CommonOps {
  /**
   * Decodes ASCII hex digits two at a time, in upper or lower case. For example {'4','a','0','0'}
   * gives {0x4A, 0x00}, or just {0x4A} when considerZeroZero is true, because "00" pairs are then
   * dropped. Only length/2 pairs are read, so a trailing odd character is ignored, and any non-hex
   * character ends with null.
   */
  public static byte[] getBytesFromHexEnc(byte[] buffer, boolean considerZeroZero) {
    if (buffer == null || buffer.length == 0) {
      return null;
    }
    String capencStr = "0123456789ABCDEF";
    String smallencStr = "0123456789abcdef";
    int hx1, hx2;
    int fullvalue;
    byte CR = 13;
    byte LF = 10;
    try {
      int index = 0;
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      for (int i = 0; i < buffer.length / 2; i++) {
        hx1 = -1;
        hx2 = -1;
        hx1 = capencStr.indexOf(buffer[index]);
        if (hx1 < 0) {
          hx1 = smallencStr.indexOf(buffer[index]);
        }
        hx2 = capencStr.indexOf(buffer[index + 1]);
        if (hx2 < 0) {
          hx2 = smallencStr.indexOf(buffer[index + 1]);
        }
        if (hx1 != -1 && hx2 != -1) {
          // The first digit fills the upper four bits: 'a','3' gives (10 << 4) | 3 = 0xA3.
          fullvalue = (hx1 << 4) | hx2;
          if (considerZeroZero) {
            if (hx1 != 0 || hx2 != 0) {
              bos.write((byte) fullvalue);
            }
          }
          else {
            bos.write((byte) fullvalue);
          }
        }
        else {
          throw new IllegalArgumentException();
        }
        index += 2;
      }
      return (bos.toByteArray());
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
    return null;
  }

  
  /**
   * Uses the same hex decoding as getBytesFromHexEnc, but the first "00" pair ends the result like
   * a string terminator, so "41420043" gives {0x41, 0x42}.
   */
  public static byte[] getStringFromHexEnc(byte[] buffer) {
	    if (buffer == null || buffer.length == 0) {
	      return null;
	    }
	    String capencStr = "0123456789ABCDEF";
	    String smallencStr = "0123456789abcdef";
	    int hx1, hx2;
	    int fullvalue;
	    byte CR = 13;
	    byte LF = 10;
	    try {
	      int index = 0;
	      ByteArrayOutputStream bos = new ByteArrayOutputStream();
	      for (int i = 0; i < buffer.length / 2; i++) {
	        hx1 = -1;
	        hx2 = -1;
	        hx1 = capencStr.indexOf(buffer[index]);
	        if (hx1 < 0) {
	          hx1 = smallencStr.indexOf(buffer[index]);
	        }
	        hx2 = capencStr.indexOf(buffer[index + 1]);
	        if (hx2 < 0) {
	          hx2 = smallencStr.indexOf(buffer[index + 1]);
	        }
	        if (hx1 != -1 && hx2 != -1) {
	          fullvalue = (hx1 << 4) | hx2;
	            if (hx1 != 0 || hx2 != 0) {
	              bos.write((byte) fullvalue);
	            } else {
	              // a 00 byte terminates the string
		          return (bos.toByteArray());
	              }
	        }
	        else {
	          throw new IllegalArgumentException();
	        }
	        index += 2;
	      }
	      return (bos.toByteArray());
	    } catch (Throwable ex) {
	      ex.printStackTrace();
	    }
	    return null;
	  }

  
  /**
   * Reverses the order of two-byte units and keeps the bytes inside each unit in order, so
   * {A,B,C,D,E,F} becomes {E,F,C,D,A,B}; null or empty input is returned as it is.
   */
  public static byte[] getMirroredBytes(byte[] inputBuffer) {
    if (inputBuffer == null || inputBuffer.length == 0) {
      return inputBuffer;
    }
    try {
      byte[] outputBuffer = new byte[inputBuffer.length];
      int outerLoop = 0;
      for (int innerLoop = inputBuffer.length - 1 - 1; outerLoop < inputBuffer.length; outerLoop += 2, innerLoop -= 2) {
        outputBuffer[innerLoop] = inputBuffer[outerLoop];
        outputBuffer[innerLoop + 1] = inputBuffer[outerLoop + 1];
      }
      return outputBuffer;
    }
    catch (Throwable ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Builds an eight-character bit string, most significant bit first. The mask starts at 1 for the
   * last character and moves left, so 5 gives "00000101". A negative byte is sign-extended by the
   * &, but only the low eight bits are tested, so -1 gives "11111111".
   */
  public static String getBinaryString(byte b) {
    try {
      StringBuffer sb = new StringBuffer("00000000");
      for (int bit = 1, i = 7; i >= 0; i--, bit <<= 1) {
        if ((b & bit) > 0)
          sb.setCharAt(i, '1');
      }
      return sb.toString();
    }
    catch (Throwable ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Reads the bytes as an unsigned big-endian number with the last byte in the lowest eight bits,
   * so {0x01, 0x02} gives 258; a null array yields -1 through the catch.
   */
  public static long getLong(byte[] bytes) {
    try {
      long l = 0;
      for (int i = bytes.length - 1, j = 0; i >= 0; i--, j++) {
        l |= ((long) (bytes[i] & 0xFF)) << (8 * j);
      }
      return l;
    }
    catch (Throwable ex) {
      ex.printStackTrace();
    }
    return -1;
  }

  /**
   * Delegates with printFlag set to true.
   */
  public static String getFormattedText(int dataType, LabelFieldBSI fBSI, ArrayList fieldList) {
    return getFormattedText(dataType, fBSI, fieldList, true);
  }

  /**
   * Produces a caption such as "T 12.5  L  3.0  Fld: Price": the position comes first, then a type
   * prefix and the field's name. For most named types the name is replaced by localized text
   * looked up under a per-type key prefix, and the raw name stays when no such key exists. An
   * unnamed barcode shows its barcode ID, or its inline definition when the ID is empty; any other
   * unnamed field shows nothing after the position.
   */
  public static String getFormattedText(int dataType, LabelFieldBSI fBSI, ArrayList fList, boolean printFlag) {
    String rs = null;
    try {
      float tFloat = 0;
      float lFloat = 0;
      tFloat = fBSI.getTop();
      lFloat = fBSI.getLeft();
      // Divided by ten, so a stored 125 prints as 12.5.
      tFloat = tFloat / 10;
      lFloat = lFloat / 10;
      String tString = "" + tFloat;
      tString = getPadded(tString, 4);
      String lString = "" + lFloat;
      lString = getPadded(lString, 4);
      int ftype = fBSI.getFieldIdentifier().field_type;
      int fid = fBSI.getFieldIdentifier().field_num;
      String fname = null;
      // Basic formats name a field by its component, in the current language; other format types
      // resolve the name from field type, field number and the list.
      if (dataType == LabelFormatConstants.FORMAT_TYPE_BASIC) {
        fname = HandleBasicScaleComponents.getComponentPresentationName(SmartLabelConstants.current_Lang_Key, fBSI
            .getComponent());
      } else {
        fname = LabelFieldConstants.getEntityName(ftype, fid, fList, dataType);
      }
      String fieldText;
      if (fname != null && fname.trim().length() > 0) {
        if (ftype == LabelFieldConstants.FT_BS_TEXT_FIELD) {
          fieldText = "Txt: " + fname;
        } else if (ftype == LabelFieldConstants.FT_VARIABLE_FIELD) {
          fieldText = "Fld: " + fname;
          try {
            String ff = LangResource.getString("lf." + fname);
            fieldText = "Fld: " + ff;
          } catch (MissingResourceException mrex) {
          }
        } else if (ftype == LabelFieldConstants.FT_LEGEND) {
          fieldText = "Lgn: " + fname;
          try {
            String ff = LangResource.getString("lf." + fname);
            fieldText = "Lgn: " + ff;
          } catch (MissingResourceException mrex) {
          }
        } else if (ftype == LabelFieldConstants.FT_PROG_TEXT) {
          fieldText = "PgmTxt: " + fname;
          try {
            String ff = LangResource.getString("pt." + fname);
            fieldText = "PgmTxt: " + ff;
          } catch (MissingResourceException mrex) {
          }
        } else if (ftype == LabelFieldConstants.FT_NUTRI_FAX) {
          fieldText = "NF: " + fname;
          try {
            String ff = LangResource.getString("nf." + fname);
            fieldText = "NF: " + ff;
          } catch (MissingResourceException mrex) {
          }
        } else if (ftype == LabelFieldConstants.FT_GRAPHICS) {
          fieldText = "GR: " + fname;
          try {
            String ff = LangResource.getString("g." + fname);
            fieldText = "GR: " + ff;
          } catch (MissingResourceException mrex) {
          }
        } else if (ftype == LabelFieldConstants.FT_GRAPHICS_IMAGE) {
          fieldText = "GRImg: " + fname;
          try {
            String ff = LangResource.getString("gi." + fname);
            fieldText = "GRImg: " + ff;
            // In basic formats an image field shows its image type instead of a name, but only
            // when the resource lookup above succeeded.
            if (dataType == LabelFormatConstants.FORMAT_TYPE_BASIC)
              fieldText = "GRImg: " + fBSI.getImageType();
          } catch (MissingResourceException mrex) {
          }
        } else {
          fieldText = fname;
        }
      } else {
        if (ftype == LabelFieldConstants.FT_BS_BARCODE) {
          if (fBSI.getBarcodeID() != null && !fBSI.getBarcodeID().isEmpty()) {
            fieldText = "Barcode-" + fBSI.getBarcodeID();
          } else {
            fieldText = "Barcode-" + fBSI.getInlineDefinition();
          }
        } else {
          fieldText = "";
        }
      }
      rs = "T " + tString + "  L " + lString + "  " + fieldText;
      return rs;
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Left-pads with spaces up to paddedLength, so "3.0" becomes " 3.0"; longer strings pass through
   * without truncation.
   */
  private static String getPadded(String str, int paddedLength) {
    try {
      if (str == null || str.length() > paddedLength)
        return str;
      int l = paddedLength - str.length();
      String s = new String(str);
      for (int i = 0; i < l; i++) {
        s = " " + s;
      }
      return s;
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return null;
  }

  /**
   * Removes by identity, not equals. An absent element is ignored after its index of -1 is logged.
   */
  public static void removeFromList(List list, Object element) {
    int idx = getIndexInList(list, element);
    Logger.getInstance().log(5, 30, "IDX 2 Remove : " + idx);
    if (idx < 0) {
      return;
    }
    list.remove(idx);
  }

  /**
   * Negative indexes, such as -1 from getIndexInList, are ignored; any other bounds are checked by
   * List.set.
   */
  public static void setToList(List list, Object element, int idx) {
    if (idx < 0) {
      return;
    }
    list.set(idx, element);
  }

  /**
   * Compares with ==, so only this exact instance matches; returns -1 for a null list, a null
   * element or no match.
   */
  public static int getIndexInList(List list, Object element) {
    if (list == null || element == null) {
      return -1;
    }
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i) == element) {
        return i;
      }
    }
    return -1;
  }

  // escapes the characters that are not allowed as plain XML element content
  public static String escapeXml(String text) {
    if (text == null) {
      return null;
    }
    // The ampersand is replaced first so the entities added for < and > are not escaped again:
    // "a<b" becomes "a&lt;b", not "a&amp;lt;b".
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

}
