package com.selvetra.smartlabel;

/*
 * Runs construct() on a thread of its own, so that the caller can go on, for
 * example to show a modal progress dialog while the work is done.
 */
public abstract class SwingWorker {

	/* The work to be done; runs on the worker thread. */
	public abstract Object construct();

	/* Starts the worker thread and returns at once. */
	public void start() {
		new Thread(new Runnable() {
			public void run() {
				construct();
			}
		}, "SmartLabel worker").start();
	}
}
