package com.selvetra.smartlabel.uccomm;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;
import java.util.TimeZone;

/**
 * This class is responsible for writing text information to a text file "Error.log" that 
 * is located in %user.dir%\log\
 */
public class ErrorFile {


  private String fileName = new String();
  private String path = new String();
  private Properties prop = new Properties(); 

  /**
   * 
   * This class constructor sets the default filename of the log to "Error.log" 
   * and the default log directory is %user.dir%\log
   * 
   */

  public ErrorFile() {
    fileName = "Error.log";
    prop = System.getProperties();
    path = (String) prop.get("user.dir") + File.separatorChar + "log";

  }

  /**
   * 
   * This class constructor sets the default log directory to %user.dir%
   * 
   */

  public ErrorFile(String fileName) {
    this.fileName = fileName;
    prop = System.getProperties();
    path = (String) prop.get("user.dir");

  }

  /**
   * 
   * Constructor that allows you to enter the name and the path of the text file
   * @param fileName This is the name of the file
   * @param path This is the directory in which the file will be located.
   * 
   */
  public ErrorFile(String fileName, String path) {
    this.fileName = fileName;
    prop = System.getProperties();
    this.path = path;

  }

  public String getFileName() {
    return this.fileName;
  }

  public String getPath() {
    return this.path;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setPath(String path) {
    this.path = path;
  }

  /**
   * Each write reopens the file in append mode, so entries accumulate across runs. If the
   * directory does not exist, FileWriter fails, and the entry is printed as an error and dropped.
   */
  public void writeError(String msg) {
    write(msg, "", "Error", true);
  }

  public void writeWarning(String msg) {
    write(msg, "", "Warning", true);
  }

  public void writeFatal(String msg, String StackTrace) {
    write(msg, StackTrace, "Fatal", true);
  }
  
  /**
   * Appends one line to display.tmp in user.dir, whatever file name and path this instance holds.
   */
  public void writeForDisplay(String msg) {
	    
	    String displayFileName = "display.tmp";
	    String displayPath = (String) prop.get("user.dir");
	    new PrintWriter(System.out);
	    String NEW_LINE = new String(prop.get("line.separator").toString());
	    String FILE_SEPATATOR = new String(prop.get("file.separator").toString());

	    try {
	      FileWriter  fw = new FileWriter(displayPath + FILE_SEPATATOR + displayFileName, true);

		  fw.write(msg);
		  fw.write(NEW_LINE);
		  
	      fw.flush();
	      fw.close();

	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }

	  }

  /**
   * Writes one block: separator, DATE, CATEGORY, MESSAGE, the message text, the stack text,
   * separator.
   */
  private void write(String msg, String stac, String category, boolean todisplay) {
    String NEW_LINE = new String(prop.get("line.separator").toString());
    String FILE_SEPATATOR = new String(prop.get("file.separator").toString());
    // Timestamp in the default time zone, on a 24-hour clock, to the second.
    Calendar cal = Calendar.getInstance(TimeZone.getDefault());
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // Failures are printed and swallowed, so logging never throws to the caller.
    try {
      FileWriter  fw = new FileWriter(path + FILE_SEPATATOR + fileName, true);

      fw.write("=================================================================================");
      fw.write(NEW_LINE);
      fw.write("DATE:      ");
      fw.write(sdf.format(cal.getTime()));
      fw.write(NEW_LINE);
      fw.write("CATEGORY:  ");
      fw.write(category);
      fw.write(NEW_LINE);
      fw.write("MESSAGE:   ");
      fw.write(NEW_LINE);
      fw.write(msg);
      fw.write(NEW_LINE);
      // Error and warning entries pass an empty stac, which leaves a blank line here.
      fw.write(stac);
      fw.write(NEW_LINE);      
      fw.write("=================================================================================");
      fw.write(NEW_LINE); 
      

      fw.flush();
      fw.close();

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
