package com.umeng.socialize.utils;

/**
 * Stand-in for the social SDK's log helper (the SDK is not served as a jar): writes to the
 * platform log.
 */
public final class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
