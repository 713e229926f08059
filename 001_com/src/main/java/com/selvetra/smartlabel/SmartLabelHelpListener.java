/*
 * Handles help menu commands, dispatching on each menu item's action command and ignoring events
 * whose source is not a JMenuItem. Help contents opens the user guide PDF in the desktop's default
 * application, or shows a HelpWindow when that fails. The license key command goes to
 * LicenseRequestHandler, and the product-ID item shows the stored unique key or asks
 * SmartLabelMode for a new one. About shows a dialog built by getSmartLabelAboutDialogBox. Process
 * steps asks yes or no, stores the answer as a local property and refreshes the scale selection.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.editor.SmartProperties;
import com.selvetra.smartlabel.security.LicenseRequestHandler;
import com.selvetra.smartlabel.security.SmartLabelMode;
import com.selvetra.smartlabel.utils.HandleUIMessge;
import com.selvetra.smartlabel.utils.SmartLabelLog;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SmartLabelHelpListener implements ActionListener {

    /**
     * Loaded from the classpath once per listener and shown as the icon of the about dialog.
     */
    ImageIcon about_icon = new ImageIcon(getClass().getResource(
            "/images/about.gif"));

    /**
     * 
     * @param : ActionEvent event
     * @return: void
     */
    public void actionPerformed(ActionEvent event) {

        SmartLabelLog.getInstance().writeLogMessage(
                        20,
                        30,
                        "**inside actionPerformed**");
        String key = event.getActionCommand();
        Object source = event.getSource();
        
        // Only menu items are handled, because the product-ID branch below casts the source to
        // read its mnemonic.
        if (!(source instanceof JMenuItem)) {
            return;
        }

        JMenuItem menuSelected = (JMenuItem) source;

        // Commands are matched ignoring case, and the order matters: the mnemonic test runs only
        // when neither the help contents nor the license key command matches, so those two items
        // are never treated as the product-ID item.
        if (key.equalsIgnoreCase("helpContents")) {
            if (Desktop.isDesktopSupported()) {
                try {
                    // The guide is resolved against the working directory, so with user.dir
                    // /opt/app on a Unix system the path is
                    // /opt/app/res/properties/SmartLabelUserGuide.pdf.
                    File myFile = new File(System.getProperty("user.dir") + File.separatorChar+"res"+File.separatorChar+"properties"+ File.separatorChar+"SmartLabelUserGuide.pdf");
                    // An IOException from opening the file is caught, and the built-in HelpWindow
                    // is shown instead.
                    Desktop.getDesktop().open(myFile);
                } catch (IOException ex) 
                {
                	new HelpWindow();
                }
            } 
            else {
                // Without Desktop support, the same built-in help window is used.
                new HelpWindow();
            }
        } else if (key.equalsIgnoreCase("licenseKey")) {
            // Exceptions from the license request are logged and swallowed, so they never reach
            // the menu's event handling.
            try {
                LicenseRequestHandler lrh = LicenseRequestHandler.getInstance();
                lrh.handelMenuRequest();
            } catch (Exception e) {
                SmartLabelLog.getInstance().writeLogMessage(
                                20,
                                30,
                                "**Exception in license request**");
            }
        } else if (menuSelected.getMnemonic() == SmartLabel.PRODID_MNEMONIC) {
            // The result picks the branch: true shows the stored key, and false asks
            // SmartLabelMode to produce a new unique key.
            boolean retVal = SmartLabelMode.checkForUniqueLicenseKey(true);
            if (retVal) {
                // The message joins the localized product ID label, a dash separator and the
                // UNIQUE_LICENSE_KEY property.
                HandleUIMessge.showMessage(LangResource
                                .getString("productID")
                                + " -- "
                                + SmartProperties
                                                .getProperty("UNIQUE_LICENSE_KEY"),
                                JOptionPane.INFORMATION_MESSAGE);
            } else {
                SmartLabelMode.getNewUniqueKey();
            }

        } else if (key.equalsIgnoreCase("about")) {
            String[] options = { LangResource.getString("btn.ok") };
            // Because an options array is passed, the dialog shows only the single OK button and
            // the YES_NO_OPTION type has no effect on the buttons; the returned choice is not
            // used.
            JOptionPane.showOptionDialog(SmartLabelApp.getSmartLabelFrame(),
                            getSmartLabelAboutDialogBox(), LangResource
                                            .getString("title.about"),
                            JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, about_icon,
                            options, options[0]);
            return;
        } else if (key.equalsIgnoreCase("processSteps")) {
        	int bResponse = HandleUIMessge.getConfirmationDialog(LangResource
                    .getString("enabelProcessStep"), LangResource
                    .getString("smartLabel"), JOptionPane.YES_NO_OPTION);
            // Any other response leaves the stored setting and the view unchanged.
            if (bResponse == JOptionPane.YES_OPTION){
            	setProcessStepEnable(true);
            }else if (bResponse == JOptionPane.NO_OPTION){
            	setProcessStepEnable(false);
            }
        }
    
    }

    /**
     * 
     * @return JPanel
     */
    private JPanel getSmartLabelAboutDialogBox() {
        // Six rows in one column hold six labels, added top to bottom: the version string in
        // 18-point bold, then release, product version, part number and two fixed text lines in
        // 14-point bold.
        JPanel aboutDialogBox = new JPanel();
        aboutDialogBox.setLayout(new GridLayout(6, 1));
        JLabel smartLabelText = new JLabel(SmartLabel.SL_VersionString,
                        SwingConstants.LEFT);
        smartLabelText.setFont(new Font("Dialog", Font.BOLD, 18));
        aboutDialogBox.add(smartLabelText);

        // Each detail line is a localized or fixed prefix followed by the matching SmartProperties
        // value.
        smartLabelText = new JLabel(LangResource.getString("about.release")
                        + SmartProperties.getProperty("RELEASE_VERSION"), SwingConstants.LEFT);
        smartLabelText.setFont(new Font("Dialog", Font.BOLD, 14));
        aboutDialogBox.add(smartLabelText);

        smartLabelText = new JLabel(LangResource.getString("about.version")
                        + SmartProperties.getProperty("PRODUCT_VERSION"), SwingConstants.LEFT);
        smartLabelText.setFont(new Font("Dialog", Font.BOLD, 14));
        aboutDialogBox.add(smartLabelText);

        smartLabelText = new JLabel("p/n "
                        + SmartProperties.getProperty("PART_NUMBER"), SwingConstants.LEFT);
        smartLabelText.setFont(new Font("Dialog", Font.BOLD, 14));
        aboutDialogBox.add(smartLabelText);

        smartLabelText = new JLabel("Copyright(c) 2002-2017", SwingConstants.LEFT);
        smartLabelText.setFont(new Font("Dialog", Font.BOLD, 14));
        aboutDialogBox.add(smartLabelText);

        smartLabelText = new JLabel("Acme Weighing Corp.", SwingConstants.LEFT);
        smartLabelText.setFont(new Font("Dialog", Font.BOLD, 14));
        aboutDialogBox.add(smartLabelText);
        return aboutDialogBox;
    }
    
    /*
     * Stores the process step setting and refreshes the current format type
     */
    private static void setProcessStepEnable(boolean enabelQuery){
    	// The flag is stored as the string Y or N rather than as a boolean.
    	if(enabelQuery)
    		SmartProperties.setLocalProperty("PROCESS_STEP_ENABLE", "Y");
    	else
    		SmartProperties.setLocalProperty("PROCESS_STEP_ENABLE", "N");
    	    	
    	// Refreshing with the shared tree's current format type makes the new setting take effect,
    	// so SmartLabelApp.currentTree must already exist.
    	SmartLabelApp.scaleSelectionChanged(SmartLabelApp.currentTree
                  .getCurrentFormatType());
    }
}
