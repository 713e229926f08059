/*
 * Exports label formats to each scale in a list, writing every format and its fields into that
 * scale's database through a Store object. doExport works scale by scale: it opens a connection,
 * checks version compatibility, writes each format and then each of its fields, and closes the
 * connection. Failures are counted rather than stopping the run, and a summary dialog is shown at
 * the end. The static fusionDBSupport is overwritten with the setup database version of each
 * compatible scale before its formats are written. convert_2_db_size_in_mm turns a custom label
 * length in inches into the size value stored for a custom cassette.
 */
package com.selvetra.smartlabel.uccomm;

import com.mt.genx.remote.Scale;
import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.ImportExport.IScaleExporter;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LabelFormatBSI;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.uccomm.dobj.GenxConnection;
import com.selvetra.smartlabel.uccomm.dobj.Store;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.MissingResourceException;

import javax.swing.JOptionPane;

/**
 * This class is responsible for performing an export of a list of label
 * formats to a list of Genx Scales.
 */

public class UCScaleExport implements IScaleExporter {

    /**
     * Formats to send; the whole array is written to every scale, so each format is written once
     * per reachable, compatible scale.
     */
    private LabelFormatBSI[] formatsToExport;
    /**
     * Holds Scale objects, which doExport casts on read; the constructor replaces this initial
     * empty list with the caller's list.
     */
    private ArrayList exportToScales = new ArrayList();
    /**
     * Created once in the constructor and reused for the version check of every scale.
     */
    private UCDatabaseVersionChecker dbChecker; 
    /**
     * Passed to the version checker, and it selects the custom cassette path only for
     * FORMAT_TYPE_UC_WINDOWS_V2 formats with a custom label length.
     */
    private int format_type;
    /**
     * Passed as the second argument of store_printer_cassette when a new custom cassette is
     * stored.
     */
    private final int NONE = 0;
    /**
     * These codes are matched against FieldIdentifier.field_type in the switch of doExport; a
     * field whose type matches none of them is skipped without being counted as an error.
     */
    private final int FIELD_TYPE = 1;
    private final int LEGEND_TYPE = 2;
    private final int PTEXT_TYPE = 3;
    private final int NF_TYPE = 4;
    private final int GRX_TYPE = 5;
    private final int GRXIMAGE_TYPE = 6;
    /**
     * Public and static, so it is shared by all instances; after an export it holds the value read
     * from the last compatible scale.
     */
    public static int fusionDBSupport=0;
    
 
/**
 * This is the constructor for the UCScaleExport object.
 * <p>
 * @param  formats An array of LabelFormatBSI objects to export.
 * @param  scales The ArrayList contains the scales and information the export
 * application needs.
 * @param  type The format type of the export.
 */
    public UCScaleExport(LabelFormatBSI[] formats, ArrayList scales, int type) {
        // The array and list are kept as given, so changes the caller makes to them before
        // doExport runs are seen by the export.
        formatsToExport = formats;
        exportToScales = scales;
        format_type = type;
        dbChecker = new UCDatabaseVersionChecker();
    }
/**
 * This method is called from the progress screen dialog.  This method 
 * performs the actual export of formats to scales.
 * <p>
 * @param  progressScreen Progress Screen object which is displayed during
 * the export.
 * @return None.
 */
  
