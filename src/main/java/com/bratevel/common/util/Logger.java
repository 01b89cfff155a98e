/*
 * Thin wrapper over android.util.Log that writes each message under the fixed tag "mg" as "log:
 * info". The enabled flag switches all four levels off together.
 */
package com.bratevel.common.util;

import android.util.Log;

public final class Logger {
	private static boolean enabled = true;
	
	private static String tag = "mg";
	
	public static void info(String log, String info) {
		if (enabled) Log.i(tag, log + ":   " + info);
	}
	
	public static void warn(String log, String info) {
		if (enabled) Log.w(tag, log + ":   " + info);
	}
	
	public static void error(String log, String info) {
		if (enabled) Log.e(tag, log + ":   " + info);
	}
	
	public static void debug(String log, String info) {
		if (enabled) Log.d(tag, log + ":   " + info);
	}
	
}
