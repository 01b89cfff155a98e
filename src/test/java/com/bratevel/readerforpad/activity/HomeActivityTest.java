/*
 * Builds HomeActivity against a freshly reset BackendServer and walks its three tabs, reading the
 * shown fragment from the home container after idling the looper. The store tab must load
 * magazines beyond the grid's header row, and the library tab shows the local grid. With a user
 * saved, the person tab opens the personal center.
 */
package com.bratevel.readerforpad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bratevel.backend.BackendServer;
import com.bratevel.common.bean.AccountResult;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.ui.LocalFragment;
import com.bratevel.readerforpad.ui.MainTabFragment;
import com.bratevel.readerforpad.ui.PersonalCenterFragment;
import com.bratevel.readerforpad.view.HeaderGridView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home screen opens on the magazine store, filled from the backend, and switches to the
 * library and to the personal center of a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class HomeActivityTest {

	@Before
	public void startBackend() {
		BackendServer.start();
		BackendServer.reset();
	}

	private static Fragment shownTab(HomeActivity home) {
		// Idling runs pending fragment transactions on the main looper, so the fragment found is
		// the tab a click just switched to.
		shadowOf(Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager().findFragmentById(R.id.at_home_container);
	}

	/**
	 * isShown also requires every ancestor to be visible, so a view inside a hidden tab fails the
	 * check.
	 */
	private static void assertShown(HomeActivity home, int viewId) {
		View view = home.findViewById(viewId);
		assertNotNull(view);
		assertTrue(view.isShown());
	}

	@Test
	public void opensTheShopLibraryAndPersonTabs() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		assertEquals(MainTabFragment.class, shownTab(home).getClass());
		assertShown(home, R.id.fg_web_gridview);
		// the grid holds the header row, then the magazines of the store's first page
		HeaderGridView grid = (HeaderGridView) home.findViewById(R.id.fg_web_gridview);
		long end = SystemClock.uptimeMillis() + 10000;
		// A count above the column count means rows past the header have arrived. With the paused
		// looper, idleFor moves uptimeMillis forward, so the deadline is ten seconds of emulated
		// time, or 200 rounds of 50 ms.
		while (grid.getCount() <= grid.getNumColumns() && SystemClock.uptimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(grid.getCount() > grid.getNumColumns());

		home.findViewById(R.id.at_home_tab_library).performClick();
		assertEquals(LocalFragment.class, shownTab(home).getClass());
		assertShown(home, R.id.at_local_gridview);

		AccountResult user = new AccountResult();
		user.id = BackendServer.USER_ID;
		user.username = BackendServer.USER_NAME;
		// The user is saved before the tab click; without one, the person tab starts LoginActivity
		// instead, as AccountTest shows.
		UserInfo.saveUser(home, user);
		home.findViewById(R.id.at_home_tab_person).performClick();
		assertEquals(PersonalCenterFragment.class, shownTab(home).getClass());
		assertShown(home, R.id.at_personal_left_listview);
	}
}
