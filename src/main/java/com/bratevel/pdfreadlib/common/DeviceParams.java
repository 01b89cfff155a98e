package com.bratevel.pdfreadlib.common;

import android.content.Context;
import android.os.Build;

import com.bratevel.pdfreadlib.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and app facts that requests to the server carry as their body.
 */
public final class DeviceParams {

	/**
	 * If a put fails, the stack trace is printed and the fields put so far are still returned.
	 */
	public static JSONObject getDeviceInfo(Context context) {
		JSONObject info = new JSONObject();
		try {
			info.put("uuid", DeviceInfo.getUniqueId(context));
			info.put("version", DeviceInfo.getAppVersion(context));
			info.put("os", "android " + Build.VERSION.RELEASE);
			info.put("model", Build.MODEL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
}
