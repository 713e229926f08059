/*
 * Holds one frame's position, size, rotation and name, together with its own list of fields and a
 * list of child frames, so frames can nest inside frames. Add and remove methods keep no_of_fields
 * and no_of_frames in step with those lists, while getNo_of_fields and getNo_of_frames read the
 * list sizes directly. It inherits the bit-sequencing contract but registers no header fields,
 * reports a zero sequence length and decodes nothing.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.FileOps.BitSequencingInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class LabelFormatFrameBSI extends BitSequencingInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    
   private static final int ROTATION = 8;
    private static final int TOP_LENGTH = 12*8;
    private static final int LEFT_LENGTH = 10*8;
    private static final int WIDTH_LENGTH = 10*8;
    private static final int HEIGHT_LENGTH = 12*8;
    /**
     * 8 + 96 + 80 + 80 + 96 = 360 bits, so SEQUENCE_LENGTH_BYTES is 45; getSequenceLength does not
     * use this value.
     */
    private static final int SEQUENCE_LENGTH = ROTATION+TOP_LENGTH + LEFT_LENGTH + WIDTH_LENGTH  + HEIGHT_LENGTH;
   public static final int SEQUENCE_LENGTH_BYTES = SEQUENCE_LENGTH/8;
   public long left;
   public long top;
   public long width;
   public long height;
   public int rotation;
   public String enabel = "<condition>";
   public String frameName;
   /**
    * Updated on add, remove and setLabelFieldList; getNo_of_fields returns the list size instead.
    */
   public long no_of_fields;
   
   private ArrayList<LabelFieldBSI>
     labelFieldList;

   public long no_of_frames;
   /**
    * Child frames nested inside this one, each able to hold its own fields and frames.
    */
   private ArrayList<LabelFormatFrameBSI> labelFormatFrameBSIList;

	public LabelFormatFrameBSI(String enabel,long left,long top,long width,long height,int rotation,String frameName)
	{
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		this.frameName = frameName;
		labelFieldList = new ArrayList<LabelFieldBSI>();
		labelFormatFrameBSIList = new ArrayList<LabelFormatFrameBSI>();
	      
	      no_of_fields = 0;
	}

	/**
	 * Registers no fields, so nothing of a frame is laid out in the inherited sequence.
	 */
	@Override
	public void setupFields() {
	}

	/**
	 * Returns 0 whatever the constants above add up to.
	 */
	@Override
	public int getSequenceLength() {
		return 0;
	}

	/**
	 * Reads nothing from the array and reports 0.
	 */
	@Override
	public int initializeFromHexEncoded(byte[] byteArray) {
		return 0;
	}

	public String getEnabel() {
		return enabel;
	}

	public void setEnabel(String enabel) {
		this.enabel = enabel;
	}

	public long getLeft() {
		return left;
	}

	public void setLeft(long left) {
		this.left = left;
	}

	public long getTop() {
		return top;
	}

	public void setTop(long top) {
		this.top = top;
	}

	public long getWidth() {
		return width;
	}

	public void setWidth(long width) {
		this.width = width;
	}

	public long getHeight() {
		return height;
	}

	public void setHeight(long height) {
		this.height = height;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
	/**
	 * A null frame is ignored; no_of_frames becomes the new list size.
	 */
	public void addLabelFrameBSI(LabelFormatFrameBSI labelFormatFrame)
	{
	   if(labelFormatFrame==null)
		   return;
		labelFormatFrameBSIList.add(labelFormatFrame);
	   no_of_frames = labelFormatFrameBSIList.size();
	}

	public void removeLabelFrameBSI(LabelFormatFrameBSI labelFormatFrame)
	{
	   if(labelFormatFrame==null)
		   return;
	   labelFormatFrameBSIList.remove(labelFormatFrame);
	   no_of_frames = labelFormatFrameBSIList.size();
	}

	public void addLabelFieldBSI(LabelFieldBSI labelFieldBSI)
	{
	   if(labelFieldBSI==null)
			 return;
			labelFieldList.add(labelFieldBSI);
		no_of_fields = labelFieldList.size();
	}

	public void removeLabelFieldBSI(LabelFieldBSI labelFieldBSI)
	{
	   if(labelFieldBSI==null)
			 return;
	   
		   labelFieldList.remove(labelFieldBSI);
	   no_of_fields = labelFieldList.size();
	}

	/**
	 * Adopts the caller's list reference, not a copy; a null list throws NullPointerException on
	 * size().
	 */
	public void setLabelFieldList(ArrayList<LabelFieldBSI> labelFieldList) {
	   this.labelFieldList = labelFieldList;
	   no_of_fields = labelFieldList.size();
	}

	public ArrayList<LabelFieldBSI> getLabelFieldList() {
	   return labelFieldList;
	}
	public void setLabelFormatFrameBSIList(ArrayList<LabelFormatFrameBSI> labelFormatFrameList) {
		    this.labelFormatFrameBSIList = labelFormatFrameList;
		    no_of_frames = labelFormatFrameBSIList.size();
	}
	public ArrayList<LabelFormatFrameBSI> getLabelFormatFrameBSIList() {
			return labelFormatFrameBSIList;
	}
	/**
	 * Reads the list directly, so it stays correct even if no_of_fields is changed elsewhere.
	 */
	public int getNo_of_fields() {
		  return labelFieldList.size();
		}

	public int getNo_of_frames() {
		  return labelFormatFrameBSIList.size();
		}
	public String getFrameName() {
		return frameName;
	}

	public void setFrameName(String frameName) {
		this.frameName = frameName;
	}

	
}
