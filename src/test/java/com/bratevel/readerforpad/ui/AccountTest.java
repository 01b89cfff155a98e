/*
 * Exercises the person tab end to end against the in-process BackendServer: login and registration
 * through LoginActivity, the profile and logout, and the five pages of the left menu. The class
 * also holds helpers that other test classes import: the PostingWebView shadow that records a
 * posted URL and body, post to replay such a body over HTTP, waitFor, personTab, opened and toast.
 * Tests seed the backend through its static methods or the shared ApiClient, drive the UI with
 * clicks, and wait on adapter counts that fill later.
 */
package com.bratevel.readerforpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bratevel.backend.BackendServer;
import com.bratevel.common.bean.AccountResult;
import com.bratevel.common.json.RequestBuilder;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.activity.HomeActivity;
import com.bratevel.readerforpad.activity.BuyActivity;
import com.bratevel.readerforpad.activity.LoginActivity;
import com.bratevel.readerforpad.activity.NewBookDetailActivity2;
import com.bratevel.readerforpad.activity.NewMagzineDetailActivity2;
import com.bratevel.readerforpad.activity.OverdueMagazineActivity;
import com.bratevel.readerforpad.activity.RechargeActivityNew;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The person tab's login, register, profile and logout against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = AccountTest.PostingWebView.class)
public class AccountTest {

