/*
 * Shows localized message and confirmation dialogs over the main application frame. A message key
 * is looked up in the language resource, and the key text itself is shown when no entry exists.
 * The text then passes through showMessage to showMessageDialog, which builds an OptionPane with a
 * single localized OK button and waits until it closes. getConfirmationDialog builds a two- or
 * three-button pane and returns the index of the chosen button. Each call overwrites the static
 * title and message fields, and is_messageBoxAlive is true only while a plain message dialog is
 * open.
 */
package com.selvetra.smartlabel.utils;

import com.mt.genx.util.Logger;
import com.selvetra.smartlabel.LangResource;
import com.selvetra.smartlabel.SmartLabelApp;

import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * A Message Box class, for all the messages in user interface
 * 
 * 
 */
public class HandleUIMessge {

	/**
	 * Holds the last text resolved by the one-detail showMessageFromKey; it is shared by all
	 * callers.
	 */
	public static String message = null;
	public static String title = null;
	public ImageIcon icon = new ImageIcon(this.getClass().getResource(
			"/icons/smart.jpg"));
	/**
	 * Captured once, when the class is initialised; the dialog methods below fetch the frame again
	 * through SmartLabelApp.getSmartLabelFrame() on each call.
	 */
	public static JFrame parentComponent = SmartLabelApp.theSmartLabelFrame;
	/**
	 * Set to true just before a message dialog is created and reset after it is disposed;
	 * confirmation dialogs do not touch it.
	 */
	public static boolean is_messageBoxAlive = false;

	/**
	 * If the lookup throws MissingResourceException, the key itself is shown, so "msg.duplicateIP"
	 * shows its translation while an unknown key such as "foo.bar" appears verbatim. Any other
	 * exception is logged and not rethrown.
	 */
	public static void showMessageFromKey(String messageKey, int type) {
		title = LangResource.getString("smartLabel");
		try {
			if (messageKey != null && messageKey.length() >= 0) {
				message = messageKey;
				try {
					message = LangResource.getString(messageKey);
				} catch (MissingResourceException e) 
				{
					//do nothing if does not exist in resource
				}
			}  else
				message = messageKey;
			showMessage(message, type);
		} catch (Exception ex) {
			Logger.getInstance().log(20, 40, ex.getMessage());
		}
	}

	/**
	 * Resolves the key as above and shows the detail on a second line; the result is kept in a
	 * local variable, so the static message field is left unchanged.
	 */
	public static void showMessageFromKey(String messageKey, String detail, int type) {
		title = LangResource.getString("smartLabel");

		try {
			String text = messageKey;
			if (messageKey != null && messageKey.length() >= 0) {
				try {
					text = LangResource.getString(messageKey);
				} catch (MissingResourceException e) {
					//do nothing if does not exist in resource
				}
			}
			showMessage(text+"\n"+detail, type);
			
			} 

		 catch (Exception ex) {
			Logger.getInstance().log(20, 40, ex.getMessage());
		}
	}
	
	public static void showMessage(String message, int type) {
		title = LangResource.getString("smartLabel");
		showMessageDialog(message, title, type);
	}

	/**
	 * Uses the caller's title without storing it in the static title field.
	 */
	public static void showMessage(String message, int type, String title) {
		showMessageDialog(message, title, type);
	}

	/**
	 * Only one localized OK button is passed as options, so YES_NO_OPTION has no visible effect.
	 * Because the dialog is modal, setVisible blocks; dispose and the flag reset run only after
	 * the user closes it.
	 */
	private static void showMessageDialog(String message, String title, int type) {
		JDialog msgDialog=null;
		String[] options = { LangResource.getString("btn.ok") };
		OptionPane msgPane = new OptionPane(message,type,JOptionPane.YES_NO_OPTION, null, options, 1);
		is_messageBoxAlive = true;
		msgDialog = msgPane.createDialog(SmartLabelApp.getSmartLabelFrame(),title);
        msgDialog.setModalityType(JDialog.DEFAULT_MODALITY_TYPE);
        msgDialog.setVisible(true);
        msgDialog.dispose();is_messageBoxAlive = false;
		
	}

	/**
	 * Returns -1 if the dialog is closed without pressing a button. Any type other than the two
	 * handled leaves checkPane null, so createDialog throws; the exception is logged and -1 is
	 * returned.
	 */
	public static int getConfirmationDialog(String message, String title,int type) {
		int result = -1;
		try {
			OptionPane checkPane = null;
			if (type == JOptionPane.YES_NO_OPTION) {
				String[] options = { LangResource.getString("yes"),
						LangResource.getString("no") };
				checkPane = new OptionPane(message,
						JOptionPane.QUESTION_MESSAGE,
						JOptionPane.YES_NO_OPTION, null, options, 1);
			} else if (type == JOptionPane.YES_NO_CANCEL_OPTION) {
				String[] options1 = { LangResource.getString("yes"),
						LangResource.getString("no"),
						LangResource.getString("btn.cancel") };
				checkPane = new OptionPane(message,
						JOptionPane.QUESTION_MESSAGE,
						JOptionPane.YES_NO_CANCEL_OPTION, null, options1, 1);
			}
			JDialog dlg = checkPane.createDialog(SmartLabelApp
					.getSmartLabelFrame(), title);

			dlg.setModalityType(JDialog.DEFAULT_MODALITY_TYPE);
			dlg.setVisible(true);
			dlg.dispose();
			// Read only after the modal dialog has returned: 0 is yes, 1 is no and 2 is cancel,
			// following the order of the labels.
			result = checkPane.getOption();
		} catch (Exception ex) {
			SmartLabelLog.getInstance().write(20, 40, ex, "");
		}
		return result;
	}
}
