package com.selvetra.smartlabel.communication.serial;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.communication.ConnectionDetails;
import com.selvetra.smartlabel.communication.DataReceiveEvent;
import com.selvetra.smartlabel.communication.DataReceiveListener;
import com.selvetra.smartlabel.communication.Framing;
import com.selvetra.smartlabel.communication.IConnectionHandler;
import com.selvetra.smartlabel.communication.Import;
import com.selvetra.smartlabel.communication.NACK_Reason;
import com.selvetra.smartlabel.communication.ReceiveBuffer;
import com.selvetra.smartlabel.communication.ScaleIOException;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.EventListener;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.swing.Timer;
import javax.swing.event.EventListenerList;

/**
 * This class handles the Port connection and data exchanges.
 */
public class CommPortHandler extends Thread implements SerialPortEventListener,ActionListener, IConnectionHandler
{
    /**
     * Passed to CommPortIdentifier.open, in milliseconds, as the wait for another owner to release
     * the port.
     */
    private final static int PORT_CONNECTION_TIMEOUT = 10000; //10 seconds, hardcoded.
      
    private CommPortIdentifier portId; //Object to get the port Id.
    private SerialPort serialPort;     //Object to open the port
    private InputStream inputStream;   //Port input stream.
    private OutputStream outputStream; //Port output stream.
    private boolean portOpen = false;  //Specifies if the port is already opened.
    private ConnectionDetails cd = null;
    private CommPortSettings cps = null;
    private String statusMessage = "";
    private String wakeUpCommand = "";
    private byte[] CRLF = {13,10};
    private EventListenerList listenerList = null;
    private EventListener[] list = null;
    private DataReceiveEvent dre = null;
    private DataReceiveListener drl = null;
    private ProgressScreenDgl pScreen = null;
    private ReceiveBuffer recvBuffer = new ReceiveBuffer();
    private Timer transactionTimer = null;
    private boolean transactionTimeout = false;
    

    /**
     * A handler opens its port once and is closed for good by closeConnection, which clears cd and
     * cps. Create a new handler for each transaction.
     */
    public CommPortHandler( ConnectionDetails cd, ProgressScreenDgl pScreen )
    {
        this.cd = cd;
        this.cps = cd.commSettings;
        this.pScreen = pScreen;
        dre = new DataReceiveEvent(this);
        // The timer calls actionPerformed after cd.transactionTimeout milliseconds. Every stop()
        // followed by start() restarts that countdown from the beginning.
        transactionTimer = new Timer(cd.transactionTimeout,this);
    }

