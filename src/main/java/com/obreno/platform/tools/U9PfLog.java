/*
 * Writes info-level Android log lines, under the fixed tag U9PfLog unless the caller passes a tag.
 */
package com.obreno.platform.tools;

import android.util.Log;

public class U9PfLog {
	public static final String TAG = "U9PfLog";

	public static void log(String message) {
		Log.i(TAG, message);
	}

	public static void log(String tag, String message) {
		Log.i(tag, message);
	}
}
