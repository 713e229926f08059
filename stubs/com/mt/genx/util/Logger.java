/*
 * Stand-in for the maker's GenX logger (com.mt.genx.util.Logger), which is not
 * available. Written from its callers in SmartLabel: createLogger(Properties),
 * getInstance(), log(level, category, text), setLogDetailsHigh/Low.
 * Lines whose level is at least "Logger.level.filter" are appended to the file
 * named by "Logger.file" (standard error when no file is named).
 */
package com.mt.genx.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class Logger {

	private static Logger instance;

	private final PrintWriter out;
	private final int levelFilter;
	private final boolean showTiming;
	private boolean detailsHigh;

	private Logger(PrintWriter out, int levelFilter, boolean showTiming) {
		this.out = out;
		this.levelFilter = levelFilter;
		this.showTiming = showTiming;
	}

	public static synchronized void createLogger(Properties props) throws InstantiationException {
		if (props == null)
			throw new InstantiationException("no logger properties");
		int filter;
		try {
			filter = Integer.parseInt(props.getProperty("Logger.level.filter", "0").trim());
		} catch (NumberFormatException e) {
			throw new InstantiationException("Logger.level.filter is not a number");
		}
		boolean timing = props.getProperty("Logger.showTiming", "false").equalsIgnoreCase("true");
		String file = props.getProperty("Logger.file");
		PrintWriter writer;
		if (file == null || file.trim().isEmpty()) {
			writer = new PrintWriter(System.err, true);
		} else {
			File logFile = new File(file.trim());
			if (!logFile.isAbsolute())
				logFile = new File(System.getProperty("user.dir"), file.trim());
			try {
				writer = new PrintWriter(new FileWriter(logFile, true), true);
			} catch (IOException e) {
				throw new InstantiationException("cannot open log file " + logFile + ": " + e.getMessage());
			}
		}
		if (instance != null && instance.out != null)
			instance.out.flush();
		instance = new Logger(writer, filter, timing);
	}

	/** The logger made by createLogger; before that, one that writes everything to standard error. */
	public static synchronized Logger getInstance() {
		if (instance == null)
			instance = new Logger(new PrintWriter(System.err, true), 0, false);
		return instance;
	}

	public void setLogDetailsHigh() {
		detailsHigh = true;
	}

	public void setLogDetailsLow() {
		detailsHigh = false;
	}

	public synchronized void log(int level, int category, String text) {
		if (level < levelFilter)
			return;
		StringBuilder line = new StringBuilder();
		if (showTiming)
			line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())).append(' ');
		line.append('[').append(level).append('/').append(category).append("] ");
		if (detailsHigh)
			line.append(Thread.currentThread().getName()).append(": ");
		line.append(text);
		out.println(line);
	}
}
