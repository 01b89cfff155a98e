/*
 * Calls the shared ApiClient against the in-process BackendServer, which is started and reset
 * before each test, and against one URL where nothing listens. The paging test follows the nextUrl
 * that a first page returns and compares the first magazine ids of the two pages. A paid
 * magazine's download answers with count 0, a message and no article. The update test runs
 * UpdateChecker on a real activity and pumps the main looper until its callback fires.
 */
package com.bratevel.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.bratevel.backend.BackendServer;
import com.bratevel.common.bean.ArticleListWrapper;
import com.bratevel.common.bean.BookItem;
import com.bratevel.common.bean.FollowListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The REST client's jobs against the backend, and its answer when nothing replies. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private ApiClient api;

	@Before
	public void startBackend() {
		BackendServer.start();
		BackendServer.reset();
		api = ApiClient.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void theMagazineListPagesOnThroughNextUrl() {
		FollowListBean first = api.getMagazineList("0", 0);
		assertEquals(1, first.status);
		assertFalse(first.nextUrl.isEmpty());
		FollowListBean second = api.getInfoEntry(first.nextUrl);
		assertEquals(1, second.status);
		assertFalse(second.entries.isEmpty());
		// Entries come back in a generic list, hence the cast. Different first ids show that the
		// second request fetched another page rather than the first one again.
		String firstId = ((BookItem) first.entries.get(0)).magazineId;
		assertNotEquals(firstId, ((BookItem) second.entries.get(0)).magazineId);
	}

	@Test
	public void aPaidMagazinesDownloadIsRefusedWithTheServersMessage() {
		ArticleListWrapper paid = api.getMagazineDownload(BackendServer.PAID_MAGAZINE);
		assertEquals(0, paid.count);
		assertFalse(paid.message.isEmpty());
		assertNull(paid.article);
	}

	@Test
	public void noReplyGivesNothingRatherThanACrash() {
		// Port 9 on the loopback address normally has no listener, so the request fails and
		// getInfoEntry returns null instead of throwing.
		assertNull(api.getInfoEntry("http://127.0.0.1:9/v1/Magazine/lists/id/0/type/newest/page/2/"));
	}

	@Test
	public void theUpdateCheckFindsNoNewerVersion() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final boolean[] answered = new boolean[1];
		UpdateChecker.getInstance().checkUpdate(activity, new UpdateCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onResult() {
				answered[0] = true;
			}
		});
		// The callback arrives on the main looper after work elsewhere, so each round sleeps to
		// let that work run and then idles the looper to deliver it. 200 rounds of 25 ms give it
		// about five seconds.
		for (int i = 0; i < 200 && !answered[0]; i++) {
			Thread.sleep(25);
			ShadowLooper.shadowMainLooper().idle();
		}
		assertTrue(answered[0]);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
