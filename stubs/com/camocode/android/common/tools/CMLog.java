/*
 * Replacement for the tool library's logger switch. Nothing in this project logs through it, so
 * the switch has nothing to turn on or off.
 */
package com.camocode.android.common.tools;

public class CMLog {

	public static void setLoggerEnabled(boolean enabled) {
	}
}
