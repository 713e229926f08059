/*
 * Before dispatch, each mouse event's source is shown as a warning, and the event is replaced by
 * one mirrored across the editor's width and height; other events pass unchanged.
 */
package com.selvetra.smartlabel;

import com.selvetra.smartlabel.editor.SmartEditor;
import com.selvetra.smartlabel.utils.HandleUIMessge;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

public class SmartEditorMouseEvent extends EventQueue
{

	@Override
	protected void dispatchEvent(AWTEvent evt)
	{
		if (evt instanceof MouseEvent)
		{
			HandleUIMessge.showMessage(evt.getSource().toString(),JOptionPane.WARNING_MESSAGE);
			MouseEvent me = (MouseEvent) evt;
			// Width 500, insets 4 on each side and x 100 give 500-100+4-4 = 400.
			int newX = SmartEditor.getInstance().getWidth() -me.getX()+SmartEditor.getInstance().getInsets().right - SmartEditor.getInstance().getInsets().left;
			int newY = SmartEditor.getInstance().getHeight() - me.getY() + SmartEditor.getInstance().getInsets().top-SmartEditor.getInstance().getInsets().bottom;
			// Only x and y change; every other property of the event is copied.
			MouseEvent newMEvent = new MouseEvent(me.getComponent(),me.getID(),me.getWhen(),me.getModifiers(),newX,newY,me.getClickCount(),me.isPopupTrigger(),me.getButton());
			evt = newMEvent;
		}
		super.dispatchEvent(evt);
	}

}
