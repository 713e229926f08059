/*
 * A circular byte buffer of 20 KiB (20480 bytes). Writes and reads advance separate indexes that
 * wrap to 0. cycled is set when a write wraps and cleared when a read wraps.
 */
package com.selvetra.smartlabel.communication;

public class ReceiveBuffer {
    public int SIZE = 20 * 1024;
    /**
     * The array is sized from SIZE's initial value. Any array passed to setBuffer must hold at
     * least SIZE bytes.
     */
    public byte[] buffer = new byte[SIZE];
    public int writeIndex = 0;
    public int readIndex = 0;
    public boolean cycled = false;

    public byte[] getBuffer() {
        return buffer;
    }

    public int getReadIndex() {
        return readIndex;
    }

    public int getWriteIndex() {
        return writeIndex;
    }

    /**
     * For example, with readIndex 20400 and val 200, the sum exceeds 20480, so readIndex becomes
     * 200 - 80 = 120. A sum exactly equal to SIZE is not wrapped here.
     */
    public void incrReadIndex(int val) {
        if ((readIndex + val) > SIZE) {
            int toRead = SIZE, newRead;
            newRead = val - (toRead - readIndex);
            readIndex = newRead;
            cycled = false;
        } else
            readIndex += val;
    }

    public void setBuffer(byte[] b) {
        buffer = b;
    }

    public void setReadIndex(int readIndex) {
        this.readIndex = readIndex;
    }

    public void setWriteIndex(int writeIndex) {
        this.writeIndex = writeIndex;
    }

    /**
     * For example, with writeIndex 20000 and 1000 bytes, 480 bytes fill 20000 to 20479 and 520
     * bytes go to 0 to 519. writeIndex becomes 520 and cycled becomes true. lengthToWrite must not
     * exceed SIZE, or the second copy runs past the array. When writeIndex plus the length equals
     * SIZE exactly, writeIndex is left at SIZE, and the next write's first part has length 0.
     */
    public void updateBuffer(byte[] b, int offset, int lengthToWrite) throws Exception {
        int toWrite = SIZE;

        if ((writeIndex + lengthToWrite) > toWrite) {
            int firstPart, secondPart;
            firstPart = toWrite - writeIndex;
            secondPart = lengthToWrite - firstPart;
            int dst_offset = writeIndex;
            System.arraycopy(b, offset, buffer, dst_offset, firstPart);
            System.arraycopy(b, offset + firstPart, buffer, 0, secondPart);
            writeIndex = secondPart;
            cycled = true;
        } else {
            System.arraycopy(b, offset, buffer, writeIndex, lengthToWrite);
            writeIndex += lengthToWrite;
        }
    }

}
