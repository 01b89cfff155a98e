/*
 * Drives the online magazine reader against the local BackendServer. One test starts
 * OnlineReaderActivity with the extras for a free magazine, waits for the page list and the first
 * page file, then swipes until the reader refuses to go past its last trial page. The other test
 * drives a DownloadQueue directly with one missing and one present page. Both rely on waitFor,
 * which advances the main looper while background threads run, and on swipeLeft, which feeds a
 * synthetic drag through the view's own touch handling.
 */
package com.bratevel.pdfreadlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bratevel.backend.BackendServer;
import com.bratevel.pdfreadlib.bean.PageInfo;
import com.bratevel.pdfreadlib.download.DownloadQueue;
import com.bratevel.pdfreadlib.util.StoragePaths;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Online reading of a magazine's trial pages from the backend, as ReaderLauncher.openOnline starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class OnlineReaderActivityTest {

	/**
	 * Polls at most 600 times. Each round runs 50 ms of main-looper time and sleeps 20 ms of real
	 * time so background downloads can progress; the final assert fails the test if the condition
	 * never held.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/**
	 * Starts at 90% of the width and drags 80% of it to the left in four moves within 50 ms. On a
	 * view 1280 pixels wide that is from x 1152 to x 128, far and fast enough to turn the page.
	 */
	private static void swipeLeft(View view) {
		float y = view.getHeight() / 2f;
		float x = view.getWidth() * 0.9f;
		float dx = -view.getWidth() * 0.8f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@Test
	public void trialPagesShowAndStopAtTheLast() throws Exception {
		BackendServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineReaderActivity.class);
		intent.putExtra("id", BackendServer.FREE_MAGAZINE);
		intent.putExtra("isMag", true);
		final OnlineReaderActivity reader = Robolectric.buildActivity(OnlineReaderActivity.class, intent).setup().get();

		// pageInfo is only filled once the page list has arrived; the assertion after it expects
		// the three trial pages.
		waitFor(() -> reader.pageInfo != null);
		assertEquals(3, reader.pageInfo.pages.size());
		assertFalse(reader.loadingDialog.dialog.isShowing());
		// The first page is written to this path in the background, so the test waits for a
		// non-empty file before loading it.
		final String firstPage = reader.pageView.getPageFilePath(0);
		waitFor(() -> new File(firstPage).length() > 0);
		assertEquals(1, reader.loadPage(0).countSinglePages());

		// Two swipes reach index 2, the last of the three pages; a third swipe leaves the reader
		// there and raises the toast checked next.
		swipeLeft(reader.pageView);
		swipeLeft(reader.pageView);
		assertEquals(2, reader.pageView.getCurrentPage());
		swipeLeft(reader.pageView);
		assertEquals(2, reader.pageView.getCurrentPage());
		assertEquals("在线试读只能阅读3页", ShadowToast.getTextOfLatestToast());
		assertTrue(firstPage.startsWith(StoragePaths.getRootDir()));
	}

	/**
	 * Builds a page whose fileName is a full URL under the backend's online files of the free
	 * magazine.
	 */
	private static PageInfo page(String id, String fileName) {
		PageInfo page = new PageInfo();
		page.pageId = id;
		page.fileName = BackendServer.BASE + "/files/online/" + BackendServer.FREE_MAGAZINE + "/" + fileName;
		return page;
	}

	/** The reader's page queue: a page the server does not have is given up and the next one still comes. */
	@Test
	public void aMissingPageDoesNotHoldUpTheNext() throws Exception {
		BackendServer.start();
		final List<String> ready = new ArrayList<String>();
		// The callback records only the page id. The assertion below expects ready to hold just
		// "2", so the missing 9.png leaves no entry while 2.png still arrives.
		DownloadQueue queue = new DownloadQueue((file, page, status) -> ready.add(page), true);
		queue.prepare(Arrays.asList(page("1", "9.png"), page("2", "2.png")), "queue");
		queue.start();
		waitFor(() -> ready.contains("2"));
		assertEquals(Arrays.asList("2"), ready);
	}
}
