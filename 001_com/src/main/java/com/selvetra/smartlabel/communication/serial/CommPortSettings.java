package com.selvetra.smartlabel.communication.serial;

import java.io.Serializable;

/**
 * This class keeps the comport settings like baudrate, no.of data bits, no.of stop bits, parity control,
 * flow control, etc.
 */
public class CommPortSettings implements Serializable{
    /**
     * The constructor maps index arguments into these tables. For example, (0,3,2,3,0) gives COM1,
     * 9600 baud, no parity, 8 data bits and 1 stop bit.
     */
    private final int[] baudrate    = {1200,2400,4800,9600,19200,38400,57600,115200};
    /**
     * javax.comm parity values: 2 is even, 1 is odd, 0 is none.
     */
    private final int[] parity      = {2,1,0};
    private final int[] data_bits   = {5,6,7,8};
    /**
     * javax.comm stop-bit values: 1 is one, 3 is one and a half, 2 is two.
     */
    private final int[] stop_bits   = {1,3,2};
    private final String[] comport  = {"COM1","COM2","COM3","COM4"};

    public String portId="COM1";
    public int baudRate=9600;
    /**
     * The defaults amount to 9600 baud, even parity, 7 data bits and 1 stop bit.
     */
    public int parityBit=2;
    public int dataBits=7;
    public int stopBits=1; 
    /**
     * An index of -1 means the value was set directly rather than chosen from a table.
     */
    public int port_idx=-1;
    public int parity_idx=-1;
    public int baud_idx=-1;
    public int data_idx=-1;
    public int stop_idx=-1;
    
    /**
     * 0 is javax.comm FLOWCONTROL_NONE.
     */
    public int flowControl = 0;
    
    /**
     * Constructor
     */
    public CommPortSettings(){
    }
    /**
     * Constructor
     * 
     * @param port_idx int
     * @param baud_idx int
     * @param parity_idx int
     * @param data_idx int
     * @param stop_idx int
     */
    public CommPortSettings(int port_idx,int baud_idx,int parity_idx,int data_idx,int stop_idx){
        this.port_idx   =   port_idx;
        this.parity_idx =   parity_idx;
        this.baud_idx   =   baud_idx;
        this.data_idx   =   data_idx;
        this.stop_idx   =   stop_idx;
        
        // An index outside its table throws ArrayIndexOutOfBoundsException.
        this.portId     =   comport[port_idx];
        this.baudRate   =   baudrate[baud_idx];
        this.parityBit  =   parity[parity_idx];
        this.dataBits   =   data_bits[data_idx];
        this.stopBits   =   stop_bits[stop_idx];
    }
}
