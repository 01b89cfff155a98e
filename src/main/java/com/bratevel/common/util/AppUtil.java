/*
 * Reads the app's version name from the package manager, falling back to an empty string when the
 * package cannot be found.
 */
package com.bratevel.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtil {
	/**
	 * 当前版本名称
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
