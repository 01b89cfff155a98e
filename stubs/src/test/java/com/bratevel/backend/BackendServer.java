package com.bratevel.backend;

import com.android.dooland.AndroidCode;
import com.bratevel.common.crypto.DesCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the reader's backend, which can't be had: a small HTTP server on 127.0.0.1:80 that
 * the tests and the start point the app at (stubs/hosts maps the app's API host names here). It
 * serves the JSON calls under /v1/ (POSTs with a JSON body; ids from the path, routing by path
 * only, with or without a trailing slash), the buy, VIP and recharge web pages, and the content
 * files: locked PDFs of whole issues and books that honour Range, solid-colour PNG pages and
 * images, and the self-update's package. Every reply is computed from stubs/src/test/resources/catalogue.json and from what
 * earlier calls changed (users, favourites, follows, comments, orders, recharges).
 *
 * Purchases answer unpaid: paid items stay unbought, their download and card purchases are
 * refused, the payment pages never lead to the apps' success schemes. Only a test's own call to
 * {@link #grantPurchase} marks an item bought.
 *
 * Robolectric loads this class once per sandbox, so the running server and every changeable
 * value live in one map of JDK types kept in the system properties, shared by all copies.
 */
public final class BackendServer {
	public static final String BASE = "http://127.0.0.1";
	/** Users of the catalogue; passwords are sent DES-encrypted by the app. */
	public static final String USER_ID = "1", USER_NAME = "reader", USER_PASSWORD = "secret1";
	/** Catalogue ids: free and paid magazine issues and books, a brand, an article. */
	public static final String FREE_MAGAZINE = "1001", PAID_MAGAZINE = "1002";
	public static final String FREE_BOOK = "5001", PAID_BOOK = "5002";
	public static final String BRAND = "10", ARTICLE = "3001";

	private static final String STATE_KEY = "com.bratevel.backend.state";
	private static final int PAGE_SIZE = 4;
	private static JSONObject catalogue;
	private static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();

	private BackendServer() {
	}

	/** Starts the server once per JVM; later calls do nothing. */
	public static void start() {
		Map<String, Object> state = state();
		synchronized (state) {
			if (state.containsKey("server")) {
				return;
			}
			try {
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
				server.createContext("/", BackendServer::handle);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "backend-stand-in");
					t.setDaemon(true);
					return t;
				}));
				server.start();
				state.put("server", server);
			} catch (IOException e) {
				throw new IllegalStateException("backend stand-in cannot listen on 127.0.0.1:80", e);
			}
		}
	}

	/** Marks an item (magazine issue, book or brand subscription) bought for a user. */
	public static void grantPurchase(String userId, String itemId) {
		Map<String, Object> state = state();
		synchronized (state) {
			set("purchases").add(userId + ":" + itemId);
			for (String[] order : rows("orders")) {
				if (order[1].equals(userId) && order[3].equals(itemId)) {
					order[5] = "1";
				}
			}
		}
	}

	/** Sets the version number Version/update reports; the catalogue's is 1.0. */
	public static void setLatestVersion(double number) {
		state().put("version", number);
	}

	/** Forgets everything earlier calls changed (and grants and the version), keeping the server. */
	public static void reset() {
		Map<String, Object> state = state();
		synchronized (state) {
			state.keySet().retainAll(Collections.singleton("server"));
		}
	}

	// ---- shared state: JDK types only, so every sandbox's copy of this class sees the same ----

	@SuppressWarnings("unchecked")
	private static Map<String, Object> state() {
		return (Map<String, Object>) System.getProperties().computeIfAbsent(STATE_KEY,
				k -> new ConcurrentHashMap<String, Object>());
	}

	/** Rows of a table: users {id, name, password}, favorites {user, type, id, date}, follows
	 * {user, brandId, date}, comments {type, id, user, content, date}, orders {orderId, user,
	 * type, itemId, count, status, date, price}, recharges {id, user, sum, status, date}. */
	@SuppressWarnings("unchecked")
	private static List<String[]> rows(String table) {
		return (List<String[]>) state().computeIfAbsent(table, k -> new ArrayList<String[]>());
	}

	@SuppressWarnings("unchecked")
	private static Set<String> set(String name) {
		return (Set<String>) state().computeIfAbsent(name, k -> ConcurrentHashMap.newKeySet());
	}

	private static String nextId(String prefix) {
		Integer n = (Integer) state().merge("seq", 1, (a, b) -> (Integer) a + (Integer) b);
		return prefix + (100 + n);
	}

	private static synchronized JSONObject catalogue() throws Exception {
		if (catalogue == null) {
			try (InputStream in = BackendServer.class.getResourceAsStream("/catalogue.json")) {
				catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		return catalogue;
	}

	private static List<JSONObject> all(String key) throws Exception {
		JSONArray array = catalogue().getJSONArray(key);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static JSONObject find(String key, String idKey, String id) throws Exception {
		for (JSONObject o : all(key)) {
			if (o.optString(idKey).equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static JSONObject magazine(String id) throws Exception {
		return find("magazines", "magazineId", id);
	}

	private static JSONObject book(String id) throws Exception {
		return find("books", "bookId", id);
	}

	private static JSONObject brand(String id) throws Exception {
		return find("brands", "brandId", id);
	}

	/** A magazine issue or a book. */
	private static JSONObject item(String id) throws Exception {
		JSONObject mag = magazine(id);
		return mag != null ? mag : book(id);
	}

	private static boolean isMag(JSONObject item) {
		return item.has("magazineId");
	}

	private static String idOf(JSONObject item) {
		return isMag(item) ? item.optString("magazineId") : item.optString("bookId");
	}

	private static String titleOf(JSONObject item) throws Exception {
		return isMag(item) ? brand(item.optString("brandId")).optString("brandName") : item.optString("title");
	}

	private static String[] user(String idOrName) throws Exception {
		List<String[]> users = rows("users");
		if (users.isEmpty()) {
			for (JSONObject u : all("users")) {
				users.add(new String[] {u.getString("id"), u.getString("username"), u.getString("password")});
			}
		}
		for (String[] u : users) {
			if (u[0].equals(idOrName) || u[1].equals(idOrName)) {
				return u;
			}
		}
		return null;
	}

	private static boolean bought(String[] user, JSONObject item) throws Exception {
		return user != null && set("purchases").contains(user[0] + ":" + idOf(item));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	// ---- HTTP ----

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/+$", "");
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/files/") || path.startsWith("/img/")) {
				serveFile(ex, path);
				return;
			}
			String[] seg = path.isEmpty() ? new String[0] : path.substring(1).split("/");
			for (int i = 0; i < seg.length; i++) {
				seg[i] = URLDecoder.decode(seg[i], "UTF-8");
			}
			if (path.startsWith("/web/") && seg.length == 2) {
				sendPage(ex, seg[1], "This page belongs to a banner of the catalogue.");
			} else if (seg.length >= 3 && seg[0].equals("v1")) {
				Map<String, String> params = new HashMap<String, String>();
				for (int i = 3; i + 1 < seg.length; i += 2) {
					params.put(seg[i], seg[i + 1]);
				}
				JSONObject request = parseBody(body);
				String page;
				Object reply;
				synchronized (state()) {
					page = webPage(seg, params, request);
					reply = page == null ? api(seg, params, request, path) : null;
				}
				if (page != null) {
					sendPage(ex, "Payment", page);
				} else if (reply != null) {
					send(ex, 200, "application/json; charset=utf-8",
							reply.toString().getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 404, "text/plain; charset=utf-8", "no such call".getBytes(StandardCharsets.UTF_8));
				}
			} else {
				send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static JSONObject parseBody(byte[] body) {
		try {
			return new JSONObject(new String(body, StandardCharsets.UTF_8));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	private static void sendPage(HttpExchange ex, String title, String text) throws IOException {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
				+ "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>";
		send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- JSON calls ----

	private static JSONObject ok() throws Exception {
		return new JSONObject().put("status", 1);
	}

	private static JSONObject refuse(String error) throws Exception {
		return new JSONObject().put("status", 0).put("error", error);
	}

	/** Returns the reply of a JSON call, or null when the path names none. */
	private static Object api(String[] seg, Map<String, String> params, JSONObject request, String path)
			throws Exception {
		String call = seg[1] + "/" + seg[2];
		String id = params.get("id");
		JSONObject account = request.optJSONObject("account");
		String[] caller = account == null ? null : user(account.optString("accountId"));
		if (seg[1].equals("Ad")) {
			return banners(seg[2]);
		}
		switch (call) {
		case "Magazine/category":
			return categories("magazineCategories");
		case "Book/category":
			return categories("bookCategories");
		case "Magazine/lists":
			return page(path, params, magazineList(id, "free".equals(params.get("type"))));
		case "Book/lists":
			return page(path, params, bookList(id, "sort".equals(params.get("type"))));
		case "Magazine/issue":
			return detail(magazine(id), caller);
		case "Book/issue":
			return detail(book(id), caller);
		case "Magazine/related":
			return related(magazine(id), path, params);
		case "Book/related":
			return related(book(id), path, params);
		case "Magazine/overdue":
			return page(path, params, pastIssues(id));
		case "Magazine/online":
			return onlinePages(item(id));
		case "Article/lists":
			return page(path, params, articles(id));
		case "Article/detail":
			return article(id);
		case "Search/keyword":
			return search(seg.length > 3 ? seg[3] : "", caller);
		case "Magazine/comment":
			return comments("mag", id);
		case "Book/comment":
			return comments("book", id);
		case "Magazine/download":
			return download(magazine(id), caller);
		case "Book/download":
			return download(book(id), caller);
		case "Version/update":
			return version();
		case "User/login":
			return login(request);
		case "User/register":
			return register(request);
		default:
			return seg[1].equals("User") ? userCall(seg[2], user(id), params, request, path) : null;
		}
	}

	private static Object userCall(String action, String[] user, Map<String, String> params, JSONObject request,
			String path) throws Exception {
		switch (action) {
		case "vip":
			// Card activation and card purchases are refused for every card, so no card path ever
			// marks an item bought or changes an order.
			return refuse("This card can't be activated.");
		case "buymagbycard":
		case "buybookbycard":
			return refuse("This card can't be used to buy.");
		case "comment":
		case "favorite":
		case "follow":
		case "profile":
		case "recharge":
		case "bookshelf":
		case "order":
		case "delorder":
			break;
		default:
			return null;
		}
		if (user == null) {
			return refuse("Please log in first.");
		}
		switch (action) {
		case "comment":
			return postComment(user, request);
		case "favorite":
			return favorites(user, request, path, params);
		case "follow":
			return follows(user, request, path, params);
		case "profile":
			return new JSONObject().put("status", 1).put("data", balance(user));
		case "recharge":
			return rechargeHistory(user);
		case "bookshelf":
			return page(path, params, bookshelf(user));
		case "order":
			return page(path, params, orders(user, params.get("status")));
		default:
			return deleteOrder(user, request);
		}
	}

	/** Slices a list into pages of PAGE_SIZE; nextUrl names the path with the next page number. */
	private static JSONObject page(String path, Map<String, String> params, List<JSONObject> items)
			throws Exception {
		int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
		int from = Math.min((page - 1) * PAGE_SIZE, items.size());
		int to = Math.min(from + PAGE_SIZE, items.size());
		String next = to < items.size()
				? BASE + path.replaceAll("/page/[^/]*", "") + "/page/" + (page + 1) + "/" : "";
		return ok().put("data", new JSONArray(items.subList(from, to))).put("nextUrl", next);
	}

	private static JSONObject categories(String key) throws Exception {
		return ok().put("data", catalogue().getJSONArray(key));
	}

	private static JSONObject banners(String zone) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject banner : all("banners")) {
			if (banner.optString("zone").equals(zone)) {
				data.put(banner);
			}
		}
		return ok().put("data", data);
	}

	/** A list entry with the keys the app's issue lists read. */
	private static JSONObject entry(JSONObject item) throws Exception {
		JSONObject e = new JSONObject().put("title", titleOf(item)).put("thumbnail", item.optString("cover"))
				.put("thumbnail_small", item.optString("cover")).put("pubDate", item.optString("pubDate"))
				.put("price", item.optString("price"));
		if (isMag(item)) {
			return e.put("magazineId", idOf(item)).put("brandId", item.optString("brandId"))
					.put("issue", item.optString("issue")).put("issueType", "mag");
		}
		return e.put("bookId", idOf(item)).put("press_id", item.optString("pressId")).put("issueType", "book");
	}

	private static List<JSONObject> entries(List<JSONObject> items) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject item : items) {
			list.add(entry(item));
		}
		return list;
	}

	private static List<JSONObject> newestFirst(List<JSONObject> items) {
		items.sort(Comparator.comparing((JSONObject o) -> o.optString("pubDate")).reversed());
		return items;
	}

	private static String categoryOf(JSONObject item) throws Exception {
		return isMag(item) ? brand(item.optString("brandId")).optString("category") : item.optString("category");
	}

	private static List<JSONObject> magazineList(String category, boolean freeOnly) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject mag : all("magazines")) {
			if (("0".equals(category) || categoryOf(mag).equals(category))
					&& (!freeOnly || mag.optDouble("price") == 0)) {
				list.add(mag);
			}
		}
		return entries(newestFirst(list));
	}

	private static List<JSONObject> bookList(String category, boolean byTitle) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject book : all("books")) {
			if ("0".equals(category) || book.optString("category").equals(category)) {
				list.add(book);
			}
		}
		newestFirst(list);
		if (byTitle) {
			list.sort(Comparator.comparing((JSONObject o) -> o.optString("title")));
		}
		return entries(list);
	}

	/** Other items of the same category, newest first. */
	private static JSONObject related(JSONObject item, String path, Map<String, String> params) throws Exception {
		if (item == null) {
			return refuse("No such item.");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject other : all(isMag(item) ? "magazines" : "books")) {
			if (!idOf(other).equals(idOf(item)) && categoryOf(other).equals(categoryOf(item))) {
				list.add(other);
			}
		}
		return page(path, params, entries(newestFirst(list)));
	}

	/** A brand's issues before its newest one, newest first. */
	private static List<JSONObject> pastIssues(String brandId) throws Exception {
		List<JSONObject> list = issuesOf(brandId);
		return entries(list.isEmpty() ? list : list.subList(1, list.size()));
	}

	private static List<JSONObject> issuesOf(String brandId) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject mag : all("magazines")) {
			if (mag.optString("brandId").equals(brandId)) {
				list.add(mag);
			}
		}
		return newestFirst(list);
	}

	private static boolean has(String table, String user, String id) {
		for (String[] row : rows(table)) {
			if (row[0].equals(user) && row[table.equals("follows") ? 1 : 2].equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** The detail of an issue or a book as the caller sees it (purchase, favourite, follow). */
	private static JSONObject detail(JSONObject item, String[] caller) throws Exception {
		if (item == null) {
			return refuse("No such item.");
		}
		double price = item.optDouble("price");
		String uid = caller == null ? "" : caller[0];
		JSONObject d = new JSONObject(item.toString()).put("thumbnail", item.optString("cover"))
				.put("thumbnail_small", item.optString("cover")).put("online", item.optInt("onlinePages") > 0 ? 1 : 0)
				.put("purchased", bought(caller, item) ? "1" : "0").put("isFavorite", has("favorites", uid, idOf(item)) ? 1 : 0);
		if (isMag(item)) {
			JSONObject brand = brand(item.optString("brandId"));
			d.put("title", brand.optString("brandName")).put("brandThumbnail", brand.optString("brandThumbnail"))
					.put("period", brand.optString("period")).put("press", brand.optString("press"))
					.put("isFollow", has("follows", uid, brand.optString("brandId")) ? 1 : 0);
			List<JSONObject> issues = issuesOf(item.optString("brandId"));
			int at = issues.indexOf(item);
			d.put("nextIssuePubDate", at > 0 ? issues.get(at - 1).optString("pubDate") : "");
		} else {
			d.put("page", item.optInt("pages")).put("pressThumbnail", BASE + "/img/press-" + item.optString("pressId") + ".png");
		}
		if (price > 0) {
			JSONObject payments = new JSONObject().put("2", price(String.format("%.2f", price), price));
			if (isMag(item)) {
				payments.put("3", price(String.format("6 issues %.2f", price * 5), price * 5))
						.put("4", price(String.format("12 issues %.2f", price * 10), price * 10));
			}
			d.put("payments", payments).put("cardinfos", new JSONObject().put("1",
					new JSONObject().put("title", "Reading card").put("title2", isMag(item) ? "1 issue" : "1 book")));
		}
		return new JSONObject().put("status", 1).put("data", d);
	}

	private static JSONObject price(String title, double price) throws Exception {
		return new JSONObject().put("title", title).put("price", price);
	}

	/** The trial pages of an issue or a book, as solid-colour images. */
	private static JSONObject onlinePages(JSONObject item) throws Exception {
		if (item == null || item.optInt("onlinePages") == 0) {
			return refuse("No online reading for this item.");
		}
		JSONArray data = new JSONArray();
		for (int n = 1; n <= item.optInt("onlinePages"); n++) {
			String url = BASE + "/files/online/" + idOf(item) + "/" + n + ".png";
			data.put(new JSONObject().put("page", String.valueOf(n)).put("small_pic_url", url).put("file_url", url));
		}
		return ok().put("data", data);
	}

	private static List<JSONObject> articles(String magazineId) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : all("articles")) {
			JSONObject mag = magazine(a.optString("magazineId"));
			if (magazineId == null || mag.optString("magazineId").equals(magazineId)) {
				JSONArray images = a.getJSONArray("images");
				list.add(new JSONObject().put("articleId", a.optString("articleId")).put("magazine", idOf(mag))
						.put("title", a.optString("title")).put("thumbnail", images.optString(0))
						.put("thumbnail_small", images.optString(0)).put("pubDate", a.optString("pubDate"))
						.put("magTitle", titleOf(mag)).put("des", a.optString("des")));
			}
		}
		return newestFirst(list);
	}

	private static JSONObject article(String id) throws Exception {
		JSONObject a = find("articles", "articleId", id);
		if (a == null) {
			return refuse("No such article.");
		}
		return new JSONObject().put("status", 1).put("data", new JSONObject().put("articleId", id)
				.put("magazineId", a.optString("magazineId")).put("title", a.optString("title"))
				.put("magTitle", titleOf(magazine(a.optString("magazineId")))).put("content", a.optString("content"))
				.put("media", a.getJSONArray("images")));
	}

	private static JSONObject search(String keyword, String[] caller) throws Exception {
		String word = keyword.trim().toLowerCase();
		JSONArray mags = new JSONArray();
		JSONArray books = new JSONArray();
		for (String key : new String[] {"magazines", "books"}) {
			for (JSONObject item : all(key)) {
				String text = (titleOf(item) + " " + item.optString("des") + " " + item.optString("bookDes")
						+ " " + item.optString("author")).toLowerCase();
				if (!word.isEmpty() && text.contains(word)) {
					(isMag(item) ? mags : books).put(detail(item, caller).getJSONObject("data"));
				}
			}
		}
		return ok().put("data", new JSONObject().put("mag", mags).put("book", books)).put("nextUrl", "");
	}

	private static JSONObject comments(String type, String id) throws Exception {
		if (("mag".equals(type) ? magazine(id) : book(id)) == null) {
			return refuse("No such item.");
		}
		List<String[]> list = new ArrayList<String[]>();
		for (JSONObject c : all("comments")) {
			list.add(new String[] {c.optString("type"), c.optString("id"), c.optString("user"),
					c.optString("content"), c.optString("commentDate")});
		}
		list.addAll(rows("comments"));
		JSONArray data = new JSONArray();
		for (String[] c : list) {
			if (c[0].equals(type) && c[1].equals(id)) {
				data.put(new JSONObject().put("content", c[3]).put("commentDate", c[4]).put("user", c[2])
						.put("thumbnail", BASE + "/img/user-" + c[2] + ".png"));
			}
		}
		return ok().put("data", data);
	}

	/** Body: "id" of the issue or book, "type" mag or book, "content" the text. */
	private static JSONObject postComment(String[] user, JSONObject request) throws Exception {
		String type = request.optString("type");
		String id = request.optString("id");
		String text = request.optString("content").trim();
		if (("mag".equals(type) ? magazine(id) : book(id)) == null) {
			return refuse("No such item.");
		}
		if (text.isEmpty()) {
			return refuse("The comment is empty.");
		}
		rows("comments").add(new String[] {type, id, user[1], text, now()});
		return ok();
	}

	/** Body with "flag" 1 adds and 2 removes "id"; with a "delete" array of items removes each; else lists. */
	private static JSONObject favorites(String[] user, JSONObject request, String path, Map<String, String> params)
			throws Exception {
		List<String[]> rows = rows("favorites");
		JSONArray delete = request.optJSONArray("delete");
		if (delete != null) {
			for (int i = 0; i < delete.length(); i++) {
				JSONObject one = delete.optJSONObject(i);
				String id = one == null ? delete.optString(i)
						: one.optString("magazineId").isEmpty() ? one.optString("bookId") : one.optString("magazineId");
				rows.removeIf(r -> r[0].equals(user[0]) && r[2].equals(id));
			}
			return ok();
		}
		if (request.has("flag")) {
			String id = request.optString("id");
			JSONObject item = item(id);
			if (item == null) {
				return refuse("No such item.");
			}
			rows.removeIf(r -> r[0].equals(user[0]) && r[2].equals(id));
			if (request.optInt("flag") == 1) {
				rows.add(new String[] {user[0], isMag(item) ? "mag" : "book", id, now()});
			}
			return ok();
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String[] r : rows) {
			if (r[0].equals(user[0])) {
				list.add(0, entry(item(r[2])).put("favDate", r[3]));
			}
		}
		return page(path, params, list);
	}

	/** Body with "flag" 1 follows and 2 unfollows "brandId"; else lists the brands followed. */
	private static JSONObject follows(String[] user, JSONObject request, String path, Map<String, String> params)
			throws Exception {
		List<String[]> rows = rows("follows");
		if (request.has("flag")) {
			String brandId = request.optString("brandId");
			if (brand(brandId) == null) {
				return refuse("No such magazine.");
			}
			rows.removeIf(r -> r[0].equals(user[0]) && r[1].equals(brandId));
			if (request.optInt("flag") == 1) {
				rows.add(new String[] {user[0], brandId, now()});
			}
			return ok();
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String[] r : rows) {
			if (r[0].equals(user[0])) {
				JSONObject brand = brand(r[1]);
				List<JSONObject> issues = issuesOf(r[1]);
				list.add(0, new JSONObject().put("brandId", r[1]).put("brandName", brand.optString("brandName"))
						.put("brandThumbnail", brand.optString("brandThumbnail"))
						.put("hasNew", issues.get(0).optString("pubDate").compareTo(r[2]) > 0 ? 1 : 0)
						.put("issue", new JSONArray(entries(issues))));
			}
		}
		return page(path, params, list);
	}

	private static JSONObject account(String[] user) throws Exception {
		return balance(user).put("id", user[0]).put("username", user[1]);
	}

	private static JSONObject balance(String[] user) throws Exception {
		// The user is ignored here: every account reports a zero balance and no VIP, whatever
		// recharges have been recorded for it.
		return new JSONObject().put("accountBalance", 0).put("approved", 1).put("vipDes", "").put("vipStatus", 0);
	}

	/** Body: "username", "password" (DES-encrypted with the app's DesCipher). */
	private static JSONObject login(JSONObject request) throws Exception {
		String[] user = user(request.optString("username"));
		String password = DesCipher.decrypt(request.optString("password"));
		if (user == null || !user[1].equals(request.optString("username")) || !user[2].equals(password)) {
			return refuse("Wrong user name or password.");
		}
		return new JSONObject().put("status", 1).put("data", new JSONObject().put("account", account(user)));
	}

	private static JSONObject register(JSONObject request) throws Exception {
		String name = request.optString("username").trim();
		String password = DesCipher.decrypt(request.optString("password"));
		if (name.isEmpty() || password == null || password.isEmpty()) {
			return refuse("User name and password are needed.");
		}
		if (user(name) != null) {
			return refuse("This user name is taken.");
		}
		String[] user = {nextId(""), name, password};
		rows("users").add(user);
		return new JSONObject().put("status", 1).put("data", new JSONObject().put("account", account(user)));
	}

	private static JSONObject rechargeHistory(String[] user) throws Exception {
		JSONArray list = new JSONArray();
		for (String[] r : rows("recharges")) {
			if (r[1].equals(user[0])) {
				list.put(new JSONObject().put("id", r[0]).put("sum", Double.parseDouble(r[2])).put("status", r[3])
						.put("date", r[4]));
			}
		}
		return ok().put("data", new JSONObject().put("list", list));
	}

	private static List<JSONObject> bookshelf(String[] user) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String key : new String[] {"magazines", "books"}) {
			for (JSONObject item : all(key)) {
				if (bought(user, item)) {
					list.add(entry(item));
				}
			}
		}
		return list;
	}

	private static List<JSONObject> orders(String[] user, String status) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String[] o : rows("orders")) {
			if (o[1].equals(user[0]) && o[5].equals(status)) {
				JSONObject item = "submag".equals(o[2]) ? issuesOf(o[3]).get(0) : item(o[3]);
				list.add(0, new JSONObject().put("id", o[0]).put("date", o[6]).put("status", Integer.parseInt(o[5]))
						.put("price", Double.parseDouble(o[7])).put("orderType", "book".equals(o[2]) ? 2 : 1)
						.put("orderDetail", new JSONArray().put(entry(item))));
			}
		}
		return list;
	}

	/** Body: "orderId", DES-encrypted. */
	private static JSONObject deleteOrder(String[] user, JSONObject request) throws Exception {
		String orderId = DesCipher.decrypt(request.optString("orderId"));
		boolean removed = rows("orders").removeIf(o -> o[0].equals(orderId) && o[1].equals(user[0]));
		return removed ? ok() : refuse("No such order.");
	}

	/** A free or bought item's file: its URL DES-encrypted and its exact size. */
	private static JSONObject download(JSONObject item, String[] caller) throws Exception {
		if (item == null) {
			return refuse("No such item.");
		}
		if (item.optDouble("price") > 0 && !bought(caller, item)) {
			return refuse("Not purchased.");
		}
		String url = BASE + "/files/" + (isMag(item) ? "mag/" : "book/") + idOf(item) + ".pdf"
				+ (item.optDouble("price") > 0 ? "?user=" + caller[0] : "");
		return new JSONObject().put("status", 1).put("data", new JSONObject().put("pdf", DesCipher.encrypt(url))
				.put("xflag", "0").put("xtype", "pdf").put("fileSize", pdf(item).length));
	}

	private static JSONObject version() throws Exception {
		JSONObject v = new JSONObject(catalogue().getJSONObject("version").toString());
		Object number = state().get("version");
		if (number != null) {
			v.put("number", number).put("download_url", BASE + "/files/app/reader-" + number + ".apk");
		}
		return ok().put("data", v);
	}

	// ---- web pages (W1-W4): plain pages that never lead to a success scheme ----

	/** Returns the text of a payment page, or null when the path names none. */
	private static String webPage(String[] seg, Map<String, String> params, JSONObject request) throws Exception {
		if (!seg[1].equals("User")) {
			return null;
		}
		String[] user = user(params.get("id"));
		switch (seg[2]) {
		case "buy":
			return user == null ? "Please log in first." : order(user, request);
		case "buyvip":
			return "VIP membership can't be bought here. Nothing was charged.";
		case "doRecharge":
			if (user == null) {
				return "Please log in first.";
			}
			String id = nextId("R");
			rows("recharges").add(new String[] {id, user[0], String.valueOf(request.optDouble("amount", 0)), "0", now()});
			return "Recharge " + id + " is recorded unpaid: payment is not available here.";
		default:
			return null;
		}
	}

	/** Body: "orderId" to reopen an order, else "type" (mag, submag, book), "id", "count". */
	private static String order(String[] user, JSONObject request) throws Exception {
		for (String[] o : rows("orders")) {
			if (o[0].equals(request.optString("orderId")) && o[1].equals(user[0])) {
				return "Order " + o[0] + " is unpaid: payment is not available here.";
			}
		}
		String type = request.optString("type");
		String id = request.optString("id");
		JSONObject item = "submag".equals(type) ? (brand(id) == null ? null : issuesOf(id).get(0)) : item(id);
		if (item == null) {
			return "Nothing to buy.";
		}
		int count = request.optInt("count", 1);
		double price = item.optDouble("price") * ("submag".equals(type) ? (count >= 12 ? 10 : 5) : 1);
		String orderId = nextId("O");
		rows("orders").add(new String[] {orderId, user[0], type, id, String.valueOf(count), "0", now(),
				String.valueOf(price)});
		return "Order " + orderId + " for " + titleOf(item) + " (" + String.format("%.2f", price)
				+ ") is recorded unpaid: payment is not available here.";
	}

	// ---- files: locked PDFs with Range, solid-colour PNGs ----

	private static void serveFile(HttpExchange ex, String path) throws Exception {
		byte[] data = null;
		String type = "image/png";
		String[] seg = path.substring(1).split("/");
		if (path.startsWith("/img/") && path.endsWith(".png")) {
			data = png(200, 260, colour(path));
		} else if (seg.length == 4 && seg[1].equals("online") && seg[3].matches("\\d+\\.png")) {
			JSONObject item = item(seg[2]);
			int n = Integer.parseInt(seg[3].replace(".png", ""));
			if (item != null && n >= 1 && n <= item.optInt("onlinePages")) {
				data = png(600, 800, colour(path));
			}
		} else if (seg.length == 3 && seg[1].equals("app") && seg[2].endsWith(".apk")) {
			// the self-update's package: a small generated file named by the version's download_url
			data = ("update package " + seg[2]).getBytes(StandardCharsets.UTF_8);
			type = "application/vnd.android.package-archive";
		} else if (seg.length == 3 && seg[2].endsWith(".pdf")) {
			JSONObject item = seg[1].equals("mag") ? magazine(seg[2].replace(".pdf", ""))
					: seg[1].equals("book") ? book(seg[2].replace(".pdf", "")) : null;
			String query = ex.getRequestURI().getQuery();
			if (item != null && (item.optDouble("price") == 0
					|| bought(user(query == null ? "" : query.replace("user=", "")), item))) {
				data = pdf(item);
				type = "application/pdf";
			}
		}
		if (data == null) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (range == null || !range.startsWith("bytes=")) {
			ex.sendResponseHeaders(200, data.length);
			ex.getResponseBody().write(data);
			return;
		}
		// Only the start of "bytes=N-..." is read, and the rest of the file from N is always sent.
		// A closed range gets more bytes than HTTP asks for, and a start at or past the end gets
		// an empty 206 rather than a 416.
		int start = (int) Math.min(Long.parseLong(range.substring(6, range.indexOf('-'))), data.length);
		if (start < data.length) {
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (data.length - 1) + "/" + data.length);
		}
		ex.sendResponseHeaders(206, start == data.length ? -1 : data.length - start);
		if (start < data.length) {
			ex.getResponseBody().write(data, start, data.length - start);
		}
	}

	private static int colour(String name) {
		return name.hashCode() & 0x7f7f7f | 0x404040;
	}

	/** The item's file: a PDF of its page count, locked with the publisher key as served files are. */
	private static byte[] pdf(JSONObject item) throws Exception {
		String key = (isMag(item) ? "mag-" : "book-") + idOf(item);
		byte[] cached = FILES.get(key);
		if (cached != null) {
			return cached;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (PDDocument doc = new PDDocument()) {
			PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
			int pages = item.optInt("pages", 1);
			int rgb = colour(key);
			for (int n = 1; n <= pages; n++) {
				PDPage page = new PDPage(PDRectangle.A4);
				doc.addPage(page);
				float w = page.getMediaBox().getWidth();
				float h = page.getMediaBox().getHeight();
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					cs.setNonStrokingColor((rgb >> 16) / 255f, (rgb >> 8 & 0xff) / 255f, (rgb & 0xff) / 255f);
					cs.addRect(36, 36, w - 72, h - 72);
					cs.fill();
					cs.setNonStrokingColor(1f, 1f, 1f);
					cs.beginText();
					cs.setFont(font, 28);
					cs.newLineAtOffset(60, h - 120);
					cs.showText(titleOf(item) + (isMag(item) ? " " + item.optString("issue") : ""));
					cs.newLineAtOffset(0, -40);
					cs.showText("Page " + n + " of " + pages);
					cs.endText();
				}
			}
			doc.save(out);
		}
		Path file = Files.createTempFile("backend-", ".pdf");
		try {
			Files.write(file, out.toByteArray());
			AndroidCode code = AndroidCode.getInstance();
			code.op(file.toString(), code.gs());
			byte[] locked = Files.readAllBytes(file);
			FILES.put(key, locked);
			return locked;
		} finally {
			Files.delete(file);
		}
	}

	/** A solid-colour RGB PNG. */
	private static byte[] png(int width, int height, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			byte[] row = new byte[1 + width * 3];
			for (int x = 0; x < width; x++) {
				row[1 + 3 * x] = (byte) (rgb >> 16);
				row[2 + 3 * x] = (byte) (rgb >> 8);
				row[3 + 3 * x] = (byte) rgb;
			}
			for (int y = 0; y < height; y++) {
				z.write(row);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(width);
		h.writeInt(height);
		h.write(new byte[] {8, 2, 0, 0, 0});
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeInt(data.length);
		out.write(name);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}
