/*
 * Builds each server address from a fixed host, a versioned path and the given ids, then posts the
 * JSON body there through HttpUtil.postJson and returns its reply text. Every path ends with a
 * slash after its last value.
 */
package com.bratevel.common.json;

import com.bratevel.common.http.HttpUtil;

/**
 * Server calls whose addresses are built here; each posts the body and returns the reply.
 */
public final class ApiUrls {
	private static final String HOST = "http://api.reader.example";

	/**
	 * 文章详情
	 */
	public static String articleUrl(String body, String articleId) {
		// The article id is placed into the path as given, between the id segment and the trailing
		// slash.
		return HttpUtil.postJson(HOST + "/v1/Article/detail/id/" + articleId + "/", body);
	}

	/**
	 * 已购买
	 */
	public static String bookshelfUrl(String body, String userId) {
		return HttpUtil.postJson(HOST + "/v1/User/bookshelf/id/" + userId + "/", body);
	}

	/**
	 * 收藏列表、收藏与取消收藏
	 */
	public static String favoritesUrl(String body, String userId) {
		return HttpUtil.postJson(HOST + "/v1/User/favorite/id/" + userId + "/", body);
	}

	/**
	 * 关注列表、关注与取消关注
	 */
	public static String followUrl(String body, String userId) {
		return HttpUtil.postJson(HOST + "/v1/User/follow/id/" + userId + "/", body);
	}

	/**
	 * 订单：status 0 未付款，1 已付款
	 */
	public static String orderUrl(String body, String userId, int status) {
		// The status becomes its own path segment after the user id, e.g. user "42" with status 1
		// gives /v1/User/order/id/42/status/1/.
		return HttpUtil.postJson(HOST + "/v1/User/order/id/" + userId + "/status/" + status + "/", body);
	}

	/**
	 * 搜索杂志和图书
	 */
	public static String searchUrl(String keyword, String body) {
		// Unlike the other calls, the keyword comes first and the body second.
		return HttpUtil.postJson(HOST + "/v1/Search/keyword/" + keyword + "/", body);
	}
}
