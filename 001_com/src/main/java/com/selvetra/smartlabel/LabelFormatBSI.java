/*
 * Models one label format: a 32-byte header of name, field count and reserved word that can be
 * read from hex-encoded bytes, plus the editing state around it, namely placed fields, top-level
 * frames, programmable text lines, size indices and descriptive strings. The constructor picks
 * size defaults from format_type and seeds the programmable text from LabelFieldPgmText. Adding
 * and removing fields keeps no_of_fields and a count of field_num 17 fields in step and sets
 * GlobalValues.isLabelEdited. getCloneOfLabelFormatBSI builds a copy and clones the fields deeply
 * only on request.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.FileOps.BitSequencingInfo;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldPgmText;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.RandomString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

public class LabelFormatBSI extends BitSequencingInfo implements Serializable {
	private static final long serialVersionUID = 5429550343938284505L;
	/**
	 * Header widths are in bits: 26 bytes of name, 2 bytes of field count and 4 reserved bytes.
	 */
	private static final int LABEL_NAME_LENGTH = 26*8;
	private static final int NO_OF_FIELDS_LENGTH = 16;
	private static final int RESERVED_LENGTH = 4*8;
	/**
	 * 208 + 16 + 32 = 256 bits, so SEQUENCE_LENGTH_BYTES is 32, and the hex-encoded form read by
	 * initializeFromHexEncoded is twice that, 64 bytes.
	 */
	private static final int SEQUENCE_LENGTH = LABEL_NAME_LENGTH + NO_OF_FIELDS_LENGTH + RESERVED_LENGTH  ;
public static final int SEQUENCE_LENGTH_BYTES = SEQUENCE_LENGTH/8;
public String formatname = "";
public String description = "";
public String formatcreatedate = "";
public String author = "";
public String stocktype = "";
public String unitofmeasurement = "";
public String pixelPerMM = "";
public String printHead_width = "";
public String labeltype = "custom";
public long reserved;
public int format_type;
public String label_version = null;
public String fg_file_path   = null;
public int labelLength_idx = 1;
   
public int labelWidth_idx = 1;
   
private Double customLabelLength = LabelFormatConstants.DEFAULTCUSTOMLABELLENGTH;
   
private Double customLabelWidth = LabelFormatConstants.DEFAULTCUSTOMLABELWIDTH;
private ExtendedLabelBSI extendedLabelBSI = new ExtendedLabelBSI();
private String enabel = null;
private int rotation = 0;
/**
 * This is the same value the format_type 9 branch of the constructor assigns; it is read and
 * written through getId and setId.
 */
private int bs_id = 101;// default ID
/**
 * Counts fields with field_num 17 in formats of type 6, 10 or 11; only addLabelFieldBSI and
 * removeLabelFieldBSI change it, and setLabelFieldList does not recount it.
 */
private int impactBCFields=0;
   
/**
 * Cached count updated on add, remove and setLabelFieldList; getNo_of_fields ignores it and
 * returns the list size, so a value stored through setNo_of_fields can differ from what
 * getNo_of_fields reports.
 */
public long no_of_fields;
   
private ArrayList<LabelFieldBSI>
     labelFieldList;
   
/**
 * Drawn from RandomString once per instance in the constructor, so a clone gets a fresh value
 * rather than the original's.
 */
