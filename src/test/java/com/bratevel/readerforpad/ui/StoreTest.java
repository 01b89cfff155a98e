/*
 * Drives the home screen's shop tab under Robolectric in a landscape tablet configuration. It
 * checks the magazine grid, book grid, article list, search and banner against the local HTTP
 * server that BackendServer runs from its catalogue data. Each test builds a fresh HomeActivity
 * through shop() and waits with AccountTest.waitFor until asynchronous loads fill an adapter. It
 * then clicks views or calls load-more hooks directly, and reads the next started Intent to see
 * which screen would open. Because started() consumes intents one by one, each check of it must
 * directly follow the click it tests.
 */
package com.bratevel.readerforpad.ui;

import static com.bratevel.readerforpad.ui.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.articlelist.article.view.ArticleItemView;
import com.bratevel.backend.BackendServer;
import com.bratevel.common.bean.BookItem;
import com.bratevel.common.bean.Link;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.activity.BrowseActivity;
import com.bratevel.readerforpad.activity.HomeActivity;
import com.bratevel.readerforpad.activity.NewBookDetailActivity2;
import com.bratevel.readerforpad.activity.NewMagzineDetailActivity2;
import com.bratevel.article.activity.CopyArticleWebReadActivity;
import com.bratevel.readerforpad.view.MyBannerViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The shop tab's magazine, book and article stores, its search and its banner, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StoreTest {

	@Before
	public void startBackend() {
		// start() only opens the port on its first call in the JVM; reset() then drops every
		// favourite, order, grant and version an earlier test set, so the counts below come from
		// the catalogue alone.
		BackendServer.start();
		BackendServer.reset();
	}

	static MainTabFragment shop() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// setup() runs the activity through create, start and resume so its tabs exist; the cast
		// fails if the tab shown is not the shop.
		return (MainTabFragment) AccountTest.shownTab(home);
	}

	private static String text(View cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	/** The titles of a grid's items, in order. */
	private static List<String> titles(android.widget.Adapter adapter) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(((BookItem) adapter.getItem(i)).title + " " + ((BookItem) adapter.getItem(i)).issue);
		}
		return titles;
	}

	private static Intent started(Activity from) {
		// Robolectric removes the intent it returns, so the next call yields the launch after it,
		// or null when there is none.
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void magazineStoreListsCoversPagesOnAndSwitchesCategory() throws Exception {
		final MagazineFragment mags = shop().getMagFragment();
		// all six issues arrive, the grid asking for the second page when its end shows
		waitFor(() -> mags.gridAdapter.getCount() == 6);
		ListView menu = (ListView) mags.getView().findViewById(R.id.fg_web_listview);
		assertEquals(3, menu.getAdapter().getCount());
		View cell = mags.gridAdapter.getView(5, null, mags.gridView);
		assertEquals("City Style", text(cell, R.id.grid_web_info_item_title_tv));
		assertEquals("\uffe50", text(cell, R.id.grid_web_info_item_price_tv));
		final ImageView cover = (ImageView) cell.findViewById(R.id.grid_web_info_item_pic_iv);
		// The cover is fetched from the server's generated /img/ PNGs after the cell is built, so
		// the drawable becomes a bitmap only once that download ends.
		waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);

		// 精选 lists the free issues; the menu's second row, the first category (Lifestyle:
		// City Style, Travel Notes), then keeps that list and its highlight
		ArrayList<View> tabs = new ArrayList<View>();
		// The category tabs sit in the grid's header, so they are found by their text inside
		// gridView.
		mags.gridView.findViewsWithText(tabs, "精选", View.FIND_VIEWS_WITH_TEXT);
		TextView chosen = (TextView) tabs.get(0);
		chosen.performClick();
		// Three is the catalogue's count of zero-price issues, the ones the server keeps for a
		// list of type free.
		waitFor(() -> mags.gridAdapter.getCount() == 3);
		menu.getAdapter().getView(1, null, menu).performClick();
		waitFor(() -> mags.gridAdapter.getCount() == 2);
		// The colour check shows the tab keeps its highlight after the category row was chosen.
		assertEquals(mags.getResources().getColor(R.color.red), chosen.getCurrentTextColor());
		for (String title : titles(mags.gridAdapter)) {
			assertTrue(title, title.startsWith("City Style") || title.startsWith("Travel Notes"));
		}
		mags.gridAdapter.getView(0, null, mags.gridView).performClick();
		Intent detail = started(mags.getActivity());
		assertEquals(NewMagzineDetailActivity2.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void aNextPageFromAClosedPortLeavesTheGridAsItWas() throws Exception {
		final MagazineFragment mags = shop().getMagFragment();
		waitFor(() -> mags.gridAdapter.getCount() == 6);
		// Points the next page at port 1, where the server does not listen, so the request fails.
		mags.currentPage.nextUrl = "http://127.0.0.1:1/v1/Magazine/lists/id/0/type/newest/page/2/";
		new MagazineHeaderListener(mags).onLoadMore();
		// Advances the main looper two seconds so callbacks posted by the failed load can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The loading popup closing marks the end of the failed load; the grid must still hold the
		// six items of the first two pages.
		waitFor(() -> !mags.loadingHelper.popupWindow.isShowing());
		assertEquals(6, mags.gridAdapter.getCount());
	}

	@Test
	public void bookStoreListsNewestThenSorted() throws Exception {
		MainTabFragment shop = shop();
		shop.getView().findViewById(R.id.common_tab_book_view).performClick();
		final MagazineMainFragment books = shop.bookFragment;
		// The adapter is checked for null because the book fragment is only shown after the tab
		// click and fills its grid asynchronously.
		waitFor(() -> books.gridAdapter != null && books.gridAdapter.getCount() > 0);
		List<String> newest = titles(books.gridAdapter);
		View cell = books.gridAdapter.getView(0, null, books.gridView);
		assertEquals(((BookItem) books.gridAdapter.getItem(0)).title, text(cell, R.id.grid_web_info_item_title_tv));
		books.onLoadMore();
		// The wait needs the same number of items in another order; in BackendServer a sort list
		// holds the same books, newest first and then re-sorted by title, so only the order
		// changes.
		waitFor(() -> !titles(books.gridAdapter).equals(newest) && books.gridAdapter.getCount() == newest.size());
		books.gridAdapter.getView(0, null, books.gridView).performClick();
		Intent detail = started(books.getActivity());
		assertEquals(NewBookDetailActivity2.class.getName(), detail.getComponent().getClassName());
		// Book ids in the catalogue begin with 50, as FREE_BOOK 5001 and PAID_BOOK 5002 do.
		assertTrue(detail.getStringExtra("bookId").startsWith("50"));
	}

	@Test
	public void articlePagesLoadMoreAndACellOpensTheReader() throws Exception {
		MainTabFragment shop = shop();
		shop.getView().findViewById(R.id.common_tab_article_view).performClick();
		final ArticleListFragment articles = shop.articleFragment;
		waitFor(() -> articles.pages != null && !articles.pages.isEmpty());
		final int first = articles.pages.size();
		// hasMore is checked first so that the growth awaited next comes from a real further page.
		assertTrue(articles.hasMore);
		articles.listener.onLoadMore();
		waitFor(() -> articles.pages.size() > first);
		// A null cell here would fail at performClick, so the tree must hold at least one article
		// cell.
		ArticleItemView cell = findCell(articles.getView());
		cell.performClick();
		Intent reader = started(articles.getActivity());
		assertEquals(CopyArticleWebReadActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals(cell.item.articleId, reader.getStringExtra("articleId"));
	}

	/**
	 * Depth-first walk of the view tree, a parent before its children, returning the first
	 * ArticleItemView or null when there is none.
	 */
	private static ArticleItemView findCell(View view) {
		if (view instanceof ArticleItemView) {
			return (ArticleItemView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ArticleItemView cell = findCell(((android.view.ViewGroup) view).getChildAt(i));
				if (cell != null) {
					return cell;
				}
			}
		}
		return null;
	}

	@Test
	public void searchFindsMagazinesAndBooksInTwoTabs() throws Exception {
		MainTabFragment shop = shop();
		View root = shop.getView();
		root.findViewById(R.id.common_head_search_iv).performClick();
		// Runs the work the icon click posted to the main thread before the field is filled and
		// the search button pressed.
		shadowOf(Looper.getMainLooper()).idle();
		((TextView) root.findViewById(R.id.common_head_search_et)).setText("the");
		root.findViewById(R.id.common_head_search_right).performClick();
		final SearchFragment search = shop.searchFragment;
		// One Search/keyword reply carries both a mag and a book array, so both adapters fill from
		// the same request.
		waitFor(() -> search.magazineAdapter.getCount() + search.bookAdapter.getCount() > 0);
		ListView list = search.resultList;
		assertTrue(search.magazineAdapter.getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(text(row, R.id.list_search_magazine_name).length() > 0);
		row.performClick();
		assertEquals(NewMagzineDetailActivity2.class.getName(), started(shop.getActivity()).getComponent().getClassName());

		// Switching to the books tab reuses resultList, whose adapter now yields book rows; no new
		// request is awaited because the books came with the first reply.
		search.getView().findViewById(R.id.fm_search_books).performClick();
		assertTrue(search.bookAdapter.getCount() > 0);
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(NewBookDetailActivity2.class.getName(), started(shop.getActivity()).getComponent().getClassName());

		// a keyword of two words goes into the search URL encoded
		search.search("City Style");
		// BackendServer decodes each path segment, then looks for the lowercased keyword inside
		// each item's title, description and author text; three issues match "city style" and no
		// book does.
		waitFor(() -> search.magazineAdapter.getCount() == 3 && search.bookAdapter.getCount() == 0);
	}

	@Test
	public void bannerTapsOpenByLinkType() throws Exception {
		final MagazineFragment mags = shop().getMagFragment();
		// mags.magazines holds the banner's links, five of them in the catalogue.
		waitFor(() -> mags.magazines != null && mags.magazines.size() == 5);
		Activity home = mags.getActivity();
		MyBannerViewGroup banner = findBanner(mags.gridView);
		// a tap on the banner's first page
		long now = android.os.SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the same point form a tap; idling a second lets the
		// banner deliver it.
		banner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		banner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent browse = started(home);
		assertEquals(BrowseActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals("http://127.0.0.1/web/spring-offer", browse.getStringExtra("url"));
		// the other pages' links, as their taps hand them on
		List<Link> links = mags.magazines;
		// The listener is called directly with the second to fourth links, each opening its own
		// kind of screen: an outside view intent, a magazine detail and a book detail.
		banner.listener.onClick(links.get(1));
		Intent outside = started(home);
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://127.0.0.1/web/about", outside.getDataString());
		banner.listener.onClick(links.get(2));
		Intent mag = started(home);
		assertEquals(NewMagzineDetailActivity2.class.getName(), mag.getComponent().getClassName());
		assertEquals(BackendServer.PAID_MAGAZINE, mag.getStringExtra("magId"));
		banner.listener.onClick(links.get(3));
		Intent book = started(home);
		assertEquals(NewBookDetailActivity2.class.getName(), book.getComponent().getClassName());
		assertEquals(BackendServer.FREE_BOOK, book.getStringExtra("bookId"));
	}

	/**
	 * The same depth-first walk as findCell, used to reach the banner inside the grid's header.
	 */
	private static MyBannerViewGroup findBanner(View view) {
		if (view instanceof MyBannerViewGroup) {
			return (MyBannerViewGroup) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				MyBannerViewGroup found = findBanner(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
