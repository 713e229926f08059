/*
 * Static Swing helpers for the label editor: centering windows on screen, showing OK warnings,
 * warning when a label field falls outside the current label size, building a small visible wait
 * dialog, and preparing a label-file chooser. The wait dialog is centered with centerWindow, and
 * showMsgWindow reuses that dialog. The helpers keep no state between calls.
 */
package com.selvetra.smartlabel.utils;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.FileOps.LabelFileFilter;
import com.selvetra.smartlabel.FileOps.ScaleFormatDirectoryCache;
import com.selvetra.smartlabel.LabelFieldBSI;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SwingWorker;
import com.selvetra.smartlabel.editor.FormatEditor;
import com.selvetra.smartlabel.editor.SmartProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class WindowsUtils
{

	public static void centerWindow(Window window) {
		Dimension windowSize = window.getSize();

		//Center the window.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		
		// Clamping to the screen keeps both offsets at zero or above, so an oversized window is
		// placed at the top-left corner. For example, a 400x300 window on a 1920x1080 screen lands
		// at (760, 390), while a 2000-wide one gets x = 0.
		if (windowSize.height > screenSize.height)
			windowSize.height = screenSize.height; 
		if (windowSize.width > screenSize.width)
			windowSize.width = screenSize.width; 
		
		window.setLocation(
			(screenSize.width - windowSize.width)/2,
			(screenSize.height - windowSize.height)/2);
	}


	public static void showSimpleOKWarning(
		String msg) { 
		HandleUIMessge.showMessage(msg, 
								   JOptionPane.OK_OPTION);
	}

	public static void warnUserIfInvalid(LabelFieldBSI bsi) { 
		// The warning appears only when the field reports it does not fit the editor's current
		// label width and length.
		if (bsi.isValidForLabelSize(
				FormatEditor.getInstance().getCurrentLabelWidth10MM(), 
				FormatEditor.getInstance().getCurrentLabelLength10MM()) == false)
			showSimpleOKWarning(
					LangResource.getString("LblOutsideBoundary"));
	}

	public static JDialog getSimpleWaitWindow(String msg) 
	{ 
		JDialog dialogWindow = new JDialog(); 
		dialogWindow.setTitle(msg);
		
		JPanel jPanelMain = new JPanel();
		JLabel jLabelIcon = new JLabel();
		BorderLayout borderLayout = new BorderLayout();
		// A throwaway instance only supplies a class to resolve the splash image from the
		// classpath.
		WindowsUtils tmpObj = new WindowsUtils();
		ImageIcon imageIcon = new ImageIcon(tmpObj
				.getClass()
				.getResource("/images/splashlogo.gif"));
		JPanel jPanel1 = new JPanel();
		JLabel jLabel1 = new JLabel();
		GridLayout gridLayout1 = new GridLayout();
	
		
		jPanelMain.setLayout(borderLayout);
		jPanelMain.setBorder(new LineBorder(Color.black, 2));
		jLabelIcon.setBackground(Color.white);
		jLabelIcon.setIcon(imageIcon);

		gridLayout1.setColumns(1);
		gridLayout1.setRows(1);
		jPanel1.setLayout(gridLayout1);

		jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 20));
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel1.setText(msg);

		jPanel1.add(jLabel1);
		jPanelMain.add(jLabelIcon, BorderLayout.CENTER);
		jPanelMain.add(jPanel1, BorderLayout.SOUTH);

		dialogWindow.setBackground(Color.GRAY);
		dialogWindow.setContentPane(jPanelMain);
		// Centering uses this fixed 200x150 size. The later pack() resizes to the content's
		// preferred size but keeps the computed top-left corner.
		dialogWindow.setSize(200, 150);

		//Center the window.
		centerWindow(dialogWindow);
		dialogWindow.pack();
		dialogWindow.toFront();
		dialogWindow.setVisible(true);
		dialogWindow.repaint();
		
		return dialogWindow;
	}

	public static void showMsgWindow(String msg) { 
		
		// The dialog comes back already visible. The worker only repeats setVisible and toFront.
		final JDialog infoWin = getSimpleWaitWindow(msg);
		
		//Have the window show itself in a separate thread.
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				infoWin.setVisible(true);
				infoWin.toFront();
				return null;
			}
		};
		
		worker.start();
	}
    
    public static FileChooser setupFileChooserSwing(int maskType) 
    {
    	Logger.getInstance().log(5, 30,
				"Entering FileChooser");
        // The chooser opens in the cached scale format directory.
        String userDir = ScaleFormatDirectoryCache.getScaleFormatDirCache();
        FileChooser choose;
        String useShell = SmartProperties.getProperty("FILECHOOSER_USESHELL");
        // Only a case-insensitive "yes" selects the subclass. A missing or other value gives a
        // plain chooser.
        if (useShell != null && useShell.equalsIgnoreCase("yes"))
        {
            choose = new FileChooser(userDir)
            {
              public void updateUI()
              {
                //Keep the chooser from using the native shell folder view.
                putClientProperty("FileChooser.useShellFolder", Boolean.FALSE);
                // The client property is set before super.updateUI() so the UI installed there can
                // read it.
                super.updateUI();
              }
            };
        }
        else
        {
            choose = new FileChooser(userDir);
        }
        // The first filter the chooser reports is removed, then one LabelFileFilter for maskType
        // is added. Index 0 requires at least one filter to exist.
        choose.removeChoosableFileFilter(choose.getChoosableFileFilters() [0]);
        choose.addChoosableFileFilter(new LabelFileFilter(maskType));
        return choose;
    }


}
