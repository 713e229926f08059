/*
 * Shows program information in a modal dialog owned by the main frame. The text is built from four
 * localized resource strings, and an OK button disposes the dialog. createUI builds the
 * components, sizes and centres the window, and shows it last; because the dialog is modal, that
 * call blocks until OK is pressed.
 */
package com.selvetra.smartlabel.utils;

import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * MessageScreen class contains General information of the software and
 * functions
 * 
 * 
 */
public class MessageScreen extends JDialog {

	private static final long serialVersionUID = 1L;

	String msg=null;
	String full_message=null;
	JButton infoBtn;
	JLabel message;

	public MessageScreen() {
		// APPLICATION_MODAL blocks input to every window of the application while the screen is
		// open.
		super(SmartLabelApp.theSmartLabelFrame,
				Dialog.ModalityType.APPLICATION_MODAL);
	}

	/**
	 * Components are added before the size and position are set so the layout fills the final
	 * 550×150 window. setVisible comes last because it blocks.
	 */
	public void createUI() {
	
		URL imgURL = this.getClass().getResource("/icons/smart.jpg");
		ImageIcon icon = new ImageIcon(imgURL);
		this.setIconImage(icon.getImage());
		initializeComponents();
		setTitle(LangResource.getString("smartLabel"));
		this.setLocationRelativeTo(null);
		this.setSize(550, 150);
		WindowsUtils.centerWindow(this);
		this.setVisible(true);
	}

	public void initializeComponents() {
		msg=LangResource.getString("pgmTextInfo");
		// The four parts are joined without separators; the label shows this combined text.
		full_message=LangResource.getString("pgmTextInfo_1")+LangResource.getString("pgmTextInfo_2")+LangResource.getString("pgmTextInfo_3")+LangResource.getString("pgmTextInfo_4");
		
		
		JPanel displayPanel = new JPanel();
		displayPanel.setLayout(new BorderLayout());

		message = new JLabel(full_message);
		infoBtn = new JButton();
		infoBtn.setActionCommand("Less");
		infoBtn.setText(LangResource.getString("btn.ok"));
		infoBtn.setSize(50, 30);

		JPanel panel = new JPanel();
		panel.add(infoBtn);
		
		displayPanel.add(message, BorderLayout.LINE_START);
		displayPanel.add(panel, BorderLayout.PAGE_END);
		add(displayPanel);
		// The listener ignores the action command and simply disposes the dialog.
		infoBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

	}
	
	/**
	 * Opens the screen directly.
	 */
	public static void main(String[] args) {
		MessageScreen ms = new MessageScreen();
		ms.createUI();
	}

}