private String uniqueID;
public long no_of_frames;
private ArrayList<LabelFormatFrameBSI> labelFrameList;

   private ArrayList<String> pgmTextList;
   /**
    * Format type 0 takes neither size branch in the main constructor.
    */
   public LabelFormatBSI()
   {
      this(0);
   }
   
   public LabelFormatBSI(int format_type)
   {
      labelFieldList = new ArrayList<LabelFieldBSI>();
      labelFrameList = new ArrayList<LabelFormatFrameBSI>();
      
      uniqueID  = RandomString.getInstance().getString();
      
      no_of_fields = 0;
      no_of_frames = 0;
      this.format_type = format_type;
      // Type 9 gets width index 3 and a 50.4 by 50.4 custom size, any other type of 6 or more gets
      // width index 2, and lower types keep the field initializers. These defaults are applied
      // only here, so a later setFormatType does not change them.
      if(format_type==9)
      {
    	  bs_id = 101;
    	  labelWidth_idx = 3;
    	  customLabelLength = 50.4;
    	  customLabelWidth = 50.4;
      }
      else if(format_type>=6)
      {
    	  labelWidth_idx = 2;
      }
      
      
      pgmTextList = new ArrayList<String>();
      // Replaces the empty list just created with a copy of the padded default text.
      this.addDefaultListOfProgrammableText();
   }

   /**
    * Registers the header fields in the order initializeFromHexEncoded reads them, name then count
    * then reserved, with the bit widths above.
    */
   @Override
   public void setupFields()
   {
      FieldInfo f0 =
            new FieldInfo("formatname", LABEL_NAME_LENGTH, 1001);
      FieldInfo f1 =
            new FieldInfo("no_of_fields", NO_OF_FIELDS_LENGTH, 1000);
      FieldInfo f2 =
            new FieldInfo("reserved", RESERVED_LENGTH, 1000);
      
      addFieldInfo(f0);
      addFieldInfo(f1);
      addFieldInfo(f2);
   }

   @Override
   public int getSequenceLength()
   {
      return (int)SEQUENCE_LENGTH;
   }

   @Override
   public int initializeFromHexEncoded(byte[] hex_encoded_seq_data)
   {
      if((hex_encoded_seq_data == null) || (hex_encoded_seq_data.length == 0)){
    	  return 0;
      }

      // The first 26 bytes will be obtained from the hex-encoded
      // label name.
      int offset = 0;
      int label_lengthinbytes = LabelFormatBSI.LABEL_NAME_LENGTH/8;
      byte[] src_bytes = new byte[2 * label_lengthinbytes];
      System.arraycopy(hex_encoded_seq_data,
                       0, 
                       src_bytes,
                       0,
                       src_bytes.length);
      byte[] dest_bytes = CommonOps.getStringFromHexEnc(src_bytes);
      if(dest_bytes == null)
         return -1;
      
      formatname = new String(dest_bytes);
      
      // offset is now 52, where the count slice begins.
      offset += src_bytes.length;
      
      // The next 4 bytes will be obtained from the number of fields
      // integer.
      int no_of_fields_bytes = LabelFormatBSI.NO_OF_FIELDS_LENGTH/8;
      src_bytes = new byte[2 * no_of_fields_bytes];
      System.arraycopy(hex_encoded_seq_data,
                       offset, 
                       src_bytes,
                       0,
                       src_bytes.length);
      byte[] mirrored_bytes = CommonOps.getMirroredBytes(src_bytes); 
      int fields_count =
         (int)(CommonOps.getLong(CommonOps.getBytesFromHexEnc(
                                    mirrored_bytes,
                                    false)));
      
      offset += mirrored_bytes.length;
      
      // The reserved field must be initialized with the correct
      // value from the hex-encoded set of bytes.
      int reserved_bytes = LabelFormatBSI.RESERVED_LENGTH/8;
      src_bytes = new byte[2 * reserved_bytes];
      System.arraycopy(hex_encoded_seq_data,
                       offset, 
                       src_bytes, 
                       0, 
                       src_bytes.length);
      mirrored_bytes = CommonOps.getMirroredBytes(src_bytes);
      reserved =
         CommonOps.getLong(CommonOps.getBytesFromHexEnc(
                              mirrored_bytes,
                              false));

      return (int) fields_count;
   }

   public void setFormatname(String formatname)
   {
      this.formatname = formatname;
   }

   public String getFormatname()
   {
      return formatname;
   }

   public int getNo_of_fields()
   {
	  return labelFieldList.size();
   }

   public void setReserved(long reserved)
   {
      this.reserved = reserved;
   }

   public long getReserved()
   {
      return reserved;
   }
   /**
    * A null field is ignored. The edited flag is raised only once
    * SmartLabelApp.isapplicationStartUp is false.
    */
   public void addLabelFieldBSI(LabelFieldBSI labelFieldBSI)
   {
	   if(labelFieldBSI==null)
			 return;
	   labelFieldList.add(labelFieldBSI);
	   no_of_fields = labelFieldList.size();
	   if((format_type==10 || format_type==11 || format_type==6) && labelFieldBSI.field_num==17)
	   {
		   impactBCFields++;
	   }
	   if(!SmartLabelApp.isapplicationStartUp)
		   GlobalValues.isLabelEdited = true;
   }
   
   /**
    * Unlike adding, removal sets the edited flag even during start-up, and the field_num 17
    * counter is never taken below zero.
    */
   public void removeLabelFieldBSI(LabelFieldBSI labelFieldBSI)
   {
	   if(labelFieldBSI==null)
			 return;
	   labelFieldList.remove(labelFieldBSI);
	   no_of_fields = labelFieldList.size();
	   if((format_type==10 || format_type==11 || format_type==6) && labelFieldBSI.field_num==17)
	   {
		   if(impactBCFields!=0)
		   {
		   impactBCFields--;
		   }
	   }
	   GlobalValues.isLabelEdited = true;
   }
   
   /**
    * Adopts the caller's list itself, not a copy, so later changes to that list show here;
    * impactBCFields is not recounted, and a null list throws NullPointerException on size().
    */
   public void setLabelFieldList(ArrayList<LabelFieldBSI> labelFieldList) {
      this.labelFieldList = labelFieldList;
      no_of_fields = labelFieldList.size();
   }

   public ArrayList<LabelFieldBSI> getLabelFieldList() {
      return labelFieldList;
   }

   @Override
   public String toString()
   {
	   return formatname;
   }
   /**
    * The new ArrayList holds the same String references as the Vector; any text entered into the
    * previous list is discarded.
    */
   public void addDefaultListOfProgrammableText()
   {
	   // create new list
	  Vector<String> pgmTxt = LabelFieldPgmText.getPaddedListOfProgrammableText();
	  //copy all references into the programmable text list
	  pgmTextList = new ArrayList<String>(pgmTxt);
	  
   }
   /**
    * When the list is missing or shorter than the count LabelFieldPgmText gives for this
    * format_type, the whole list is replaced by the defaults, so text entered into a short list is
    * lost.
    */
   public ArrayList<String> getPgmTextList()
   {
	   if(pgmTextList==null || pgmTextList.size()<LabelFieldPgmText.getPGMtxtCount(format_type))
		   addDefaultListOfProgrammableText();
	   return pgmTextList;
   }
   /**
    * Adopts the given list and appends placeholder lines until it reaches the count for
    * format_type; with a count of 10 and 7 entries, 3 are appended. A list of that length or
    * longer is left as is, and a null list throws NullPointerException.
    */
   public void setPgmTextList(ArrayList<String> pgmTxtList)
   {
	   this.pgmTextList = pgmTxtList;
	   int count = (LabelFieldPgmText.getPGMtxtCount(format_type)-this.pgmTextList.size());
	   for(int i =0;i<count;i++)
	   {
		   this.pgmTextList.add(new String("__________________________________"));
	   }
   }
   /**
    * index must lie within the list's current size, otherwise ArrayList.set throws
    * IndexOutOfBoundsException.
    */
   public void updatePgmTextList(String enteredText, int index)
   {
	   pgmTextList.set(index,enteredText);
   }
   public int getFormatType() {
	return format_type;
   }

