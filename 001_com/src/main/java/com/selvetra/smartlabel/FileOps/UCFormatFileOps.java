/*
 * Converts between a comma-separated label format text file and in-memory LabelFormatBSI objects,
 * in both directions. On reading, getUCFileAsTreeNode buffers every line, groups the lines into
 * formats, and hands each group to parseUCdata. parseUCdata treats the first line of a group as
 * the header, the second as the programmable text list, and the rest as one field per line. On
 * writing, saveUCFormatFile emits the same three-part layout, using getProgrammableTextListAsArray
 * and getFieldString, so that the reader's positional parsing lines up again. The only shared
 * state is the constant separator and the English properties path.
 */
package com.selvetra.smartlabel.FileOps;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldConstants;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class will be used to store UCCW CSV file and parse UC CSV formated file to tree
 * node. Essentially, transformer between CSV file to tree node and vice versa
 * The structure of the file is like this.<br>
 * The first line of the formatdata will be formatdetails followed by the programmable text list
 * and then followed by the labelfields itself
 * for e.g.
 * LABELFORMAT 1234,ABCD,7,1855,0,25,50,0,0,0,13,0,0,-,0,Helvetica,24,0,0,-,0,1,<br>
 * LABELFIELDS 1,1,0,0,0,0,7.109998,47.370003,230,26,0,0,637,26,33,0.000000,0.000000,0,17,2,,101000000012,<br>
 * LABELFIELDS 5(Programmable text),14,0,0,0,0,0,5.470000,47.880001,187.500000,8.250000,1,1,415,0,33,0.000000,0.000000,0,21,2,,Modify1"
 * LABELFIELDS
 * LABELFIELDS
 */
public class UCFormatFileOps {

   /**
    * Used both to split lines on reading and to join values on writing, so changing it affects
    * both directions at once.
    */
   private static final char FIELD_SEPARATOR = ',';
   /**
    * A relative path, so it resolves against the process working directory; it is reloaded for
    * each programmable text item on save.
    */
   private static String eng_lang_propFile = "res" + File.separator + "lang res" + File.separator
         + "SL_language_en.properties";

