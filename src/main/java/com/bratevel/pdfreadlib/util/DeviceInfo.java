/*
 * Supplies a device identifier that is kept in preferences after first use, and the app's version
 * as a number.
 */
package com.bratevel.pdfreadlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class DeviceInfo {
    //返回设备的唯一识别码
    public static String getUniqueId(Context ctx) {
        // 保存应用的设置
        SharedPreferences p = ctx.getSharedPreferences("uuid", Activity.MODE_PRIVATE);
        // 获取uuid
        String uuid = p.getString("_uuid", null);
        // The lookup runs only until a value has been stored. After that the stored value is
        // returned without touching the telephony service.
        if (uuid == null) {
            // 获取设备id
            TelephonyManager t = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Needs phone-state permission, and newer systems refuse it to apps altogether; an empty
            // result or a refusal falls back to ANDROID_ID.
            try {
                uuid = t.getDeviceId();
            } catch (SecurityException e) {
                uuid = null;
            }
            if (TextUtils.isEmpty(uuid)) {
                uuid = Secure.getString(ctx.getContentResolver(), Secure.ANDROID_ID);
            }
            // An empty result is not stored, so the empty or null value is returned now and the
            // lookup is tried again on the next call.
            if (!TextUtils.isEmpty(uuid)) {
                ctx.getSharedPreferences("uuid", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("_uuid", uuid)
                        .commit();
            }
        }
        return uuid;
    }

    // 获取应用的版本号
    public static double getAppVersion(Context ctx) {
        // Returns -1 when the package can't be read or its version name doesn't start with a
        // number.
        double version = 1.0;
        try {
            PackageInfo i = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0);
            // The pattern keeps the leading digits and an optional fraction: 2.3.1-beta gives 2.3,
            // and 5 gives 5.0. A name without a leading number is left whole, so parseDouble
            // throws.
            version = Double.parseDouble(i.versionName.replaceFirst("^(\\d+(\\.\\d+)?).*$", "$1"));
        } catch (Exception e) {
            e.printStackTrace();
            version = -1;
        }
        return version;
    }
}
