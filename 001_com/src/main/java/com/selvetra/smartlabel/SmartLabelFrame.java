/*
 * Builds and shows the main window: the toolbar, front panel and status bar are placed in a
 * BorderLayout, the menu bar is attached, and the frame is sized to the screen. The private
 * constructor runs all setup in order and ends with setVisible(true), so the frame appears as soon
 * as the three-argument constructor returns. Closing the window is routed to
 * SmartLabelApp.exitApplication instead of disposing the frame, and resizing re-applies the front
 * panel's split positions. A JVM shutdown hook logs the end of the session.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FormatFieldConstants.LabelFieldFonts;
import com.selvetra.smartlabel.editor.BasicPropertiesPane;
import com.selvetra.smartlabel.editor.CommonPropertiesPane;
import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.security.SWKey;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public final class SmartLabelFrame extends JFrame implements ComponentListener {
	
    private SmartLabelFrontPanel theFrontPanel;
    private SmartLabelFrameMenu theFrameMenu;
    private SmartlabelStatusBar statusBar;
	
	/**
	 * Does no setup: the frame has no content and is not shown.
	 */
	public SmartLabelFrame()
	{
	}
	
	public SmartLabelFrame(SmartLabelFrontPanel contentPane, SmartLabelFrameMenu frameMenu, SmartlabelStatusBar statusBar)
	{
		// The title comes from SmartLabel.getTitleString.
		this(SmartLabel.getTitleString(), contentPane, frameMenu, statusBar);
	}
	
	private SmartLabelFrame(String title, SmartLabelFrontPanel panel, SmartLabelFrameMenu frameMenu, SmartlabelStatusBar statusBar)
	{
		super(title);
		theFrontPanel = panel;
		theFrameMenu = frameMenu;
		this.statusBar = statusBar;
		setupGUI();
		setTheFrameSize();
        try { //change the frame icon
        	 // Any exception while loading the icon is logged and startup goes on with the default
        	 // icon.
        	 URL location = this.getClass().getResource("/icons/smart.jpg"); 
        	 ImageIcon smartImage =new ImageIcon(location);
            setIconImage(smartImage.getImage());
        }
        catch(Exception e) {
        Logger.getInstance().log(50, 40, "File or path not found (smart.jpg) ");
        }
        LabelFieldFonts.getWidthForTextComponent(LabelFieldFonts.getSTFontFromIndex(1,0,null), 5, 1.0);
        this.repaint();
        addComponentListener(this);
        addWindowListeners();
        addShutdownHooks();
        // Closing is left to the windowClosing listener, which calls exitApplication.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setLicenseMode();
        // Called once with null so the split positions are set before the frame is shown; the
        // event argument is not used.
        componentResized(null);
        
        //to disable the format properties at the startup time
        BasicPropertiesPane.getInstance().toogleSetEnabelPropertyAllComp(false);
        CommonPropertiesPane.getInstance().toogleSetEnabelPropertyAllComp(false);
        
        CommonPropertiesPane.getInstance().toogleGraphicSpecificComponents(false,5);
        
        setVisible(true);
        
	}
	
	private void addShutdownHooks() {
		Runtime.getRuntime().addShutdownHook(
				new Thread() {
					public void run() {
						try {
							// Exceptions thrown while logging during shutdown are swallowed so the
							// hook cannot fail the exit.
							shutdownHook();
						}
						catch(Exception e) {}
					}
				});
	}
	
	private void shutdownHook() {
		Logger.getInstance().log(5, 30, "Processing shutdown SmartLabel END");
	}
	
	public void setupGUI()
	{
		try
		{
			getContentPane().add(theFrameMenu.getSmartLabelToolBar(), BorderLayout.NORTH);
			getContentPane().add(theFrontPanel, BorderLayout.CENTER);
			getContentPane().add(statusBar, BorderLayout.SOUTH);
			super.setJMenuBar(theFrameMenu.getSmartLabelMenuBar());
			pack();
		}
		catch(MissingResourceException mre)
		{
			mre.printStackTrace();
		}
	}
	
	private void setTheFrameSize()
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension theFrameDimension = new Dimension();
		theFrameDimension.width = screenSize.width;
		// Full screen width and 30 pixels less than the screen height, e.g. 1920x1080 gives
		// 1920x1050.
		theFrameDimension.height = screenSize.height - 30;
		setSize(theFrameDimension.width, theFrameDimension.height);
	}
	
	/**
	 * Hides the editor when the copy is neither licensed nor in demo mode.
	 * @param
	 * None
	 * void
	 */
	private void setLicenseMode()
	{
		try
		{
			SWKey key = SWKey.getInstance();
			// A licensed or demo key returns early and leaves the editor visible; any other case
			// hides it, and an exception from the key check is logged with the editor left as it
			// was.
			if(key.isLicensed())
				return;
			if(key.isDemo()){
                                return;
                        }
			SmartEditor.getInstance().setEditorVisibility(false);
		}
		catch(Exception e)
		{
			Logger.getInstance().log(20, 30, "SmartLabelFrame" + e.getMessage());
		}
	}

	public void componentHidden(ComponentEvent componentevent) {
		
	}
	public void componentMoved(ComponentEvent componentevent) {
		
	}
	
	/**
	 * Purpose: set the divier postion to fix proportion.
	 *@param 
	 * None
	 *  @return : void
	 */
	public void componentResized(ComponentEvent componentevent) {
		theFrontPanel.setSplitPositions();
	}
	
	
	public void componentShown(ComponentEvent componentevent) {
		
	}
	
	private void addWindowListeners()
	 {
		addWindowListener(new WindowListener()
            {
                public void windowActivated(WindowEvent windowevent)
                {
                    // Focus goes to the editor whenever the window is activated, restored from an
                    // icon or first opened.
                    SmartEditor.getInstance().requestFocus();
                }
                public void windowClosed(WindowEvent windowevent)
                {
                }
                public void windowClosing(WindowEvent windowevent)
                {
                    SmartLabelApp.exitApplication();
                }
                public void windowDeactivated(WindowEvent windowevent)
                {
                }
                public void windowDeiconified(WindowEvent windowevent)
                {
                    SmartEditor.getInstance().requestFocus();
                }
                public void windowIconified(WindowEvent windowevent)
                {
                }
                public void windowOpened(WindowEvent windowevent)
                {
                    SmartEditor.getInstance().requestFocus();
                }
		
            });
	 }
}