   /**
    * The driver entry point for parsing the CSV files.
    * A line with at most 14 comma separated tokens starts a new format.
    */
   public static LabelFormatTreeNode[] getUCFileAsTreeNode(File file) {
      // Any exception in reading or grouping is printed and turns the whole result into null. An
      // empty file, for example, fails at list.get(0) in parseUCdata.
      try {
         BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

         LabelFormatTreeNode[] labelFormatTreenodeAr = null;
         String thisLine = null;
         int counter = 0;
         int track = 0;

         // All lines are held in memory because the file is walked twice: once to size the result
         // array and once to group lines.
         ArrayList listOfLines = new ArrayList();
         ArrayList formatEntry = new ArrayList();
         while ((thisLine = br.readLine()) != null) {
            listOfLines.add(thisLine);
         }
         // The first pass counts every line with 14 or fewer tokens. StringTokenizer skips empty
         // tokens, so a line of only commas counts as 0 tokens and is included. Field lines with
         // many more tokens are not counted.
         for (int i = 0; i < listOfLines.size(); i++) {
            StringTokenizer stringTokens = new StringTokenizer(listOfLines.get(i).toString(), ",");
            int totalTokens = stringTokens.countTokens();
            // this cond. takes care of both header and separators like the last few ,,,,,,
            if (totalTokens <= 14) {
               counter++;
            }
         }

         // counter is only an upper bound on the number of formats, because short programmable
         // text lines and blank lines are counted too.
         labelFormatTreenodeAr = new LabelFormatTreeNode[counter];
         for (int i = 0; i < listOfLines.size(); i++) {

            StringTokenizer stringTokens = new StringTokenizer(listOfLines.get(i).toString(), ",");
            int totalTokens = stringTokens.countTokens();
            // this cond. takes care of both header and separators like the last few ,,,,,,
            boolean isFormatTypeEntry = false;
            if (totalTokens <= 14) {
               isFormatTypeEntry = true;
            }

            // A short line closes the current group only when the group already holds two or more
            // lines. A group holding only a header absorbs the next short line as its programmable
            // text list. Example: header (6 tokens), text list (3), field lines, header: the
            // second header finds 2 or more lines collected, so the first format is parsed and a
            // new group starts with that header.
            if (isFormatTypeEntry) {
               if (formatEntry.size() > 1) {
                  LabelFormatBSI bsi = new LabelFormatBSI();
                  parseUCdata(bsi, formatEntry);

                  // track indexes the next free slot and only advances when a group is closed. The
                  // final group is therefore stored at track after the loop.
                  labelFormatTreenodeAr[track] = new LabelFormatTreeNode(bsi);
                  formatEntry = new ArrayList();
                  formatEntry.add(listOfLines.get(i));
                  track++;
               } else {
                  formatEntry.add(listOfLines.get(i));
               }
            } else {
               formatEntry.add(listOfLines.get(i));
            }

         }
         // This part of code is to take care of the last format which otherwise cannot be parsed in the
         // loop
         LabelFormatBSI bsi = new LabelFormatBSI();
         // The last group has no following short line to close it, so it is parsed here. If the
         // file ends with a blank line, that blank line forms this group, and its node holds an
         // unparsed, default bsi.
         parseUCdata(bsi, formatEntry);

         labelFormatTreenodeAr[track] = new LabelFormatTreeNode(bsi);

         // Trims the slots that the overestimate left unused. Example: two formats, each with a
         // short text line, give counter 4 and track 1, so 2 nodes are returned.
         return Arrays.copyOf(labelFormatTreenodeAr, track + 1);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   /**
    * If the header fails to parse, the bsi is left as constructed, with no text list and no
    * fields. Field lines start at index 2, so a group of one line yields no fields.
    */
   private static void parseUCdata(LabelFormatBSI bsi, ArrayList list) {
      // row 1 will be format details
      boolean isParseSuccess = parseFormatDetails(bsi, list.get(0).toString());
      if (isParseSuccess) {
         // A group holding only a header skips this call, so not even the default text list is
         // added.
         if (list.size() > 1) {
            parseProgTextList(bsi, list.get(1).toString());
         }

         for (int i = 2; i < list.size(); ++i) {
            parseAndAddFieldTo(bsi, list.get(i).toString());
         }
      }

   }

   /**
    * A null or blank line selects the default list. Otherwise, items are split on commas, and
    * empty items between consecutive commas are dropped by StringTokenizer.
    */
   private static void parseProgTextList(LabelFormatBSI bsi, String programmableTextList) {
      if (programmableTextList == null || programmableTextList.trim().length() <= 0) {
         bsi.addDefaultListOfProgrammableText();
         return;
      }

      StringTokenizer stringToken = new StringTokenizer(programmableTextList, ",");
      ArrayList pgmTextList = new ArrayList();
      while (stringToken.hasMoreTokens()) {
         pgmTextList.add(stringToken.nextToken());
      }
      bsi.setPgmTextList(pgmTextList);
   }

   /**
    * Header order: type, name, field count, reserved, then an optional label length index and an
    * optional custom label length. A missing required token throws and returns false. A
    * non-numeric custom length also returns false, because new Double throws instead of falling
    * back to 0 as getValue does.
    */
   private static boolean parseFormatDetails(LabelFormatBSI bsi, String str) {
      try {
         StringTokenizer strToken = new StringTokenizer(str, String
               .valueOf(UCFormatFileOps.FIELD_SEPARATOR));
         // The type token must still be consumed to advance the tokenizer, even though the next
         // line overwrites the value it sets.
         bsi.setFormatType((int) getValue(strToken.nextToken()));
         // always UCCW
         bsi.setFormatType(LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2);

         bsi.setFormatname(strToken.nextToken());
         // number of fields, not used
         getValue(strToken.nextToken());
         // The field-count token just before this was read only to skip past it; the stored count
         // comes from whatever the format object reports when saving.
         bsi.setReserved(getValue(strToken.nextToken()));
         if (strToken.hasMoreElements()) {
            // getValue truncates toward zero, so "7.9" becomes index 7.
            bsi.setLabelLength_idx(new Long(getValue(strToken.nextToken())).intValue());
         }
         if (strToken.hasMoreElements()) {
            bsi.setCustomLabelLength(new Double(strToken.nextToken()));
         }
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }

   }

   /**
    * Reads 17 positional values: type, number, rotation, font size, top, left, width, height,
    * horizontal and vertical justification, kerning, leading, width_mm, font style, line style,
    * font name and graphic path. Barcode fields then read three more. If any step throws, the
    * error is logged and the field is dropped, because it is added to bsi only at the end.
    */
   private static void parseAndAddFieldTo(LabelFormatBSI bsi, String lineStr) {
      try {
         StringTokenizer strToken = new StringTokenizer(lineStr, String
               .valueOf(UCFormatFileOps.FIELD_SEPARATOR));
         LabelFieldBSI labelFieldBSI = new LabelFieldBSI();
         LabelFieldBSI.FieldIdentifier fieldTypeId = labelFieldBSI.getFieldIdentifier();
         fieldTypeId.field_type = (int) UCFormatFileOps.getValue(strToken.nextToken());

         fieldTypeId.field_num = (int) UCFormatFileOps.getValue(strToken.nextToken());
         labelFieldBSI.setFieldIdentifier(fieldTypeId);

         labelFieldBSI.setRotation(UCFormatFileOps.getValue(strToken.nextToken()));
         labelFieldBSI.setFont_size(UCFormatFileOps.getValue(strToken.nextToken()));
         // Numeric values pass through getValue, so fractions are truncated. Example: "47.370003"
         // becomes 47.
         labelFieldBSI.setTop(UCFormatFileOps.getValue(strToken.nextToken()));
         labelFieldBSI.setLeft(UCFormatFileOps.getValue(strToken.nextToken()));
         labelFieldBSI.setWidth(UCFormatFileOps.getValue(strToken.nextToken()));
         labelFieldBSI.setHeight(UCFormatFileOps.getValue(strToken.nextToken()));
         labelFieldBSI.setH_just(UCFormatFileOps.getValue(strToken.nextToken()));
         labelFieldBSI.setV_just(UCFormatFileOps.getValue(strToken.nextToken()));
         labelFieldBSI.setKerning(UCFormatFileOps.getValue(strToken.nextToken()));
         labelFieldBSI.setLeading(UCFormatFileOps.getValue(strToken.nextToken()));
         labelFieldBSI.setWidth_mm((int) UCFormatFileOps.getValue(strToken.nextToken()));

         labelFieldBSI.setFont_style((int) UCFormatFileOps.getValue(strToken.nextToken()));
         labelFieldBSI.setLine_style((int) UCFormatFileOps.getValue(strToken.nextToken()));

         labelFieldBSI.setFontname(strToken.nextToken());
         boolean isBarcodeField = fieldTypeId.field_num == LabelFieldConstants.FN_BARCODE && fieldTypeId.field_type == LabelFieldConstants.FT_VARIABLE_FIELD;
         // The graphic path is optional: an empty path written as ",," leaves no token at all. A
         // barcode field takes a path only when more than 3 tokens remain, which keeps its three
         // barcode tokens intact. Example: "img,3,EAN,1" takes "img"; "3,EAN,1" gives "".
         labelFieldBSI.setGraphicPath(strToken.countTokens() > (isBarcodeField ? 3 : 0) ? strToken.nextToken() : "");

         // for barcode
         if (fieldTypeId.field_num == LabelFieldConstants.FN_BARCODE && fieldTypeId.field_type == LabelFieldConstants.FT_VARIABLE_FIELD) {
            labelFieldBSI.setBarcode_type((int) UCFormatFileOps.getValue(strToken.nextToken()));
            // Read as raw text. The writer substitutes " " for an empty format so that this token
            // exists.
            labelFieldBSI.setBarcode_format(strToken.nextToken());
            labelFieldBSI.setBarcode_text_Print((int) UCFormatFileOps.getValue(strToken.nextToken()));
         }
         bsi.addLabelFieldBSI(labelFieldBSI);

      } catch (Exception e) {
         SmartLabelLog.getInstance().write(
               20,
               30,
               e,
               "Parsing UCCW label fields: ");
      }

   }

   /**
    * Parses as a double, then casts, so "-3.9" gives -3 and "12" gives 12. Text that is not a
    * number gives 0 instead of failing.
    */
   private static long getValue(String token) {
      try {
         return (long) Double.parseDouble(token);
      } catch (NumberFormatException e) {
         return 0;
      }
   }

   /**
    * Writes every format into one file and returns true when an error occurred, which is the
    * opposite meaning from the single-format overload below.
    */
   public static boolean saveUCFormatFile(File file, LabelFormatBSI[] bsis, int format_type) {

      boolean hasEncounteredException;
      hasEncounteredException = false;
      try {
         Writer w1 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));

         for (int j = 0; j < bsis.length; j++) {
            LabelFormatBSI labelFormatBSI = bsis[j];
            // Each format has its own try block, so one failing format sets the flag while later
            // formats are still written. Lines already written for the failing format stay in the
            // file.
            try {
               String eol = "\r\n";
               // to be written to the file
               ArrayList records = new ArrayList();

               String format_details = "";
               String format_name = labelFormatBSI.getFormatname();
               // A comma in the name would split the header on reading, so the pieces are joined
               // with "-". Example: "A,B" becomes "A-B-". A name with at most one token is kept
               // unchanged.
               StringTokenizer tokens = new StringTokenizer(format_name, ",", false);

               String f_name = "";
               if (tokens.countTokens() <= 1)
                  f_name = labelFormatBSI.getFormatname();
               else {
                  while (tokens.hasMoreTokens()) {
                     f_name = f_name + tokens.nextToken() + "-";
                  }
               }
               String fileContentTmp = "";
               // The sixth header value is written only in this case; parseFormatDetails reads it
               // only when present.
               if ((format_type == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) && (labelFormatBSI.getLabelLength_idx() >= 10)) {

                  format_details = String.valueOf(format_type) + UCFormatFileOps.FIELD_SEPARATOR + f_name
                        + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getNo_of_fields()
                        + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getReserved()
                        + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getLabelLength_idx()
                        + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getCustomLabelLength();

               } else {
                  format_details = String.valueOf(format_type) + UCFormatFileOps.FIELD_SEPARATOR + f_name
                        + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getNo_of_fields()
                        + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getReserved()
                        + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getLabelLength_idx();
               }
               records.add(format_details);
               // The text list line is always written, even when empty, so fields stay at index 2
               // for the reader. An empty line reads back as the default list.
               records.add(getProgrammableTextListAsArray(labelFormatBSI.getPgmTextList()));

               ArrayList lablFieldBSIV = labelFormatBSI.getLabelFieldList();
               for (int i = 0; i < lablFieldBSIV.size(); i++) {
                  LabelFieldBSI label_field = (LabelFieldBSI) lablFieldBSIV.get(i);

                  fileContentTmp = UCFormatFileOps.getFieldString(label_field);

                  records.add(fileContentTmp);
               }

               // Records are joined with line breaks, and the extra break at the end makes the
               // next format's header start on a new line.
               int len = records.size();
               for (int i = 0; i < len; i++) {
                  if (i == len - 1) {
                     // last line so no \n
                     w1.write(records.get(i).toString());
                  } else {
                     w1.write(records.get(i).toString() + eol);
                  }
               }
               w1.write(eol);
            } catch (Exception e) {

               e.printStackTrace();
               hasEncounteredException = true;
            }
         }

         w1.flush();
         w1.close();
      } catch (FileNotFoundException e) {
         Logger.getInstance().log(5, 30, "fnf: " + e.getMessage());
         hasEncounteredException = true;
         e.printStackTrace();
      } catch (IOException e) {
         Logger.getInstance().log(5, 30, "ioe: " + e.getMessage());
         hasEncounteredException = true;
         e.printStackTrace();
      }
      return hasEncounteredException;

   }

