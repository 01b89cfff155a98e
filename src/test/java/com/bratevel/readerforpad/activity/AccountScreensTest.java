/*
 * Covers screens reached from the person tab or started directly: settings with its version, cache
 * size, cache clearing and update check; the update dialog when BackendServer reports version 2.0;
 * the VIP purchase post; and the recharge, recommend, test and sample activities. The helpers come
 * from AccountTest. Its PostingWebView shadow records what pages post, so a test can replay that
 * body over HTTP itself. Before each test the backend is reset and the recorded URL cleared.
 */
package com.bratevel.readerforpad.activity;

import static com.bratevel.readerforpad.ui.AccountTest.opened;
import static com.bratevel.readerforpad.ui.AccountTest.post;
import static com.bratevel.readerforpad.ui.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bratevel.backend.BackendServer;
import com.bratevel.common.update.UpdateChecker;
import com.bratevel.common.util.FileUtil;
import com.bratevel.ids.IdRes;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.pdfreadlib.activity.MainActivity;
import com.bratevel.pdfreadlib.activity.OnlineReaderActivity;
import com.bratevel.readerforpad.ui.AccountTest;
import com.bratevel.readerforpad.ui.AccountTest.PostingWebView;
import com.bratevel.readerforpad.ui.PersonalCenterFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Settings, the self-update, VIP and the screens nothing in the app starts, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = PostingWebView.class)
public class AccountScreensTest {

	@Before
	public void startBackend() {
		BackendServer.start();
		BackendServer.reset();
		PostingWebView.url = null;
		// the checker is a process-wide singleton that checks once; each test is a fresh start
		ReflectionHelpers.setStaticField(UpdateChecker.class, "instance", null);
	}

	@Test
	public void settingsShowVersionAndCacheClearTheCacheAndCheckForUpdates() throws Exception {
		PersonalCenterFragment person = AccountTest.personTab();
		person.getView().findViewById(R.id.personal_head_setting_iv).performClick();
		final SettingActivity settings = opened(person.getActivity(), SettingActivity.class);
		File cached = new File(FileUtil.getCacheDir(), "page.png");
		cached.getParentFile().mkdirs();
		// 3072 zero bytes make the cache non-empty, so the size shown must start with a non-zero
		// digit and carry a K or M unit.
		Files.write(cached.toPath(), new byte[3072]);
		waitFor(() -> settings.versionText.getText().length() > 0);
		assertEquals("当前版本: V1.0", settings.versionText.getText().toString());
		// The file is written after the activity opened, so refreshInfo is called to recount the
		// cache before the size is checked.
		SettingActivity.refreshInfo(settings);
		assertTrue(settings.cacheSizeText.getText().toString().matches("应用缓存大小: [1-9][0-9.]* [KM]"));

		settings.findViewById(R.id.at_setting_clear_cache_tv).performClick();
		// The cleared size shows up only after a while, so the test waits for "0 KB" and then
		// checks that the file itself is gone.
		waitFor(() -> settings.cacheSizeText.getText().toString().endsWith(": 0 KB"));
		assertFalse(cached.exists());

		settings.findViewById(R.id.at_setting_check_update_tv).performClick();
		waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aNewerVersionShowsTheUpdateDialogWhoseButtonDownloadsThePackage() throws Exception {
		// A latest version of 2.0, against the app's V1.0, makes the home screen's start-up check
		// find an update and show its dialog.
		BackendServer.setLatestVersion(2.0);
		Robolectric.buildActivity(HomeActivity.class).setup();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("First release.", ((TextView) dialog.findViewById(IdRes.updateContent)).getText().toString());

		dialog.findViewById(IdRes.updateConfirm).performClick();
		assertFalse(dialog.isShowing());
		// the download runs on the pool and hands the package to the installer from there
		final Intent[] install = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the first non-null one is kept
		// in install[0] and later polls leave it alone.
		waitFor(() -> install[0] != null
			|| (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		// The file at the install intent's path must hold the text BackendServer serves for the
		// 2.0 package.
		assertEquals("update package reader-2.0.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	@Test
	public void vipPagePostsTheUserAndAnswersUnpaid() throws Exception {
		PersonalCenterFragment person = AccountTest.personTab();
		person.getView().findViewById(R.id.personal_head_vip_iv).performClick();
		VipActivity vip = opened(person.getActivity(), VipActivity.class);
		vip.findViewById(R.id.at_vip_buy_year_tv).performClick();
		waitFor(() -> PostingWebView.url != null);
		// The buy button hands the buyvip URL for user 1 to the WebView's postUrl, which the
		// shadow records.
		assertEquals("https://api.reader.example/v1/User/buyvip/id/1", PostingWebView.url);
		// The test sends the recorded body itself, over http, and expects a reply saying the VIP
		// can't be bought.
		assertTrue(post(PostingWebView.url.replace("https:", "http:"), PostingWebView.body).contains("can't be bought"));
		assertFalse(vip.isFinishing());
	}

	@Test
	public void screensNothingStartsOpenAndWork() throws Exception {
		// personTab is called only so that a user is saved before the activities below start.
		AccountTest.personTab();
		final RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		waitFor(() -> recharge.payFragment.getView() != null);
		// Choosing the 200 value hides the amount layout and posts to the doRecharge page, which
		// the replayed body answers as unpaid.
		recharge.payFragment.getView().findViewById(R.id.recharge_value200).performClick();
		assertFalse(recharge.payFragment.isMoneyLayoutVisible());
		assertEquals("http://public.example/v1/User/doRecharge/id/1/", PostingWebView.url);
		assertTrue(post(PostingWebView.url, PostingWebView.body).contains("unpaid"));
		recharge.findViewById(R.id.at_recharge_record_tv).performClick();
		final AdapterView<?> records = (AdapterView<?>) recharge.recordFragment.getView().findViewById(R.id.fg_recharge_listview);
		// The record list fills from the backend later, so the test waits for its single row.
		waitFor(() -> records.getAdapter().getCount() == 1);

		RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		assertEquals(11, ((AdapterView<?>) recommend.findViewById(R.id.at_recommend_grid)).getAdapter().getCount());
		assertNotNull(Robolectric.buildActivity(TestActivity.class).setup().get().getWindow());

		MainActivity sample = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The sample activity's button queues a start of OnlineReaderActivity, which is read back
		// from the shadow.
		sample.onClick(sample.findViewById(com.bratevel.pdfreadlib.IdRes.btnBratevel));
		assertEquals(OnlineReaderActivity.class.getName(),
				shadowOf(sample).getNextStartedActivity().getComponent().getClassName());
	}
}
