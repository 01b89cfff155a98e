/*
 * Provides one shared client for the reader service's content, purchase, favorite, comment and
 * account endpoints, each turning a reply into a bean through a static JsonResponseParser method.
 * Most calls start from buildRequestJson, which is the base request with the current account id
 * nested under "account". Many list and detail calls share a file cache. When the cache file is
 * expired, the client fetches from the server; when that fetch is empty, it falls back to reading
 * the file. Text goes back to the file only when it came from the network and parsed. The single
 * instance from getInstance holds the context that every request body and cache lookup uses.
 */
package com.bratevel.common.update;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bratevel.article.bean.ArticleDetail;
import com.bratevel.article.bean.ArticleDetailBean;
import com.bratevel.common.bean.AccountResult;
import com.bratevel.common.bean.ArticleListWrapper;
import com.bratevel.common.bean.ChannelBean;
import com.bratevel.common.bean.ErrorBean;
import com.bratevel.common.bean.FeedBean;
import com.bratevel.common.bean.FollowInfoBean;
import com.bratevel.common.bean.FollowListBean;
import com.bratevel.common.bean.ListBean;
import com.bratevel.common.bean.ListPageBean;
import com.bratevel.common.bean.MagazineWrapper;
import com.bratevel.common.bean.PageBean;
import com.bratevel.common.bean.PageList;
import com.bratevel.common.bean.PaymentBean;
import com.bratevel.common.bean.ResultBean;
import com.bratevel.common.bean.ShelfBean;
import com.bratevel.common.crypto.DesCipher;
import com.bratevel.common.http.HttpUtil;
import com.bratevel.common.json.ApiUrls;
import com.bratevel.common.json.FileUtils;
import com.bratevel.common.json.JsonResponseParser;
import com.bratevel.common.json.RequestBuilder;
import com.bratevel.common.util.FileUtil;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.UserInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {
	/**
	 * Created by the first getInstance call and then reused for the life of the process.
	 */
	private static ApiClient instance;
	/**
	 * Only writeFile goes through this instance; reads and expiry checks use FileUtils' static
	 * methods.
	 */
	private FileUtils cacheStore;
	private Context context;
	private ApiUrls httpHelper;
	private JsonResponseParser pageParser;

	/**
	 * The constructor is private, so getInstance is the only way to get a client.
	 */
	private ApiClient(Context context) {
		this.context = context;
		this.httpHelper = new ApiUrls();
		this.pageParser = new JsonResponseParser();
		this.cacheStore = new FileUtils();
	}

	/**
	 * Produces {"accountId": <current user id>}. It returns null if building or putting the value
	 * throws.
	 */
	private JSONObject buildAccountJson() {
		JSONObject object;
		try {
			object = new JSONObject();
			object.put("accountId", UserInfo.getUserId(this.context));
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}

		return object;
	}

	/**
	 * Wraps the account object into the base request from RequestBuilder. It returns null if
	 * either step throws, so the many callers that call toString on the result depend on this
	 * succeeding.
	 */
	private JSONObject buildRequestJson() {
		JSONObject object;
		try {
			object = RequestBuilder.buildBaseRequest(this.context);
			object.put("account", this.buildAccountJson());
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}

		return object;
	}

	/**
	 * The context from the first call is the one kept; contexts passed on later calls are ignored.
	 */
	public static ApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient(context);
		}

		return instance;
	}

	/**
	 * Looks in the cache first and never checks expiry: any non-empty file at <article detail
	 * dir>/<fundId> is used as is. The server is asked through ApiUrls.articleUrl only when that
	 * file is empty or missing. For example, fundId "42" reads <dir>/42.
	 */
	public final ArticleDetail getArticleDetail(String fundId) {
		ArticleDetail result = null;
		String cacheName = FileUtil.getArticleDetailDir() + File.separator
				+ fundId;
		String cacheRes = FileUtils.readFile(cacheName);
		boolean refresh = TextUtils.isEmpty(cacheRes);
		if (refresh) {
			cacheRes = ApiUrls.articleUrl(buildRequestJson().toString(), fundId);
		}
		ArticleDetail cacheObj = JsonResponseParser.parseArticleDetail(cacheRes);

		// only freshly loaded data is written back to the cache
		if ((cacheObj != null) && (refresh)) {
			this.cacheStore.writeFile(cacheName, cacheRes);
		}

		result = cacheObj;
		return result;
	}

	/**
	 * Uses the same cache file as getArticleDetail but a different parser. Text cached by either
	 * method is therefore read back by the other.
	 */
	public final ArticleDetailBean getArticleDetailBean(String fundId) {
		Log.i("mg", fundId);
		String cacheName = FileUtil.getArticleDetailDir() + File.separator
				+ fundId;
		String cacheRes = FileUtils.readFile(cacheName);
		boolean refresh = TextUtils.isEmpty(cacheRes);
		if (refresh) {
			cacheRes = ApiUrls.articleUrl(buildRequestJson().toString(), fundId);
		}
		ArticleDetailBean cacheObj = JsonResponseParser
				.parseArticleText(cacheRes);

		if ((cacheObj != null) && (refresh)) {
			this.cacheStore.writeFile(cacheName, cacheRes);
		}

		return cacheObj;
	}

	/**
	 * With refresh true, it goes straight to the server and neither reads nor writes the cache.
	 * Otherwise it uses the purchase cache file, fetching only when that file is expired.
	 */
	public final FeedBean getAccountInfo(String accountId, boolean refresh) {
		FeedBean cacheObj = null;
		FeedBean itemObj;
		
		if (refresh) {
			cacheObj = JsonResponseParser.parseBookList(ApiUrls.bookshelfUrl(
					buildRequestJson().toString(), accountId));
		} else {
			String cachePath = FileUtil.getPurchasePath();
			String cacheRes = null;
			if (FileUtils.isCacheExpired(cachePath)) {
				cacheRes = ApiUrls.bookshelfUrl(
						buildRequestJson().toString(), accountId);
			}
			// b stays true only when cacheRes came from the server. If the cache was not expired,
			// or the fetch returned nothing, the file is read and b becomes false, so the file is
			// not rewritten with its own contents.
			boolean b = true;
			if (TextUtils.isEmpty(cacheRes)) {
				cacheRes = FileUtils.readFile(cachePath);
				b = false;
			}
			itemObj = JsonResponseParser.parseBookList(cacheRes);

			if (itemObj == null || itemObj.items == null || !b) {
				cacheObj = itemObj;
			} else {
				this.cacheStore.writeFile(cachePath, cacheRes);
				cacheObj = itemObj;
			}
		}

		return cacheObj;
	}

	/**
	 * The card number and password go in the body, while bookId fills the {$userId} slot of the
	 * URL.
	 */
	public final ErrorBean buyBookByCard(String bookId, String cardNum,
			String cardPwd) {
		JSONObject mod = null;
		String reqSign = null;

		mod = RequestBuilder.buildBookRequest(this.context, cardNum, cardPwd);
		reqSign = mod.toString();

		String json = "http://{$getIP}/v1/User/buybookbycard/id/{$userId}"
				.replace("{$getIP}", "api.reader.example").replace(
						"{$userId}", bookId);
		String urlRes = HttpUtil.postJson(json, reqSign);
		return JsonResponseParser.parseStatus(urlRes);
	}

	/**
	 * The order id is DES-encrypted with DesCipher before it is put in the body. A JSONException
	 * is only printed, and the method then returns null.
	 */
	public final ErrorBean deleteOrder(String bookId, String orderId) {
		ErrorBean bookJson = null;
		String jsonStr = null;

		try {
			JSONObject request = RequestBuilder.buildBaseRequest(this.context);
			Logger.info("orderId", orderId);
			orderId = DesCipher.encrypt(orderId);
			Logger.info("orderId", "des ->" + orderId);
			request.put("orderId", orderId);
			jsonStr = request.toString();
			String urlTemplate = "http://{$getIP}/v1/User/delorder/id/{$userId}";
			String url = urlTemplate.replace("{$getIP}", "api.reader.example")
					.replace("{$userId}", bookId);
			String response = HttpUtil.postJson(url, jsonStr);
			bookJson = JsonResponseParser.parseStatus(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bookJson;
	}

	/**
	 * The form map is turned into a batch request and sent through the favorites call for the
	 * given account.
	 */
	public final ErrorBean submitFormData(String accountId, Map formData) {
		JSONObject batchJson = RequestBuilder.buildBatchRequest(this.context,
				formData);
		String urlRes = ApiUrls.favoritesUrl(batchJson.toString(), accountId);
		return JsonResponseParser.parseStatus(urlRes);
	}

	/**
	 * Sends the target id, its type and the flag through the same favorites call that
	 * submitFormData uses.
	 */
	public final ErrorBean setFavorite(String accountId, String targetId,
			String targetType, int flag) {
		JSONObject json = RequestBuilder.buildDataRequest(this.context,
				targetId, targetType, flag);
		Logger.info("isFav", json.toString());
		String urlRes = ApiUrls.favoritesUrl(json.toString(), accountId);
		return JsonResponseParser.parseStatus(urlRes);
	}

	/**
	 * Unlike setFavorite, this goes through the follow call and carries no target type.
	 */
	public final ErrorBean toggleFavorite(String accountId, String targetId,
			int flag) {
		JSONObject json = RequestBuilder.buildBrandRequest(this.context,
				targetId, flag);
		String urlRes = ApiUrls.followUrl(json.toString(), accountId);
		return JsonResponseParser.parseStatus(urlRes);
	}

	/**
	 * refId fills the id in the URL, while recommendedId, the comment text and accountId go into
	 * the body.
	 */
	public final ErrorBean postComment(String recommendedId, String accountId,
			String commentText, String refId) {
		JSONObject json = null;
		String jsonStr = null;
		json = RequestBuilder.buildContentRequest(this.context, recommendedId,
				commentText, accountId);
		jsonStr = json.toString();
		String applink = "http://{$getIP}/v1/User/comment/id/{$userId}";
		String fullUrl = applink.replace("{$getIP}", "api.reader.example")
				.replace("{$userId}", refId);
		String urlRes = HttpUtil.postJson(fullUrl, jsonStr);
		return JsonResponseParser.parseStatus(urlRes);
	}

	/**
	 * This is the same account-bearing body the other calls send; UpdateChecker posts it with the
	 * version check.
	 */
	public final String getAccountJson() {
		return buildRequestJson().toString();
	}

	/**
	 * Type 1 reads magazine comments and type 2 reads book comments. Any other value sends no
	 * request and passes a null reply to the parser.
	 */
	public final ShelfBean getComments(int itemType, String targetId) {
		String resStr = null;
		switch (itemType) {
		case 1:
			String jsonStr = buildRequestJson().toString();
			String urlStr = "http://{$getIP}/v1/Magazine/comment/id/{$magId}";
			urlStr = urlStr.replace("{$getIP}", "api.reader.example").replace(
					"{$magId}", targetId);
			resStr = HttpUtil.postJson(urlStr, jsonStr);
			break;
		case 2:
			String jsonStr2 = buildRequestJson().toString();
			String urlStr2 = "http://{$getIP}/v1/Book/comment/id/{$bookId}";
			urlStr2 = urlStr2.replace("{$getIP}", "api.reader.example")
					.replace("{$bookId}", targetId);
			resStr = HttpUtil.postJson(urlStr2, jsonStr2);
			break;
		}
		return JsonResponseParser.parseCommentList(resStr);
	}

	/**
	 * Posts the standard body to whatever full URL the caller gives, with no caching.
	 */
	public final FollowListBean getInfoEntry(String url) {
		FollowListBean result = null;
		String body = this.buildRequestJson().toString();
		Logger.error("mg", "getInfoEntryResult body:" + body);
		String response = HttpUtil.postJson(url, body);
		Logger.error("mg", "result: " + response);
		result = JsonResponseParser.parseIssueList(response);
		return result;
	}

	/**
	 * The id is URL-encoded as UTF-8 before it reaches searchUrl, so "a b" becomes "a+b". Any
	 * exception is swallowed and the method returns null.
	 */
	public final ResultBean getOrderStatus(String bookId) {
		ResultBean resInfo = null;
		try {
			String response = ApiUrls.searchUrl(java.net.URLEncoder.encode(bookId, "UTF-8"), buildRequestJson()
					.toString());
			resInfo = JsonResponseParser.parseMagazineBooks(response);
		} catch (Exception e) {
		}
		return resInfo;
	}

	/**
	 * Gets the download reply for a magazine. The result is parsed by the same parser as
	 * getBookDownload.
	 */
	public final ArticleListWrapper getMagazineDownload(String magId) {
		ArticleListWrapper wrapper = null;
		JSONObject userJson = buildRequestJson();
		String reqSign = userJson.toString();
		String fullLink = "http://{$getIP}/v1/Magazine/download/id/{$magzineId}/";
		fullLink = fullLink.replace("{$getIP}", "api.reader.example").replace(
				"{$magzineId}", magId);
		String linkRes = HttpUtil.postJson(fullLink, reqSign);
		wrapper = JsonResponseParser.parsePdfResult(linkRes);
		return wrapper;
	}

	/**
	 * Same request pattern as getMagazineDownload, but against the book download path.
	 */
	public final ArticleListWrapper getBookDownload(String bookId) {
		ArticleListWrapper wrapper = null;
		JSONObject userJson = buildRequestJson();
		String reqSign = userJson.toString();
		String fullLink = "http://{$getIP}/v1/Book/download/id/{$bookId}/";
		fullLink = fullLink.replace("{$getIP}", "api.reader.example").replace(
				"{$bookId}", bookId);
		String linkRes = HttpUtil.postJson(fullLink, reqSign);
		wrapper = JsonResponseParser.parsePdfResult(linkRes);
		return wrapper;
	}

	/**
	 * Queries the server on every call whatever the cache age. The cached file is read only when
	 * the reply is empty, and a parsed reply from the server replaces that file.
	 */
	public final PaymentBean getBookIssues(String bookId) {
		String cacheFile = null;
		PaymentBean result = null;
		cacheFile = FileUtil.getDesPath(bookId);
		FileUtils.isCacheExpired(cacheFile);
		JSONObject userJson = buildRequestJson();
		String reqSign = userJson.toString();
		String base = "http://{$getIP}/v1/Book/issue/id/{$bookId}/";
		String finUrl = base.replace("{$getIP}", "api.reader.example").replace(
				"{$bookId}", bookId);
		String remoteStr = null;
		remoteStr = HttpUtil.postJson(finUrl, reqSign);
		boolean b = true;
		if (TextUtils.isEmpty(remoteStr)) {
			remoteStr = FileUtils.readFile(cacheFile);
			b = false;
		}
		Log.i("nb", remoteStr);
		PaymentBean tempVal = JsonResponseParser
				.parseBookInfoResult(remoteStr);
		if ((tempVal != null) && (b)) {
			this.cacheStore.writeFile(cacheFile, remoteStr);
		}
		result = tempVal;
		return result;
	}

	/**
	 * Value 0 selects magazine categories; any other value selects book categories. Each kind has
	 * its own cache file.
	 */
	public final ChannelBean getCategories(int categoryType) {
		String fileName = null;
		String linkStr = null;
		boolean result = true;
		if (categoryType == 0) {
			fileName = FileUtil.getMagCategoryPath();
			boolean expired = FileUtils.isCacheExpired(fileName);
			if (expired) {
				JSONObject userJson = buildRequestJson();
				String reqSign = userJson.toString();
				String urlForm = "http://{$getIP}/v1/Magazine/category/";
				String fullUrl = urlForm.replace("{$getIP}",
						"api.reader.example");
				linkStr = HttpUtil.postJson(fullUrl, reqSign);
			}
			// an HTML error page counts as a failed request
			if (TextUtils.isEmpty(linkStr) || linkStr.contains("</html>")) {
				linkStr = FileUtils.readFile(fileName);
				result = false;
			}
			ChannelBean categories = JsonResponseParser
					.parseCategories(linkStr);

			if (categories != null && categories.entries != null && result) {
				this.cacheStore.writeFile(fileName, linkStr);
			}
			return categories;
		} else {
			// In this branch only an empty reply counts as failure and falls back to the file.
			fileName = FileUtil.getBookCategoryPath();
			boolean expired = FileUtils.isCacheExpired(fileName);
			if (expired) {
				JSONObject userJson = buildRequestJson();
				String reqSign = userJson.toString();
				String urlForm = "http://{$getIP}/v1/Book/category/";
				String fullUrl = urlForm.replace("{$getIP}",
						"api.reader.example");
				linkStr = HttpUtil.postJson(fullUrl, reqSign);
			}
			if (TextUtils.isEmpty(linkStr)) {
				linkStr = FileUtils.readFile(fileName);
				result = false;
			}
			ChannelBean fetchBindings = JsonResponseParser
					.parseCategories(linkStr);
			if (fetchBindings != null && fetchBindings.entries != null
					&& result) {
				this.cacheStore.writeFile(fileName, linkStr);
			}
			return fetchBindings;
		}
	}

	/**
	 * The cache file is per magazine. It is rewritten only when fresh text parsed and its items
	 * list is non-null.
	 */
	public final ListPageBean getMagazineOnline(String magId) {
		ListPageBean infoEntries = null;
		String cachePath = null;
		String cacheData = null;
		cachePath = FileUtil.getMagOnlineListPath(magId);

		boolean expired = FileUtils.isCacheExpired(cachePath);
		if (expired) {
			JSONObject userJson = buildRequestJson();
			String reqSign = userJson.toString();
			String urlForm = "http://{$getIP}/v1/Magazine/online/id/{$magzineId}/";
			String fullUrl = urlForm.replace("{$getIP}", "api.reader.example")
					.replace("{$magzineId}", magId);
			cacheData = HttpUtil.postJson(fullUrl, reqSign);
		}
		boolean b = true;
		if (TextUtils.isEmpty(cacheData)) {
			cacheData = FileUtils.readFile(cachePath);
			b = false;
		}
		ListPageBean result = JsonResponseParser.parsePageList(cacheData);
		if ((result != null) && (result.items != null) && (b)) {
			this.cacheStore.writeFile(cachePath, cacheData);
		}
		infoEntries = result;
		return infoEntries;
	}

	/**
	 * Like getBookIssues, this fetches on every call and uses the cached file only when the reply
	 * is empty.
	 */
	public final MagazineWrapper getMagazineIssues(String magId) {
		MagazineWrapper magazine = null;
		String cachePath = null;
		cachePath = FileUtil.getMagDesPath(magId);
		JSONObject reqJson = buildRequestJson();
		String urlTemplate = "http://{$getIP}/v1/Magazine/issue/id/{$magzineId}/";
		String targetUrl = urlTemplate.replace("{$getIP}", "api.reader.example")
				.replace("{$magzineId}", magId);
		String jsonStr = reqJson.toString();
		Logger.info("body", jsonStr);
		String remoteUrl = HttpUtil.postJson(targetUrl, jsonStr);
		boolean b = true;
		if (TextUtils.isEmpty(remoteUrl)) {
			remoteUrl = FileUtils.readFile(cachePath);
			b = false;
		}
		MagazineWrapper res = JsonResponseParser.parseBookDetailResult(remoteUrl);
		if (res != null && b) {
			this.cacheStore.writeFile(cachePath, remoteUrl);
		}
		magazine = res;
		return magazine;
	}

	/**
	 * The "save_time" preference holds the last time the cached list was read. A missing value
	 * counts as 0.
	 */
	public final ListBean getArticleList() {
		String cacheFile = null;
		String linkData = null;
		cacheFile = FileUtil.getRecommendCategoryPath();
		long fileSize = this.context.getSharedPreferences("save_time", 0)
				.getLong("save_time", 0L);
		// the cached list is only read once more than 12 hours have passed
		if ((System.currentTimeMillis() - fileSize) > 1000 * 60 * 60 * 12) {
			linkData = FileUtils.readFile(cacheFile);
			Context context = this.context;
			// Twelve hours is 43,200,000 ms. On a first run the stored 0 makes the elapsed time
			// huge, so the file is read and the stamp reset; within the next 12 hours the list
			// comes from the server instead.
			long timestamp = System.currentTimeMillis();
			context.getSharedPreferences("save_time", 0).edit()
					.putLong("save_time", timestamp).commit();
		}
		// This is set only when the server was asked, so text read from the file is not written
		// back.
		boolean fetched = false;
		if (TextUtils.isEmpty(linkData)) {
			JSONObject userJson = buildRequestJson();
			String reqSign = userJson.toString();
			String urlForm = "http://{$getIP}/v1/Article/lists/";
			String fullUrl = urlForm.replace("{$getIP}", "api.reader.example");
			linkData = HttpUtil.postJson(fullUrl, reqSign);
			fetched = true;
		}
		ListBean listEntry = JsonResponseParser
				.parseArticleList(linkData);
		if (listEntry != null && fetched) {
			this.cacheStore.writeFile(cacheFile, linkData);
		}
		return listEntry;
	}

	/**
	 * Posts to a caller-given URL with no caching, parsing the reply as an article list.
	 */
	public final ListBean getArticleListFromUrl(String url) {
		String userSign;
		JSONObject es = buildRequestJson();
		userSign = es.toString();
		String remoteUrl = HttpUtil.postJson(url, userSign);
		return JsonResponseParser.parseArticleList(remoteUrl);
	}

	/**
	 * Fetches the profile for accountId and parses it with the balance parser.
	 */
	public final AccountResult getUserProfile(String accountId) {
		JSONObject userJson = buildRequestJson();
		String body = userJson.toString();
		String baseUrl = "http://{$getIP}/v1/User/profile/id/{$userId}";
		String fullUrl = baseUrl.replace("{$getIP}", "api.reader.example")
				.replace("{$userId}", accountId);
		String remoteJson = HttpUtil.postJson(fullUrl, body);
		return JsonResponseParser.parseBalance(remoteJson);
	}

	/**
	 * Each page has its own cache file, named by appending the page number to the order path. For
	 * example, page 3 uses "<order path>3". With forceRefresh, the cache is neither read nor
	 * written.
	 */
	public final PageBean getBookPage(String accountId, int pageNum,
			boolean forceRefresh) {
		String cacheFile = null;
		String cacheStr = null;
		PageBean orderInfoList = null;
		if (forceRefresh) {
			cacheStr = ApiUrls.orderUrl(this.buildRequestJson().toString(),
					accountId, pageNum);
			orderInfoList = JsonResponseParser.parseOrderList(cacheStr);
		} else {
			cacheFile = FileUtil.getOrderPath() + pageNum;
			boolean expired = FileUtils.isCacheExpired(cacheFile);
			if (expired) {
				cacheStr = ApiUrls.orderUrl(this.buildRequestJson().toString(),
						accountId, pageNum);
			}
			boolean b = true;
			if (TextUtils.isEmpty(cacheStr)) {
				cacheStr = FileUtils.readFile(cacheFile);
				b = false;
			}
			PageBean pageBean = JsonResponseParser.parseOrderList(cacheStr);
			if ((pageBean != null) && (pageBean.items != null) && (b)) {
				this.cacheStore.writeFile(cacheFile, cacheStr);
			}
			orderInfoList = pageBean;
		}
		return orderInfoList;
	}

	/**
	 * Posts the standard body to the recharge path for accountId and parses the purchase history
	 * from the reply.
	 */
	public final PageList recharge(String accountId) {
		String url = null;
		String postUrl = null;
		JSONObject reqJson = buildRequestJson();
		String jsonBody = reqJson.toString();
		postUrl = "http://{$getIP}/v1/User/recharge/id/{$userId}";
		url = postUrl.replace("{$getIP}", "api.reader.example").replace(
				"{$userId}", accountId);
		String response = HttpUtil.postJson(url, jsonBody);
		return JsonResponseParser.parsePurchaseHistory(response);
	}

	/**
	 * Loads a following page of the bookshelf from the nextUrl of the page before.
	 */
	public final FeedBean fetchAccount(String nextUrl) {
		// No caching is done here, unlike getAccountInfo, which parses the same kind of list.
		JSONObject userJson = buildRequestJson();
		String body = userJson.toString();
		String response = HttpUtil.postJson(nextUrl, body);
		return JsonResponseParser.parseBookList(response);
	}

	/**
	 * The body is the base request without the account object, plus the current time in
	 * milliseconds. If putting the timestamp fails, the error is only printed and the request is
	 * still sent.
	 */
	public final FollowInfoBean getSignedResult(String accountId) {
		JSONObject jsonData = RequestBuilder.buildBaseRequest(this.context);
		try {
			jsonData.put("timestamp", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String response = ApiUrls.followUrl(jsonData.toString(), accountId);
		return JsonResponseParser.parseBrandList(response);
	}

	/**
	 * Sends the standard body through the favorites call and parses the reply as an issue list.
	 */
	public final FollowListBean queryList(String accountId) {
		String postBody = this.buildRequestJson().toString();
		String response = ApiUrls.favoritesUrl(postBody, accountId);
		return JsonResponseParser.parseIssueList(response);
	}

	/**
	 * The ad zone in the URL is fixed to "2".
	 */
	public final List getAds() {
		String cacheFile = null;
		String cacheStr = null;
		List adList = null;
		cacheFile = FileUtil.getAdListPath();
		boolean expired = FileUtils.isCacheExpired(cacheFile);
		if (expired) {
			JSONObject jsonObject = buildRequestJson();
			String body = jsonObject.toString();
			String template = "http://{$getIP}/v1/Ad/{&zoneId}/";
			String url = template.replace("{$getIP}", "api.reader.example")
					.replace("{&zoneId}", "2");
			cacheStr = HttpUtil.postJson(url, body);
		}
		boolean fetched = true;
		if (TextUtils.isEmpty(cacheStr)) {
			cacheStr = FileUtils.readFile(cacheFile);
			fetched = false;
		}
		List ads = JsonResponseParser.parseBanners(cacheStr);
		// This write checks only that the text is non-empty and fetched, not that it parsed.
		if ((!TextUtils.isEmpty(cacheStr)) && (fetched)) {
			this.cacheStore.writeFile(cacheFile, cacheStr);
		}
		adList = ads;
		return adList;
	}

	public final ListBean getArticlesByMagazine(String magId) {
		String cacheFile = null;
		String cacheJson = null;
		ListBean articleList = null;
		cacheFile = FileUtil.getArticleListPath(magId);
		boolean cacheExpired = FileUtils.isCacheExpired(cacheFile);
		if (cacheExpired) {
			JSONObject requestJson = buildRequestJson();
			String jsonBody = requestJson.toString();
			String baseUrl = "http://{$getIP}/v1/Article/lists/id/{$magazineId}";
			String targetUrl = baseUrl.replace("{$getIP}",
					"api.reader.example").replace("{$magazineId}", magId);
			cacheJson = HttpUtil.postJson(targetUrl, jsonBody);
		}
		// Here true means the text came from the file, the reverse of the flag in the sibling
		// methods. So a write happens only when this is false.
		boolean validCache = false;
		if (TextUtils.isEmpty(cacheJson)) {
			cacheJson = FileUtils.readFile(cacheFile);
			validCache = true;
		}
		ListBean parsedArticles = JsonResponseParser
				.parseArticleList(cacheJson);
		if ((parsedArticles != null) && (parsedArticles.items != null)
				&& (!validCache)) {
			this.cacheStore.writeFile(cacheFile, cacheJson);
		}
		articleList = parsedArticles;
		return articleList;
	}

	/**
	 * Uses the standard body and no cache.
	 */
	public final FollowListBean getRelatedMagazines(String magId) {
		JSONObject userJson = buildRequestJson();
		String reqSign = userJson.toString();
		String baseUrl = "http://{$getIP}/v1/Magazine/related/id/{$magzineId}/";
		String fullUrl = baseUrl.replace("{$getIP}", "api.reader.example")
				.replace("{$magzineId}", magId);
		String remoteStr = HttpUtil.postJson(fullUrl, reqSign);
		return JsonResponseParser.parseIssueList(remoteStr);
	}

	/**
	 * The magId argument fills the {$bookId} slot.
	 */
	public final FollowListBean getRelatedBooks(String magId) {
		JSONObject userJson = buildRequestJson();
		String reqSign = userJson.toString();
		String baseUrl = "http://{$getIP}/v1/Book/related/id/{$bookId}/";
		String targetUrl = baseUrl.replace("{$getIP}", "api.reader.example")
				.replace("{$bookId}", magId);
		String remoteStr = HttpUtil.postJson(targetUrl, reqSign);
		return JsonResponseParser.parseIssueList(remoteStr);
	}

	/**
	 * sortType 0 maps to "newest" and any other value to "free". The cache file is keyed as
	 * categoryId_sortType, so category "5" with sort 1 uses "5_1".
	 */
	public final FollowListBean getMagazineList(String categoryId, int sortType) {
		String fileName = null;
		String linkStr = null;
		boolean result = true;
		fileName = FileUtil.getMagListPath(categoryId + "_" + sortType);
		boolean expired = FileUtils.isCacheExpired(fileName);
		if (expired) {
			JSONObject userJson = buildRequestJson();
			String reqSign = userJson.toString();
			String type = sortType == 0 ? "newest" : "free";
			String urlForm = "http://{$getIP}/v1/Magazine/lists/id/{$categoryid}/type/{$type}";
			String fullUrl = urlForm.replace("{$getIP}", "api.reader.example")
					.replace("{$categoryid}", categoryId)
					.replace("{$type}", type);
			linkStr = HttpUtil.postJson(fullUrl, reqSign);
		}
		if (TextUtils.isEmpty(linkStr)) {
			linkStr = FileUtils.readFile(fileName);
			result = false;
		}
		FollowListBean listEntry = JsonResponseParser.parseIssueList(linkStr);
		if (listEntry != null && listEntry.entries != null && result) {
			this.cacheStore.writeFile(fileName, linkStr);
		}
		return listEntry;
	}

	/**
	 * categoryId fills the {$brandId} slot, and the cache file is per category.
	 */
	public final FollowListBean getOverdueMagazines(String categoryId) {
		String fileName = null;
		String linkStr = null;
		boolean result = true;
		fileName = FileUtil.getOverduePath(categoryId);
		boolean expired = FileUtils.isCacheExpired(fileName);
		if (expired) {
			JSONObject userJson = buildRequestJson();
			String reqSign = userJson.toString();
			String urlForm = "http://{$getIP}/v1/Magazine/overdue/id/{$brandId}/";
			String fullUrl = urlForm.replace("{$getIP}", "api.reader.example")
					.replace("{$brandId}", categoryId);
			linkStr = HttpUtil.postJson(fullUrl, reqSign);
		}
		if (TextUtils.isEmpty(linkStr)) {
			linkStr = FileUtils.readFile(fileName);
			result = false;
		}
		FollowListBean listEntry = JsonResponseParser.parseIssueList(linkStr);
		if ((listEntry != null) && (listEntry.entries != null) && (result)) {
			this.cacheStore.writeFile(fileName, linkStr);
		}
		return listEntry;
	}

	/**
	 * sortType 0 maps to "newest" and any other value to "sort". The cache key follows the same
	 * categoryId_sortType form as getMagazineList.
	 */
	public final FollowListBean getBookList(String categoryId, int sortType) {
		String fileName = null;
		String linkStr = null;
		boolean result = true;
		fileName = FileUtil.getBookListPath(categoryId + "_" + sortType);
		boolean expired = FileUtils.isCacheExpired(fileName);
		if (expired) {
			JSONObject userJson = buildRequestJson();
			String reqSign = userJson.toString();
			String type = sortType == 0 ? "newest" : "sort";
			String urlForm = "http://{$getIP}/v1/Book/lists/id/{$categoryid}/type/{$type}";
			String fullUrl = urlForm.replace("{$getIP}", "api.reader.example")
					.replace("{$categoryid}", categoryId)
					.replace("{$type}", type);
			linkStr = HttpUtil.postJson(fullUrl, reqSign);
		}
		if (TextUtils.isEmpty(linkStr)) {
			linkStr = FileUtils.readFile(fileName);
			result = false;
		}
		FollowListBean listEntry = JsonResponseParser.parseIssueList(linkStr);
		if (listEntry != null && listEntry.entries != null && result) {
			this.cacheStore.writeFile(fileName, linkStr);
		}
		return listEntry;
	}

	/**
	 * RequestBuilder returns the body as a ready string here, so it is posted without converting a
	 * JSONObject.
	 */
	public final ErrorBean becomeVip(String userId, String cardNum,
			String cardPwd, int vipType) {
		String jsonData = RequestBuilder.buildLoginRequest(this.context,
				cardNum, cardPwd, vipType);

		String reqSign = jsonData;

		String json = "http://{$getIP}/v1/User/vip/id/{$userId}".replace(
				"{$getIP}", "api.reader.example").replace("{$userId}", userId);
		String urlRes = HttpUtil.postJson(json, reqSign);
		return JsonResponseParser.parseStatus(urlRes);
	}

	/**
	 * cardKey and pin go into the body, and accountId fills the URL.
	 */
	public final ErrorBean buyMagazineByCard(String accountId, String cardKey,
			String pin) {
		JSONObject mod = null;
		String reqSign = null;

		mod = RequestBuilder.buildIssueRequest(this.context, cardKey, pin);
		reqSign = mod.toString();

		String json = "http://{$getIP}/v1/User/buymagbycard/id/{$userId}"
				.replace("{$getIP}", "api.reader.example").replace("{$userId}",
						accountId);
		String urlRes = HttpUtil.postJson(json, reqSign);
		return JsonResponseParser.parseStatus(urlRes);
	}
}
