/*
 * Checks in the background for a newer app version. run posts the id to the url through
 * ApiRequester and parses the JSON reply into a VersionInfo. It then messages the handler: what=0
 * when there is nothing to offer, or what=1 with the VersionInfo as obj when the reply's version
 * number is above the one passed in. The handler receives the message on its own looper, not on
 * this thread.
 */
package com.bratevel.common.update2;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.bratevel.request.ApiRequester;

/**
 * 更新检查线程
 * 
 */
public final class UpdateCheckThread extends Thread {
	private double currentVersion;
	private Handler handler;
	private String id;
	private String url;

	public UpdateCheckThread(Handler paramHandler, String paramString1,
			String paramString2, double paramDouble) {
		this.handler = paramHandler;
		url = paramString1;
		id = paramString2;
		currentVersion = paramDouble;
	}

	/**
	 * 解析数据 生成版本信息对象
	 * 
	 * @param str
	 *            string
	 * @return 版本信息对象
	 */
	private static VersionInfo parseVersionInfo(String str) {
		// Data fields are copied only when status is 1 and a data object exists; otherwise number
		// stays null, which run treats as no update. Text that is not valid JSON returns null.
		try {
			JSONObject json = new JSONObject(str);
			VersionInfo info = new VersionInfo();
			int status = json.optInt("status");
			if (status == 1) {
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					info.setDescription(data.optString("description"));
					info.setDownloadUrl(data.optString("download_url"));
					info.setNumber(Double.valueOf(data.optDouble("number")));
					info.setReleaseTime(data.optString("release_time"));
				}
			}
			info.setStatus(status);
			info.setError(json.optString("error"));
			return info;
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void run() {
		VersionInfo info = UpdateCheckThread.parseVersionInfo(new ApiRequester()
				.postJson(this.url, this.id));
		// Example: with currentVersion 1.2, a reply number of 1.2 sends what=0 and a number of 1.3
		// sends what=1.
		if ((info == null) || (info.getStatus() == 0)
				|| (info.getNumber() == null)
				|| (info.getNumber() <= this.currentVersion)) {
			Message msg = new Message();
			msg.what = 0;
			this.handler.sendEmptyMessage(msg.what);
			return;
		}

		Message msg = new Message();
		msg.what = 1;
		msg.obj = info;
		this.handler.sendMessage(msg);
		return;
	}
}
