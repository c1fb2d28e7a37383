/*
 * Stand-in for the host platform's names of permanent data folders.
 */
package jp.co.eldeto.system.common;

public class TreasureNameDef {

	/** the folder of stored messages, one file per group */
	public static final String MESSAGE = "message";
}
