/*
 * Builds the JSON request bodies, each starting from a fresh device-info object and adding the
 * call's own fields. Some builders return the object for callers to extend or send, others its
 * string form. Fields go in through a put helper that prints, rather than throws, any
 * JSONException, so a rejected value simply leaves its key out.
 */
package com.bratevel.common.json;

import android.content.Context;

import com.bratevel.common.bean.BookItem;
import com.bratevel.common.util.UserInfo;
import com.bratevel.pdfreadlib.common.DeviceParams;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON bodies of the requests sent to the server.
 */
public final class RequestBuilder {

	/**
	 * 设备和应用信息
	 */
	public static JSONObject buildBaseRequest(Context context) {
		// DeviceParams creates a new JSONObject on each call, so every body starts with its own
		// copy of the device fields.
		return DeviceParams.getDeviceInfo(context);
	}

	/**
	 * 登录与注册，密码已加密
	 */
	public static JSONObject buildAccountRequest(Context context, String username, String password) {
		return put(buildBaseRequest(context), "username", username, "password", password);
	}

	/**
	 * 充值卡买书
	 */
	public static JSONObject buildBookRequest(Context context, String cardNum, String cardPwd) {
		return put(buildBaseRequest(context), "cardNum", cardNum, "cardPwd", cardPwd);
	}

	/**
	 * 充值卡买杂志
	 */
	public static JSONObject buildIssueRequest(Context context, String cardKey, String pin) {
		// Sent under the same cardNum and cardPwd keys as the book purchase.
		return put(buildBaseRequest(context), "cardNum", cardKey, "cardPwd", pin);
	}

	/**
	 * 批量删除收藏
	 */
	public static JSONObject buildBatchRequest(Context context, Map items) {
		JSONObject json = buildBaseRequest(context);
		JSONArray list = new JSONArray();
		// Only the map's values are used, and each must be a BookItem or the cast throws; two
		// items give "delete": [{"magazineId":…,"bookId":…}, {…}].
		for (Iterator it = items.values().iterator(); it.hasNext();) {
			BookItem item = (BookItem) it.next();
			list.put(put(new JSONObject(), "magazineId", item.magazineId, "bookId", item.bookId));
		}
		return put(json, "delete", list);
	}

	/**
	 * 收藏 (1) 或取消收藏 (2)
	 */
	public static JSONObject buildDataRequest(Context context, String id, String type, int flag) {
		// The pair helper takes two keys, so the third field needs its own put.
		return put(put(buildBaseRequest(context), "id", id, "type", type), "flag", flag);
	}

	/**
	 * 关注 (1) 或取消关注 (2)
	 */
	public static JSONObject buildBrandRequest(Context context, String brandId, int flag) {
		return put(buildBaseRequest(context), "brandId", brandId, "flag", flag);
	}

	/**
	 * 评论：杂志或图书的id、类型 (mag, book) 和内容
	 */
	public static JSONObject buildContentRequest(Context context, String id, String type, String content) {
		return put(put(buildBaseRequest(context), "id", id, "type", type), "content", content);
	}

	/**
	 * 充值卡开通VIP
	 */
	public static String buildLoginRequest(Context context, String cardNum, String cardPwd, int vipType) {
		// Starts from the card purchase body and adds vipType, then returns it as text.
		return put(buildBookRequest(context, cardNum, cardPwd), "vipType", vipType).toString();
	}

	/**
	 * 充值金额
	 */
	public static String buildAmountRequest(Context context, double amount) {
		return put(buildBaseRequest(context), "amount", amount).toString();
	}

	/**
	 * 当前用户
	 */
	public static String buildUserRequest(Context context) {
		// The account id comes from UserInfo for the current context, not from a parameter.
		return put(buildBaseRequest(context), "accountId", UserInfo.getUserId(context)).toString();
	}

	/**
	 * 订单：已有订单的id，或新订单的类型 (mag, submag, book)、id 和月数 (-1 为单期)
	 */
	public static String buildOrderRequest(Context context, String orderId, String type, String id, int months) {
		JSONObject json = put(buildBaseRequest(context), "accountId", UserInfo.getUserId(context), "orderId", orderId);
		// Months go under the key "count"; the four fields are added in two nested pair puts.
		return put(put(json, "type", type, "id", id), "count", months).toString();
	}

	private static JSONObject put(JSONObject json, String key, Object value) {
		try {
			// org.json rejects a null key or a non-finite number such as NaN; the error is printed
			// and the object is returned without that key.
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private static JSONObject put(JSONObject json, String key1, Object value1, String key2, Object value2) {
		// Puts the first pair, then the second, on the same object.
		return put(put(json, key1, value1), key2, value2);
	}
}
