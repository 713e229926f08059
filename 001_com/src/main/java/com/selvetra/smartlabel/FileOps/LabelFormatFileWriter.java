/*
 * Turns a LabelFormatFileObject back into the text layout of a label format file, then either
 * Huffman-encodes it to a file or splits it into lines. getContents builds one string: the version
 * string, then a hex block for each program text entry, each label format and each format's
 * concatenated label fields. Each block is preceded by CR LF, long hex is wrapped every 97
 * characters, and the text ends with CR LF and the 0x1A byte. Both write and
 * getLabelDataFromObject start from that string.
 */
package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.Huffman;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.ProgTextBSI;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LabelFormatFileWriter {

    private LabelFormatFileObject labelFormatFileObject;
    private String absoluteFilepath;
	/**
	 * CR then LF: joins blocks in getContents and is the delimiter set for the StringTokenizer,
	 * where each of the two bytes separates tokens on its own.
	 */
	byte[] CRLF = {0x0D, 0x0A};

    public LabelFormatFileWriter(LabelFormatFileObject labelFormatFileObject, String absoluteFilepath) {
        this.labelFormatFileObject = labelFormatFileObject;
        this.absoluteFilepath = absoluteFilepath;
    }

    private String getContents() {
        byte[] EOFCharAsBytes = {0x1A};
        // The version string opens the text with no leading CR LF; every later block adds its own
        // CR LF before it.
        String parametersStr = labelFormatFileObject.getVersionString();

        // process the progtext
        ArrayList progTextList = labelFormatFileObject.getProgTextList();

        ProgTextBSI progTextBSI;
        BitSequenceGenerator bsg;
		StringBuffer fSequenceBuffer;
        for (int i = 0; i < progTextList.size(); i++) {
            progTextBSI = (ProgTextBSI) progTextList.get(i);

            bsg = new BitSequenceGenerator(progTextBSI);
			bsg.generateSequence();
            fSequenceBuffer = wrapWithCRLF(new String(bsg.getSequenceAsHex()));
            parametersStr += new String(CRLF) + fSequenceBuffer.toString();
        }

        // process the label formats
        ArrayList labelFormatList = labelFormatFileObject.getLabelFormatList();
        LabelFormatBSI labelFormatBSI;
        for (int i = 0; i < labelFormatList.size(); i++) {
            labelFormatBSI = (LabelFormatBSI) labelFormatList.get(i);

            bsg = new BitSequenceGenerator(labelFormatBSI);
			bsg.generateSequence();
            StringBuffer sqb1 = wrapWithCRLF(new String(bsg.getSequenceAsHex()));
            parametersStr += new String(CRLF) + sqb1.toString();

            // process the label fields
            String labelFieldsStr = "";
            ArrayList labelFieldArrays = labelFormatBSI.getLabelFieldList();
            LabelFieldBSI labelFieldBSI;
            for (int j = 0; j < labelFieldArrays.size(); j++) {
                labelFieldBSI = (LabelFieldBSI) labelFieldArrays.get(j);

                bsg = new BitSequenceGenerator(labelFieldBSI);
				bsg.generateSequence();
                String someStr = new String(bsg.getSequenceAsHex());

                labelFieldsStr += someStr;
            }

            // A format with no fields adds no field block, so the next block follows its format
            // line directly.
            if (labelFieldsStr.length() > 0) {
                StringBuffer sqb2 = wrapWithCRLF(labelFieldsStr);
                parametersStr += new String(CRLF) + sqb2.toString();
            }
        }

        // add the EOF character
        parametersStr += new String(CRLF) + new String(EOFCharAsBytes);

        return parametersStr;
    }
    
    /**
     * Returns the file's lines without line endings, with the first line replaced by the version
     * string for scaleType. With N tokens the array has N - 1 slots: slot 0 takes the new version,
     * tokens 2 to N - 1 fill slots 1 to N - 2, and the last token, the 0x1A end marker, is left
     * out. Empty lines vanish because StringTokenizer merges adjacent delimiters.
     */
    public String[] getLabelDataFromObject(int scaleType) {
    	String data = getContents();
        StringTokenizer token = new StringTokenizer(data, new String(CRLF));
        String [] labelData = new String [token.countTokens() - 1];
        int i = 0;
        labelData[i++] = LabelFormatConstants.getVersionString(scaleType);
        token.nextToken(); // skip the version string, which may be different in file.
        while (token.hasMoreTokens()) {
        	labelData[i++] = token.nextToken();
        	if (i == labelData.length) {
        		break;
        	}
        }
        return labelData;
    }

    public void write() {
        try {
            String contents = getContents();
            // contents.length() is passed as the data length; it matches the byte count only while
            // every character encodes to one byte in the platform charset.
            ByteArrayInputStream inByte = new ByteArrayInputStream(contents.getBytes());
            FileOutputStream fileout = new FileOutputStream(absoluteFilepath);
            new Huffman(inByte, fileout, contents.length(), true);
            fileout.close();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.getLogger("").log(Level.SEVERE, e.toString());
            // Failures are logged and then rethrown unchecked, so callers see them.
            throw new RuntimeException(e);
        }
    }

    private StringBuffer wrapWithCRLF_old(String str) {
        if (null == str) {
            return null;
        }

        int loopCount = str.length() / 97;
        StringBuffer sb = new StringBuffer(str);

        if (loopCount > 0) {
            int insertIdx;

            for (int i = 1; i <= loopCount; i++) {
                insertIdx = loopCount * 97;
                sb.insert(insertIdx, (char) 0x0D);
                sb.insert(insertIdx + 1, (char) 0x0A);
            }
        }

        return sb;
    }

    /**
     * Method to wrap hexadecimal codes with CR and LF after every 97 characters
     * 
     * @param str the hex string to wrap
     * @return the wrapped string, or null if str is null
     */
    private StringBuffer wrapWithCRLF(String str) {
        if (null == str) {
            return null;
        }

        // One CR LF goes after each full run of 97 original characters. Example: 200 characters
        // give loopCount 2, so CR LF is inserted at 97 and then at 2*97 + 2 = 196; the +2 skips
        // the pair already inserted. A length that is an exact multiple of 97 therefore ends with
        // CR LF.
        int loopCount = str.length() / 97;
        StringBuffer sb = new StringBuffer(str);

        if (loopCount > 0) {
            int idx = 0;
            int insertIdx;

            for (int i = 1; i <= loopCount; i++) {
                insertIdx = (i * 97) + ((i - 1) * 2);
                sb.insert(insertIdx, (char) 0x0D);
                sb.insert(insertIdx + 1, (char) 0x0A);
            }
        }

        return sb;
    }
}
