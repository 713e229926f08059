/*
 * Holds one programmable text as a single 440-bit text field and fills it by decoding hex-encoded
 * bytes into a string.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.FileOps.BitSequencingInfo;

public class ProgTextBSI extends BitSequencingInfo
{
	private static final int TEXT_LENGTH = 440;
	private static final int SEQUENCE_LENGTH = 440;
	/**
	 * 440 bits give 55 bytes.
	 */
	public static final int SEQUENCE_LENGTH_BYTES = SEQUENCE_LENGTH/8;

	public String prog_text;
	public int getSequenceLength() 
	{
		return SEQUENCE_LENGTH;
	}

	public void setupFields() 		
	{
		addFieldInfo(new FieldInfo("prog_text", TEXT_LENGTH, TEXT));
	}
	
	/* (non-Javadoc)
	 * @see com.selvetra.smartlabel.FileOps.BitSequencingInfo#initializeFromHexEncoded(byte[])
	 * Decodes the hex encoded bytes and stores them as the programmable text
	 */
	public int initializeFromHexEncoded(byte bytes[]) 
	{
		// Null or empty input leaves prog_text unchanged; every path returns 0, and decode errors
		// are only printed.
		if (bytes == null || bytes.length == 0) 
			return 0;
		
		try 
		{
			bytes = CommonOps.getBytesFromHexEnc(bytes, true);	
			// A null decode result also leaves the old text in place.
			if (bytes != null) 
				this.prog_text = new String(bytes);
		} 
		catch (Throwable e) 
		{
			e.printStackTrace();
		}
		return 0;
	}

	public String getProg_text() 
	{
		return prog_text;
	}

}
