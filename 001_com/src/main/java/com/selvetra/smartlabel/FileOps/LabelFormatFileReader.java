package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.Huffman;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.ProgTextBSI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is the file reader class for label format files
 */
public class LabelFormatFileReader {
    /**
     * Must be set, by the file constructor or setHuffDecodedBytes, before parse() is called.
     */
    public byte[] huffDecodedBytes;

    LabelFormatFileObject labelFormatFileObject;

    /**
     * Constructor for LabelFormatReader
     */
    public LabelFormatFileReader() {}

    /**
     * Constructor for LabelFileFormatReader that takes a file path as a parameter
     * 
     * @param absoluteFilepath The absolute file path
     * @throws IOException 
     * @throws FileNotFoundException
     */
	public LabelFormatFileReader(String absoluteFilepath) throws IOException, FileNotFoundException {
        // The whole file is decoded into memory here, so parse() works only on the stored bytes.
        FileInputStream inStream = new FileInputStream(absoluteFilepath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        File f = new File(absoluteFilepath);
        int dataLen = (int) f.length();
        new Huffman(inStream, outStream, dataLen, false);
        huffDecodedBytes = outStream.toByteArray();
        outStream.close();
        inStream.close();
    }

    /**
     * Parse the huffman decoded label format file
     */
    public void parse() {
        // Every failure is caught and logged below, so parse() never throws. The object then holds
        // whatever was read before the failure.
        try {
            // create a LabelFormatFileObject
            labelFormatFileObject = new LabelFormatFileObject();

            // carriage return 
            byte[] CRLF = {0x0A, 0x0D};

            // set up the byte array stream
            ByteArrayInputStream inStream = new ByteArrayInputStream(huffDecodedBytes);

            // get the version string
            byte[] versionByteSequence = new byte[5];
            inStream.read(versionByteSequence);
            inStream.read(CRLF);
            String versionStr = new String(versionByteSequence);
            labelFormatFileObject.setVersionString(versionStr);

            // read the first 40 lines ... program text expected here
            // set up the initial parts of the byte array per line
            int programTextByteLen = 97;

            // length of the continuation line of each program text entry
            int paddingDataLen = 13;

            byte[] mainPart = new byte[programTextByteLen];
            byte[] paddingPart = new byte[paddingDataLen];

            // The file always starts with 40 program-text entries. Each is a 97-byte line followed
            // by a 13-byte line, 110 hex characters in all.
            for (int i = 0; i < 40; i++) {
                // create an output stream
                ByteArrayOutputStream outstream1 = new ByteArrayOutputStream();

                inStream.read(mainPart);
                outstream1.write(mainPart);

                // paddingDataLen is 13, so this branch always runs; with 0, each entry would be
                // read as a single line.
                if (paddingPart.length > 0) {
                    inStream.read(CRLF);
                    inStream.read(paddingPart);
                    outstream1.write(paddingPart);
                }
                inStream.read(CRLF);

                // convert to BitSequence
                ProgTextBSI progTextBSI = new ProgTextBSI();
                progTextBSI.initializeFromHexEncoded(outstream1.toByteArray());
                labelFormatFileObject.addProgTextBSI(progTextBSI);
            }

            // read the label formats
            int scaleType = LabelFormatConstants.getScaleTypeFromScaleVersion(versionStr);
            // How many label format records follow depends on the scale type derived from the
            // version string.
            int labelFormatCount = LabelFormatConstants.maxLabelFormats(scaleType);

            for (int i = 0; i < labelFormatCount; i++) {
                // read in 64 bytes
                byte[] lfBytes = new byte[64];
                inStream.read(lfBytes);
                inStream.read(CRLF);
                // parse into a label format BSI
                LabelFormatBSI labelFormatBSI = new LabelFormatBSI(0);

                // get the number of label fields
                int noOfLabelFields = labelFormatBSI.initializeFromHexEncoded(lfBytes);

                // A format with zero fields has no field lines after it, matching the writer,
                // which omits an empty field section.
                if (noOfLabelFields == 0) {
                    labelFormatFileObject.addLabelFormatBSI(labelFormatBSI);
                } else if (noOfLabelFields < 0) {
                    // basically a hack to break from the loop
                    break;
                } else {
                    // Each field is 20 hex characters, packed across 97-character lines. Example:
                    // 7 fields give 140 bytes, read as one full line of 97 and a last line of 43.
                    int perLabelFieldLen = 20;

                    // expect to read perLabelFieldLen * noOfLabelFields bytes
                    int totalBytesToRead = perLabelFieldLen * noOfLabelFields;

                    int loopCount = totalBytesToRead / 97;
                    int bytesRemaining = totalBytesToRead % 97;

                    // create a byte array output stream
                    ByteArrayOutputStream finalByteStream = new ByteArrayOutputStream();

                    byte[] tempBytes;
                    tempBytes = new byte[97];
                    for (int idx = 0; idx < loopCount; idx++) {
                        inStream.read(tempBytes);
                        finalByteStream.write(tempBytes);
                        inStream.read(CRLF);
                    }
                    if (bytesRemaining > 0) {
                        tempBytes = new byte[bytesRemaining];
                        inStream.read(tempBytes);
                        finalByteStream.write(tempBytes);
                        inStream.read(CRLF);
                    }

                    // now split the bytes into individual label fields and add them one by one
                    byte[] strByte;
                    LabelFieldBSI labelFieldBSI;
                    byte[] allFieldBytes = finalByteStream.toByteArray();

                    // Fields can cross line boundaries, so they are cut from the joined bytes in
                    // 20-byte steps, not line by line.
                    for (int idx1 = 0; idx1 < noOfLabelFields; idx1++) {
                        labelFieldBSI = new LabelFieldBSI();

                        strByte = new byte[20];

                        System.arraycopy(allFieldBytes, idx1 * strByte.length, strByte, 0, strByte.length);
                        labelFieldBSI.initializeFromHexEncoded(strByte);
                        labelFormatBSI.addLabelFieldBSI(labelFieldBSI);
                    }
                    labelFormatFileObject.addLabelFormatBSI(labelFormatBSI);
                }
            }
            inStream.close();
        } catch (Throwable ex) {
            ex.printStackTrace();
            Logger.getLogger("").log(Level.SEVERE, ex.toString());

        }
    }

    /**
     * Return the LabelFormatFileObject
     * 
     * @return The LabelFormatFileObject
     */
    public LabelFormatFileObject getLabelFormatFileObject() {
        // Null until parse() has run.
        return labelFormatFileObject;
    }

    /**
     * Method to set the Huffman decoded byte array
     * 
     * @param huffDecodedBytes The decoded bytes to parse
     */
    public void setHuffDecodedBytes(byte[] huffDecodedBytes) {
        this.huffDecodedBytes = huffDecodedBytes;
    }

}
