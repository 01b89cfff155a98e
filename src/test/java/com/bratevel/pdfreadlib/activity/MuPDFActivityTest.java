/*
 * Opens MuPDFActivity on a three-page PDF built with PDFBox, then drives it as a user would:
 * swipes, the back key, the bookmark list and note dialog, and the orientation toggle. download
 * writes the file, then runs the AndroidCode calls on it with a given device id. open starts the
 * reader with the same extras each time and waits until it either finishes or hides its toolbar.
 * Each page is filled with a different red value, read at the centre of the rendered bitmap, so
 * pages are told apart by colour. waitFor alternates real sleeps with looper idling so that
 * results from other threads can post back.
 */
package com.bratevel.pdfreadlib.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dooland.AndroidCode;
import com.bratevel.pdfreadlib.IdRes;
import com.bratevel.pdfreadlib.ReaderLauncher;
import com.bratevel.pdfreadlib.common.preview.BitmapHolder;
import com.bratevel.pdfreadlib.util.DeviceInfo;
import com.bratevel.pdfreadlib.util.StoragePaths;
import com.bratevel.pdfreadlib.view.mupdf.PdfReaderView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The PDF reader opening downloaded magazines, as the app's Navigator starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MuPDFActivityTest {
	private Application app;
	private String path;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState("mounted");
		app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
		path = StoragePaths.getRootDir() + "/download/mag_7.pdf";
	}

	/** A served magazine of three pages, downloaded and bound to a device as the app binds it. */
	private void download(String deviceId) throws Exception {
		// The parent directory must exist before doc.save writes the file there.
		new File(path).getParentFile().mkdirs();
		try (PDDocument doc = new PDDocument()) {
			for (int i = 0; i < 3; i++) {
				// Pages are 300 by 400 points and the filled rectangle spans 20 to 280 across and
				// 20 to 380 up, so the page centre always falls inside it.
				PDPage page = new PDPage(new PDRectangle(300, 400));
				doc.addPage(page);
				try (PDPageContentStream out = new PDPageContentStream(doc, page)) {
					// Red is 60 * i, so pages 0, 1 and 2 get red 0, 60 and 120. Green and blue
					// stay fixed, so only red tells the pages apart.
					out.setNonStrokingColor(new java.awt.Color(60 * i, 90, 200));
					out.addRect(20, 20, 260, 360);
					out.fill();
				}
			}
			doc.save(path);
		}
		AndroidCode code = AndroidCode.getInstance();
		// The AndroidCode calls run only after the try block has saved and closed the document,
		// since both take its path. deviceId reaches only the second call.
		code.op(path, code.gs());
		code.optp(path, code.gs(), code.os(deviceId));
	}

	private MuPDFActivity open() {
		Intent intent = new Intent(app, MuPDFActivity.class);
		intent.putExtra("magId", "7");
		intent.putExtra("title", "Magazine 7");
		intent.putExtra("path", path);
		intent.putExtra("url", "http://share.example/7");
		ActivityController<MuPDFActivity> controller = Robolectric.buildActivity(MuPDFActivity.class, intent);
		final MuPDFActivity activity = controller.setup().get();
		// Either outcome ends the wait: a file that cannot be opened finishes the activity, and
		// otherwise the reader is ready once its toolbar is gone.
		waitFor(() -> activity.isFinishing() || activity.toolbar != null && activity.toolbar.getVisibility() == View.GONE);
		return activity;
	}

	private static void waitFor(BooleanSupplier condition) {
		// Thirty seconds of wall-clock time, not emulated time, bound the wait. A condition that
		// never holds fails with "timed out".
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each round advances the paused main looper by 50 ms to run posted tasks and due
			// animations, then sleeps 20 ms so other threads can post their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// After the condition holds, another 600 ms of looper time lets any animation it started
		// finish before the caller asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** A fast swipe across the reader: dx, dy in pixels. */
	private static void swipe(View view, float dx, float dy) {
		// The gesture starts from the view's centre. With dx = -0.8 * width on a 1000-pixel view,
		// the finger starts at x = 500 and ends at x = -300.
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Four moves 10 ms apart each cover a quarter of the distance, and the up follows at 50
		// ms, so the whole swipe is short and fast.
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
					x + dx * i / 4, y + dy * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		// Idling 600 ms lets the page-turn scroll settle before the test reads currentPage.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** The full-page bitmap that the reader shows for its current page, once rendered. */
	private static Bitmap shown(MuPDFActivity reader) {
		// The child is picked as the current page modulo 3, so page 1 maps to child 1, and page 4
		// would map to child 1 as well. getNormalBitmap is null until that page has rendered,
		// which shownRed waits out.
		PdfReaderView page = (PdfReaderView) reader.readerView.getChildAt(reader.readerView.getCurrentPage() % 3);
		BitmapHolder holder = page.getNormalBitmap();
		return holder == null ? null : holder.getBitmap();
	}

	/** Red in the middle of the page shown: the pages are filled with red 0, 60 and 120. */
	private static int shownRed(final MuPDFActivity reader) {
		waitFor(() -> shown(reader) != null);
		Bitmap bitmap = shown(reader);
		// The centre pixel lies inside the filled rectangle, so its red channel is exactly the
		// page's fill value.
		return Color.red(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
	}

	private static void back(MuPDFActivity activity) {
		// onKeyDown is called directly instead of dispatching a key event, and 100 ms of idling
		// lets the work it posts run.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void downloadedMagazineOpensPagesOnAndResumesWhereLeft() throws Exception {
		download(DeviceInfo.getUniqueId(app));
		MuPDFActivity reader = open();
		assertFalse(reader.isFinishing());
		assertEquals(0, reader.currentPage);
		assertEquals("Magazine 7", reader.titleView.getText().toString());
		assertEquals(0, shownRed(reader));

		// A leftward swipe of 80% of the width turns to the next page in the default orientation.
		swipe(reader.readerView, -reader.readerView.getWidth() * 0.8f, 0);
		assertEquals(1, reader.currentPage);
		assertEquals(60, shownRed(reader));
		back(reader);
		assertTrue(reader.isFinishing());
		// Leaving on the second of three pages stores a progress of 66 under "7", the magId extra
		// that open passes.
		assertEquals(66f, ReaderLauncher.getProgress(app, "7"), 0.01f);

		// A second open with the same extras resumes on page 1, both in the activity and in its
		// reader view.
		MuPDFActivity again = open();
		assertFalse(again.isFinishing());
		assertEquals(1, again.currentPage);
		assertEquals(1, again.readerView.getCurrentPage());
		assertEquals(60, shownRed(again));
	}

	@Test
	public void bookmarkIsListedJumpsBackAndKeepsItsNote() throws Exception {
		download(DeviceInfo.getUniqueId(app));
		MuPDFActivity reader = open();
		// The test bookmarks page 1, then swipes right back to page 0, so the reader sits away
		// from the mark and the jump back can be seen.
		swipe(reader.readerView, -reader.readerView.getWidth() * 0.8f, 0);
		reader.bookmarkButton.performClick();
		swipe(reader.readerView, reader.readerView.getWidth() * 0.8f, 0);
		assertEquals(0, reader.currentPage);

		reader.listToggleButton.performClick();
		assertEquals(View.VISIBLE, reader.bookmarkLayout.getVisibility());
		assertEquals(View.VISIBLE, reader.bookmarkListView.getVisibility());
		assertEquals(1, reader.bookmarkAdapter.getCount());
		View row = reader.bookmarkAdapter.getView(0, null, reader.bookmarkListView);
		TextView label = (TextView) row.findViewById(IdRes.markPage);
		// The label counts pages from one, so page index 1 shows as 第2页.
		assertEquals("第2页", label.getText().toString());
		label.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(1, reader.currentPage);
		assertEquals(60, shownRed(reader));

		row.findViewById(IdRes.markNote).performClick();
		// The note dialog is the latest one shown. Submitting closes it, and the note must survive
		// closing and reopening the reader.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(IdRes.inputField)).setText("cover story");
		dialog.findViewById(IdRes.submitButton).performClick();
		assertFalse(dialog.isShowing());
		back(reader);

		MuPDFActivity again = open();
		row = again.bookmarkAdapter.getView(0, null, again.bookmarkListView);
		assertEquals("cover story", ((TextView) row.findViewById(IdRes.markNote)).getText().toString());
	}

	@Test
	public void orientationToggleTurnsPagesUpward() throws Exception {
		download(DeviceInfo.getUniqueId(app));
		MuPDFActivity reader = open();
		reader.orientationButton.performClick();
		assertEquals("竖向阅读", ShadowToast.getTextOfLatestToast());
		// After the toggle, a horizontal swipe no longer turns the page; only an upward swipe
		// does.
		swipe(reader.readerView, -reader.readerView.getWidth() * 0.8f, 0);
		assertEquals(0, reader.currentPage);
		swipe(reader.readerView, 0, -reader.readerView.getHeight() * 0.8f);
		assertEquals(1, reader.currentPage);
		assertEquals(60, shownRed(reader));
	}

	@Test
	public void fileBoundToAnotherDeviceDoesNotOpen() throws Exception {
		download("another-device");
		// The bytes are read before opening so the test can show that the refusing reader leaves
		// the file unchanged.
		byte[] before = Files.readAllBytes(new File(path).toPath());
		MuPDFActivity reader = open();
		assertTrue(reader.isFinishing());
		assertEquals("文件无法打开，删除后重新下载！", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(before, Files.readAllBytes(new File(path).toPath()));
	}
}
