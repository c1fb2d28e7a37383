/*
 * Stand-in for the host platform's report (log) API. The framework's IntramartLogAgent writes
 * through it; here each log stream (system, error, database) is a java.util.logging Logger named
 * "report.<type>", so the container's logging configuration decides where the lines go.
 */
package jp.co.eldeto.system;

import java.util.logging.Level;
import java.util.logging.Logger;

import jp.co.eldeto.system.log.ReportRecord;

public class Report {

	/** type of the system log stream */
	public static final String LOG_SYSTEM = "system";

	/** type of the error log stream */
	public static final String LOG_ERROR = "error";

	/** type of the database log stream */
	public static final String LOG_DATABASE = "database";

	/** the system log */
	public static final Report system = new Report(LOG_SYSTEM);

	/** the error log */
	public static final Report error = new Report(LOG_ERROR);

	private final Logger logger;

	private Report(String type) {
		logger = Logger.getLogger("report." + type);
	}

	/** Returns a reporter writing to the log stream of the given type. */
	public static Report createReporter(String type) {
		return new Report(type);
	}

	public void write(String message) {
		logger.log(level(), message);
	}

	public void write(String message, Throwable detail) {
		logger.log(level(), message, detail);
	}

	public void write(String message, ReportRecord detail) {
		logger.log(level(), message + System.lineSeparator() + detail.getDetail());
	}

	public void writeDetail(String message, ReportRecord detail) {
		write(message, detail);
	}

	public void writeError(String message) {
		logger.log(Level.SEVERE, message);
	}

	public void writeError(String message, Throwable detail) {
		logger.log(Level.SEVERE, message, detail);
	}

	public void writeError(String message, ReportRecord detail) {
		logger.log(Level.SEVERE, message + System.lineSeparator() + detail.getDetail());
	}

	private Level level() {
		return this == system ? Level.INFO : Level.SEVERE;
	}
}
