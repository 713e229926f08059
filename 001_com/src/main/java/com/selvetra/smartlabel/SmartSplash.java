package com.selvetra.smartlabel;

import com.selvetra.smartlabel.utils.SmartLabelLog;
import com.selvetra.smartlabel.utils.WindowsUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

//-----------------------------------------------------------------------
//	class SmartSplash
//-----------------------------------------------------------------------
//	This class defines the splash screen that is shown
//	when the application is launched
//-----------------------------------------------------------------------

public class SmartSplash extends JWindow {

	public JPanel jPanel1 = new JPanel();
	public BorderLayout borderLayout1 = new BorderLayout();
	public JLabel jLabel1 = new JLabel();
	/**
	 * The image is read from the classpath while fields are initialized, before jbInit runs.
	 */
	public ImageIcon splash_icon = new ImageIcon(getClass().getResource("/images/splashlogo.gif"));
	JPanel jPanel2 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	public SmartLabelLog log = SmartLabelLog.getInstance();

	/** Construct the splash window */
	public SmartSplash() {

		try {
			jbInit();
		}
		catch(Exception e) {
  		// On failure the window keeps whatever layout was completed before the exception.
  		log.write(20, 40, e,
			   	"SmartSplash");
		}
	}

	/** Main method, creates the Splash */
	public static void main(String[] args) {

		SmartSplash splash = new SmartSplash();
		// pack is called before centering so the window has its final size when it is positioned.
		splash.pack();
		WindowsUtils.centerWindow(splash);
		splash.setVisible(true);
		splash.toFront();
		try {
			Thread.sleep(3000);
		}
		catch (InterruptedException ex) {}
	}
	private void jbInit() throws Exception {
		this.setBackground(Color.gray);
		this.setContentPane(jPanel1);
		jPanel1.setLayout(borderLayout1);
		jPanel1.setBorder(new LineBorder(Color.black,2));
		jLabel1.setBackground(Color.white);
		jLabel1.setIcon(splash_icon);
		jPanel2.setLayout(gridLayout1);
		// Style 1 is Font.BOLD.
		jLabel2.setFont(new Font("Dialog", 1, 20));
		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel2.setText(SmartLabel.SL_VersionString);
		jLabel3.setFont(new Font("Dialog", 1, 14));
		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel3.setText("Copyright(c) 2002-2017, Example Scales, Inc.");
		// Two rows in one column stack the version line above the notice at the bottom of the
		// window.
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);
		jPanel1.add(jLabel1, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jLabel2, null);
		jPanel2.add(jLabel3, null);
	}
}