	/** Robolectric's WebView does no HTTP; this one keeps what the app posts. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		public static String url;
		public static String body;

		@Implementation
		protected void postUrl(String postUrl, byte[] postData) {
			// body is stored before url, so a test that sees url set after waiting finds the
			// matching body already in place.
			body = new String(postData, StandardCharsets.UTF_8);
			url = postUrl;
		}
	}

	/** Posts a body as the payment pages are posted and returns the stand-in's page. */
	public static String post(String url, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// setDoOutput(true) makes the connection send a POST and lets a body be written.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// Reading the input stream completes the request and returns the whole reply. An error
		// status throws an IOException instead of returning a page.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A page of the person centre's left menu (0 orders, 1 purchased, 2 follows, 3 favourites, 4 recharge). */
	static Fragment menu(PersonalCenterFragment person, int index) {
		AdapterView<?> list = (AdapterView<?>) person.getView().findViewById(R.id.at_personal_left_listview);
		// Menu entries start at adapter position 1, so index 4 clicks position 5. Clicking the row
		// view runs its handler, which swaps the child fragment.
		list.getAdapter().getView(index + 1, null, list).performClick();
		// Idling commits the child fragment transaction before the lookup reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return person.getChildFragmentManager().findFragmentById(R.id.at_personal_main_control_rl);
	}

	@Before
	public void startBackend() {
		BackendServer.start();
		BackendServer.reset();
		PostingWebView.url = null;
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each of up to 400 rounds advances the looper 50 ms and sleeps 20 ms so background
		// requests can finish. That is about 8 seconds of real sleep and 20 seconds of looper time
		// before the final assert fails with "timed out".
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static Fragment shownTab(HomeActivity home) {
		shadowOf(Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager().findFragmentById(R.id.at_home_container);
	}

	/** Home with the catalogue's user logged in and the person tab open. */
	public static PersonalCenterFragment personTab() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AccountResult user = new AccountResult();
		user.id = BackendServer.USER_ID;
		user.username = BackendServer.USER_NAME;
		// The user is saved after the activity is built and before the tab click, so the click
		// opens PersonalCenterFragment rather than starting LoginActivity.
		UserInfo.saveUser(home, user);
		home.findViewById(R.id.at_home_tab_person).performClick();
		return (PersonalCenterFragment) shownTab(home);
	}

	/** Builds the activity the app started last from the given screen. */
	public static <T extends Activity> T opened(Activity from, Class<T> type) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each call moves on to the next
		// one. Building the activity from that same intent passes its extras on.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The text of the last toast (ToastUtils shows its own view). */
	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.new_data_toast_message))
				.getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void loginRefusesAWrongPasswordThenOpensThePersonTab() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.at_home_tab_person).performClick();
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		// Home starts login for a result with request code 3. The result is later handed back
		// against the same intent.
		assertEquals(3, started.requestCode);
		Intent intent = started.intent;
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(login, R.id.at_login_username_et, BackendServer.USER_NAME);
		type(login, R.id.at_login_password_et, "wrong1");
		login.findViewById(R.id.at_login_login_tv).performClick();
		final TextView info = (TextView) login.findViewById(R.id.at_login_show_info);
		// The error text appears only after the server replies, so the test waits for it and then
		// checks that no user id was saved.
		waitFor(() -> info.getText().length() > 0);
		assertEquals("Wrong user name or password.", info.getText().toString());
		assertNull(UserInfo.getUserId(login));

		type(login, R.id.at_login_password_et, BackendServer.USER_PASSWORD);
		login.findViewById(R.id.at_login_login_tv).performClick();
		waitFor(login::isFinishing);
		assertEquals(BackendServer.USER_ID, UserInfo.getUserId(login));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// The login result is passed to home by hand, and home then switches to the person tab.
		shadowOf(home).receiveResult(intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		assertEquals(PersonalCenterFragment.class, shownTab(home).getClass());
	}

	@Test
	public void registerChecksItsFieldsAndLogsIn() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.at_home_tab_person).performClick();
		final LoginActivity login = opened(home, LoginActivity.class);
		login.findViewById(R.id.common_title_top_register_tv).performClick();
		type(login, R.id.at_login_username_et, "newreader");
		type(login, R.id.at_login_nicename_et, "new@reader.example");
		// With a valid e-mail in place, "short" (five characters) fails the six-character rule.
		// Next, "longer1" against the old confirmation fails the match rule. Only then, with
		// matching passwords, does a bad e-mail fail its own check.
		type(login, R.id.at_login_password_et, "short");
		type(login, R.id.at_login_confirm_et, "short");
		login.findViewById(R.id.at_login_login_tv).performClick();
		assertEquals("密码长度不少于6位", toast());
		type(login, R.id.at_login_password_et, "longer1");
		login.findViewById(R.id.at_login_login_tv).performClick();
		assertEquals("密码和确认密码不一致，请重新输入", toast());
		type(login, R.id.at_login_confirm_et, "longer1");
		type(login, R.id.at_login_nicename_et, "not-an-address");
		login.findViewById(R.id.at_login_login_tv).performClick();
		assertEquals("请填写正确的邮箱！", toast());

		type(login, R.id.at_login_nicename_et, "new@reader.example");
		login.findViewById(R.id.at_login_login_tv).performClick();
		// A valid registration also logs in: the activity finishes with the new user saved.
		waitFor(login::isFinishing);
		assertEquals("newreader", UserInfo.loadUser(login).username);
		assertTrue(Integer.parseInt(UserInfo.getUserId(login)) > 2);
	}

	@Test
	public void personCentreShowsTheProfileAndLogsOut() throws Exception {
		final PersonalCenterFragment person = personTab();
		// The balance fills in after the profile request, so the test waits for "0.0元" before
		// checking the name.
		waitFor(() -> person.accountText.getText().toString().endsWith("0.0元"));
		TextView name = (TextView) person.getView().findViewById(R.id.personal_head_name);
		assertEquals(BackendServer.USER_NAME, name.getText().toString());

		// Logout returns home to the store tab and clears the saved user, so the next person-tab
		// click starts LoginActivity again.
		person.getView().findViewById(R.id.personal_head_logout_btn).performClick();
		HomeActivity home = (HomeActivity) person.getActivity();
		assertEquals(MainTabFragment.class, shownTab(home).getClass());
		assertNull(UserInfo.loadUser(home));
		home.findViewById(R.id.at_home_tab_person).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ordersPayOpensTheUnpaidPageAndCancelRemovesTheOrder() throws Exception {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		String buyPage = BackendServer.BASE + "/v1/User/buy/id/" + BackendServer.USER_ID;
		// Each buy post creates one order. After the book purchase is granted, the paid tab holds
		// one order priced 12 and the unpaid tab one priced 6.
		post(buyPage, "{\"type\":\"mag\",\"id\":\"" + BackendServer.PAID_MAGAZINE + "\"}");
		post(buyPage, "{\"type\":\"book\",\"id\":\"" + BackendServer.PAID_BOOK + "\"}");
		BackendServer.grantPurchase(BackendServer.USER_ID, BackendServer.PAID_BOOK);
		PersonalCenterFragment person = personTab();
		final OrderListFragment orders = (OrderListFragment) menu(person, 0);
		orders.haspayTab.performClick();
		waitFor(() -> orders.orderAdapter.getCount() == 1 && orders.orderAdapter.getOrder(0).getPrice() == 12);
		orders.unpayTab.performClick();
		waitFor(() -> orders.orderAdapter.getCount() == 1 && orders.orderAdapter.getOrder(0).getPrice() == 6);
		View row = orders.orderAdapter.getView(0, null, null);
		String orderId = orders.orderAdapter.getOrder(0).getId();
		assertEquals("订单号" + orderId,
				((TextView) row.findViewById(R.id.fm_list_order_item_order_num)).getText().toString());

		row.findViewById(R.id.fm_list_order_item_buy_tv).performClick();
		BuyActivity buy = opened(person.getActivity(), BuyActivity.class);
		waitFor(() -> PostingWebView.url != null);
		// The pay page posts the order id to user 1's buy URL, and replaying that body returns the
		// "unpaid" page for that order.
		assertEquals("http://public.store.example/v1/User/buy/id/1", PostingWebView.url);
		assertTrue(PostingWebView.body.contains("\"orderId\":\"" + orderId + "\""));
		assertTrue(post(PostingWebView.url, PostingWebView.body).contains("Order " + orderId + " is unpaid"));
		assertTrue(!buy.isFinishing());

		// Deleting the order empties the list, and the backend's getBookPage answer for user 1
		// then has no items.
		row.findViewById(R.id.fm_list_order_item_delete_tv).performClick();
		waitFor(() -> orders.orderAdapter.getCount() == 0);
		assertEquals(0, sizeOf(ApiClient.getInstance(app).getBookPage(BackendServer.USER_ID, 0, true).items));
	}

	private static int sizeOf(java.util.List<?> list) {
		// A null list counts as zero items, so an empty answer passes whether it carries an empty
		// list or none.
		return list == null ? 0 : list.size();
	}

	@Test
	public void purchasedGridPagesThroughTheBoughtItemsAndOpensTheirDetails() throws Exception {
		// The ids are five magazines and the paid book 5002. The grid shows them four per page.
		String[] bought = {"1001", "1002", "1003", "1004", "1005", "5002"};
		for (String id : bought) {
			BackendServer.grantPurchase(BackendServer.USER_ID, id);
		}
		PersonalCenterFragment person = personTab();
		final PurchasedFragment purchased = (PurchasedFragment) menu(person, 1);
		waitFor(() -> purchased.adapter.getCount() == 4);
		// Each onLoadMore fetches the next page. The second page brings the last two items; a
		// third call finds nothing, so the count stays at six after a second of idling.
		new PurchaseLoadMoreListener(purchased).onLoadMore();
		waitFor(() -> purchased.adapter.getCount() == bought.length);
		new PurchaseLoadMoreListener(purchased).onLoadMore();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(bought.length, purchased.adapter.getCount());

		purchased.adapter.getView(0, null, null).performClick();
		Intent detail = shadowOf(person.getActivity()).getNextStartedActivity();
		assertEquals(NewMagzineDetailActivity2.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("magId"));
		// Position 5 holds 5002, the book, so it opens the book detail with the paid book's id.
		purchased.adapter.getView(5, null, null).performClick();
		detail = shadowOf(person.getActivity()).getNextStartedActivity();
		assertEquals(NewBookDetailActivity2.class.getName(), detail.getComponent().getClassName());
		assertEquals(BackendServer.PAID_BOOK, detail.getStringExtra("bookId"));
	}

	@Test
	public void followedBrandsListUnfollowAndPastIssues() throws Exception {
		PersonalCenterFragment person = personTab();
		ApiClient api = ApiClient.getInstance(person.getActivity());
		// Code 1 means the follow was accepted; the brand then shows as the only row on the
		// follows page.
		assertEquals(1, api.toggleFavorite(BackendServer.USER_ID, BackendServer.BRAND, 1).code);
		final FollowFragment follows = (FollowFragment) menu(person, 2);
		waitFor(() -> follows.adapter.getCount() == 1);
		View row = follows.adapter.getView(0, null, null);

		row.performClick();
		OverdueMagazineActivity past = opened(person.getActivity(), OverdueMagazineActivity.class);
		final AdapterView<?> grid = (AdapterView<?>) past.findViewById(R.id.activity_overdue_grid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertTrue(((TextView) past.findViewById(R.id.activity_overdue_title)).getText().length() > 0);
		// The last past issue's tile opens the magazine detail with a non-empty magId.
		grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
		Intent detail = shadowOf(past).getNextStartedActivity();
		assertEquals(NewMagzineDetailActivity2.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getStringExtra("magId").length() > 0);

		// Cancelling from the row built earlier unfollows the brand, so the list and the backend's
		// signed list both end empty.
		row.findViewById(R.id.list_follow_info_cancel_tv).performClick();
		waitFor(() -> follows.adapter.getCount() == 0);
		assertEquals(0, sizeOf(api.getSignedResult(BackendServer.USER_ID).entries));
	}

	@Test
	public void favouritesGridEditAndBatchDelete() throws Exception {
		PersonalCenterFragment person = personTab();
		ApiClient api = ApiClient.getInstance(person.getActivity());
		api.setFavorite(BackendServer.USER_ID, BackendServer.FREE_MAGAZINE, "mag", 1);
		api.setFavorite(BackendServer.USER_ID, BackendServer.FREE_BOOK, "book", 1);
		final FavoriteFragment favourites = (FavoriteFragment) menu(person, 3);
		waitFor(() -> favourites.adapter.getCount() == 2);
		// Position 0 holds the book, so its click opens the book detail.
		favourites.adapter.getView(0, null, null).performClick();
		assertEquals(NewBookDetailActivity2.class.getName(),
				shadowOf(person.getActivity()).getNextStartedActivity().getComponent().getClassName());

		// In edit mode, the delete button shows and clicking position 1 marks that row, so delete
		// removes only it and one favourite remains on both sides.
		favourites.editButton.performClick();
		assertEquals(View.VISIBLE, favourites.deleteButton.getVisibility());
		favourites.adapter.getView(1, null, null).performClick();
		favourites.deleteButton.performClick();
		waitFor(() -> favourites.adapter.getCount() == 1);
		assertEquals(1, sizeOf(api.queryList(BackendServer.USER_ID).entries));
	}

	@Test
	public void rechargeRefusesACardOpensTheUnpaidPageAndListsTheRecords() throws Exception {
		PersonalCenterFragment person = personTab();
		final RechargeFragment recharge = (RechargeFragment) menu(person, 4);
		recharge.snEdit.setText("card-1");
		recharge.pwdEdit.setText("pin");
		// The backend refuses this card and pin, and its message appears in the custom toast.
		recharge.getView().findViewById(R.id.at_rechareg_activate_submit).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("This card can't be activated.", toast());

		recharge.getView().findViewById(R.id.at_recharge_100).performClick();
		RechargeActivityNew page = opened(person.getActivity(), RechargeActivityNew.class);
		waitFor(() -> PostingWebView.url != null);
		// The 100 button opens RechargeActivityNew, which posts to user 1's doRecharge page.
		// Replaying the body over http gets an "unpaid" reply.
		assertEquals("https://api.reader.example/v1/User/doRecharge/id/1/", PostingWebView.url);
		assertTrue(post(PostingWebView.url.replace("https:", "http:"), PostingWebView.body).contains("unpaid"));
		assertTrue(!page.isFinishing());

		// Switching to orders and back builds a new recharge page, whose record list then holds
		// one record.
		menu(person, 0);
		final RechargeFragment again = (RechargeFragment) menu(person, 4);
		waitFor(() -> again.recordAdapter.getCount() == 1);
	}
}
