/*
 * Runs a challenge-response handshake with the connected device, then uses the key bytes it
 * receives to XOR-encrypt outgoing data and decrypt incoming packets. Authenticate sends a framed
 * AUTH command and reads a 14-byte SEC01 challenge. It answers with a SEC02 string computed from
 * the challenge digits and a table of primes. It then reads a version packet whose payload becomes
 * keyData. Every encrypt and decrypt method reads keyData, so Authenticate must succeed before any
 * of them is called.
 */
package com.selvetra.smartlabel.Impact.Comm;

import com.selvetra.smartlabel.communication.Framing;
import com.selvetra.smartlabel.communication.IConnectionHandler;
import com.selvetra.smartlabel.communication.ScaleIOException;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class Authentication {

    public class AuthenticationException extends Exception {

        public AuthenticationException(String message) {
            super(message);            
        }
    }


   private IConnectionHandler connectionHandler;
    private byte version;  // Version of the protocol
    private int keyLength;
    /**
     * XOR key copied out of the version packet's payload; it stays null until Authenticate has
     * finished.
     */
    private byte keyData[];
    /**
     * Upper bound passed to getData when reading the version packet that carries the key.
     */
    private final int MAX_KEY_DATA_SIZE = 5840;

    public Authentication(IConnectionHandler handler) {
        connectionHandler = handler;
    }

    /**
     * Each verify step writes a status message to the dialog and throws on failure, which stops
     * the handshake at that point.
     */
    public void Authenticate(ProgressScreenDgl dgl) throws Exception, IOException, ScaleIOException
    {
        String authString = Framing.getCommandWithFrame("AUTH");
        connectionHandler.sendData(authString.getBytes());

 

        // A valid challenge is STX, "SEC01", six ASCII digits, ETX and BCC, which makes exactly 14
        // bytes.
        byte[] challengeResponse = connectionHandler.getData(14);
        VerifyChallenge(dgl, challengeResponse);

        String response = buildFramedChallengeResponse(challengeResponse);

        connectionHandler.sendAck();

        connectionHandler.sendData(response.getBytes());

        // Read the ack response from the challenge. This is NOT the version info packet.
        VerifyChallengeResponseAck(dgl, connectionHandler.getData(1));

        byte versionPacket[] = connectionHandler.getData(MAX_KEY_DATA_SIZE);

        // This has to run before ExtractKeyInformation, because it sets keyLength from the packet
        // header.
        VerifyVersionInfo(dgl, versionPacket);
        ExtractKeyInformation(versionPacket);

        connectionHandler.sendData(Packet.buildAckResponse());
    
    }

    /**
     * Returns the version byte from the version packet header, or 0 if Authenticate has not run.
     */
    public byte GetVersion() {
        return version;
    }

    /**
     * Splits the text into blocks no longer than the key and XORs each one with the key, starting
     * again at key index 0 for every block. Each char is cut to its low 8 bits. For example, an
     * 8-byte key and 20 chars give blocks of 8, 8 and 4 bytes.
     */
    public Vector<byte[]> encryptData(String srcBytes) {
        Vector<byte[]> encBlocks = new Vector<byte[]>();

        int len = 0;
        int count = 0;
        while (count < srcBytes.length()) {
            len = srcBytes.length() - count;
            if (len > keyData.length)
                len = keyData.length;

            byte[] block = new byte[len];
            for (int j = 0; j < block.length; j++) {
                block[j] = (byte) (keyData[j] ^ (byte)srcBytes.charAt(count));
                count++;
            }
            encBlocks.add(block);
        }

        return encBlocks;
    }
    /**
     * Same block-wise XOR as encryptData, applied to raw bytes.
     */
    public Vector<byte[]> encryptFGData(byte[] srcBytes) {
        Vector<byte[]> encBlocks = new Vector<byte[]>();

        int len = 0;
        int count = 0;
        while (count < srcBytes.length) {
            len = srcBytes.length - count;
            if (len > keyData.length)
                len = keyData.length;

            byte[] block = new byte[len];
            for (int j = 0; j < block.length; j++) {
                block[j] = (byte) (keyData[j] ^ srcBytes[count]);
                count++;
            }
            encBlocks.add(block);
        }

        return encBlocks;
    }

    /**
     * Skips the 4-byte header and the byte after it, and drops the last byte. It XORs the rest
     * with the key from index 0, so that payload must not be longer than the key.
     */
    public String decryptData(ProgressScreenDgl dgl, byte[] responseBytes) {
        StringBuffer decData = new StringBuffer();
        int keyIdx = 0;
        for (int i = Packet.PACKET_HEADER_LENGTH + 1; i < responseBytes.length -1; i++) {
            decData.append((char) (responseBytes[i] ^ keyData[keyIdx]));
            keyIdx++;
        }

        return decData.toString();
    }
        public byte[] decryptFGData(ProgressScreenDgl dgl, byte[] responseBytes) {
        // The result is total length minus 6: for example, a 16-byte packet gives 10 bytes taken
        // from indices 5 to 14.
        byte[] decData = new byte[responseBytes.length-1 - (Packet.PACKET_HEADER_LENGTH + 1)];
        int keyIdx = 0;
        for (int i = Packet.PACKET_HEADER_LENGTH + 1; i < responseBytes.length -1; i++) {
            decData[keyIdx] = (byte) (responseBytes[i] ^ keyData[keyIdx]);
            keyIdx++;
        }

        return decData;
    }

    private void VerifyChallenge(ProgressScreenDgl dgl, byte[] challengeResponse) throws ScaleIOException, Exception {
        if (challengeResponse.length != 14) {
            dgl.setStatusAreaText("Authentication challenge invalid length: " + challengeResponse.length);
            throw new ScaleIOException("Authentication challenge invalid length: " + challengeResponse.length);
        }

        // The BCC byte is part of the array, so the checksum over all 14 bytes comes to 0 when the
        // frame is intact.
        byte BCC = Framing.getCheckSum(challengeResponse);
        if (BCC != 0)
        {
            dgl.setStatusAreaText("Authentication challenge invalid BCC:" + BCC);
            throw new ScaleIOException("Authentication challenge invalid BCC:" + BCC);
        }
        String challengeStr = new String(challengeResponse);

        if (!challengeStr.startsWith(Framing.STX+"SEC01")) {
             dgl.setStatusAreaText("Invalid challenge string:" + challengeStr);
                throw new ScaleIOException("Invalid challenge string:" + challengeStr);
        }

    }

    private void VerifyChallengeResponseAck(ProgressScreenDgl dgl, byte[] ackReply) throws ScaleIOException, Exception {
        if (ackReply.length >= 1 && ackReply[0] == Framing.ACK) {
            return;
        }
        else {
            dgl.setStatusAreaText("No ACK from challenge reply.");
            throw new ScaleIOException("No ACK from challenge reply.");
        }
    }

    private void VerifyVersionInfo(ProgressScreenDgl dgl, byte[] packetBytes) throws ScaleIOException{
        Packet.PacketInfo packetInfo = Packet.VerifyCommandPacket(dgl, packetBytes);
        // dataLength is the payload length in the header, and ExtractKeyInformation uses it to
        // size the key.
        keyLength = packetInfo.dataLength;
        version = packetInfo.version;
    }

    private void ExtractKeyInformation(byte[] versionInfo) {
        // The 2 left out are the leading STX and one trailing payload byte; for example, a
        // dataLength of 10 gives 8 key bytes copied from indices 5 to 12.
        keyData = new byte[keyLength - 2];

        // Skip the 4 header bytes and the leading STX byte.
        for (int i = 0; i < (keyLength - 2); i++) {
            keyData[i] = versionInfo[i + 5];
        }
    }

    /**
     * Looked up from startRow up to startRow+5; since startRow is 0 to 9, the highest index used
     * is 14.
     */
    private int[] PrimeNumberArray = {2003, 2011, 2017, 2027, 2029, 2039, 2053, 2063, 2069, 2081, 2083, 2087, 2089, 2099,
        2111, 2113, 2129, 2131, 2137, 2141, 2143, 2153, 2161, 2179, 2203, 2207, 2213, 2221, 2237, 2239, 2243, 2251, 2267};

    private String buildFramedChallengeResponse(byte[] responseBytes)  {

        Random generator = new Random(); // This will return a bunch of pseudo random positive and negative numbers
        // The remainder lies between -9 and 9, and the sign flip below brings startRow into 0 to
        // 9.
        int startRow = generator.nextInt() % 10;
        if (startRow < 0)
            startRow = -startRow;

        return buildFramedChallengeResponse(responseBytes, startRow);
    }
     /** Read the ASCII digits of the challenge from responseBytes.
     * 
     *  Then use the digits to select prime numbers from the PrimeNumberArray table, starting at startRow
     *  Then multiply the digits and primes and add the results
     *  Then return the result as a framed string <STX>SEC02<startrow>dddddd<ETX><BCC>
     */
    private String buildFramedChallengeResponse(byte[] responseBytes, int startRow)  {
        StringBuffer responseStr = new StringBuffer("SEC02");
        int result = 0;

        // Drops STX and "SEC01" (6 chars) so that the six digits come first.
        String challenge = new String(responseBytes).substring(6);
        responseStr.append(startRow);

        for (int i = 0; i < 6; i++) {
            int number = Integer.parseInt(challenge.substring(i, i+1));
            
            // For challenge 399900 with startRow 2: 3*2017 + 9*2027 + 9*2029 + 9*2039 + 0 + 0 =
            // 60906.
            result += (PrimeNumberArray[startRow+i] * number);
        }

        // The largest possible sum is 9 times the six primes at indices 9 to 14, which is 112950,
        // so the result always fits in six digits.
        String resultStr = String.format("%06d", result);
        responseStr.append(resultStr);
        String frame = Framing.STX +  responseStr.toString() + Framing.ETX;

        byte BCC = (byte)0;
        try {
            BCC = Framing.getCheckSum(frame);
        }
        catch (Exception e)
        {
        }

        // The BCC stays 0 if getCheckSum throws.
        return frame + (char)BCC;
    }

    /**
     * Checks the response builder against a known challenge whose BCC of 93 makes the checksum 0.
     */
    public boolean test() {

        // Test bytes
        String challenge = Framing.STX + "SEC01" +"399900" + Framing.ETX + (char)93;
        byte BCC = 1;
        try {
            BCC = Framing.getCheckSum(challenge);
        }
        catch (Exception e)
        {
        }
        if (BCC != 0)
        {
            return false;
        }


        String result = buildFramedChallengeResponse(challenge.getBytes(), 2);
        // Expects "SEC02", then startRow 2, then 060906, as traced above; with STX at index 0 and
        // these 12 chars, ETX lands at index 13 and BCC at index 14.
        if (!result.contains("SEC022060906"))
        {
            return false;
        }
        if (result.charAt(13) != Framing.ETX)
        {
            return false;
        }
        if (result.charAt(14) != (char)0x6F)
        {
            return false;
        }


        return true;
    }
}
