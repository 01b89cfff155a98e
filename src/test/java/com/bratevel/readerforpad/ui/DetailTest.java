/*
 * Exercises the magazine and book detail screens reached from the home screen's store grids,
 * against the local BackendServer. The magazine and book helpers open the shop through StoreTest,
 * optionally save a user, tap the grid cell whose id matches, and return the detail activity that
 * AccountTest.opened finds once its name text is filled. Tests then drive menus, favourite,
 * follow, share, comments, the buy popup and downloads through shared helpers: tap, buyMenu,
 * logInThroughLogin and toast. The After step clears shelf records, download tasks and reader
 * entries for two ids, so later tests find an empty shelf.
 */
package com.bratevel.readerforpad.ui;

import static com.bratevel.readerforpad.ui.AccountTest.opened;
import static com.bratevel.readerforpad.ui.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratevel.article.activity.CopyArticleWebReadActivity;
import com.bratevel.backend.BackendServer;
import com.bratevel.common.bean.AccountResult;
import com.bratevel.common.bean.BookItem;
import com.bratevel.common.database.UserMagDao;
import com.bratevel.common.download.DownloadManager;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.FileUtil;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.pdfreadlib.ReaderLauncher;
import com.bratevel.pdfreadlib.activity.MuPDFActivity;
import com.bratevel.pdfreadlib.activity.OnlineReaderActivity;
import com.bratevel.readerforpad.activity.BuyActivity;
import com.bratevel.readerforpad.activity.LoginActivity;
import com.bratevel.readerforpad.activity.NewBookDetailActivity2;
import com.bratevel.readerforpad.activity.NewMagzineDetailActivity2;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** The magazine and book detail screens as the shop opens them: texts, menus, favourite, follow,
 * share, comments, buying (the stand-in answers unpaid) and downloading, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = AccountTest.PostingWebView.class)
public class DetailTest {

	/**
	 * Runs before every test: the server is started, then reset.
	 */
	@Before
	public void startBackend() {
		BackendServer.start();
		BackendServer.reset();
	}

	/**
	 * Issue 1001 is the record the free-magazine download test creates; it and 5001 lose their
	 * shelf record, download task and reader entry here.
	 */
	@After
	public void emptyShelf() {
		UserMagDao.getInstance().deleteMagazines(Arrays.asList("1001", "5001"));
		for (String id : Arrays.asList("1001", "5001")) {
			DownloadManager.getInstance().removeTask(id);
			ReaderLauncher.clearEntry(RuntimeEnvironment.getApplication(), id);
		}
	}

	/**
	 * Only saves the user locally with the backend's user id and name; no login request goes to
	 * the server.
	 */
	private static void logIn(Activity activity) {
		AccountResult user = new AccountResult();
		user.id = BackendServer.USER_ID;
		user.username = BackendServer.USER_NAME;
		UserInfo.saveUser(activity, user);
	}

	/** Home's magazine store, the cell of the issue tapped: its detail screen, as the app starts it. */
	static NewMagzineDetailActivity2 magazine(String magId, boolean loggedIn) throws Exception {
		final MagazineFragment mags = StoreTest.shop().getMagFragment();
		if (loggedIn) {
			logIn(mags.getActivity());
		}
		// The magazine grid is expected to hold six issues before any cell is tapped.
		waitFor(() -> mags.gridAdapter.getCount() == 6);
		// Building each cell with getView and clicking it runs the cell's own click listener, as a
		// tap would; only cells whose magazineId matches are clicked.
		for (int i = 0; i < 6; i++) {
			if (((BookItem) mags.gridAdapter.getItem(i)).magazineId.equals(magId)) {
				mags.gridAdapter.getView(i, null, mags.gridView).performClick();
			}
		}
		final NewMagzineDetailActivity2 detail = opened(mags.getActivity(), NewMagzineDetailActivity2.class);
		// The name text is set once the detail data has loaded, so an empty name means the screen
		// is still waiting.
		waitFor(() -> text(detail, R.id.at_mag_detail_name_tv).length() > 0);
		return detail;
	}