/**
 * Changes only the stored type; the size defaults chosen by the constructor and impactBCFields are
 * not revisited.
 */
public void setFormatType(int format_type) {
	this.format_type = format_type;
}

public int getLabelLength_idx() {
	return labelLength_idx;
}

public void setLabelLength_idx(int labelLength_idx) {
	this.labelLength_idx = labelLength_idx;
}

public int getLabelWidth_idx() {
	return labelWidth_idx;
}

public void setLabelWidth_idx(int labelWidth_idx) {
	this.labelWidth_idx = labelWidth_idx;
}

public Double getCustomLabelLength() {
	return customLabelLength;
}

public void setCustomLabelLength(Double customLabelLength) {
	this.customLabelLength = customLabelLength;
}

public Double getCustomLabelWidth() {
	return customLabelWidth;
}

public void setCustomLabelWidth(Double customLabelWidth) {
	this.customLabelWidth = customLabelWidth;
}
/**
 * A null frame is ignored; no_of_frames follows the list size, and frame changes do not touch
 * GlobalValues.isLabelEdited.
 */
public void addLabelFrameBSI(LabelFormatFrameBSI labelFormatFrame)
{
   if(labelFormatFrame==null)
	   return;
   labelFrameList.add(labelFormatFrame);
   no_of_frames = labelFrameList.size();
}

