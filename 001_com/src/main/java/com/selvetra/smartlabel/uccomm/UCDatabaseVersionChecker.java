/*
 * Decides whether a scale's setup database can be used by the running application. It compares the
 * database version read through Read with the application version taken from SmartProperties.
 * validateSetupDBVersion does the comparison and, on every path that returns true, stores a
 * database major version in a static field through setDBMajorVer. isVersionCompatable calls it,
 * reports the result on the progress screen, then uses the stored major version for an extra check
 * on the V2 Windows format type. Because that field is static, every checker shares it and it
 * keeps its value between calls.
 */
package com.selvetra.smartlabel.uccomm;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFormatConstants;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.uccomm.dobj.GenxConnection;
import com.selvetra.smartlabel.uccomm.dobj.Read;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.ProgressScreenDgl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * This class is responsible for checking if the version of the application is
 * compatable with the version of the database
 */

public class UCDatabaseVersionChecker {     

    /**
     * Raw version table read from the database. Besides the DB_VERSION entry, it is looked up by
     * PRODUCT_NAME, a space and the application's major.minor, and that entry holds either one
     * supported version string or an ArrayList of them.
     */
    private   HashMap theVersion = new HashMap( 12 ) ;
    /**
     * Each of these three maps holds String values under MAJOR_VER_NAME and MINOR_VER_NAME, as
     * split by Read.getSetupMajorMinor.
     */
    private   HashMap AppSupportedMajorMinorMap = new HashMap();
    private   HashMap AppMajorMinorMap = new HashMap();
    private   HashMap dbMajorMinorMap = new HashMap();
    private static String MAJOR_VER_NAME = "majorVer";
    private static String MINOR_VER_NAME = "minorVer";
    private static String DB_VERSION = "dbversion";
    /**
     * Static, so a value stored during one check is what getDBMajorVer returns for every instance
     * until the next store.
     */
    private static int marjorVerInt = 0;
    private static Integer dbmajorVerNum = new Integer(0);
    
    

   /**
    * Returns true when the database version is accepted, trying the rules in this order: a forced
    * match, then an entry in the version table for the application's major.minor, then a database
    * major one below the application's, then an equal major.
    */
   protected synchronized boolean validateSetupDBVersion(final GenxConnection genxRow) { 
       boolean isCompatable = false;   
       int count = 0;     
       new SmartProperties();
       // PRODUCT_VERSION supplies the application version, and PRODUCT_NAME supplies the prefix of
       // the version table key.
       String AppItemUID = SmartProperties.getProperty("PRODUCT_VERSION");
       String DbItemUID = SmartProperties.getProperty("PRODUCT_NAME");
       Read read = new Read(genxRow.getConnection());
       try {
           theVersion = read.getSetupDBVersion();

       } catch (SQLException sqle) {
           Logger.getInstance().log(
                   20, 
                   40,
                   "SQLException occured while retrieving Item Version Info: " +
                    sqle.getMessage());
           // A failed read of the version table counts as incompatible, and no major version is
           // stored.
           return false;
      }

      dbMajorMinorMap = read.getSetupMajorMinor((String)theVersion.get(DB_VERSION));
      Logger.getInstance().log(
              50,
              40,
              "Setup DBVersion: " + (String)theVersion.get(DB_VERSION));
      // A plain substring test on the property. If it contains the database's major.minor text,
      // such as 3.1, the check passes at once and the stored major version is set to 4, whatever
      // the database major really is.
      if (SmartProperties.getProperty("FORCED_CAPABLE").contains(""  + (String)dbMajorMinorMap.get(MAJOR_VER_NAME) + "." + (String)dbMajorMinorMap.get(MINOR_VER_NAME))) {
          setDBMajorVer(4);
          return true;
       } 
      
      AppMajorMinorMap = read.getSetupMajorMinor( AppItemUID );
      Logger.getInstance().log(
              50, 
              40, 
              "SmartLabel AppVersion: " + AppItemUID);
      
      // Both majors are parsed as integers here, so a major that is not a decimal integer throws
      // NumberFormatException out of this method.
      Integer dbMajor = new Integer((String)dbMajorMinorMap.get(MAJOR_VER_NAME));
      Integer AppMajor = new Integer((String)AppMajorMinorMap.get(MAJOR_VER_NAME));    

        if (theVersion.containsKey(DbItemUID + " " + AppMajorMinorMap.get(MAJOR_VER_NAME) + "." + AppMajorMinorMap.get(MINOR_VER_NAME))) {
                Object tmpObject = theVersion.get(DbItemUID + " " + AppMajorMinorMap.get(MAJOR_VER_NAME) + "." + AppMajorMinorMap.get(MINOR_VER_NAME));
                
                // A list means several database versions are supported. They are tried in order,
                // and the first exact major.minor match wins.
                if ( tmpObject instanceof ArrayList ) {
                    ArrayList supportedVers = (ArrayList)tmpObject;
                    for( count = 0; count < supportedVers.size(); count++ ){
                        AppSupportedMajorMinorMap = read.getSetupMajorMinor((String)supportedVers.get(count));
                        if ( validateMajorMinor() ) {
                            isCompatable = true;
                            break;
                        }
                    }
                    Logger.getInstance().log(
                            50,
                            40,
                            "Application's Supported Ver: " + supportedVers.toString()); 
                   // Returns here even when no listed version matched, so a table hit never falls
                   // through to the major-only rules below.
                   return isCompatable;
                } else {
                    // A single value is treated as the one supported database version, and both
                    // major and minor must equal the database's.
                    AppSupportedMajorMinorMap = read.getSetupMajorMinor((String)theVersion.get(DbItemUID + " " + AppMajorMinorMap.get(MAJOR_VER_NAME) + "." + AppMajorMinorMap.get(MINOR_VER_NAME)));
                    Logger.getInstance().log(
                            50, 
                            40, 
                            "Application's Supported Ver: " + (String)theVersion.get(DbItemUID + " " + AppMajorMinorMap.get(MAJOR_VER_NAME) + "." + AppMajorMinorMap.get(MINOR_VER_NAME))); 
         
                    isCompatable = validateMajorMinor();
                }
        } else if ((AppMajor.intValue()  - 1) == dbMajor.intValue()) { 
            Logger.getInstance().log(
                    50, 
                    40, 
                    "Application's Backwards Compatability Supported AppMajorVer: " + AppMajor.intValue() + " DBMajorVer: " + dbMajor.intValue());
            setDBMajorVer(dbMajor);
            isCompatable = true;
        } else if (AppMajor.intValue()  == dbMajor.intValue()) { 
            Logger.getInstance().log(
                    50, 
                    40, 
                    "Application's Compatability Supported AppMajorVer: " + AppMajor.intValue() + " DBMajorVer: " + dbMajor.intValue());

            setDBMajorVer(dbMajor);
            isCompatable = true;
        } else {
               Logger.getInstance().log(
                   20, 
                   40, 
                   "No Entry In Application Support Table For: " + 
                   AppItemUID);
               return false;
          }
        return isCompatable;
      }
    
   
   