   /**
    * Writes a single format and returns true on success and false on any exception. Unlike the
    * array version, it compares format_type with the literal 5 and leaves no line break after the
    * last field.
    */
   public static boolean saveUCFormatFile(File file, LabelFormatBSI labelFormatBSI, int format_type) {

     try {
            String eol = "\r\n";
            // to be written to the file
            ArrayList records = new ArrayList();

            String format_details = "";
            String format_name = labelFormatBSI.getFormatname();
            StringTokenizer tokens = new StringTokenizer(format_name, ",", false);

            String f_name = "";
            if (tokens.countTokens() <= 1)
               f_name = labelFormatBSI.getFormatname();
            else {
               while (tokens.hasMoreTokens()) {
                  f_name = f_name + tokens.nextToken() + "-";
               }
            }
            String fileContentTmp = "";
            if ((format_type == 5) && (labelFormatBSI.getLabelLength_idx() >= 10)) {

               format_details = String.valueOf(format_type) + UCFormatFileOps.FIELD_SEPARATOR + f_name
                     + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getNo_of_fields()
                     + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getReserved()
                     + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getLabelLength_idx()
                     + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getCustomLabelLength();

            } else {
               format_details = String.valueOf(format_type) + UCFormatFileOps.FIELD_SEPARATOR + f_name
                     + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getNo_of_fields()
                     + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getReserved()
                     + UCFormatFileOps.FIELD_SEPARATOR + labelFormatBSI.getLabelLength_idx();
            }
            records.add(format_details);
            records.add(getProgrammableTextListAsArray(labelFormatBSI.getPgmTextList()));

            ArrayList lablFieldBSIV = labelFormatBSI.getLabelFieldList();
            for (int i = 0; i < lablFieldBSIV.size(); i++) {
               LabelFieldBSI label_field = (LabelFieldBSI) lablFieldBSIV.get(i);

               fileContentTmp = UCFormatFileOps.getFieldString(label_field);

               records.add(fileContentTmp);
            }

            // The file is opened only after every record has been built, so an exception while
            // building leaves any existing file untouched.
            FileOutputStream fos = new FileOutputStream(file);

            int len = records.size();
            for (int i = 0; i < len; i++) {
                if (i == len - 1) {
                    // last line so no \n
                    fos.write(records.get(i).toString().getBytes("UTF-8"));
                } else {
                    fos.write((records.get(i).toString() + eol).getBytes("UTF-8"));
                }
            }

            fos.flush();
            fos.close();
            return true;
         } catch (Exception e) {

            e.printStackTrace();

        }

      return false;

   }