	/** Home's book store, the cell of the book tapped: its detail screen. */
	static NewBookDetailActivity2 book(String bookId, boolean loggedIn) throws Exception {
		MainTabFragment shop = StoreTest.shop();
		if (loggedIn) {
			logIn(shop.getActivity());
		}
		// The book tab button swaps in the book fragment, whose adapter can still be null while it
		// loads; that is why the wait checks for null first.
		shop.getView().findViewById(R.id.common_tab_book_view).performClick();
		final MagazineMainFragment books = shop.bookFragment;
		waitFor(() -> books.gridAdapter != null && books.gridAdapter.getCount() > 0);
		for (int i = 0; i < books.gridAdapter.getCount(); i++) {
			if (((BookItem) books.gridAdapter.getItem(i)).bookId.equals(bookId)) {
				books.gridAdapter.getView(i, null, books.gridView).performClick();
			}
		}
		final NewBookDetailActivity2 detail = opened(shop.getActivity(), NewBookDetailActivity2.class);
		// Waits for both the name and the related-books grid, because the book test taps that
		// grid's row 0.
		waitFor(() -> text(detail, R.id.at_mag_detail_name_tv).length() > 0
				&& ((AdapterView<?>) detail.findViewById(R.id.at_mag_headergridview)).getCount() > 0);
		return detail;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps row position of an adapter view (a list or a grid). */
	static void tap(View list, int position) {
		// Builds the row view with no convertView and clicks it, which triggers the click set on
		// the row rather than the AdapterView's item click; idling then runs whatever the click
		// posted.
		AdapterView<?> view = (AdapterView<?>) list;
		view.getAdapter().getView(position, null, view).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps row position of the buy menu that the buy button opened. */
	static void buyMenu(int position) {
		// Robolectric keeps the latest popup shown; the buy button must have opened it before this
		// is called, or the isShowing check fails.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView rows = (ListView) popup.getContentView().findViewById(R.id.pop_listview);
		// Calls the list's item click listener for this position, passing no view and id 0.
		rows.performItemClick(null, position, 0);
	}

	/** The login screen the detail opened: the user logs in there and it returns RESULT_OK. */
	static void logInThroughLogin(Activity detail) throws Exception {
		// Taking the login intent off the queue means a later getNextStartedActivity sees only
		// what starts after it.
		Intent login = shadowOf(detail).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		logIn(detail);
		// Delivers RESULT_OK for the login request. The 20 rounds after it give about a second of
		// looper time and 400 ms of real time for the work the result starts.
		shadowOf(detail).receiveResult(login, Activity.RESULT_OK, new Intent());
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	static String toast() {
		// The toast carries a custom view, so its text is read from the new_data_toast_message
		// TextView inside it.
		View view = ShadowToast.getLatestToast().getView();
		return ((TextView) view.findViewById(R.id.new_data_toast_message)).getText().toString();
	}

	@Test
	public void magazineDetailShowsTheIssueItsMenuPagesAndComments() throws Exception {
		final NewMagzineDetailActivity2 detail = magazine("1003", true);
		assertEquals("City Style", text(detail, R.id.at_mag_detail_name_tv));
		assertEquals("2015-03", text(detail, R.id.at_mag_detail_issue_tv));
		final ImageView cover = (ImageView) detail.findViewById(R.id.at_mag_detail_cover);
		waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
		View menu = detail.findViewById(R.id.at_mag_detail_listview);
		final AdapterView<?> grid = (AdapterView<?>) detail.findViewById(R.id.at_mag_headergridview);
		// Menu row 1 loads the brand's earlier issues into the header grid; two are expected.
		tap(menu, 1);
		// the brand's earlier issues; a tap swaps the screen to the issue tapped
		waitFor(() -> grid.getCount() == 2);
		// Tapping grid row 1 starts swapping the screen to that issue.
		tap(grid, 1);
		// a second tap within the page's 100 ms start delay swaps again
		tap(grid, 0);
		// The issue finally shown is the one tapped last, row 0, whose issue text is 2015-02.
		waitFor(() -> text(detail, R.id.at_mag_detail_issue_tv).equals("2015-02"));
		// Menu row 0 lists the issue's articles; its single article opens the web article reader.
		tap(menu, 0);
		final ListView articles = (ListView) detail.findViewById(R.id.at_mag_listview);
		waitFor(() -> articles.getAdapter().getCount() == 1);
		tap(articles, 0);
		assertEquals(CopyArticleWebReadActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		tap(menu, 2);
		// the grid holds the brand's issues until the related ones have come
		waitFor(() -> ReflectionHelpers.getField(detail, "historyMag") != null && grid.getCount() > 0);
		// A related issue opens as a new detail activity instead of swapping this screen.
		tap(grid, 0);
		Intent recommended = shadowOf(detail).getNextStartedActivity();
		assertEquals(NewMagzineDetailActivity2.class.getName(), recommended.getComponent().getClassName());
		// Menu row 3 shows the description text.
		tap(menu, 3);
		assertEquals("Spring colours and city gardens.", text(detail, R.id.at_mag_des_tv));

		// Favourite and follow are checked on the server through ApiClient; after one click each,
		// its list must hold exactly one entry.
		ApiClient api = ApiClient.getInstance(detail);
		final ImageView heart = (ImageView) detail.findViewById(R.id.mag_detail_head_fav);
		heart.performClick();
		// The heart's drawable only switches to menu_favorited once the favourite request has
		// completed.
		waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.menu_favorited);
		assertEquals(1, api.queryList(BackendServer.USER_ID).entries.size());
		detail.findViewById(R.id.at_mag_detail_follow).performClick();
		// The follow button's text turns to cancel_follow after the follow succeeds.
		waitFor(() -> text(detail, R.id.at_mag_detail_follow).equals(detail.getString(R.string.cancel_follow)));
		assertEquals(1, api.getSignedResult(BackendServer.USER_ID).entries.size());

		detail.findViewById(R.id.mag_detail_head_share).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser must wrap a send intent; only its presence is checked here.
		assertTrue(share.getParcelableExtra(Intent.EXTRA_INTENT).toString().length() > 0);

		// The issue starts with no comments, so its list must go from 0 to 1.
		commentsListAndPost(detail, R.id.mag_detail_head_comment, 0);
	}

	/** Opens the comments, waits for count of them, posts one and sees it listed. */
	static void commentsListAndPost(FragmentActivity detail, int button, int count) throws Exception {
		// The comment button puts a fragment into at_new_mag_des_control_rl. Its list adapter is
		// set only when loading ends, so the wait checks for null before counting.
		detail.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final View comments = detail.getSupportFragmentManager().findFragmentById(R.id.at_new_mag_des_control_rl).getView();
		final ListView list = (ListView) comments.findViewById(R.id.at_comment_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		((TextView) comments.findViewById(R.id.at_comment_et)).setText("Read it twice.");
		comments.findViewById(R.id.at_comment_btn).performClick();
		// Waiting for exactly count + 1 rows means the post must be listed once.
		waitFor(() -> list.getAdapter().getCount() == count + 1);
	}

	@Test
	public void loggedOutTheMagazineAsksForALoginFirst() throws Exception {
		// Logged out, favourite and follow each open the login screen.
		NewMagzineDetailActivity2 detail = magazine(BackendServer.FREE_MAGAZINE, false);
		detail.findViewById(R.id.mag_detail_head_fav).performClick();
		opened(detail, LoginActivity.class);
		detail.findViewById(R.id.at_mag_detail_follow).performClick();
		opened(detail, LoginActivity.class);
	}

	@Test
	public void bookDetailShowsTheBookRelatedBooksAndComments() throws Exception {
		final NewBookDetailActivity2 detail = book(BackendServer.FREE_BOOK, true);
		assertEquals("The Quiet Harbour", text(detail, R.id.at_mag_detail_name_tv));
		// A free book's buy button reads download_reader; related grid row 0 opens another book
		// detail, and menu row 1 shows the description.
		assertEquals(detail.getString(R.string.download_reader), text(detail, R.id.at_mag_detail_buy));
		tap(detail.findViewById(R.id.at_mag_headergridview), 0);
		Intent related = shadowOf(detail).getNextStartedActivity();
		assertEquals(NewBookDetailActivity2.class.getName(), related.getComponent().getClassName());
		tap(detail.findViewById(R.id.at_mag_detail_listview), 1);
		assertEquals("A keeper and a storm.", text(detail, R.id.at_mag_des_tv));

		detail.findViewById(R.id.mag_detail_head_fav).performClick();
		ApiClient api = ApiClient.getInstance(detail);
		// Waits until the favourite list query returns entries at all, without counting them.
		waitFor(() -> api.queryList(BackendServer.USER_ID).entries != null);
		detail.findViewById(R.id.mag_detail_head_share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
		// This book already has one comment on the server, so the list goes from 1 to 2.
		commentsListAndPost(detail, R.id.mag_detail_head_comment, 1);
	}

	@Test
	public void buyingAPaidIssueLogsInOpensTheUnpaidPageAndRefusesTheCard() throws Exception {
		NewMagzineDetailActivity2 detail = magazine(BackendServer.PAID_MAGAZINE, false);
		// Logged out, the first buy-menu choice opens login; once login returns OK, the same
		// choice opens BuyActivity.
		assertEquals(detail.getString(R.string.local_buy), text(detail, R.id.at_mag_detail_buy));
		detail.findViewById(R.id.at_mag_detail_buy).performClick();
		buyMenu(0);
		logInThroughLogin(detail);
		detail.findViewById(R.id.at_mag_detail_buy).performClick();
		buyMenu(0);
		BuyActivity buy = opened(detail, BuyActivity.class);
		// PostingWebView records the url and body that BuyActivity posts; AccountTest.post sends
		// them to the backend, and the reply must contain "unpaid".
		waitFor(() -> AccountTest.PostingWebView.url != null);
		assertTrue(AccountTest.post(AccountTest.PostingWebView.url, AccountTest.PostingWebView.body).contains("unpaid"));
		assertTrue(!buy.isFinishing());
		// the issue stays unbought, and its reading card is refused with the server's word
		assertEquals("0", ApiClient.getInstance(detail).getMagazineIssues(BackendServer.PAID_MAGAZINE).magazine.purchased);
		detail.findViewById(R.id.at_mag_detail_buy).performClick();
		// Row 3 of the buy menu is used here; the test waits for a toast with text, and the button
		// keeps its local_buy label.
		buyMenu(3);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertTrue(toast().length() > 0);
		assertEquals(detail.getString(R.string.local_buy), text(detail, R.id.at_mag_detail_buy));
	}

	@Test
	public void buyingAPaidBookLogsInThenOpensTheBuyPage() throws Exception {
		NewBookDetailActivity2 detail = book(BackendServer.PAID_BOOK, false);
		// When logged out, the paid book's buy button goes straight to login with no popup, unlike
		// the magazine, where buyMenu(0) comes first.
		assertEquals("购买", text(detail, R.id.at_mag_detail_buy));
		detail.findViewById(R.id.at_mag_detail_buy).performClick();
		logInThroughLogin(detail);
		detail.findViewById(R.id.at_mag_detail_buy).performClick();
		buyMenu(0);
		opened(detail, BuyActivity.class);
		detail.findViewById(R.id.at_mag_detail_buy).performClick();
		// Row 1 of the book's buy menu ends in a toast with text.
		buyMenu(1);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertTrue(toast().length() > 0);
	}

	@Test
	public void downloadingAFreeIssueShelvesItAndReadsIt() throws Exception {
		NewMagzineDetailActivity2 detail = magazine(BackendServer.FREE_MAGAZINE, true);
		assertEquals(detail.getString(R.string.download_reader), text(detail, R.id.at_mag_detail_buy));
		// The online reader starts after the click has been handled in the background, so the wait
		// peeks without removing the intent.
		detail.findViewById(R.id.at_mag_detail_online).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(OnlineReaderActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// The download toast and the button text change to local right away; the test then waits
		// on the record's read count reaching 2 before checking the PDF file.
		detail.findViewById(R.id.at_mag_detail_buy).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("已添加下载...", toast());
		assertEquals(detail.getString(R.string.local), text(detail, R.id.at_mag_detail_buy));
		waitFor(() -> UserMagDao.getInstance().getMagazine("1001").getReadCount() == 2);
		File pdf = new File(FileUtil.getMagPdfPath("1001"));
		assertTrue(pdf.length() > 0);

		// Opened again, the detail shows local_reader, and its button starts MuPDFActivity with
		// the downloaded file's path.
		NewMagzineDetailActivity2 again = magazine(BackendServer.FREE_MAGAZINE, true);
		assertEquals(again.getString(R.string.local_reader), text(again, R.id.at_mag_detail_buy));
		again.findViewById(R.id.at_mag_detail_buy).performClick();
		Intent reader = shadowOf(again).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals(pdf.getPath(), reader.getStringExtra("path"));
	}

	@Test
	public void onlineReadingOfAnIssueWithoutItShowsTheServersWord() throws Exception {
		// Issue 1003 has no online reading; the server's message comes back as the toast.
		NewMagzineDetailActivity2 detail = magazine("1003", true);
		detail.findViewById(R.id.at_mag_detail_online).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("No online reading for this item.", toast());
	}
}
