/*
 * Replacement for the tool library's set-up call. Nothing in this project needs the library set
 * up, so it does nothing.
 */
package com.camocode.android.common.tools;

import android.content.Context;

public class CMTools {

	public static void init(Context context) {
	}
}
