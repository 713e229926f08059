package com.selvetra.smartlabel.editor;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

/*
// DragGestureListener of the field lists of the front panel: starts the LINK drag
// that DropEntityHandler takes on the editor
*/
public class DragEntityHandler implements DragGestureListener {

	@Override
	public void dragGestureRecognized(DragGestureEvent event) {
		event.startDrag(DragSource.DefaultLinkDrop, new StringSelection("Selection"));
	}
}
