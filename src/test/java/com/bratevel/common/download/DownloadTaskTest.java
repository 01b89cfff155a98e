/*
 * Drives the magazine download end to end against BackendServer. startDownload asks ApiClient for
 * the DES-encrypted link, stores the library record in UserMagDao and queues a DownloadTask on the
 * DownloadManager singleton. Progress is seen only through the record's readCount, which
 * waitForState polls: 1 while waiting, 2 when finished, 0 after a failure. The served file and the
 * downloaded one are compared after each is opened with its own AndroidCode key: the publisher key
 * for the served copy and this device's key for the download.
 */
package com.bratevel.common.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.dooland.AndroidCode;
import com.bratevel.backend.BackendServer;
import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.bean.ArticleListWrapper;
import com.bratevel.common.crypto.DesCipher;
import com.bratevel.common.database.UserMagDao;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.FileUtil;
import com.bratevel.pdfreadlib.util.DeviceInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A free issue downloads through DownloadManager and DownloadTask to a complete file bound to this
 * device, and the library database records it, as the magazine detail screen sets it off.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
	private Application app;

	@Before
	public void startBackend() {
		BackendServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** What MagazineDownloadTask does: ask for the link, save the record, queue the task. */
	private String startDownload(String magazineId) {
		ArticleListWrapper link = ApiClient.getInstance(app).getMagazineDownload(magazineId);
		// The reply must carry exactly one article, whose url is the encrypted file address.
		assertEquals(1, link.count);
		ArticleDetailBean record = link.article;
		record.setTitle(magazineId);
		// thumbUrl holds the local PDF path, the same path the task is given to write to.
		record.setThumbUrl(FileUtil.getMagPdfPath(magazineId));
		record.setReadCount(1);
		record.setCommentCount(1);
		UserMagDao.getInstance().insertMagazine(record);
		DownloadManager.getInstance().enqueueAndStart(
				new DownloadTask(app, magazineId, record.getUrl(), FileUtil.getMagPdfPath(magazineId)));
		// The plain URL is returned so the test can fetch the served file itself.
		return DesCipher.decrypt(record.getUrl());
	}

	private static int waitForState(String magazineId, int state) throws InterruptedException {
		int now = -1;
		// Polls up to 400 times at 25 ms, about 10 seconds, and returns the last state seen, so a
		// timeout surfaces as a mismatch in the caller's assertEquals.
		for (int i = 0; i < 400 && now != state; i++) {
			Thread.sleep(25);
			now = UserMagDao.getInstance().getMagazine(magazineId).getReadCount();
		}
		return now;
	}

	/** The served file opened with the publisher key, as a plain PDF. */
	private static byte[] plainServedFile(String url, File scratch) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			Files.write(scratch.toPath(), in.readAllBytes());
		}
		// op runs on the scratch file with the gs() key, and the bytes are then read back from
		// that same file.
		AndroidCode.getInstance().op(scratch.getPath(), AndroidCode.getInstance().gs());
		return Files.readAllBytes(scratch.toPath());
	}

	/** The downloaded file opened with this device's key. */
	private byte[] openedWithThisDevice(String magazineId) throws Exception {
		String path = FileUtil.getMagPdfPath(magazineId);
		AndroidCode code = AndroidCode.getInstance();
		code.op(path, code.os(DeviceInfo.getUniqueId(app)));
		byte[] plain = Files.readAllBytes(new File(path).toPath());
		code.op(path, code.os(DeviceInfo.getUniqueId(app)));
		return plain;
	}

	@Test
	public void aFreeIssueDownloadsToAFileBoundToThisDevice() throws Exception {
		String url = startDownload(BackendServer.FREE_MAGAZINE);
		assertEquals(2, waitForState(BackendServer.FREE_MAGAZINE, 2));

		byte[] plain = openedWithThisDevice(BackendServer.FREE_MAGAZINE);
		// Every PDF begins with "%PDF", and ISO-8859-1 maps each of the four bytes to exactly one
		// character.
		assertEquals("%PDF", new String(plain, 0, 4, "ISO-8859-1"));
		assertArrayEquals(plainServedFile(url, new File(app.getCacheDir(), "served.pdf")), plain);
	}

	@Test
	public void aPartDownloadResumesToTheSameFile() throws Exception {
		String magazineId = "1004";
		String url = DesCipher.decrypt(ApiClient.getInstance(app).getMagazineDownload(magazineId).article.getUrl());
		byte[] locked;
		try (InputStream in = new URL(url).openStream()) {
			locked = in.readAllBytes();
		}
		File part = new File(FileUtil.getMagPdfPath(magazineId));
		part.getParentFile().mkdirs();
		// Leaves the first half of the served bytes at the target path, so the task starts with a
		// partial file; the result must still match the whole served file.
		Files.write(part.toPath(), Arrays.copyOf(locked, locked.length / 2));

		startDownload(magazineId);
		assertEquals(2, waitForState(magazineId, 2));
		assertArrayEquals(plainServedFile(url, new File(app.getCacheDir(), "served.pdf")),
				openedWithThisDevice(magazineId));
	}

	@Test
	public void aPausedWaitingDownloadStaysBackUntilResumed() throws Exception {
		// All three tasks fetch the same served file, 1006.pdf, each to its own path.
		String[] ids = { "q1", "q2", "q3" };
		for (String id : ids) {
			ArticleDetailBean record = new ArticleDetailBean();
			record.setTitle(id);
			record.setReadCount(1);
			UserMagDao.getInstance().insertMagazine(record);
			DownloadManager.getInstance().enqueueAndStart(new DownloadTask(app, id,
					DesCipher.encrypt(BackendServer.BASE + "/files/mag/1006.pdf"), FileUtil.getMagPdfPath(id)));
		}
		// q3 is cancelled right after being queued behind q1 and q2, and its record must stay at
		// state 1 until resumeTask.
		DownloadManager.getInstance().cancelTask("q3");
		assertEquals(2, waitForState("q1", 2));
		assertEquals(2, waitForState("q2", 2));
		// An extra 200 ms gives q3 time to change state if it were still going to run.
		Thread.sleep(200);
		assertEquals(1, UserMagDao.getInstance().getMagazine("q3").getReadCount());

		DownloadManager.getInstance().resumeTask("q3");
		assertEquals(2, waitForState("q3", 2));
	}

	@Test
	public void anUnreachableFileEndsInAnErrorNotAFinishedItem() throws Exception {
		ArticleDetailBean record = new ArticleDetailBean();
		record.setTitle("gone");
		record.setReadCount(1);
		UserMagDao.getInstance().insertMagazine(record);
		final String[] failed = new String[1];
		// This callback only records the id passed to onErrorTask; it is removed again at the end
		// of the test.
		DownloadManager.getInstance().setFileDownManager(new FileDownloadCallback() {
			public void onStateChanged(String productId, int state) {
			}

			public void onProgress(String productId, int progress, String percent) {
			}

			public void onErrorTask(String productId) {
				failed[0] = productId;
			}
		});
		DownloadManager.getInstance().enqueueAndStart(new DownloadTask(app, "gone",
				DesCipher.encrypt("http://127.0.0.1:9/files/mag/gone.pdf"), FileUtil.getMagPdfPath("gone")));
		// A failed task returns its record to state 0.
		assertEquals(0, waitForState("gone", 0));
		// The error callback is polled separately, up to 200 times at 25 ms.
		for (int i = 0; i < 200 && failed[0] == null; i++) {
			Thread.sleep(25);
		}
		assertEquals("gone", failed[0]);
		// Removes the callback so later downloads report to none.
		DownloadManager.getInstance().setFileDownManager(null);
	}
}
