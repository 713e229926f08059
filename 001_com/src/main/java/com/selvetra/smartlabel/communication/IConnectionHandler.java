/*
 * The operations Import and Export need from a serial or Ethernet link to a scale. These are
 * wake-up, reading an ACK, sending data, ACK or EOT, closing, and a receiver thread that reports
 * to registered listeners.
 */
package com.selvetra.smartlabel.communication;

import java.io.IOException;

public interface IConnectionHandler {

    void wakeUp() throws IOException, Exception;

    boolean getACK() throws Exception, IOException, ScaleIOException;

    byte[] getData(int bytes) throws Exception, IOException, ScaleIOException;

    boolean sendData(byte[] packet) throws IOException, ScaleIOException;

    boolean sendAck() throws IOException, ScaleIOException;

    void sendEOT() throws IOException, Exception, ScaleIOException;

    boolean closeConnection();

    void setStopThread(boolean stop);

    void startThread();

    void addDataReceiveListener(DataReceiveListener l);
}
