package com.selvetra.smartlabel.Impact.Comm;

import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.communication.Framing;
import com.selvetra.smartlabel.communication.ScaleIOException;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;

/*
 * This class holds all the logic involved in building packets on the SmartLabel and also functions needed for verifying
 * and analyzing packets when data is received from the SVGS
 * 
 */
public class Packet
{

    // Packet Type functions are used for creating packets and deciphering received packets.
    public static final byte PACKET_COMMAND = 0;
    public static final byte PACKET_ENCRYPTED_DATA = 1;
    public static final byte PACKET_FINAL_ENCRYPTED_DATA = 2;
    public static final byte PACKET_RESPONSE = 3;
    public static final byte PACKET_UNKNOWN = 99;
    public static final int PACKET_HEADER_LENGTH = 4; // Version + PacketID + 2 bytes of data length
    
    /**
     * dataLength counts only the payload bytes after the 4-byte header.
     */
    public static class PacketInfo
    {
       public byte version;
       public int dataLength;

       private PacketInfo(byte version, int dataLength)
       {
           this.version = version;
           this.dataLength = dataLength;
        }
    }

    /**
     * The layout is 01 03 02 00 ACK 00: a little-endian body length of 2 covers the ACK and the
     * zero BCC.
     */
    public static byte[] buildAckResponse()
    {
        byte[] packet = new byte[6]; // 4 byte header + ACK + checksum

        // version 1 (1 byte), packet 3 (1 byte), length 2 (2 bytes) = ACK + BCC
        FillHeaderInfo((byte)1, PACKET_RESPONSE, 2, packet);

        packet[4] = (byte)Framing.ACK;
        packet[5] = (byte)0; // BCC left as 0

        return packet;
    }

    public static byte[] buildEotResponse()
    {
        byte[] packet = new byte[6]; // 4 byte header + EOT + checksum

        // version 1 (1 byte), packet 3 (1 byte), length 2 (2 bytes) = EOT + BCC
        FillHeaderInfo((byte)1, PACKET_RESPONSE, 2, packet);

        packet[4] = (byte)Framing.EOT;
        packet[5] = (byte)0; // BCC left as 0

        return packet;
    }

    /**
     * Search the data packet for a ACK or NACK response. If none is found or an error occurs,
     * 'A' is returned; a valid command packet returns 0.
     * If Ack or NAK found, the value is returned.
     */
    public static byte GetResponseFromPacket(ProgressScreenDgl dgl, byte[] responsePacket)
    {
          // Try verifying as a Response packet first
            PacketInfo packetInfo = null;
            try
            {
                // A hidden dialog collects the status text from a failed response-packet check, so
                // only the command-packet check below reports to the caller's dialog.
                ProgressScreenDgl dummyDgl = new ProgressScreenDgl(); // Dummy up, because this may not be a response packet
                dummyDgl.setVisible(false);
                packetInfo = VerifyResponsePacket(dummyDgl, responsePacket);
                dummyDgl.dispose();
            }
            catch (ScaleIOException e)
            {
            }

            if (packetInfo == null)
            {
                try
                {
                    packetInfo = VerifyCommandPacket(dgl, responsePacket);
                    // A valid command packet maps to 0, and anything that is neither kind maps to
                    // 'A'.
                    return 0;
                }
                catch(ScaleIOException e)
                {
                    return (byte)'A';
                }
            }

            // verifyPacket guarantees at least 6 bytes, so index PACKET_HEADER_LENGTH + 1 exists
            // once the body is 2 bytes.
            if (packetInfo.dataLength != 2)
            {
                return (byte)'A';
            }

            // See if the ACK or NACK code is in the packet
            if (responsePacket[Packet.PACKET_HEADER_LENGTH] == Framing.ACK)
                return responsePacket[Packet.PACKET_HEADER_LENGTH + 1];
            else if (responsePacket[Packet.PACKET_HEADER_LENGTH] == Framing.NAK)
                return responsePacket[Packet.PACKET_HEADER_LENGTH + 1];
            return (byte)'A';
    }

