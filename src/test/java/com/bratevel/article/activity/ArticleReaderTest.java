package com.bratevel.article.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratevel.article.bean.ControlPageBean;
import com.bratevel.article.bean.ImageBean;
import com.bratevel.article.bean.LineBean;
import com.bratevel.article.view.PageViewWrapper2;
import com.bratevel.article.view.indicatior.HackyViewPager;
import com.bratevel.article.view.photoview.PhotoView;
import com.bratevel.backend.BackendServer;
import com.bratevel.common.json.FileUtils;
import com.bratevel.common.util.FileUtil;
import com.bratevel.padfordooland.reader.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The article readers, started with the extras that Navigator.openArticle puts: the web reader
 * against the backend stand-in, the native reader from the app's own file cache (as ApiClient
 * serves a cached article).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ArticleReaderTest {
	private static final String CALL = "http://reader-js-call.example//";

	@Before
	public void startBackend() {
		BackendServer.start();
		BackendServer.reset();
	}

	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A quick horizontal (dy 0) or vertical swipe through the view's own touch handling. */
	static void swipe(View view, float dx, float dy) {
		float x = view.getWidth() / 2f - dx / 2, y = view.getHeight() / 2f - dy / 2;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
					x + dx * i / 4, y + dy * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** What the page was handed to show, before the images were swapped in. */
	private static String pageData;

	/** Opens the catalogue's article and waits until its page got the text and its two images. */
	private static CopyArticleWebReadActivity openArticle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CopyArticleWebReadActivity.class)
				.putExtra("articleId", BackendServer.ARTICLE);
		CopyArticleWebReadActivity reader = Robolectric.buildActivity(CopyArticleWebReadActivity.class, intent)
				.setup().get();
		waitFor(() -> reader.articleBean != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		pageData = shadowOf(reader.webView).getLastEvaluatedJavascript();
		// The images are fetched on the pool; each one is then swapped into the page.
		String last = reader.articleBean.imageList.get(1);
		waitFor(() -> String.valueOf(shadowOf(reader.webView).getLastEvaluatedJavascript()).contains(
				"changeImg('" + FileUtil.getFileName(last) + "','" + FileUtil.getImageCachePath(last) + "')"));
		return reader;
	}

	private static String pageLabel(Activity activity) {
		return ((TextView) activity.findViewById(R.id.article_page_tv)).getText().toString();
	}

	@Test
	public void webReaderFillsThePageShowsItsPageCountAndPagesOn() {
		CopyArticleWebReadActivity reader = openArticle();
		WebView page = reader.webView;
		String template = shadowOf(page).getLastLoadDataWithBaseURL().data;
		assertTrue(template.contains(">" + reader.articleBean.title + "<"));
		assertTrue(template.contains(">" + reader.articleBean.magTitle + "<"));
		assertEquals("getData('" + reader.articleBean.content + "');", pageData);
		assertTrue(reader.articleBean.content.contains("Good wool outlives trends."));
		for (String url : reader.articleBean.imageList) {
			assertTrue(new File(FileUtil.getImageCachePath(url)).length() > 0);
		}

		// The page reports its width and the width of all its columns.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, CALL + "getwidth?width=1280&twidth=3840");
		assertEquals("1 / 3", pageLabel(reader));
		swipe(page, -600, 0);
		assertEquals("2 / 3", pageLabel(reader));
		swipe(page, -600, 0);
		swipe(page, -600, 0);
		assertEquals("3 / 3", pageLabel(reader));
	}

	@Test
	public void shareAndMagazineButtons() {
		CopyArticleWebReadActivity reader = openArticle();
		reader.findViewById(R.id.article_page_share).performClick();
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(reader.articleBean.title) && text.endsWith("article.php?id=3001"));
		// With the first image cached, it goes along.
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(new File(FileUtil.getImageCachePath(reader.articleBean.imageList.get(0)))),
				send.getParcelableExtra(Intent.EXTRA_STREAM));

		reader.findViewById(R.id.article_page_magazine).performClick();
		Intent magazine = shadowOf(reader).getNextStartedActivity();
		assertEquals("com.bratevel.readerforpad.activity.NewMagzineDetailActivity2",
				magazine.getComponent().getClassName());
		assertEquals(BackendServer.FREE_MAGAZINE, magazine.getStringExtra("magId"));
	}

	@Test
	public void imageTapOpensTheImagesFullScreenAndTheyPageOn() {
		CopyArticleWebReadActivity reader = openArticle();
		WebView page = reader.webView;
		String first = reader.articleBean.imageList.get(0);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				CALL + "clickimg?id=" + FileUtil.getFileName(first) + "&width=300&height=200&left=10&top=40");
		Intent intent = shadowOf(reader).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
		assertArrayEquals(reader.articleBean.imageList.toArray(), intent.getStringArrayExtra("images"));
		assertEquals(0, intent.getIntExtra("image_index", -1));

		// The pager shows the images the reader cached.
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		HackyViewPager viewPager = pager.findViewById(R.id.pager);
		assertEquals(0, viewPager.getCurrentItem());
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			PhotoView photo = viewPager.getChildAt(i).findViewById(R.id.image);
			assertNotNull(photo.getDrawable());
		}
		swipe(viewPager, -400, 0);
		assertEquals(1, viewPager.getCurrentItem());
	}

	/** The server's reply, put where ApiClient looks first, opened in the native reader. */
	private static ArticleActivity openNativeArticle(String id, String magTitle, String content) throws Exception {
		JSONObject data = new JSONObject().put("articleId", id).put("magazineId", "1001").put("title", "Hello")
				.put("magTitle", magTitle).put("content", content).put("media", new JSONArray());
		new FileUtils().writeFile(FileUtil.getArticleDetailDir() + File.separator + id,
				new JSONObject().put("status", 1).put("data", data).toString());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
				.putExtra("articleId", id);
		return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
	}

	/** A short article with no magazine title fits on page 1, which still has its title and tag blocks. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void nativeReaderLaysOutAShortArticleWithoutMagazineTitle() throws Exception {
		ArticleActivity reader = openNativeArticle("3003", "", "<p>One short paragraph.</p>");
		waitFor(() -> reader.pageCount > 0);
		ControlPageBean first = (ControlPageBean) reader.wholeView.pageGroup.pages.get(0);
		assertEquals(1, reader.pageCount);
		assertEquals(1, first.titleBean.getTitles().size());
		assertNotNull(first.tagBean);
	}

	/** Native graphics, so that text has its real height. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void nativeReaderLaysTheArticleOutIntoPages() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 120; i++) {
			text.append("<p>Paragraph ").append(i).append(" of a long article that runs over several pages.</p>");
		}
		ArticleActivity reader = openNativeArticle("3002", "Demo", text.toString());
		waitFor(() -> reader.pageCount > 1);
		assertEquals("1 / " + reader.pageCount, pageLabel(reader));
		ControlPageBean first = (ControlPageBean) reader.wholeView.pageGroup.pages.get(0);
		LineBean line = (LineBean) first.contentBean.contentList.get(0);
		// Lines are as high as the text: the text size is the density times the configured size.
		assertTrue(line.rect.height() > 20);
		assertTrue(reader.wholeView.pageGroup.getWrapper(0).getPageWidth() > 0);
		// The pages take the screen above the bar.
		assertTrue(reader.wholeView.pageGroup.getHeight() > reader.pageHeight * 9 / 10);
		swipe(reader.wholeView.pageGroup, -600, 0);
		assertEquals("2 / " + reader.pageCount, pageLabel(reader));
	}

	/** A page of the native reader with its pictures one above the other. */
	private static ControlPageBean pageWithPictures(int count) {
		ControlPageBean page = new ControlPageBean();
		page.pageRect = new RectF(0, 0, 600, 800);
		page.picBeanList = new ArrayList();
		for (int i = 0; i < count; i++) {
			ImageBean picture = new ImageBean();
			picture.rect = new RectF(0, 100 * i, 200, 100 * i + 80);
			picture.path = BackendServer.BASE + "/img/art-3001-" + (i + 1) + ".png";
			page.picBeanList.add(picture);
		}
		return page;
	}

	private static int shownViews(PageViewWrapper2 wrapper) {
		int shown = 0;
		for (int i = 0; i < wrapper.getChildCount(); i++) {
			shown += wrapper.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return shown;
	}

	/** One of the reader's five wrappers, bound page after page: it shows the bound page alone, and nothing for no page. */
	@Test
	public void pageWrapperShowsOnlyTheBoundPage() {
		PageViewWrapper2 wrapper = new PageViewWrapper2(RuntimeEnvironment.getApplication());
		wrapper.setPage(pageWithPictures(2), 0, null);
		wrapper.setPage(pageWithPictures(1), 5, null);
		// the text and the one picture
		assertEquals(2, shownViews(wrapper));
		wrapper.setPage(null, 5, null);
		assertEquals(0, shownViews(wrapper));
	}
}
