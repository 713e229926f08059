/*
 * Builds and checks the framed packets exchanged with the scale. A command is wrapped as STX or
 * SOH, then the text, then ETX, then one checksum character. The checksum XORs every byte of the
 * text plus ETX and skips any STX byte. The constants are the ASCII control characters used by
 * this framing and its replies.
 */
package com.selvetra.smartlabel.communication;

public class Framing {

    public static char SOH = 0x01;
    public static char STX = 0x02;
    public static char ETX = 0x03;
    public static char EOT = 0x04;
    public static char ENQ = 0x05;
    public static char ACK = 0x06;
    public static char NAK = 0x15;
    public static char CR = 0x0D;
    public static char LF = 0x0A;


    public static char XON = 0x11;
    public static char XOFF = 0x13;

    /**
     * Recomputes the checksum of pkt and compares it with the received byte.
     */
    public static boolean isEqual(String pkt, byte checkSum)
            throws Exception {
        byte check2 = getCheckSum(pkt);
        if (check2 == checkSum) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The bytes come from the platform default charset. Null or empty input gives 0. STX bytes are
     * skipped, so a packet that includes its leading STX gives the same checksum as one without
     * it.
     */
    public static byte getCheckSum(String pkt) throws Exception {
        byte cs = 0;
        if (pkt != null && pkt.length() > 0) {
            byte[] b = pkt.getBytes();
            for (int i = 0; i < b.length; i++) {
                if (b[i] != (byte) STX)
                    cs ^= b[i];
            }
            return cs;
        } else {
            return 0;
        }
    }

    /**
     * Works the same as the String version, but on raw bytes.
     */
    public static byte getCheckSum(byte[] pkt) throws Exception {
        byte cs = 0;
        if (pkt != null && pkt.length > 0) {
            byte[] b = pkt;
            for (int i = 0; i < b.length; i++) {
                if (b[i] != (byte) STX)
                    cs ^= b[i];
            }
            return cs;
        } else {
            return 0;
        }
    }

    /**
     * The checksum covers cmd plus ETX but not the leading STX. The checksum byte is widened
     * through & 0xFF, so 0x80 to 0xFF become chars 128 to 255 rather than negative values.
     */
    public static String getCommandWithFrame(String cmd) throws Exception {
        String newCmd = "";
        String cmdWithETX = cmd + ETX;
        byte csByte = getCheckSum(cmdWithETX);
        newCmd = STX + cmd + ETX + String.valueOf((char) (csByte & 0xFF));
        return newCmd;
    }


    /**
     * Builds the same frame as getCommandWithFrame, but with a leading SOH. Export uses it for the
     * first packet.
     */
    public static String getCommandWithSOH(String cmd) throws Exception {
        String newCmd = "";
        String cmdWithETX = cmd + ETX;
        byte csByte = getCheckSum(cmdWithETX);
        newCmd = SOH + cmd + ETX + String.valueOf((char) (csByte & 0xFF));
        return newCmd;
    }
}
