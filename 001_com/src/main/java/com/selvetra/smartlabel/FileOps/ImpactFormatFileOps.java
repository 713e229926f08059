/*
 * Exports label formats to a UTF-8 XML file and, when images are involved, a sibling ".img" file,
 * and loads them back as tree nodes. On save, the static bmpfilesSet is cleared, the XML from
 * Impact2XML is written, and any entries the set holds afterwards are packed into the ".img" file.
 * On load, a matching ".img" file is unpacked first, and then the XML is parsed through
 * GenericXMLParser and ImpactXMLParser.
 */
package com.selvetra.smartlabel.FileOps;

import com.selvetra.smartlabel.Impact.Impact2XML;
import com.selvetra.smartlabel.Impact.ImpactXMLParser;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LabelFormatTreeNode;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;
import com.selvetra.smartlabel.utils.FormatGraphicsFileHandler;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

public class ImpactFormatFileOps {
    /**
     * Static and shared by every export. It is cleared before and after each save, so only entries
     * added during one export reach that export's ".img" file.
     */
    public static Set<String> bmpfilesSet = new HashSet<String>();

    public static void saveImpactFormatFile(File file, LabelFormatBSI[] bsis, int copies) {

        if (bsis.length == 0) {
            HandleUIMessge.showMessageFromKey("noformatexport", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            
            bmpfilesSet.clear();
            
            // The writer is closed only on success. Any exception, including an empty set of
            // formats, ends in the single "formatFileWrFail" message.
            Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),"UTF-8"));            
            StringBuffer sb = new StringBuffer();
            sb.append(Impact2XML.emitXMLOutput(bsis, true,copies));
            out.write(sb.toString());
            out.flush();
            out.close();
            
            if ( bmpfilesSet.size()>0 ){
            	// The image path swaps everything from the last dot on, for example "labels/a.xml"
            	// becomes "labels/a.img". A path with no dot makes substring throw, which is
            	// reported as a write failure.
            	String strImgPath = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("."))	+ ".img";
            	FormatGraphicsFileHandler handler = new FormatGraphicsFileHandler();
            	handler.writeImgFile(strImgPath, bmpfilesSet);            	
            }
            
            bmpfilesSet.clear();

        } catch (Exception ex) {
            HandleUIMessge.showMessageFromKey("formatFileWrFail", JOptionPane.ERROR_MESSAGE);
        } 
    	
    }

    public static LabelFormatTreeNode[] getImpactFileAsTreeNode(File f, int calledFrom) {
        try {
        	
           
        	String strImgPath = f.getAbsolutePath().substring(0, f.getAbsolutePath().lastIndexOf("."))	+ ".img";
	    	
	    	File file = new File(strImgPath);
	    	
        	// The image file is optional. When it is absent, only the XML is parsed.
        	if ( file.exists() ){
        		RandomAccessFile br = new RandomAccessFile(file, "r");
    	    	byte[] barr = new byte[(int) br.length()];
    	    	br.read(barr, 0, (int) br.length());
    	    	br.close();
    	    	// An image file of 256 bytes or less is read but not converted.
    	    	if ( barr.length>256 ){
    	    		FormatGraphicsFileHandler handler = new FormatGraphicsFileHandler();
    	    		handler.imgBytesToBmp(barr);
    	    	}
            }
		    	
        	GenericXMLParser parser = new GenericXMLParser(f.toString());
            return ImpactXMLParser.getFormatsFromFile(parser, calledFrom);
        } catch (Exception ex) {
            String strmsg1 = LangResource.getString("fileOpenFail_1")+" ("+f.getName()+") ";
            String strmsg2 = LangResource.getString("fileOpenFail_2")+LangResource.getString("error")+"= ";
            String strmsg3 = ex.getMessage();
            String strmsg = strmsg1+strmsg2+strmsg3;
            JOptionPane.showMessageDialog(SmartLabelApp.theSmartLabelFrame, strmsg);
            return null;
        }
    }
}