public void removeLabelFrameBSI(LabelFormatFrameBSI labelFormatFrame)
{
   if(labelFormatFrame==null)
	   return;
   labelFrameList.remove(labelFormatFrame);
   no_of_frames = labelFrameList.size();
}
public ArrayList<LabelFormatFrameBSI> getLabelFrameList() {
    return labelFrameList;
 }
 /**
  * Adopts the given list reference; a null list throws NullPointerException.
  */
 public void setLabelFrameList(ArrayList<LabelFormatFrameBSI> labelFrames) {
	    this.labelFrameList = labelFrames;
	    no_of_frames = this.labelFrameList.size();
	 }
 public int getNo_of_frames() {
	 return labelFrameList.size();
 }
public String getEnabel() {
	return enabel;
}

public void setEnabel(String enabel) {
	this.enabel = enabel;
}

public int getRotation() {
	return rotation;
}

public void setRotation(int rotation) {
	this.rotation = rotation;
}

public int getId() {
	return bs_id;
}

public void setId(int id) {
	this.bs_id = id;
}

public String getLabel_version() {
	return label_version;
}

public void setLabel_version(String label_version) {
	this.label_version = label_version;
}

public ExtendedLabelBSI getExtendedLabelBSI() {
	return extendedLabelBSI;
}

public void setExtendedLabelBSI(ExtendedLabelBSI extendedLabelBSI) {
	this.extendedLabelBSI = extendedLabelBSI;
}

public String getDescription() {
	return description;
}

public void setDescription(String description) {
	this.description = description;
}

public String getFormatcreatedate() {
	return formatcreatedate;
}

public void setFormatcreatedate(String formatcreatedate) {
	this.formatcreatedate = formatcreatedate;
}

public String getAuthor() {
	return author;
}

public void setAuthor(String author) {
	this.author = author;
}

public String getStocktype() {
	return stocktype;
}

public void setStocktype(String stocktype) {
	this.stocktype = stocktype;
}

public String getLabeltype() {
	return labeltype;
}

public void setLabeltype(String labeltype) {
	this.labeltype = labeltype;
}

public String getUnitofmeasurement() {
	return unitofmeasurement;
}

public void setUnitofmeasurement(String unitofmeasurement) {
	this.unitofmeasurement = unitofmeasurement;
}

public String getPixelPerMM() {
	return pixelPerMM;
}

public void setPixelPerMM(String pixelPerMM) {
	this.pixelPerMM = pixelPerMM;
}

public String getPrintHead_width() {
	return printHead_width;
}

public void setPrintHead_width(String printHead_width) {
	this.printHead_width = printHead_width;
}

public int getFormat_type() {
	return format_type;
}

public void setFormat_type(int format_type) {
	this.format_type = format_type;
}

public int getImpactBCFields() {
	return impactBCFields;
}

public void setImpactBCFields(int impactBCFields) {
	this.impactBCFields = impactBCFields;
}

public void setNo_of_fields(long no_of_fields) {
	this.no_of_fields = no_of_fields;
}

public void setNo_of_frames(long no_of_frames) {
	this.no_of_frames = no_of_frames;
}

public String getFg_file_path() {
	return fg_file_path;
}

public void setFg_file_path(String fg_file_path) {
	this.fg_file_path = fg_file_path;
}

public String getUniqueID() {
	return uniqueID;
}

