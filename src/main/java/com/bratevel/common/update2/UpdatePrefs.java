/*
 * Keeps the last download's URL and id in the private "down_info" preferences file.
 * saveDownloadInfo writes both synchronously with commit. loadDownloadInfo returns them as a
 * two-element array {url, id}, with null for any value never saved.
 */
package com.bratevel.common.update2;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpdatePrefs {
	public static void saveDownloadInfo(Context context,String mUrl, String id) {
		context.getSharedPreferences("down_info",Context.MODE_PRIVATE).edit()
				.putString("down_info_url_value", mUrl)
				.putString("down_info_id_value", id)
				.commit();
	}

	public static String[] loadDownloadInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("down_info",
				Context.MODE_PRIVATE);
		return new String[] {prefs.getString("down_info_url_value", null),
				prefs.getString("down_info_id_value", null) };
	}
}
