/*
 * Stores account fields in the private "user" SharedPreferences file and rebuilds an AccountResult
 * from them. The uuid is read from a separate "uuid" file. Saving null writes null to the name,
 * id, vip time and balance keys and sets approved to -1. After that, loadUser returns null.
 */
package com.bratevel.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.bratevel.common.bean.AccountResult;

public final class UserInfo {
	/**
	 * Returns null when no "_uuid" value has been stored.
	 */
	public static String getUuid(Context context){
		String str = null;
		SharedPreferences sp = context.getSharedPreferences("uuid", Context.MODE_PRIVATE);
		str = sp.getString("_uuid", null);
		return str;
	}
	
	public static void saveUser(Context context, AccountResult user) {
		// Writing null through putString removes the key, so later reads fall back to their
		// defaults.
		if (user == null) {
			SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.putString("uname", null);
			edit.putString("id", null);
			edit.putString("uname", null);
			edit.putString("vipTime", null);
			edit.putInt("approved", -1);
			edit.putString("accountBalance", null);
			edit.commit();
		} else {
			SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.putString("id", user.id);
			edit.putString("uname", user.username);
			edit.putString("vipDes", user.vipDes);
			edit.putInt("vipStatus", user.vipStatus);
			edit.putInt("approved", user.approved);
			long time = System.currentTimeMillis();
			edit.putLong("saveTime", time);
			// The balance is stored as text; for example, 12.5 becomes "12.5" and is parsed back
			// with Double.valueOf.
			edit.putString("accountBalance", user.accountBalance+"");
			edit.commit();
		}
	}
	
	public static String getUserId(Context context) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("id", null);
	}
	
	public static AccountResult loadUser(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String uname = sp.getString("uname", null);
		String id = sp.getString("id", null);
		String vipDes = sp.getString("vipDes", null);
		Long time = sp.getLong("saveTime", 0);
		int approved = sp.getInt("approved", -1);
		// If the key is absent, the "0" default yields 0.0.
		double accountBalance = Double.valueOf(sp.getString("accountBalance",
				"0"));
		int vipStatus = sp.getInt("vipStatus", 0);
		
		AccountResult account = null;
		// A result is built only when a name or an id exists; otherwise the method returns null.
		if (uname != null || id != null) {
			account = new AccountResult();
			account.id = id;
			account.username = uname;
			account.accountBalance = accountBalance;
			account.vipDes = vipDes;
			account.approved = approved;
			account.vipStatus = vipStatus;
		}
		return account;
	}
}