public void setUniqueID(String uniqueID) {
	this.uniqueID = uniqueID;
}


/**
 * The constructor runs with the original's format_type, then scalar settings are copied over. The
 * frame list is a new list holding the same frame objects, the programmable text is copied and
 * padded, fields are cloned one by one only when addfieds is true, and extendedLabelBSI is shared.
 * uniqueID, enabel, label_version and reserved are not copied.
 */
public static LabelFormatBSI getCloneOfLabelFormatBSI(LabelFormatBSI originalLabelFormatBSI, boolean addfieds)
{
	LabelFormatBSI labelFormatBSI = new LabelFormatBSI(originalLabelFormatBSI.format_type);
	labelFormatBSI.formatname = originalLabelFormatBSI.formatname;
	labelFormatBSI.description = originalLabelFormatBSI.description;
	labelFormatBSI.formatcreatedate = originalLabelFormatBSI.formatcreatedate;
	labelFormatBSI.author = originalLabelFormatBSI.author;
	labelFormatBSI.stocktype = originalLabelFormatBSI.stocktype;
	labelFormatBSI.unitofmeasurement = originalLabelFormatBSI.unitofmeasurement;
	labelFormatBSI.pixelPerMM = originalLabelFormatBSI.pixelPerMM;
	labelFormatBSI.printHead_width = originalLabelFormatBSI.printHead_width;
	labelFormatBSI.labeltype = originalLabelFormatBSI.labeltype;
	labelFormatBSI.labelLength_idx = originalLabelFormatBSI.labelLength_idx;
	labelFormatBSI.labelWidth_idx = originalLabelFormatBSI.labelWidth_idx;
	// no_of_fields and impactBCFields are copied even when addfieds is false, and in that case the
	// copy's field list stays empty.
	labelFormatBSI.no_of_fields = originalLabelFormatBSI.no_of_fields;
	labelFormatBSI.impactBCFields = originalLabelFormatBSI.impactBCFields;
	labelFormatBSI.fg_file_path = originalLabelFormatBSI.fg_file_path;
	labelFormatBSI.bs_id = originalLabelFormatBSI.bs_id;
	labelFormatBSI.rotation = originalLabelFormatBSI.rotation;
	labelFormatBSI.customLabelLength = originalLabelFormatBSI.customLabelLength;
	labelFormatBSI.customLabelWidth = originalLabelFormatBSI.customLabelWidth;
	labelFormatBSI.no_of_frames = originalLabelFormatBSI.no_of_frames;
	labelFormatBSI.labelFrameList = new ArrayList<LabelFormatFrameBSI>(originalLabelFormatBSI.getLabelFrameList());
	// getPgmTextList may first refill the original's own list with defaults if it is short.
	ArrayList<String> pgmTestList = new ArrayList<String>(originalLabelFormatBSI.getPgmTextList());
	labelFormatBSI.setPgmTextList(pgmTestList);
	if(addfieds)
	labelFormatBSI.setLabelFieldList(getClonedArrayListFrom(originalLabelFormatBSI.getLabelFieldList()));
	labelFormatBSI.extendedLabelBSI = originalLabelFormatBSI.extendedLabelBSI;
	// Registers the header layout on the copy.
	labelFormatBSI.setupFields();
	return labelFormatBSI;
}
/**
 * Clones each entry with LabelFieldBSI.getCloneOfLabelFieldBSI and keeps the order; every entry
 * must be a LabelFieldBSI or the cast throws ClassCastException.
 */
@SuppressWarnings("rawtypes")
private static ArrayList getClonedArrayListFrom(ArrayList orginalArray)
{
	ArrayList cloneArray = new ArrayList();
	int noOfEntriesIn = orginalArray.size();
	for(int i =0;i<noOfEntriesIn;i++)
	{
		LabelFieldBSI orginalFeld= (LabelFieldBSI)orginalArray.get(i);
		LabelFieldBSI labelField = LabelFieldBSI.getCloneOfLabelFieldBSI(orginalFeld);
		cloneArray.add(labelField);
		
	}
	return cloneArray;
}
}