    /**
     * This function fills in the first 4 bytes of a data packet. The body of the packet being the 5th byte and all the following,
     * and the packet length is the number of bytes in the body. This does not include the Packet length or checksum bytes
     */
    public static void FillHeaderInfo(byte version, byte packetID, int bodyLength, byte[] destBytes)
    {
        destBytes[0] = version;
        destBytes[1] = packetID;

        // Data needs to be Little Endian (LS byte in low index)
        byte lenLowByte = (byte)(bodyLength & 0xFF);
        // Only the low 16 bits survive. For example, 300 is stored as 0x2C, 0x01.
        byte lenHighByte = (byte)(bodyLength / 256);

        destBytes[2] = lenLowByte;
        destBytes[3] = lenHighByte;
    }

    public static int GetLengthFromBytes(byte byte0, byte byte1, byte byte2, byte byte3)
    {
        // Data needs to be Little Endian (LS byte in low index)

        int lenHighByte = (256 * (byte1 & 0xFF));
        int lenLowByte = (byte0 & 0xFF);

        // Little-endian: bytes 0x2C, 0x01, 0, 0 give 44 + 256 = 300.
        int length = lenLowByte + lenHighByte +
                (0x10000 * (byte2 & 0xFF)) +
                (0x1000000 * (byte3 & 0xFF));

        return length;
    }

    public static byte[] GetBytesFromLength(int length)
    {
        int remainingLen = length;
        byte[] byteArray = new byte[4];
        int byteValue = 0;
        for (int i = 0; i < byteArray.length; i++)
        {
            // Produces little-endian bytes, so 300 becomes {44, 1, 0, 0}.
            byteValue = (remainingLen) % 256;
            remainingLen /= 256;
            byteArray[i] = (byte)byteValue;
        }
        return byteArray;
    }

    public static byte GetPacketType(byte[] packet)
    {
        // Packet type is the 2nd byte
        if (packet.length > 2)
        {
            return packet[1];
        }
        else
        {
           return Packet.PACKET_UNKNOWN;
        }
         
    }

    // Functions for verifying certain types of packets


    public static PacketInfo VerifyResponsePacket(ProgressScreenDgl dgl, byte[] packetBytes) throws ScaleIOException
    {
        return verifyPacket(dgl, packetBytes, PACKET_RESPONSE);
    }
    public static PacketInfo VerifyCommandPacket(ProgressScreenDgl dgl, byte[] packetBytes) throws ScaleIOException
    {
        PacketInfo pktInfo = verifyPacket(dgl, packetBytes, PACKET_COMMAND);

        // Command packets' data will be empty, or start with STX

        if (pktInfo.dataLength > 0 && packetBytes[PACKET_HEADER_LENGTH] != Framing.STX)
        {
            dgl.setStatusAreaText(LangResource.getString("InvalidPacket_2"));
            throw new ScaleIOException("Invalid Data in Packet");
        }
        return pktInfo;
    }

    // Verify the Header, including version, packet type command, and data length. return that total data length Info.
    // The data bytes contained in the packetInfo is only the length of the payload data bytes, not counting version, packetType,
    // or BCC byte.
    public static PacketInfo verifyPacket(ProgressScreenDgl dgl, byte[] packetBytes, byte specifiedPacketType) throws ScaleIOException
    {
        // A packet shorter than 6 bytes is rejected before any header byte is read.
        if (packetBytes.length < 6)
        {
            dgl.setStatusAreaText(LangResource.getString("InvalidPacket_1") + " (" + packetBytes.length +")");
            throw new ScaleIOException("Invalid Response Packet, too short.(" + packetBytes.length+")");
        }

        // Extract the header info from the response packet
        byte version = packetBytes[0];
        byte packetType = packetBytes[1];

        // The length field is 2 bytes, so dataLength is 0..65535. The version byte is passed
        // through without being checked.
        int dataLength = Packet.GetLengthFromBytes(packetBytes[2], packetBytes[3], (byte)0, (byte)0);

        // Check the Packet Type
        if (packetType != specifiedPacketType)
        {
            dgl.setStatusAreaText(LangResource.getString("InvalidPacket_3") + (specifiedPacketType) +" " + LangResource.getString("InvalidPacket_4") + " " + packetType);
            throw new ScaleIOException("Invalid Packet type. Expected " + (specifiedPacketType) + " but got " + packetType);
        }

        // Bytes beyond header + dataLength are allowed. Only a body longer than the bytes received
        // is rejected.
        if (dataLength > packetBytes.length-PACKET_HEADER_LENGTH)
        {
            dgl.setStatusAreaText(LangResource.getString("InvalidPacket_5") +" " + dataLength);
            throw new ScaleIOException("Invalid Packet Data Length" + dataLength);
        }

        return new PacketInfo(version, dataLength);
    }

