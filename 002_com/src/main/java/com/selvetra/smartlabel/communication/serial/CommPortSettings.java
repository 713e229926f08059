/*
 * Serial port parameters picked by index from fixed option tables. The no-arg constructor keeps
 * the field defaults: COM1, 9600 baud, the first parity and stop-bit entries, 7 data bits, and
 * every index at -1.
 */
package com.selvetra.smartlabel.communication.serial;

import java.io.Serializable;

public class CommPortSettings implements Serializable
{
	/**
	 * Non-static final arrays, so they are serialized with every instance.
	 */
	private final int baudrate[] = new int[]{1200,2400,4800,9600,19200,38400,57600,115200};
	private final int parity[] = new int[]{2,1,0};
	private final int data_bits[] = new int[]{5,6,7,8};
	private final int stop_bits[] = new int[]{1,3,2};
	private final String comport[] = new String[]{"COM1","COM2","COM3","COM4"};	
	
	public String portId = comport[0];
	public int baudRate = baudrate[3];
	public int parityBit = parity[0];
	public int dataBits = data_bits[2];
	public int stopBits = stop_bits[0];
	/**
	 * -1 means no index was given; values then hold the table defaults above.
	 */
	public int port_idx = -1;
	public int parity_idx = -1;
	public int baud_idx = -1;
	public int data_idx = -1;
	public int stop_idx = -1;
	public int flowControl = 0;
	
	public CommPortSettings(){}

	/**
	 * Each index must fit its table (port 0-3, baud 0-7, parity 0-2, data 0-3, stop 0-2) or
	 * ArrayIndexOutOfBoundsException is thrown. Example: (1,4,2,3,0) gives COM2, 19200, parity 0,
	 * 8 data bits, stop 1; flowControl stays 0.
	 */
	public CommPortSettings( int comport_idx, int baudrate_idx, int parity_idx, int data_idx, int stop_idx )
	{
		this.port_idx = comport_idx;
		this.parity_idx = parity_idx;
		this.baud_idx = baudrate_idx;
		this.data_idx = data_idx;
		this.stop_idx = stop_idx;
		
		portId = comport[comport_idx];
		baudRate = baudrate[baudrate_idx];
		parityBit = parity[parity_idx];
		dataBits = data_bits[data_idx];
		stopBits = stop_bits[stop_idx];
	}
}
