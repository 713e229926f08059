package com.selvetra.smartlabel.FileOps;

import com.mt.genx.util.Logger;

import java.lang.reflect.Field;
import java.util.BitSet;
import java.util.HashMap;

/**
 * Generates a sequence of bits from the values of the fields in an instance of the object passed 
 * to its constructor. This object is expected to have a map of the FieldInfo objects which 
 * define the field name, position in bit sequence and the length of the bit sequence required to
 * represent the field value.
 * Use this object by calling generateSequence(), followed by any of the conversion funcs to get the
 * bit sequence in the required format.
 *
 */
public class BitSequenceGenerator {
	/**
	 * The protocol object whose declared fields are read by name through reflection.
	 */
	private BitSequencingInfo bitSeqInfo;
	private BitSet bitSet;
	/**
	 * Counts every bit written by setBit or clearBit. Once it is nonzero, generateSequence refuses
	 * to run again, so an instance encodes only once.
	 */
	private int currentIndex;
	private int sequence_length;
	private byte bitSequence[];
	
	public BitSequenceGenerator (BitSequencingInfo bitSeqInfo) {
		if (bitSeqInfo == null) {
			throw new IllegalArgumentException ();
		}
		
		this.bitSeqInfo = bitSeqInfo;
		sequence_length = this.bitSeqInfo.getSequenceLength();
		bitSet = new BitSet (sequence_length);
	}
	
	/**
	 * Generates the sequence and stores as an internal bit string.
	 */
	public void generateSequence () {
		// A second call throws only if the first call wrote at least one bit. A call that wrote
		// nothing may be repeated.
		if (currentIndex != 0) {
			throw new IllegalStateException ();
		}
		
		HashMap map = bitSeqInfo.getFieldsInfo();
		
		if (map == null) {
			return;
		}
		
		try {
			int size = map.size();
		
			// addFieldInfo keys fields 0..n-1 in the order they were added, so this walks fields
			// in that order rather than in HashMap order.
			for (int i=0; i< size; i++) {
				BitSequencingInfo.FieldInfo fInfo = 
					(BitSequencingInfo.FieldInfo) map.get( new Integer (i));
				
				if (fInfo == null) {	// unlikely
					continue;
				}
				
				int type = fInfo.getType();
				Object value = this.getFieldValue(fInfo); 
				
				// A field that could not be read leaves its bits as they were. In a fresh BitSet
				// those bits are zero.
				if (value == null) {
					continue;
				}
				
				if (type == BitSequencingInfo.INTEGRAL) {
					// getFieldValue wraps INTEGRAL values in a Long, so this cast matches.
					Long longVal = (Long) value;
					this.setValueToBitSet (longVal.longValue(), fInfo);
				} else if (type == BitSequencingInfo.TEXT) {
					this.setValueToBitSet ((String) value, fInfo);
				}
			}
		} catch (Throwable t) {
			// Any exception stops the loop. Fields written before it stay in the bit set.
			t.printStackTrace();
			return;
		}

		return;
	}

	/**
	 * sets the values from an integral into the bit string.
	 */
	private void setValueToBitSet (long value, BitSequencingInfo.FieldInfo fieldInfo) {
		if (fieldInfo == null) {
			return ;
		}

		int size = fieldInfo.getNo_of_bits();
		int start = fieldInfo.getPosition();

		// Bit i of the value goes to position start+i, LSB first. Example: value 5 in a 4-bit
		// field at position 8 sets bits 8 and 10 and clears 9 and 11. Value bits above no_of_bits
		// are dropped, and after 64 shifts the mask is 0, so any extra positions are cleared.
		long mask = 0x01L ;

		for (int i=0; i < size; i++) {
			// start from LSB up to bit length
			if ( (value & mask) !=0 ) {
				// set this bit at position start+i
				this.setBit (start+i);
			} else {
				this.clearBit (start+i);
			}

			mask <<= 1;
		} 
		return;
	}
	
	
	/**
	 * Sets the values of a string into the bit string, 8 bits per char.
	 * @param text the string to be appended. ASCII chars assumed.
	 * @param fieldInfo the FieldInfo object giving the start position of the field.
	 */
	private void setValueToBitSet (String text, BitSequencingInfo.FieldInfo fieldInfo) {
		if (text == null || fieldInfo == null) {
			return;
		}

		int  no_of_bits = fieldInfo.getNo_of_bits();
		int start = fieldInfo.getPosition();
		int end = start + no_of_bits;
		
		for (int i=0; i< text.length(); i++) {
			char ch = text.charAt(i);
			
			int mask = 0x01 ;

			// Character i takes positions start+8i to start+8i+7, LSB first, and only its low 8
			// bits are used. The end check truncates long text: 3 chars in a 16-bit field write
			// only the first two. Short text leaves the rest of the field untouched.
			for (int j=0; j < 8 && start + (i*8) + j < end; j++) {
				// start from LSB of the char
				if ( (ch & mask) !=0 ) {
					this.setBit (start+ (i*8) + j);
				} else {
					this.clearBit (start+ (i*8) + j);
				}

				mask <<= 1;
			} 
		}
	}