    public boolean openConnection(){
        try{
            String port = cps.portId;
            String owner = "SmartLabel";
            try {
                // This enumeration only writes the available ports to the log. The port that is
                // opened is looked up by name in cps.portId.
                Enumeration enumeration = CommPortIdentifier.getPortIdentifiers();
                while (enumeration.hasMoreElements()) 
                {
                    CommPortIdentifier port_id = (CommPortIdentifier) enumeration.nextElement();
                    String type = "Unknown";
                    // In javax.comm, 1 and 2 are PORT_SERIAL and PORT_PARALLEL. Any other type is
                    // logged as Unknown.
                    switch (port_id.getPortType()) {
                        case 1: type = "Serial"; break;
                        case 2: type = "Parallel"; break;
                    }
                    Logger.getInstance().log(5, 30, "Port found:  " + port_id.getName() + ":" + type);
                }

                Logger.getInstance().log(5, 30, "Port enumeration complete" );
           
                portId = CommPortIdentifier.getPortIdentifier(port);
                serialPort = (SerialPort)portId.open(owner,PORT_CONNECTION_TIMEOUT);
                // 10 * 1024 = 10240 bytes, so a whole block can wait in the buffer while the
                // reading thread sleeps between polls.
                serialPort.setInputBufferSize(10*1024); // set the input buffer size to 10 KB
            }
            catch (PortInUseException piue){
                piue.printStackTrace();
                statusMessage = "Cannot open port. Port in Use : " + piue;
                return false;
            }
            catch (NoSuchPortException nspe){
                nspe.printStackTrace();
                statusMessage = "No such port : " + nspe;
                Logger.getInstance().log(5, 30, "openConnection() failed for port:" + port +" owner:" + owner );
                return false;
            }
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();
            
            serialPort.addEventListener(this);
            // DATA_AVAILABLE events stay off because run() and getACK() poll available()
            // themselves.
            serialPort.notifyOnDataAvailable(false);
            serialPort.notifyOnParityError(true);
            serialPort.notifyOnFramingError(true);
            serialPort.notifyOnOverrunError(true);
            serialPort.notifyOnCarrierDetect(true);
            serialPort.notifyOnDSR(true);
            serialPort.notifyOnCTS(true);
            serialPort.notifyOnOutputEmpty(true);
            serialPort.notifyOnRingIndicator(true);
            serialPort.notifyOnBreakInterrupt(true);
            
            // These are javax.comm constants taken from the lookup tables in CommPortSettings.
            serialPort.setSerialPortParams(cps.baudRate,cps.dataBits,cps.stopBits,cps.parityBit);
            serialPort.setFlowControlMode(cps.flowControl);
            // portOpen is set only after every call above has succeeded. sendData, sendAck,
            // sendEOT and getACK refuse to run until it is set.
            portOpen = true;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // The port is closed on any setup failure, so it is not left owned by this
            // application.
            if ( serialPort != null )
            {
                serialPort.close();
                serialPort = null;
            }
            return false;
        }
        return true;
    }

