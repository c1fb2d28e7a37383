/*
 * Stand-in for the host platform's log record: the detail text written after a log message by
 * the Report stand-in.
 */
package jp.co.eldeto.system.log;

public class ReportRecord {

	private final String detail;

	public ReportRecord(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}
}