   /**
    * True only when the database's major and minor strings equal those of the current supported
    * version; on a match the database major is stored. Any exception, such as a null from a
    * missing key, is logged and counted as no match.
    */
   private boolean validateMajorMinor() {
	   try {
	   if (( dbMajorMinorMap.get(MAJOR_VER_NAME).equals( AppSupportedMajorMinorMap.get(MAJOR_VER_NAME) ) &&
			 dbMajorMinorMap.get(MINOR_VER_NAME).equals( AppSupportedMajorMinorMap.get(MINOR_VER_NAME) ))) {
		   String dbmajorVer = (String)dbMajorMinorMap.get(MAJOR_VER_NAME);
		   dbmajorVerNum = new Integer(dbmajorVer);
		   setDBMajorVer(dbmajorVerNum);
		   return true;
	   }

	   return false;	   
	   } catch (Exception e) {
		   Logger.getInstance().log(
	                   20, 
	                   40, 
	                   "validateMajorMinor:Exception: " + e.getMessage());   
		   return false;
	   }
   }
   
   private void setDBMajorVer(int dbv) {
	   marjorVerInt = dbv;
   }
   private int getDBMajorVer() {
	   return marjorVerInt;
   }
   
/**
 * This method verifies that the setup table of
 * the database contains a valid entry for the SmartLabel application 
 * currently running.
 * <p>
 * @param  genxRow The genx object row for a particular scale.
 * @return The number of errors that were found.
 */
    protected int isVersionCompatable(final GenxConnection genxRow, ProgressScreenDgl progressScreen, int format_type) {  
        // Zero means the scale may be written to. Each failed check below adds one, so the result
        // is 0, 1 or 2.
        int numberOfErrors =0;
  
        if(validateSetupDBVersion(genxRow)) {
           
           String sTmp = LangResource.getString("setupDBvalid");
           progressScreen.setStatusLabel(sTmp);
           progressScreen.setStatusAreaText("\t" + sTmp);
        } else {
            String sTmp = LangResource.getString("dbValidationFailed");
            progressScreen.setStatusLabel(sTmp);
            progressScreen.setStatusAreaText("\t" + sTmp);
            HandleUIMessge.showMessageFromKey("dbValidationFailed",JOptionPane.ERROR_MESSAGE);
            numberOfErrors++;
        }
        
        // Runs whether or not validation passed above, and reads the major version most recently
        // stored by any checker. V2 Windows formats need a stored major of at least 2, so a stored
        // 1 adds a second error.
        if( ( format_type == LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2) && (getDBMajorVer() < 2) ) {
           String sTmp = LabelFormatConstants.getScaleDisplayString( LabelFormatConstants.FORMAT_TYPE_UC_WINDOWS_V2 ) + " Not Compatable with Database Version: " + 
             (String)theVersion.get(DB_VERSION);
           progressScreen.setStatusLabel(sTmp);
           progressScreen.setStatusAreaText("\t" + sTmp);
           JOptionPane.showMessageDialog( progressScreen, sTmp);
           numberOfErrors++;
        }
        return numberOfErrors;
    }
} // end UCDatabaseVersionChecker class
