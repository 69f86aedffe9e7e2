/*
 * Replacement for the tool library's logger switch. Nothing in this project logs through it.
 */
package com.camocode.android.common.tools;

public class CMLog {

	private static boolean loggerEnabled = true;

	public static void setLoggerEnabled(boolean enabled) {
		loggerEnabled = enabled;
	}
}