    public static int getPCT(byte[] packetBytes, byte specifiedPacketType, ProgressScreenDgl dgl) throws ScaleIOException
    {
        // At least 9 bytes are needed so that bytes 5..7 exist.
        if (packetBytes.length < 9)
        {
            dgl.setStatusAreaText(LangResource.getString("InvalidPacket_1") + " (" + packetBytes.length +")");
            throw new ScaleIOException("Invalid Response Packet, too short.(" + packetBytes.length+")");
        }

        // Extract the header info from the response packet
        byte version = packetBytes[0];
        byte packetType = packetBytes[1];

        int dataLength = Packet.GetLengthFromBytes(packetBytes[2], packetBytes[3], (byte)0, (byte)0);

        // Check the Packet Type
        if (packetType != specifiedPacketType)
        {
            dgl.setStatusAreaText(LangResource.getString("InvalidPacket_3") + " " + (specifiedPacketType) +". " + LangResource.getString("InvalidPacket_4") + " " + packetType);
            throw new ScaleIOException("Invalid Packet type. Expected " + (specifiedPacketType) + " but got " + packetType);
        }

        if (dataLength > packetBytes.length-PACKET_HEADER_LENGTH)
        {
            dgl.setStatusAreaText(LangResource.getString("InvalidPacket_5") +" " + dataLength);
            throw new ScaleIOException("Invalid Packet Data Length" + dataLength);
        }
        
        byte[] pctBytes = new byte[3];
        pctBytes[0] = packetBytes[5];
        pctBytes[1] = packetBytes[6];
        pctBytes[2] = packetBytes[7];
        // Bytes 5..7 are read as ASCII decimal after trimming, and byte 4 is skipped. Anything
        // else makes parseInt throw NumberFormatException, which is not a ScaleIOException.
        return Integer.parseInt(new String(pctBytes).trim());
    }
      public static byte GetFGResponseFromPacket(ProgressScreenDgl dgl, byte[] responsePacket)
    {
          // Try verifying as a Response packet first
            PacketInfo packetInfo = null;
            try
            {
                ProgressScreenDgl dummyDgl = new ProgressScreenDgl(); // Dummy up, because this may not be a response packet
                dummyDgl.setVisible(false);
                packetInfo = VerifyResponsePacket(dummyDgl, responsePacket);
                dummyDgl.dispose();
            }
            catch (ScaleIOException e)
            {
            }

            if (packetInfo == null)
            {
                try
                {
                    packetInfo = VerifyCommandPacket(dgl, responsePacket);
                    return 0;
                }
                catch(ScaleIOException e)
                {
                    return (byte)'A';
                }
            }

            // A 5-byte body passes verifyPacket only if there are at least 9 bytes, so index
            // PACKET_HEADER_LENGTH + 4 = 8 exists.
            if (packetInfo.dataLength != 5)
            {
                return (byte)'A';
            }

           
            if (responsePacket[Packet.PACKET_HEADER_LENGTH] == Framing.ACK)
                return responsePacket[Packet.PACKET_HEADER_LENGTH + 4];
            else if (responsePacket[Packet.PACKET_HEADER_LENGTH] == Framing.NAK)
                return responsePacket[Packet.PACKET_HEADER_LENGTH + 4];
            return (byte)'A';
    }
}