   /**
    * Joins the items with commas. An item is replaced by the value of "pt."+item in the English
    * properties file when that key exists; otherwise it is kept as is. A null or empty list gives
    * an empty string.
    */
   private static String getProgrammableTextListAsArray(ArrayList pgmTextList) {
      if (pgmTextList != null && pgmTextList.size() > 0) {
         StringBuffer sbr = new StringBuffer();
         int size = pgmTextList.size();
         for (int i = 0; i < pgmTextList.size(); i++) {
            String curItem = pgmTextList.get(i).toString();
            Properties props = new Properties();
            try {
               // A missing or unreadable properties file leaves props empty, so every item is
               // written unchanged.
               props.load(new FileInputStream(UCFormatFileOps.eng_lang_propFile));
            } catch (FileNotFoundException e1) {
            } catch (IOException e1) {
            }
            // replace the item by its english text if one is defined
            try {
               if (props.getProperty("pt." + curItem) != null) {
                  curItem = props.getProperty("pt." + curItem);
               }
            } catch (Exception e) {
           }

            if (i == size - 1) {
               sbr.append(curItem);
            } else {
               sbr.append(curItem + ",");
            }
         }
         return sbr.toString();
      } else {
         return new String();
      }
   }

   /**
    * Produces values in exactly the order parseAndAddFieldTo reads them. The graphic path ends the
    * common part with no trailing separator. The barcode suffix ends with a comma, which is
    * harmless because StringTokenizer ignores the empty token after it.
    */
   private static String getFieldString(LabelFieldBSI label_field) {
      LabelFieldBSI.FieldIdentifier fieldTypeId;
      fieldTypeId = label_field.getFieldIdentifier();

      String fileContentTmp = String.valueOf(fieldTypeId.field_type) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(fieldTypeId.field_num) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(label_field.getRotation()) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(label_field.getFont_size()) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(label_field.getTop()) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(label_field.getLeft()) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(label_field.getWidth()) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(label_field.getHeight()) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(label_field.getH_just()) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(label_field.getV_just()) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(label_field.getKerning()) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(label_field.getLeading()) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(label_field.getWidth_mm()) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(label_field.getFont_style()) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += String.valueOf(label_field.getLine_style()) + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += label_field.getFontname() + UCFormatFileOps.FIELD_SEPARATOR;
      fileContentTmp += label_field.getGraphicPath();

      // extra fields for barcode
      // if field type is barcode then add the extra fields
      if (fieldTypeId.field_num == LabelFieldConstants.FN_BARCODE && fieldTypeId.field_type == LabelFieldConstants.FT_VARIABLE_FIELD){
         fileContentTmp += UCFormatFileOps.FIELD_SEPARATOR;
         fileContentTmp += String.valueOf(label_field.getBarcode_type())
               + UCFormatFileOps.FIELD_SEPARATOR;

         // if the format contains empty string we will set the value as " "
         String tmp = label_field.getBarcode_format().trim();
         if(tmp.length() <=0){
             tmp = " ";
         }

         fileContentTmp += tmp + UCFormatFileOps.FIELD_SEPARATOR;

         fileContentTmp += String.valueOf(label_field.getBarcode_text_Print())
               + UCFormatFileOps.FIELD_SEPARATOR;
      }
      return fileContentTmp;
   }

   /**
    * Holds no state; every operation is static.
    */
   public UCFormatFileOps() {
   }

   /**
    * Only constructs an instance; it reads and writes nothing.
    */
   public static void main(String[] args) {
      new UCFormatFileOps();
   }

}