	/**
	 * Used to get the value of a class field using reflection. Note that only public fields 
	 * should really be used. 
	 * @param fInfo the FieldInfo object for the field.
	 * @return the value of the field as an object.
	 */
	private Object getFieldValue (BitSequencingInfo.FieldInfo fInfo) {
		Object retVal = null;
		
		if (fInfo == null || bitSeqInfo == null) {
			return null;
		}
		
		String name = fInfo.getFieldname();
		int type = fInfo.getType();
		
		try {
			// getDeclaredField looks only at the runtime class itself, so fields inherited from a
			// superclass are not found. setAccessible is not called, so the field must be
			// accessible from this class.
			Class cl = bitSeqInfo.getClass();
	
			// first get the field name
			Field field = cl.getDeclaredField(name);
			
			if (type == BitSequencingInfo.INTEGRAL) {
				// getLong accepts byte, short, char, int and long fields, widened to long. Any
				// other type throws and the field is skipped.
				long val = field.getLong (bitSeqInfo);
				retVal = new Long (val);
			} else if (type == BitSequencingInfo.TEXT) {
				retVal = field.get (bitSeqInfo);
			}
		} catch (Throwable t) {
			t.printStackTrace(); 
			Logger.getInstance().log (5, 30, " Exp for : " + name);
			return null;
		}

		return retVal;
	}
	
	/**
	 * Lists bit 0 first, one character per bit, with no separators.
	 */
	public String getLogicalBitSequenceAsString () {
		String retVal = null;
		
		try {
			StringBuffer buff = new StringBuffer(); 
		
			int c = 1;
			for (int i=0; i<sequence_length; i++, c++) {
				if (c%8 == 1) {
				}
				
				buff.append ((bitSet.get (i) ? "1" : "0"));
			}
			
			retVal = new String (buff);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
		
		return retVal;
	}	

	/**
	 * Lists the highest bit first, with a newline before each group of 8, so the result starts
	 * with a newline. For 16 bits the result is "\n", 8 digits, "\n", 8 digits.
	 */
	public String getBitSequenceAsString () {
		String retVal = null;
		
		try {
			StringBuffer buff = new StringBuffer(); 
		
			int c = 1;
			for (int i=sequence_length-1; i>=0; i--, c++) {
				if (c%8 == 1) {
					buff.append("\n");
				}
				
				buff.append ((bitSet.get (i) ? "1" : "0"));
			}
			
			retVal = new String (buff);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
		
		return retVal;
	}
	
	/**
	 * Returns the internal bit sequence as array of bytes.
	 */
	public byte[] getSequenceAsBytes () {
		// sequence_length must be a multiple of 8 so that every bit falls inside the array.
		int size = sequence_length / 8;
		byte[] array = new byte [size];
		int currentByteIdx = 0;
		int currentBitIdx = 0;
		
		// traverse the bit set backwards, highest bit goes first
		for (int i=sequence_length -1; i>=0; --i) {
			currentByteIdx = currentBitIdx / 8;
			int rem = currentBitIdx %8;
			
			if (bitSet.get (i) )
				array [currentByteIdx] |= (0x80 >>> rem);
			
			currentBitIdx++;
		}
		
		return array;		
	}

	/**
	 * Returns the internal bit sequence as a string representing hexadecimal values of the sequence.
	 * ie, every 4-tuple of bits in the original sequence is mapped to one hex digit.
	 * @return the sequence represented by hexadecimal digits in a char array.
	 */
	public char[] getSequenceAsHex () {
		try {
		
			/**************** same as getSequenceAsBytes() ************************/
			
			int size = sequence_length / 8;
			byte[] array = new byte [size];
			int currentByteIdx = 0;
			int currentBitIdx = 0;
			
			// traverse backwards
			for (int i=sequence_length -1; i>=0; --i) {
				currentByteIdx = currentBitIdx / 8;
				int rem = currentBitIdx %8;
				
				if (bitSet.get (i) )
					array [currentByteIdx] |= (0x80 >>> rem);
				
				currentBitIdx++;
			}

			/************* end of copied code. ********************/
			
			char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'}; 
			char retCh[] = new char [array.length * 2];

			// now map every byte in array to 2 hex digits, last byte first.
			currentByteIdx = array.length -1;
			currentBitIdx = 0;
			while (currentByteIdx >= 0) {
				// high nibble shifted right by 4
				byte high = (byte) ((array[currentByteIdx] & 0xF0) >>> 4);
				byte low = (byte) (array[currentByteIdx] & 0x0F);
				
				retCh[currentBitIdx] = digits[high];
				retCh[currentBitIdx+1] = digits[low];
				
				currentByteIdx--;
				currentBitIdx += 2;
			}
			return retCh;
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}	
	
	/**
	 * Both helpers bump currentIndex, which is what blocks a second generateSequence.
	 */
	private void setBit (int bit) {
		bitSet.set (bit);
		currentIndex++;
	}
	
	private void clearBit (int bit) {
		bitSet.clear (bit);
		currentIndex++;
	}
}
