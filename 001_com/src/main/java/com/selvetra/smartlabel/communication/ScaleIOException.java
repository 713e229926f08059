/*
 * Checked exception the communication code throws for scale I/O failures, optionally with a
 * message.
 */
package com.selvetra.smartlabel.communication;

public class ScaleIOException extends Exception
{

	public ScaleIOException() 
	{
		super();
	}
	
	public ScaleIOException(String msg) 
	{
		super(msg);
	}

}