    /*
     * Formulates and sends a "Wake Up" command to the scale based on the
     * scale address. After sending this command, it launches a timer and
     * waits for the ACK response in get ACK. If the timer expires without
     * an ACK response, getACK throws an Exception.
     *
     * @see com.selvetra.smartlabel.communication.IConnectionHandler#wakeUp()
     */
    public void wakeUp() throws IOException, Exception
    {
        try{
            // The address is padded to two digits: address 5 becomes "05", and the command is EOT,
            // '0', '5', ENQ. Addresses of 100 or more produce three digits.
            DecimalFormat df = new DecimalFormat("00");
            wakeUpCommand = Framing.EOT    +
                            df.format(cd.scaleAddress)    +
                            Framing.ENQ;

            // The port is opened here, so wakeUp must be the first call of a transaction.
            if ( ! this.openConnection() )
                throw new ScaleIOException ( "Could not open port" );
            sendData(wakeUpCommand.getBytes());
            // Restarting the timer after the send makes getACK's wait begin from the moment the
            // wake-up bytes go out.
            transactionTimer.stop();
            transactionTimer.start();
            transactionTimeout=false;
        }
        catch( Exception e )
        {
            e.printStackTrace();
            throw new ScaleIOException ( "Scale Wakeup failed. " + e.getLocalizedMessage() );
        }
        
    }
    /*
     * The thread code that will listen to the data coming over the serial
     * port. Once it gets the ETX, it fires the event and intimates the
     * listener that data has been recieved on the port.
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        boolean stopFileDownload = false;
        // Each download starts writing at the beginning of the receive buffer.
        recvBuffer.setWriteIndex(0);
        try
        { 
            byte[] readBuffer = null;
            String eot=String.valueOf(Framing.EOT);      //Data begin delimiter
            String eof=String.valueOf(Framing.ETX);      //Import File Transaction has ended. Ready to acknowledge
            String hexBuffStr="";
            int buffLen=0;
            int prevBytesRead=0,bytesRead=0;

            /* Read until the EOT marks the end of the download*/
            while(!stopFileDownload)
            {

                readBuffer = null;
                int numBytes = -1;
                while ( (numBytes = inputStream.available()) > 0 )
                {
                        readBuffer = new byte[numBytes];
                        // The timer is stopped as soon as data arrives, so a long download is not
                        // cut off by the transaction timeout.
                        transactionTimer.stop();

                            bytesRead = 0;
                            while( bytesRead < numBytes )
                            {
                                // Bytes are read one at a time into readBuffer[0], so each byte
                                // can be checked for ETX or EOT before it is stored.
                                bytesRead+=inputStream.read(readBuffer,0,1); 
                                if ( readBuffer[0] == Framing.ETX || readBuffer[0] == Framing.EOT )
                                {
                                    
                                    // ETX ends one block. The break leaves any remaining available
                                    // bytes for the next pass of the outer while loop, which reads
                                    // available() again.
                                    if(readBuffer[0] == Framing.ETX)
                                        {
                                           /*Update the raw data received*/
                                            recvBuffer.updateBuffer(readBuffer, 0, 1);
                                            /*The checksum byte follows the ETX: keep it with the data, even when it equals ETX or EOT*/
                                            inputStream.read(readBuffer,0,1);
                                            recvBuffer.updateBuffer(readBuffer, 0, 1);
                                            pScreen.incrementProgressStatus();
                                            /*Fire an event to update the GUI with the raw(hex) data*/
                                            fireDataReceiveEvent();
                                            break;
                                        }
                                    
                                    else if(readBuffer[0] == Framing.EOT)
                                        {
                                           /*Update the raw data received*/
                                            recvBuffer.updateBuffer(readBuffer,0,1 );
                                            /*Fire an event to update the GUI with the raw(hex) data*/
                                            fireDataReceiveEvent();
                                            // Byte 26 is appended to the text as the end-of-file
                                            // marker.
                                            byte[] t={26};
                                            // trim() removes every char up to U+0020 from both
                                            // ends, so the trailing EOT is dropped before byte 26
                                            // is appended.
                                            String str = new String ( recvBuffer.buffer );
                                            /*Trim the data and append the end-of-file marker*/
                                            str=str.trim()+new String(t);       
                                            /*Close the port before importing*/
                                            this.closeConnection();
                                            /*Initiate the import module*/
                                            Import.importLabelFormatsData(str,pScreen);
                                            /*Change the flag for the while loop*/
                                            stopFileDownload=true;
                                        }
                                }
                                    
                                else /*Update displayed data and continue*/
                                {
                                    recvBuffer.updateBuffer(readBuffer, 0, 1);
                                }
                               
                            }
                            
                }
                // Polls every 100 ms while waiting for more data. The loop has no exit other than
                // receiving EOT or an exception.
                try
                {
                    if(!stopFileDownload)
                        this.sleep(100);
                }
                catch ( Exception e )
                {
                }  
            }
        }

        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }


    /*
     * Not used; always returns an empty array.
     * @see com.selvetra.smartlabel.communication.IConnectionHandler#getData(int)
     */
    public byte[] getData( int numBytes ) throws Exception, IOException, ScaleIOException
    {
        return new byte[0];
    }
    /*
     * Sends the EOT character to the scale device and stops the
     * transaction timer.
     * @see com.selvetra.smartlabel.communication.IConnectionHandler#sendEOT()
     */
    public void sendEOT() throws IOException, Exception, ScaleIOException
    {
        // The port must be open, or the call fails with the localized communication error.
        if ( ! portOpen )
        {
            throw new ScaleIOException ( LangResource.getString("communicationFailed") );
        }
        outputStream.write ( Framing.EOT );

        outputStream.flush();
        // The timer is stopped because EOT ends the exchange and no reply is expected.
        transactionTimer.stop();
        transactionTimeout=false;
    }
    /*
     * Closes the port connection and releases the resources. This is called
     * at the end of the transaction.
     *@see com.selvetra.smartlabel.communication.IConnectionHandler#closeConnection()
     */

    public boolean closeConnection()
    {
        try
        {
            inputStream.close();
            outputStream.close();
            serialPort.removeEventListener();
            serialPort.close();
            serialPort = null;
            // Because cd and cps are cleared here, a later openConnection or wakeUp on this
            // instance fails.
            cd = null;
            cps = null;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            statusMessage = "Excep. in closeConnection() of CommPortHandler : " + e;
            return false;
        }
        return true;
    }
    /*
     * Intermediate function to start the thread.
     * @see com.selvetra.smartlabel.communication.IConnectionHandler#startThread()
     */
    public void startThread()
    {
        // Thread.start may run only once per instance; a second call throws
        // IllegalThreadStateException.
        this.start();
    }
    /*
     * Handles the Stop thread request. Does nothing.
     * @see com.selvetra.smartlabel.communication.IConnectionHandler#setStopThread()
     */
    public void setStopThread(boolean val)
    {

    }
    /* This event is fired by the serial port on line events.
    * Overrun, parity and break errors are only reported as stack traces,
    * as the actual data is read on the port by the thread.
    * @see javax.comm.SerialPortEventListener#serialEvent(javax.comm.SerialPortEvent)
    */
    public void serialEvent(SerialPortEvent event)
    {
        try
        {
            // The exceptions below are thrown only so that the catch prints a stack trace. Other
            // event types are ignored.
            switch (event.getEventType())
            {
            case SerialPortEvent.DATA_AVAILABLE:
                break;
            case SerialPortEvent.OE:
                throw new CommOverflowException("Overflow error");
            case SerialPortEvent.PE:
                throw new CommParityError("Parity error");
            case SerialPortEvent.BI:
                throw new CommBreakException("Break Interrupt");
            default:
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
    /*
     * Add a DataReceiveListener to the collection of listeners available.
     */
    public synchronized void addDataReceiveListener(DataReceiveListener drl){
        // The list is created on the first add. removeDataReceiveListener needs at least one add
        // to have happened before it.
        if ( listenerList == null )
        {
            listenerList = new EventListenerList();
        }
        listenerList.add(DataReceiveListener.class, drl);
    }
    /*
     * Removes a DataReceiveListener from the collection of listeners
     * available.
     */
    public synchronized void removeDataReceiveListener(DataReceiveListener drl)
    {
        listenerList.remove(DataReceiveListener.class,drl);
    }
    /*
     * As soon as the thread sees ETX or EOT, it calls this function. This
     * function notifies the first registered listener that data has been
     * received.
     */
    protected synchronized void fireDataReceiveEvent() throws Exception
    {
        if ( listenerList != null )
        {
            list = listenerList.getListeners(DataReceiveListener.class);
            // Only list[0] is notified. The list must not be empty once it exists, or indexing
            // fails.
            drl = (DataReceiveListener)list[0];
            drl.updateData(dre);
        }
    }
    /*
     * Sends an Acknowledge byte to the scale device. This function will be
     * called at the end of succesful transactions.
     * @see com.selvetra.smartlabel.communication.IConnectionHandler#sendAck()
     */
    public boolean sendAck()
    {
        boolean success = true;
        try
        {
            if ( ! portOpen )
            {
                Logger.getInstance().log(5, 30, "Port not open..." );
                return false;
            }
            // If the write fails, the port is closed. The timer is then stopped either way.
            outputStream.write ( Framing.ACK );
            outputStream.flush();
        }
        catch ( Exception e )
        {
            Logger.getInstance().log(5, 30, e.toString() );
            e.printStackTrace();
            closeConnection();
        }

        transactionTimer.stop();
        transactionTimeout=false;
        return success;
    }
    /*
     * Returns true if transactionTImeout is set to true. This is set after
     * the timer times out.
     */
    public boolean hasTimedout()
    {
        return transactionTimeout;
    }
    /*
     * Sends data to the scale device. The data to be sent will be in the
     * form of a byte array.
     * @see com.selvetra.smartlabel.communication.IConnectionHandler#sendData(byte[])
     */
    public boolean sendData( byte[] buffer )
    {
        boolean success = true;
        try
        {
            // If the port is not open, the method returns false before the timer is touched.
            if( ! portOpen )
            {
                return false;
            }
            outputStream.write(buffer);
            outputStream.flush();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            closeConnection();
        }

        // Each send restarts the reply window, so hasTimedout() measures from the latest send.
        transactionTimer.stop();
        transactionTimer.start();
        transactionTimeout = false;
        return success;
    }
    /*
     * After sending the wakeup request, this function is called to check
     * if the scale has responded to the wakeup call in the specified time.
     * If the scale has responded, then an ACK byte would be found and
     * the timer is stopped.
     * @see com.selvetra.smartlabel.communication.IConnectionHandler#getACK()
     */
    public boolean getACK() throws Exception, IOException, ScaleIOException
    {
        if ( ! portOpen )
        {
            throw new ScaleIOException ( LangResource.getString("communicationFailed") );
        }
        // A timeout that fired before this call fails immediately, without reading anything.
        if ( transactionTimeout == true )
        {
            throw new ScaleIOException("WakeUp or Command Timed out.");
        }
        try
        {
            /*
             * Give the scale some time before reading its response.
             */
            Thread.sleep(100);
        }
        catch ( Exception e )
        {
        }
        final int WAIT_INTERVAL_MS = 50;
        byte[] readBuffer = null;
        int readCount = 0;
        while ( ! transactionTimeout )
        {
            int numBytesRxd=0;
            while ( (numBytesRxd = inputStream.available()) > 0 )
            {
                    // Once any byte arrives, the timer no longer ends the wait; the check after
                    // this inner loop does.
                    transactionTimer.stop();
                    readBuffer = new byte[ numBytesRxd ];
                    /* Only the first byte is read; a NAK is followed by its reason byte */
                    int numBytes = inputStream.read(readBuffer,0,1);

                        // EOT bytes are skipped, and the next available byte is read into a new
                        // buffer.
                        if ( readBuffer[0] == Framing.EOT )
                        {
                            continue;
                        }
                        else
                        if ( readBuffer[0] == Framing.ACK )
                        {
                            break;
                        }
                        else
                        if ( readBuffer[0] == Framing.NAK )
                        {
                            // The reason byte must sit at index 1. If only the NAK was available,
                            // the buffer is widened to two bytes first.
                            if(numBytes<numBytesRxd)
                            {
                                numBytes += inputStream.read(readBuffer,1,1);
                                break;
                            }
                            else
                            {
                                byte[] nakBuffer = new byte[2];
                                nakBuffer[0] = readBuffer[0];
                                readBuffer = nakBuffer;
                                numBytes += inputStream.read(readBuffer,1,1);
                                break;
                            }
                        }
                }
                // transactionTimeout is reused here as the exit flag: once any byte has been read,
                // the outer loop ends after this pass.
                if ( readBuffer != null )
                {
                    transactionTimeout = true;
                }
                try
                {
                    Thread.sleep( WAIT_INTERVAL_MS );
                }
                catch ( Exception e )
                {
                    Logger.getInstance().log(5, 30, e.toString() );
                }
            }
            // No byte arrived before the timer fired.
            if ( readBuffer == null )
            {
                throw new ScaleIOException("Response Timeout. Did not receive ACK from Scale.");
            }

            for ( int i=0; i< readBuffer.length;i++)
            {
                if ( readBuffer[i] == Framing.NAK )
                {
                    // The byte after the NAK picks the reason text, which becomes the exception
                    // message.
                    String reas = NACK_Reason.getReasonText(readBuffer[i+1]);
                    throw new ScaleIOException(reas);
                }
                else if ( readBuffer[i] == Framing.ACK )
                {
                    // A reply is acknowledged only when more than one byte was available at the
                    // moment it arrived.
                    if ( readBuffer.length > 1 )
                    {
                        sendAck();
                    }
                    return true;
                }
            }
            // Returned when the last byte read was neither ACK nor NAK.
            return false;
        }
        //The Action Listener for the timer
        public void actionPerformed(ActionEvent ae){
            // Runs on the Swing event thread when no send or reply restarted the timer in time.
            transactionTimeout=true;
        }
    }
