/*
 * Extends JOptionPane so that its options are real JButtons. Enter activates the focused button,
 * and the arrow keys move focus between buttons. The constructor turns the labels into buttons. A
 * button's listener stores the index of the clicked label in value and disposes the enclosing
 * dialog. The caller reads getOption after the modal dialog returns, and gets -1 if it was closed
 * without a button.
 */
package com.selvetra.smartlabel.utils;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class OptionPane extends JOptionPane {
	
	private  JButton btn;
	private int value;
	private Object[] options;
	
	/**
	 * Copies the existing traversal keys before adding to them, so Tab and Shift+Tab still work.
	 * RIGHT and UP move focus forward; LEFT and DOWN move it backward.
	 */
	public OptionPane(String message, int type, int optionType, Icon icon, String[] labels, int num) {
		super(message, type, optionType);

		

		Set<AWTKeyStroke> right = new HashSet<AWTKeyStroke>(
				getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		right.add(KeyStroke.getKeyStroke("RIGHT"));
		
		right.add(KeyStroke.getKeyStroke("UP"));
		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				right);

		Set<AWTKeyStroke> left = new HashSet<AWTKeyStroke>(
				getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
		left.add(KeyStroke.getKeyStroke("LEFT"));
		left.add(KeyStroke.getKeyStroke("DOWN"));
		setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
				left);
		options=customButtons(labels);
		setIcon(icon);
		setOptions(options);
		setInitialValue(num);
		// Starts at -1 so closing the window with its close control reports no choice.
		value=-1;
	}

	/**
	 * Binds Enter press and release to the same actions as Space press and release, so Enter
	 * clicks the focused button just as Space does.
	 */
	public static void enterPressesWhenFocused(JButton button) {
		button.registerKeyboardAction(button.getActionForKeyStroke(KeyStroke
				.getKeyStroke(KeyEvent.VK_SPACE, 0, false)), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
				JComponent.WHEN_FOCUSED);
		button.registerKeyboardAction(button.getActionForKeyStroke(KeyStroke
				.getKeyStroke(KeyEvent.VK_SPACE, 0, true)), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
				JComponent.WHEN_FOCUSED);
	}
	
	/**
	 * Builds one button per label, in label order. The btn field is overwritten on each pass and
	 * ends up holding the last button.
	 */
	public Object[] customButtons(String[] bts)
	{
		
		Object[] option =new Object[bts.length];
		for(int i=0; i<bts.length;i++)
		{
			btn = new JButton(bts[i]);
			enterPressesWhenFocused(btn);
			btn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					actEnterActionPerformed(event);
				}		
				});
			option[i]=btn;
		}
		return option;
	}
	

	/**
	 * Matches by button text, so duplicate labels resolve to the first one; clicking "No" among
	 * {"Yes","No","cancel"} gives 1. Disposal requires the pane to sit in a JDialog, such as one
	 * built by createDialog.
	 */
	private void actEnterActionPerformed(ActionEvent event)
	{
		for(int i=0; i<options.length;i++)
		{
			if(((JButton)options[i]).getText().equals(((JButton)event.getSource()).getText()))
			{
				value = i;
				break;
			}
		}
		((JDialog) getRootPane().getParent()).dispose();
		
	}
	
	public int getOption()
	{
		return value;
	}
	
	/**
	 * Demonstrates the pane with three labels and prints the chosen option, or "Quit" for -1.
	 */
	public static void main(String[] args)
	{
		JFrame frame = new JFrame();
		String mensaje = "Select an option";
		String[] opciones={"Yes", "No", "cancel"};
		OptionPane pane = new OptionPane(mensaje,JOptionPane.QUESTION_MESSAGE,JOptionPane.YES_NO_CANCEL_OPTION, null, opciones, 1);
		JDialog dlg = pane.createDialog(frame, "Mensaje");
		dlg.setVisible(true);
		int opc=pane.getOption();
		switch(opc)
		{
		case 0:System.out.println("Yes");
				break;
		case 1:System.out.println("No");
					break;
		case 2:
			 System.out.println("cancel");
				break;
		case -1:System.out.println("Quit");
					break;
		
		}
			
	}

}
