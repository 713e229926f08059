package com.selvetra.smartlabel.FileOps;

import java.util.HashMap;

/**
* The Info object for Bit sequencing. Needs one of these objects for every 
* file/protocol that the input/files have for reading/writing.
*
*/
public abstract class BitSequencingInfo {
	/**
	 * These are the only values FieldInfo.setType accepts. Any other value throws.
	 */
	public static final int INTEGRAL = 1000;
	public static final int TEXT = 1001;

	protected HashMap fieldsInfo = new HashMap();
	private int positionTrack;
	
	/**
	 * the default constructor. Calls setupFields. 
	 */
	public BitSequencingInfo () {
		// This runs inside the superclass constructor, before the subclass's own field
		// initializers. Subclass fields that are initialized in their declarations are not yet set
		// while setupFields runs. fieldsInfo is already created at this point.
		setupFields();
	}
	
	/**
	 * This function is defined by extensions to this class to populate the map which defines the 
	 * fields, their order (index) and the bit structure (length for now).
	 *
	 */
	public abstract void setupFields ();
	
	/**
	 * this function should determine the maximum size of data that this protocol object requires.
	 * This length is used by any object that uses the other corresponding objects in this package. 
	 *
	 */
	public abstract int getSequenceLength ();

	
	public abstract int initializeFromHexEncoded (byte[] buff);
	
	public void addFieldInfo (FieldInfo info) {
		if (info == null ) {
			return;
		}
		
		// The key is the current count, so keys run 0..n-1 in call order. Positions are packed
		// back to back: fields of 8, 16 and 4 bits get positions 0, 8 and 24, and the next field
		// starts at 28.
		int size = fieldsInfo.size();
		
		// Any position already set on info is overwritten.
		info.setPosition (positionTrack);
		fieldsInfo.put (new Integer (size), info);
		
		positionTrack += info.getNo_of_bits();
	}
	
	/**
	 * Returns the live map, so callers' changes affect this object.
	 */
	public HashMap getFieldsInfo () {
		return fieldsInfo;
	}
	
	/**
	 * Used to define single fields in the bit sequence.
	 * The information about a field. A list of these is sufficient to define a bit sequence.
	 *
	 */
	public static class FieldInfo {
		// The name of the field in the protocol object
		private String fieldname;
		// The number of bits reserved for a field.
		private int no_of_bits;
		// must be either INTEGRAL or TEXT
		private int type;
		// The starting position of the bit 
		// sequence (from 0 index)
		private int position;
		
		/**
		 * 
		 * @param fieldname the name of the field in the containing object
		 * @param no_of_bits the number of bits required to represent the field
		 * @param type should be BitSequencingInfo.INTEGRAL or BitSequencingInfo.TEXT;
		 */
		public FieldInfo (String fieldname, int no_of_bits, int type) {
			this.setFieldname (fieldname);
			this.setNo_of_bits (no_of_bits);
			this.setType (type);
		}
		
		public String getFieldname() {
			return fieldname;
		}
		
		public void setFieldname(String fieldname) {
			this.fieldname = fieldname;
		}
		
		public int getNo_of_bits() {
			return no_of_bits;
		}
		
		public void setNo_of_bits(int no_of_bits) {
			this.no_of_bits = no_of_bits;
		}
		
		public int getPosition() {
			return position;
		}
		
		public void setPosition(int position) {
			this.position = position;
		}
		
		public int getType() {
			return type;
		}
		
		public void setType(int type) {
			if (type != BitSequencingInfo.INTEGRAL &&
					type != BitSequencingInfo.TEXT) {
				throw new IllegalArgumentException();
			}
			
			this.type = type;
		}
		
	}	
}