    public void doExport(ProgressScreenDgl progressScreen) {          
         // Set as soon as any graphic image field is met on any scale, even if writing it fails;
         // it triggers one warning after the summary.
         boolean isGrxImage=false;
         // Counts successful formats across all scales, so 3 formats sent to 2 scales can give 6.
         int numberFormatsWrote = 0;
         // Collects connection failures, version-check errors, format failures and individual
         // field failures; a nonzero total keeps the progress screen open at the end.
         int numberExportErrors = 0;
         Scale scale = null;
         Store dbOps=null;
         try {
              
             // Per scale the order is connect, reset progress, check version, read setup version,
             // write formats, close connection.
             for (int scaleIndex=0; scaleIndex < exportToScales.size(); scaleIndex++) {
                 scale = (Scale)exportToScales.get(scaleIndex);  
                 progressScreen.setStatusAreaText(LangResource.getString("expFormatToScale") + 
                      scale.getAddress().getHostName());
                 GenxConnection genxRow; 
                 try {  
                     // If the connection or Store cannot be created, the scale adds one error and
                     // is skipped; genxRow stays unassigned, so the close step is never reached
                     // for it.
                     genxRow = new GenxConnection(
                         scale.getDataStoreDriver(),
                          scale.getConnectString());
                         dbOps = new Store(genxRow.getConnection());  // pass the connection to Store
                 } 
                 catch ( Exception ex ) {
                     numberExportErrors++;
                     progressScreen.setStatusAreaText( ex.getMessage() );
                     Logger.getInstance().log(
                         20,
                         40,
                         "UCScaleCommOps:doExport: " + ex.getMessage());
                     continue;
                 }                
                 
                 // The bar is reset for each scale and sized to the number of formats, since it
                 // advances once per format.
                 progressScreen.resetProgressStatus(); 
                 progressScreen.setProgressMaximum( formatsToExport.length );
                 // The checker returns an error count; it is added to the total, and formats are
                 // written only when it is zero or less.
                 int numberOfErrors = dbChecker.isVersionCompatable(genxRow, progressScreen, format_type);
                 numberExportErrors =numberExportErrors + numberOfErrors; 
                 if (numberOfErrors <= 0) {
                 
                   //Check the fusionDatabaseVersion.  
                   fusionDBSupport = dbOps.getSetupDBVersion();
             
           // Each format has its own try, so one failing format costs one error and the remaining
           // formats are still sent.
           for (int formatIndex=0; formatIndex < formatsToExport.length; formatIndex++) {                                
                         try { 
                                // Zero means the format row was not created; it is tested after
                                // creation to decide between writing fields and reporting failure.
                                int formatRI = 0; 
                                // The bar advances before the work, so a format that fails still
                                // moves progress forward.
                                progressScreen.incrementProgressStatus();               
                                LabelFormatBSI format = formatsToExport[formatIndex]; // get the current format to export
                                
               // custom label length: create a custom cassette and use it for the format
             
               if ( (format_type==LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) && (format.getLabelLength_idx() == LabelFormatConstants.label_Size_Custom_idx) ) {
                 
                     // create the custom size cassette and format                   
                       int cassetteRI = dbOps.create_cassette_size_ri(format.getLabelLength_idx(), format.getCustomLabelLength().toString());
                       // The custom length is converted to database units; intValue below
                       // truncates the fraction, so 1270.8 is stored as 1270.
                       Double doubleTemp = new Double(convert_2_db_size_in_mm(format.getCustomLabelLength()));
                    // isNewCassette reflects the create_cassette_size_ri call just made, so it
                    // must stay directly after that call; the cassette and its label styles are
                    // stored only the first time that size is seen.
                    if(dbOps.isNewCassette()) {
                      dbOps.store_printer_cassette(format.getCustomLabelLength().toString(),NONE,cassetteRI,doubleTemp.intValue());
                       dbOps.create_label_styles(cassetteRI); 
                   } // end if isNewCassette
                       // For a custom size the new or existing cassette reference replaces the
                       // label length index as the third argument.
                       formatRI =  dbOps.format(format.getFormatname(), 10, cassetteRI);
                   } else {
                      formatRI =  dbOps.format(format.getFormatname(), 10, format.getLabelLength_idx());
                    }
                   
                    // Fields are written only after the format row exists, because every field
                    // write needs formatRI.
                    if (formatRI != 0) { 
                                
                                // iterate through the list of label fields and persist
                                ArrayList labelFields = format.getLabelFieldList(); 
                                
                                // Fields are written in list order, each against the same
                                // formatRI.
                                for (int labelFieldIndex=0; labelFieldIndex < labelFields.size(); labelFieldIndex++) {
                             
                                     LabelFieldBSI field =
                                         (LabelFieldBSI)labelFields.get(labelFieldIndex);                                            
                                     LabelFieldBSI.FieldIdentifier theFieldID = field.getFieldIdentifier();
                                     // The type chooses which Store method writes the field.
                                     int type = theFieldID.field_type;
                                     // Used only by the programmable text case, as an index into
                                     // the format's programmable text list.
                                     int number = theFieldID.field_num;
                                     
                              //Save the individual label formats                                    
                                     switch (type) {
                                         // Every case catches its own exception, so a bad field
                                         // adds one error and the loop moves on; the format is
                                         // still counted as written.
                                         case FIELD_TYPE: 
                                             try {
                                                 progressScreen.setStatusAreaText(LangResource.getString("sendingField"));                 
                                                 dbOps.field(field, formatRI); 
                                             } catch(Exception ex) {
                                                 numberExportErrors++;
                                                 progressScreen.setStatusAreaText(LangResource.getString("errorSaveField")+ " in " + format.getFormatname() + " - " + ex.getMessage() + " is not a valid " + LangResource.getString("disp.field"));
                                                 Logger.getInstance().log(
                                                     20,
                                                     40,
                                                     "UCScaleCommOps:doExport: Error saving Field: " + 
                                                     format.getFormatname() + " => " + ex.getMessage());
                                             }     break;
                                             
                                         case LEGEND_TYPE:
                                             try {
                                                 progressScreen.setStatusAreaText(LangResource.getString("sendingLegend")); 
                                                 dbOps.legend(field, formatRI);   
                                             } catch(Exception ex) {
                                                 numberExportErrors++;
                                                 progressScreen.setStatusAreaText(LangResource.getString("errorSavLegend")+ " in " + format.getFormatname() + " - " + ex.getMessage() + " is not a valid " + LangResource.getString("disp.legend"));
                                                 Logger.getInstance().log(
                                                     20,
                                                     40,
                                                     "UCScaleCommOps:doExport: Error saving Legend: " + 
                                                     format.getFormatname() + " => " + ex.getMessage());
                                             }break;
                                             
                                         case PTEXT_TYPE:
                                             try {
                                                 progressScreen.setStatusAreaText(LangResource.getString("sendingPgmTxt")); 
                                                 // An index outside the list or a non-String entry
                                                 // throws, and the failure is counted like any other
                                                 // field error.
                                                 String ptstr = ((String)format.getPgmTextList().get(number)).toString(); 
                                                 // Looks for a localized text under "pt." plus the
                                                 // stored text; when no such key exists the stored
                                                 // text is sent unchanged.
                                                 try {
                                                     ptstr = LangResource.getString("pt." + ptstr);
                                                 } catch (MissingResourceException mre) {}
                                                 dbOps.programmableText(field, formatRI, ptstr);                         
                                             } catch(Exception ex) {
                                                 numberExportErrors++;
                                                 progressScreen.setStatusAreaText(LangResource.getString("errorSavPgmTxt")+ " in " + format.getFormatname() + " - " + ex.getMessage() + " is not a valid " + LangResource.getString("disp.ptext"));
                                                 Logger.getInstance().log(
                                                     20,
                                                     40,
                                                     "UCScaleCommOps:doExport: Error saving ProgrammableText: " + 
                                                     format.getFormatname() + " => " + ex.getMessage()); 
                                             } break;
                                             
                                         case NF_TYPE:
                                             try { 
                                                 progressScreen.setStatusAreaText(LangResource.getString("sendingNF"));
                                                 dbOps.nutritionFactPanel(field, formatRI);
                                             } catch(Exception ex) {
                                                 numberExportErrors++;
                                                 progressScreen.setStatusAreaText(LangResource.getString("errorSaveNF")+ " in " + format.getFormatname() + " - " + ex.getMessage() + " is not a valid " + LangResource.getString("disp.nfact"));
                                                 Logger.getInstance().log(
                                                     20,
                                                     40,
                                                     "UCScaleCommOps:doExport: Error saving NutritionFact: " + 
                                                     format.getFormatname() + " => " + ex.getMessage()); 
                                             } break;
                                             
                                         case GRX_TYPE:
                                             try {
                                                 progressScreen.setStatusAreaText(LangResource.getString("sendingGraphics"));      
                                                 dbOps.graphic(field, formatRI);   
                                              } catch(Exception ex) {
                                                 numberExportErrors++;
                                                 progressScreen.setStatusAreaText(LangResource.getString("erroSaveGraphic")+ " in " + format.getFormatname() + " - " + ex.getMessage() + " is not a valid " + LangResource.getString("disp.graphic"));
                                                 Logger.getInstance().log(
                                                     20,
                                                     40,
                                                     "UCScaleCommOps:doExport: Error saving Graphic: " + 
                                                     format.getFormatname() + " => " + ex.getMessage());                 
                                             } break;
                                             
                                         // Last case, so without a break control simply leaves the
                                         // switch; the flag is set before the write is tried.
                                         case GRXIMAGE_TYPE:
                                             isGrxImage = true;
                                             try {
                                                 progressScreen.setStatusAreaText(LangResource.getString("sendingGI")); 
                                                 dbOps.graphicImage(field, formatRI);
                                             } catch(Exception ex) {
                                                 // Unlike the other cases, the stack trace is also
                                                 // printed in addition to the log entry.
                                                 ex.printStackTrace();
                                                 numberExportErrors++;
                                                 progressScreen.setStatusAreaText(LangResource.getString("errorSavingGI")+ " in " + format.getFormatname() + " - " + ex.getMessage() + " is not a valid " + LangResource.getString("disp.gImage"));
                                                 Logger.getInstance().log(
                                                     20,
                                                     40,
                                                     "UCScaleCommOps:doExport: Error saving GraphicImage: " + 
                                                     format.getFormatname() + " => " + ex.getMessage());                      
                                             }              
                                     }//end switch 
                                 }//end inner for                               
                                 // Reached even if some fields failed, so a format with field
                                 // errors still counts as written.
                                 progressScreen.setStatusAreaText(LangResource.getString("savingLF") + format.getFormatname());
                                 progressScreen.setStatusLabel(LangResource.getString("savingLF") + format.getFormatname()); 
                                 numberFormatsWrote++;                           
                             } //end if formatRI was sent
                             else {
                                 // Format creation returned zero; no fields are written and one
                                 // error is counted.
                                 progressScreen.setStatusAreaText(LangResource.getString("couldNotsaveLF") + format.getFormatname());
                                 progressScreen.setStatusLabel(LangResource.getString("couldNotsaveLF") + format.getFormatname());
                                 numberExportErrors++;
                             }
                         } //end try
                         catch(Exception ex) {
                             // Covers failures outside the field cases, such as cassette or format
                             // creation, and counts one error for the whole format.
                             numberExportErrors++;
                             progressScreen.setStatusLabel(LangResource.getString("errorSaveLF"));
                             Logger.getInstance().log(
                                 20,
                                 40,
                                 "UCScaleCommOps:doExport: Error saving Label Format: " + ex.getMessage());
                         } 
                     } // end for each labelFormat on this scale
                     
                 }//end if-isVersionCompatable
                 // Runs for compatible and incompatible scales alike; a failed close does not add
                 // to the error count.
                 try {
                     genxRow.closeConnection();
                 } catch (SQLException ex) {
                     // closeConnection has written the error file
                 }
                
            } //end for each scale
        }//end try
		catch(Exception ex) {
		    // An exception outside the inner handlers, for example from the version checker or the
		    // setup version read, ends the loop over scales, so the remaining scales are not
		    // exported.
		    numberExportErrors++;
		    progressScreen.setStatusAreaText(ex.getMessage());
		    Logger.getInstance().log(
		        20,
		        40,
		        "UCScaleCommOps:doExport: " + ex.getMessage());
        }
                
		// The bar is filled whether the export finished or was cut short.
		progressScreen.setProgressToMaximum(); 
                
              //showing Exported formats & errors.  
                    
                    
	 if (numberFormatsWrote > 0) {
		// The summary text is shown in the status label, the status area and a modal dialog.
		String sTmp=null;
	    if (numberExportErrors > 0) {
			// With 4 formats written and 2 errors the text reads the count 4, expStatus_1, the
			// count 2, expStatus_2, and then the path of Error.log in the log folder under the
			// working directory.
			sTmp= (Integer.toString(numberFormatsWrote)) + " " + LangResource.getString("expStatus_1") + " " +
			      (Integer.toString(numberExportErrors)) + " " +LangResource.getString("expStatus_2") + " " +
			      System.getProperty("user.dir") + File.separatorChar + "log" + File.separatorChar + "Error.log";
			
		}//end if numberExportErrors
	    else {  //if export had no errors
			// No space is added between the count and the resource text.
			sTmp = (Integer.toString(numberFormatsWrote)) + LangResource.getString("lblformatExpSuccess");
		}//end else
		progressScreen.setStatusLabel(sTmp); 
		progressScreen.setStatusAreaText("\t" + sTmp);
		JOptionPane.showMessageDialog(progressScreen, sTmp);
	}//end if-numberFormatsWrote > 0
   else {  //if nothing got exported.
           // Also shown when every scale failed to connect or was incompatible, and when there
           // were no formats to send.
           String sTmp = LangResource.getString("errorExpLblFormat");
           progressScreen.setStatusLabel(sTmp);
           progressScreen.setStatusAreaText("\t" + sTmp);
           JOptionPane.showMessageDialog(progressScreen, sTmp);
       }
	 
	  if (isGrxImage) {
         final int APPEARANCE_TABLE=0;
         // Shown once, after the summary dialog, however many graphic image fields were met.
         HandleUIMessge.showMessageFromKey("graphicImageWarning", JOptionPane.WARNING_MESSAGE);
        
	 }    
           

    // With errors the screen stays open so the status messages can be read, and closing it
    // disposes it; without errors it is hidden and disposed at once.
    if (numberExportErrors > 0) {
	    progressScreen.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	} else {
	    progressScreen.setVisible(false);
	    progressScreen.dispose();
    }            
  } //end doExport

/**
* This method converts size of a cassette from inches to tenths of a millimetre.
* <p>
* @param  size labelSize in inches.
* @return labelSize in tenths of a millimetre.
*/
 public static double convert_2_db_size_in_mm(Double size) {
  
     // A null length falls back to 1295.0; otherwise inches are multiplied by MMPERINCH and by 10,
     // so 2.0 inches gives 20 times MMPERINCH.
     if (size != null) 
      return  (LabelFormatConstants.MMPERINCH * size.doubleValue()* 10);
     else
    	 // default cassette size
      return 1295.0; 
 }
}
