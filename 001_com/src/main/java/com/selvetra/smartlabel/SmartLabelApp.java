/*
 * Starts the label editor in two phases: prepareStart sets up logging, language keys, a lock file
 * that stops a second copy from running, the licence location and the scale component and font
 * data. Only if the licence then validates does main call showMainWindow. That method shows a
 * splash and makes sure a default formats tree file exists. It then loads the custom formats tree
 * on a SwingWorker behind a progress screen and builds the panes, menu, status bar and frame.
 * Those parts are kept in static fields, so scaleSelectionChanged and revokeScaleTypeSelectionTo
 * work only after showMainWindow has run.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.Basic.BasicScaleConfigComponentDAO;
import com.selvetra.smartlabel.Basic.Discover.DiscoverBasicScale;
import com.selvetra.smartlabel.FileOps.LoadBasicScaleComponents;
import com.selvetra.smartlabel.FileOps.ReadWriteOps;
import com.selvetra.smartlabel.Language.AppLanguageUpdator;
import com.selvetra.smartlabel.Language.GlobalLangVariables;
import com.selvetra.smartlabel.communication.ScaleConfigDetails;
import com.selvetra.smartlabel.editor.BasicPropertiesPane;
import com.selvetra.smartlabel.editor.CommonPropertiesPane;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.security.SWKey;
import com.selvetra.smartlabel.utils.GlobalValues;
import com.selvetra.smartlabel.utils.HandleProgressBar;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.LicenseCheckerThread;
import com.selvetra.smartlabel.utils.SmartLabelLog;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class SmartLabelApp 
{
	/**
	 * Kept static so the lock taken in applySingleInstanceLock stays held for the life of the
	 * process.
	 */
	private static File lockFile;
	private static FileChannel channel;
	private static FileLock lock;

	public static JFrame theSmartLabelFrame;

	public static CurrentFormatTree currentTree;
	/**
	 * Read from properties in prepareStart and again in showMainWindow, where a CHINA_FREE
	 * location overrides it to 9.
	 */
	public static int currentFormatType = 0;

	public static SmartLabelFrontPanel slFrontPanel;
	public static SmartLabelFrameMenu slFrameMenu;

	private static CommonPropertiesPane slPropertiesPane;
	private static BasicPropertiesPane basicPropertiesPane;

	public static Properties applicationProperty;
	public static SmartlabelStatusBar statusBar;
	private static BasicScaleConfigComponentDAO bscDAO;
	public static FontsDAO fontsDAO;

	/**
	 * True only while showMainWindow builds the user interface; cleared once the frame exists.
	 */
	public static boolean isapplicationStartUp = false;
	
	/**
	 * Set by getLoctn; showMainWindow calls equalsIgnoreCase on it, so it must be non-null by
	 * then.
	 */
	public static String LOCATION_LICENSE_INFO;
	/**
	 * Stays true until the licence check passes; main reads it after the try block to decide
	 * whether to exit.
	 */
	public static boolean WHILE_LAUNCH=true;

	private static HandleProgressBar handelPB;

	public static void main(String[] args) 
	{
		try 
		{
			prepareStart();
			
			if(!SWKey.getInstance().validateLicense() )
			{
				// set the license expired flag on and lock further SL operations...
				LicenseCheckerThread.isLicenseExpired = true;
				System.exit(0);
			}
			else
			{
				WHILE_LAUNCH = false;
				LicenseCheckerThread.getInstance().start();
			}
		}
		catch (Exception e)
		{
			// An exception from prepareStart or the licence check leaves WHILE_LAUNCH true, so it
			// is logged here and the check below exits.
			SmartLabelLog.getInstance().write(20, 30, e, "");
		}
		// no window without a passed licence check
		if(WHILE_LAUNCH)
			System.exit(0);
		showMainWindow();
	}

	/** The start's steps before the licence check. */
	static void prepareStart() throws Exception
	{
		// The logger comes first so later steps can log through it; the lock check exits early if
		// another copy holds the lock file, before any scale or font data is loaded.
		createLogger();
		getLangProperty();
		applySingleInstanceLock();
		getLoctn();
		currentTree = new CurrentFormatTree();
		currentFormatType = SmartProperties.getCurrentFormatTypeFromProperties();
		updateDiscoverFile();
		LoadBasicScaleComponents.getInstance();
		bscDAO = LoadBasicScaleComponents.getComponentDAO();
		fontsDAO = LoadBasicScaleComponents.getFontDAO();
		registerBasicFonts();
	}

	/** The start's steps after the licence check: splash, formats tree and main window. */
	static void showMainWindow()
	{
		isapplicationStartUp = true;

		try{

			// Repeats two prepareStart steps: the discover file is rewritten with the current host
			// address and the format type is reread before the CHINA_FREE override.
			updateDiscoverFile();
			currentFormatType = SmartProperties.getCurrentFormatTypeFromProperties();
			
			if(LOCATION_LICENSE_INFO.equalsIgnoreCase(SmartLabelConstants.CHINA_FREE))
				currentFormatType = 9;

			//set the language in JFileChooser
			AppLanguageUpdator.updateFileChooserLanguage();

			SmartSplash smartSplash = new SmartSplash();
			smartSplash.pack();
			WindowsUtils.centerWindow(smartSplash);
			smartSplash.setVisible(true);
			smartSplash.toFront();

			// Runs while the splash is visible and before the background tree load starts.
			chckDfltFileAvailabilty();

			//Progress bar main panel
			handelPB = new HandleProgressBar(true, LangResource.getString("OpenfileData"));
			
			// load the custom formats tree in the background
			new SmartLabelApp().new LoadFileData(handelPB).execute();
			// execute() returns at once, so the panes below are built on this thread while the
			// tree loads in parallel; the worker's done() disposes the progress screen.
			handelPB.pScreen.setVisible(true);
			
			
			slPropertiesPane = CommonPropertiesPane.getInstance();
			basicPropertiesPane = BasicPropertiesPane.getInstance();

			slFrontPanel = new SmartLabelFrontPanel(slPropertiesPane,basicPropertiesPane);
			slFrameMenu = new SmartLabelFrameMenu();
			statusBar = SmartlabelStatusBar.getInstance();
			// The splash is closed only after the panes, menu and status bar exist.
			smartSplash.dispose();

			theSmartLabelFrame = new SmartLabelFrame( slFrontPanel,slFrameMenu,statusBar);
			isapplicationStartUp = false;
			SmartlabelStatusBar.getInstance().updateLicenseStatus();

		} catch (Exception excep) {
			SmartLabelLog.getInstance().write(20, 30, excep, "");
			// Any startup failure ends the process after logging, since no usable window exists.
			System.exit(0);
		}
	}

	/**
	 * A non-static inner class, so showMainWindow creates an extra SmartLabelApp instance just to
	 * construct it.
	 */
	class LoadFileData extends SwingWorker<Void, Object> {

		HandleProgressBar handelPB;
		
		public LoadFileData(HandleProgressBar handeling){
			this.handelPB = handeling;
		}

		// Main task. Executed in background thread.
		@Override
		protected Void doInBackground() throws Exception {
			// Runs on the worker thread and installs the custom formats tree as the currently
			// selected tree.
			SmartLabelApp.currentTree.setCurrentlySelectedTree(SmartLabelTree.getCustomFormatsTree());
			return null;
		}

		// Called once the main task has completed.
		@Override
		public void done() {
			// SwingWorker calls done() on the event dispatch thread after doInBackground ends,
			// even if it threw, so the progress screen is always closed.
			handelPB.dispose();
		}
	}

	/**
	 * The path is the working directory plus the DEFAULT_FILE property, or "sample
	 * formats/NewTreeDump.slx" when unset; a missing file is written as an empty tree whose
	 * Version attribute comes from SLX_VERSION.
	 */
	private static void chckDfltFileAvailabilty() 
	{
		String filePath =  System.getProperty("user.dir") + File.separatorChar + SmartProperties.getProperty("DEFAULT_FILE", "sample formats" + File.separatorChar +
				"NewTreeDump.slx");
		File dfltFile = new File(filePath);

		// An existing file is never overwritten.
		if (dfltFile.exists ()) return;

		try{
			String slxVersion = SmartProperties.getProperty("SLX_VERSION");
			StringBuffer sbFormat = new StringBuffer();
			sbFormat.append("<SMARTLABEL_FORMAT_TREE Version=\""+slxVersion+"\">\n");
			sbFormat.append("<ROOT_NODE>\n</ROOT_NODE>\n");
			sbFormat.append("</SMARTLABEL_FORMAT_TREE>\n");

			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dfltFile),"UTF-8"));
			out.write(sbFormat.toString());
			out.flush();
			out.close();
		} catch (Exception excep) {
			SmartLabelLog.getInstance().write(20, 30, excep, "SmartLabelApp - chckDfltFileAvailabilty()");
		}
	}


	/**
	 * Loads STSONG.ttf from the res/Font res folder and registers it with the local graphics
	 * environment so it can be used by name.
	 */
	private static void registerBasicFonts() 
	{
		String str = System.getProperty("user.dir")+File.separatorChar+"res"+File.separatorChar+"Font res"+File.separatorChar+"STSONG.ttf";
		try 
		{	 
			Font font = Font.createFont(Font.TRUETYPE_FONT, new File(str));
			font = font.deriveFont(5F);
			boolean isfontRegistered = GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(Font.createFont(Font.TRUETYPE_FONT, new File(str)));
			// registerFont returns false when the font cannot be registered, for example when one
			// with the same name already exists; both outcomes are only logged.
			if(!isfontRegistered)
				SmartLabelLog.getInstance().writeLogMessage(20, 30, "STSONG.ttf font is not registered");
			else
				SmartLabelLog.getInstance().writeLogMessage(50, 30, "STSONG.ttf font is registered successfully");
		} 
		catch (IOException e) 
		{
			SmartLabelLog.getInstance().write(20, 30, e, "");
		} 
		catch (FontFormatException e) 
		{
			SmartLabelLog.getInstance().write(20, 30, e, "");
		}
	}

	/**
	 * Stores the new scale type, refreshes the front panel and combo data, then adjusts the
	 * spinner for the editor's current field; errors are logged and not rethrown.
	 */
	public static void scaleSelectionChanged (int iScaleType){
		try {
			SmartProperties.saveCurrentFormatTypeToProperties(iScaleType);
			slFrontPanel.refreshUIForNewScaleSelection(iScaleType);

			slPropertiesPane.alterComboDataForScaleSelection(iScaleType);

			SmartEditor sLabelEditor = SmartEditor.getInstance();
			LabelFieldBSI lfBSI = sLabelEditor.getComponentProperties();
			// The spinner is adjusted only when the editor returns field properties, using that
			// field's type and number.
			if(lfBSI != null){
				LabelFieldBSI.FieldIdentifier fi = lfBSI.getFieldIdentifier();
				//Update according the scale type
				slPropertiesPane.alterSpinnerModel(iScaleType,fi.field_type,fi.field_num);
			}
		} catch (Exception e) {
			Logger.getInstance().log(20, 40, "SmarLabelFrame:scaleSelectionChanged: " +e.getMessage());
		}
	}

	public static void revokeScaleTypeSelectionTo (int scaleType){
		// slFrameMenu is set only in showMainWindow, so this must not run before it.
		slFrameMenu.setSelectedScaleType(scaleType);
	}

	/**
	 * Saves the usage date and connection details first, then deletes Undo1.ser up to Undo<n>.ser,
	 * where n is undoFile_Count. For example, a count of 3 removes Undo1.ser, Undo2.ser and
	 * Undo3.ser if present.
	 */
	public static void exitApplication() 
	{
		SWKey.getInstance().updateUsedDate();
		ScaleConfigDetails.getInstance().saveConnectionDetails();
		for(int i =1;i<= SmartLabelEditListener.undoFile_Count;i++){
			File undoFile = new File(System.getProperty("user.dir")+File.separatorChar+"sample formats"+File.separatorChar+"Undo"+i+".ser");
			if (undoFile.exists ()){
				undoFile.delete();
			}
		}
		
		
		
		// save the current dump file; exit only if saving did not fail
		if(ReadWriteOps.saveCustomFormatsTree(SmartLabel.getCurrentDumpFile(),GlobalValues.isLabelEdited)!=-1)
		{
			// When saving returns -1, this block is skipped and the method returns without
			// exiting, so the application keeps running.
			SmartProperties.savePropertiesFiles();
			System.exit(0);
		}


	}


	/**************** Initialization methods start here *****************/

	private static void createLogger(){
		// An InstantiationException is only printed. Any other failure creates an empty
		// SmartLabel.log in the properties folder and retries creation once.
		Properties prop = SmartProperties.getAllProperties();
		try{
			Logger.createLogger(prop);
		}
		catch ( InstantiationException e ) {

			// If we get here the Logger could not be created.
			System.err.println( "Caught InstantiationException: " + e.getMessage() );
		}
		catch(Exception e)
		{
			String logPath =  System.getProperty("user.dir") + File.separatorChar + "properties" + File.separatorChar +
					"SmartLabel.log";
			System.out.println("File not exist");
			try
			{
				FileOutputStream fOut = new FileOutputStream(logPath);
				fOut.close();
				Logger.createLogger(SmartProperties.getAllProperties());
			}
			catch (Exception ex) 
			{
				System.out.println("Could not create log file: "+ex.getMessage());
			}
		}

		// If timing is shown and the level filter is high,
		// more logging details are turned on.
		try {
			boolean timingDefined = prop.getProperty("Logger.showTiming", "false" ).equalsIgnoreCase("true");
			String levelFilter = prop.getProperty("Logger.level.filter", "0" );
			// Details are high only when showTiming is "true" and the filter exceeds 40. For
			// example, a filter of "50" gives high and "40" gives low. A non-numeric filter throws
			// and is logged below.
			if( timingDefined && (new Integer(levelFilter).intValue() > 40) ) {
				Logger.getInstance().setLogDetailsHigh();
			}
			else {
				Logger.getInstance().setLogDetailsLow();
			}
		}
		catch(Exception e)
		{
			Logger.getInstance().log(30, 40, e.getMessage() );
		}

		// The Logger has been initialized when we get here...
		Logger.getInstance().log(50, 10, "SmartLabel Start");
	}

	public static JFrame getSmartLabelFrame() 
	{
		return theSmartLabelFrame;
	}

	/**
	 * Maps appLanguage "zn", "en" or "de" to a display name and language key; any other value
	 * keeps the current settings, and any exception is logged.
	 */
	private static void getLangProperty()
	{
		try
		{
			String strlang = SmartProperties.getProperty("appLanguage").toString();
			if(strlang.equalsIgnoreCase("zn"))
			{
				GlobalLangVariables.current_language = "Chinese";
				SmartLabelConstants.current_Lang_Key = "chi";
			}
			else if(strlang.equalsIgnoreCase("en"))
			{
				GlobalLangVariables.current_language = "English(U.S)";
				SmartLabelConstants.current_Lang_Key = "eng";
			}
			else if(strlang.equalsIgnoreCase("de"))
			{
				GlobalLangVariables.current_language = "German";
				SmartLabelConstants.current_Lang_Key = "ger";
			}
		}
		catch(Exception e)
		{
			Logger.getInstance().log(30, 40, e.getMessage() );
		}
	}
	
	private static void getLoctn()
	{
		try
		{
			// When the stored value is CHINA_FREE and the China licence check returns more than 0,
			// the stored value becomes CHINA_LICENSED, is saved and reread.
			LOCATION_LICENSE_INFO = SmartProperties.getProperty("LOCATION_LICENSE_INFO").toString();
			if( LOCATION_LICENSE_INFO.equalsIgnoreCase(SmartLabelConstants.CHINA_FREE) && 
					(new SWKey(0).checkChinaLicenseVaildity() > 0)){  
				SmartProperties.setLocalProperty("LOCATION_LICENSE_INFO", SmartLabelConstants.CHINA_LICENSED);
				SmartProperties.saveLocalProperties();
				LOCATION_LICENSE_INFO = SmartProperties.getProperty("LOCATION_LICENSE_INFO");
			}
		}
		catch(Exception e)
		{
			Logger.getInstance().log(30, 40, e.getMessage() );
		}
	}
	
	public static JFrame getInstance()
	{
		return theSmartLabelFrame;
	}

	private static void applySingleInstanceLock()
	{
		// The relative name resolves against the working directory; a lock file left from an
		// earlier run is marked for deletion at exit.
		lockFile = new File("UnInstall.lock");
		if(lockFile.exists())
			lockFile.deleteOnExit();
		try
		{
			channel = new RandomAccessFile(lockFile, "rw").getChannel();
			// tryLock returns null when another process holds an overlapping lock, which is taken
			// to mean another copy is running. I/O errors are logged and startup continues without
			// a lock.
			lock=channel.tryLock();

			if (lock == null)
			{
				channel.close();
				HandleUIMessge.showMessageFromKey("alreadyRunning",JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
		} catch (FileNotFoundException e) {
			SmartLabelLog.getInstance().write(30, 40, e, "");
		} catch (IOException e) {
			SmartLabelLog.getInstance().write(30, 40, e, "");
		}

	}

	public static void updateDiscoverFile()
	{
		InetAddress srcAddr;
		try
		{
			// pcIP is set before the file is read, so it is updated even if the file is missing.
			srcAddr = InetAddress.getLocalHost();
			DiscoverBasicScale.pcIP = srcAddr;
			String fileName = System.getProperty("user.dir") + File.separatorChar + "res" + File.separatorChar + "basicScale" + File.separatorChar +
			"discoverBasicScales.xml";

			// Read the current discover Basic Scales file in the
			// res/basicScale folder and update the IPAddress tag with the current
			// PC's IP address.

			BufferedReader input;
			try {
				input = new BufferedReader(new InputStreamReader((new FileInputStream(fileName)), "UTF-8"));
				StringBuffer strBuff = new StringBuffer();

				String line;
				// Read each line one-at-a-time and replace the IPAddress line...
				while ((line = input.readLine()) != null) {
					// Each line whose trimmed text starts with <IPAddress> is replaced by a
					// tab-indented tag holding the local host address. All other lines are copied
					// with "\n" endings, and the whole file is then rewritten.
					if (line.trim().startsWith("<IPAddress>") ) {
						line = "\t\t<IPAddress>"+srcAddr.getHostAddress()+"</IPAddress>";
					}

					strBuff.append(line+"\n");

				}
				input.close();	
				BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName),"UTF-8"));
				out.write(strBuff.toString());
				out.close();
			}
			catch (UnsupportedEncodingException e)
			{
				SmartLabelLog.getInstance().write(30, 30, e, "");
			} catch (FileNotFoundException e) {
				SmartLabelLog.getInstance().write(30, 30, e, "");
			} catch (IOException e) {
				SmartLabelLog.getInstance().write(30, 30, e, "");
			}
		}catch (UnknownHostException e) {
			SmartLabelLog.getInstance().write(30, 30, e, "");
		}
	}

	public static BasicScaleConfigComponentDAO getBscDAO() {
		// Set in prepareStart from LoadBasicScaleComponents; the setter replaces it.
		return bscDAO;
	}

	public static void setBscDAO(BasicScaleConfigComponentDAO bscDAO) {
		SmartLabelApp.bscDAO = bscDAO;
	}

}
