package com.selvetra.smartlabel.utils;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*
 * The modal "busy" dialog shown while a background task runs. The task's
 * done() calls dispose(); that may happen before the caller gets to show the
 * dialog, so once disposed the dialog is never shown again (it would block
 * the caller for good).
 */
public class HandleProgressBar {

	public ProgressScreenDgl pScreen;
	private volatile boolean disposed = false;

	public HandleProgressBar(boolean modal, String message) {
		pScreen = new ProgressScreenDgl(modal, message) {
			private static final long serialVersionUID = 1L;

			@Override
			public void setVisible(boolean visible) {
				if (visible && disposed)
					return;
				super.setVisible(visible);
			}

			@Override
			public void dispose() {
				disposed = true;
				super.dispose();
			}
		};
		// dispose() may run on the event thread between the check above and the
		// dialog appearing: close it again as soon as it has opened
		pScreen.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				if (disposed)
					pScreen.dispose();
			}
		});
	}

	/* Shows the dialog; blocks until dispose() is called, as the dialog is modal. */
	public void setVisible() {
		pScreen.setVisible(true);
	}

	public void dispose() {
		pScreen.dispose();
	}
}
