/*
 * Checks the paged article list. Cells built from PageLayoutFactory arrangements must sit at their
 * layout rects, show their already cached thumbnails and open the web reader on a tap. An upward
 * fling moves to the next page, and a further fling on the last page calls the load-more callback.
 * page() builds the articles and seeds each thumbnail into the image cache, and flingUp drives the
 * list through its own touch handling. A separate test checks that the seventh arrangement covers
 * a 1280 by 800 screen exactly.
 */
package com.bratevel.articlelist.article.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratevel.article.activity.CopyArticleWebReadActivity;
import com.bratevel.articlelist.layout.PageLayoutFactory;
import com.bratevel.articlelist.model.ArticleLayout;
import com.bratevel.articlelist.model.ArticlePage;
import com.bratevel.common.bean.ArticleBean;
import com.bratevel.common.util.FileUtil;
import com.bratevel.padfordooland.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The article list: pages of article cells laid out by PageLayoutFactory, as the list tab binds them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ArticleListTest {

	/** A page of count articles in the given arrangement, as ArticleListFragment.buildPages makes it. */
	private static ArticlePage page(int first, int count, com.bratevel.articlelist.model.ArticleLayoutGroup layout)
			throws Exception {
		ArticlePage page = new ArticlePage();
		page.layout = layout;
		page.articles = new ArrayList();
		for (int i = first; i < first + count; i++) {
			ArticleBean article = new ArticleBean();
			// For i = 0 this gives "300", the id the tap on the first cell must pass to the
			// reader.
			article.articleId = "30" + i;
			article.title = "Article " + i;
			article.magTitle = "Demo";
			article.des = "The lead of article " + i + ", long enough to wrap onto a second line.";
			article.thumbnail = "http://img.reader.example/t/" + i + ".jpg";
			// The thumbnail is already in the image cache, so the cell shows it without a download.
			try (FileOutputStream out = new FileOutputStream(FileUtil.getImageCachePath(article.thumbnail))) {
				// A small 40 by 30 PNG is written at the cache path derived from the thumbnail
				// URL, where the cell will look for it.
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			page.articles.add(article);
		}
		return page;
	}

	private static void flingUp(View view) {
		float x = view.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		// Five moves of 80 px take the finger from y 700 up to y 300 within 60 ms, a 400 px upward
		// stroke.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 700, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 700 - 80 * i, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, 300, 0));
		// 700 ms of main-looper time lets the scrolling that the gesture posts run before the
		// caller reads the current page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
	}

	@Test
	public void listLaysOutAPageOfArticlesAndAsksForMoreAtTheLastPage() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Creates the cache directory so page() can write thumbnails into it, since
		// FileOutputStream does not create missing parent directories.
		FileUtil.ensureParentDir(FileUtil.getImageCachePath("x"));
		ArticlePagerView list = new ArticlePagerView(host);
		host.setContentView(list);
		// Idling first lays the list out, so its width and height are non-zero before the layouts
		// are computed from them.
		shadowOf(Looper.getMainLooper()).idle();
		// The layouts get the list's width minus the circle_point_width dimension.
		int width = list.getWidth() - (int) host.getResources().getDimension(R.dimen.circle_point_width);
		List pages = new ArrayList();
		pages.add(page(0, 7, PageLayoutFactory.buildLayout1(width, list.getHeight())));
		pages.add(page(7, 3, PageLayoutFactory.buildLayout10(width, list.getHeight())));
		// A one-element array lets the lambda count how often the list asks for more.
		int[] asked = {0};
		list.bindItems(pages, () -> asked[0]++);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

		// Page 0: seven cells at the places the layout gives them, each with its article.
		VerticalPageLayout pager = (VerticalPageLayout) list.getChildAt(0);
		ArticleLineView first = pager.getPageView(0);
		assertEquals(7, first.getChildCount());
		for (int i = 0; i < 7; i++) {
			ArticleItemView cell = (ArticleItemView) first.getChildAt(i);
			Rect rect = ((ArticleLayout) ((ArticlePage) pages.get(0)).layout.cells.get(i)).rect;
			assertEquals(rect, new Rect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom()));
			assertEquals("Article " + i, cell.item.title);
			// The cell gives its parts plain numeric ids: 3 is the magazine title text checked
			// here, and 1 is the thumbnail view looked up below.
			assertEquals("Demo", ((TextView) cell.findViewById(3)).getText().toString());
		}
		// The first cell shows its cached thumbnail once the page has settled.
		ArticleImageView thumb = first.getChildAt(0).findViewById(1);
		assertNotNull(thumb);
		// Both conditions are checked together: the image view has started loading and its
		// progress view is already hidden.
		assertTrue(thumb.loading && thumb.progressView.getVisibility() == View.GONE);

		// A tap opens the article in the reader.
		first.getChildAt(0).performClick();
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals(CopyArticleWebReadActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("300", open.getStringExtra("articleId"));

		flingUp(list);
		assertEquals(1, pager.getCurrentPage());
		assertEquals(3, pager.getPageView(1).getChildCount());
		// Arriving on the last page does not call the callback yet; only the next fling, made
		// while already on that page, does, and the pager stays on page 1.
		assertEquals(0, asked[0]);
		flingUp(list);
		assertEquals(1, pager.getCurrentPage());
		assertEquals(1, asked[0]);
	}

	/** The seventh arrangement in landscape: its cells stay on the screen and reach its right and bottom edges. */
	@Test
	public void seventhLayoutKeepsItsCellsOnTheScreen() {
		Rect screen = new Rect(0, 0, 1280, 800);
		Rect covered = new Rect();
		// 1280 by 800 matches the w1280dp-h800dp landscape screen this class runs on.
		SparseArray cells = PageLayoutFactory.buildLayout7(1280, 800).cells;
		for (int i = 0; i < cells.size(); i++) {
			Rect rect = ((ArticleLayout) cells.valueAt(i)).rect;
			assertTrue(rect.toString(), screen.contains(rect));
			covered.union(rect);
		}
		// Each cell lies inside the screen and the union of all cells equals it, so together the
		// cells reach every edge.
		assertEquals(screen, covered);
	}
}
