/*
 * Main screen with three tabs (shop, library and personal center), each backed by a fragment that
 * is created and added on first use and after that only hidden or shown. Each show method hides
 * the existing fragments, resets all tab icons, marks its own tab and commits while allowing state
 * loss. onCreate hands the pending downloads to a runnable, checks for updates, finds restored
 * fragments by tag and opens the shop tab; onDestroy cancels all downloads. onDismiss drops the
 * personal fragment and returns to the shop, and onActivityResult switches tabs for requests 3 and
 * 10000.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bratevel.common.database.UserMagDao;
import com.bratevel.common.download.DownloadManager;
import com.bratevel.common.http.HttpClient2;
import com.bratevel.common.update.UpdateChecker;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.ui.LocalFragment;
import com.bratevel.readerforpad.ui.MainTabFragment;
import com.bratevel.readerforpad.ui.PersonalCenterFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 首页
 * 
 */
public class HomeActivity extends FragmentActivity implements
		DismissCallback {
	// [实例]
	// 商店
	private TextView  shopTab;
	// 库
	private TextView  libraryTab;
	// 个人中心
	private TextView personTab;

	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackPressTime;

	Activity activity;

	private MainTabFragment shopFragment;
	private PersonalCenterFragment personFragment;
	private LocalFragment libraryFragment;

	/**
	 * 隐藏所有fragment
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Fragments not yet created are null and are not in the manager, so they are skipped.
		if (shopFragment != null) {
			transaction.hide(shopFragment);
		}
		if (libraryFragment != null) {
			transaction.hide(libraryFragment);
		}
		if (personFragment != null) {
			transaction.hide(personFragment);
		}
	}

	/**
	 * 重置所有的tab图标为未点击状态
	 */
	private void resetTabIcons() {
		// Sets only the left drawable; 0 for the other sides clears any drawable there.
		shopTab.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_main_shop, 0, 0, 0);
		libraryTab.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_main_library, 0, 0, 0);
		personTab.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_main_person, 0, 0, 0);
	}

	/**
	 * 切换至商店
	 */
	final void showShop() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// set before the add/show/hide, which take the animations set at the time
		transaction.setCustomAnimations(R.anim.right_in_anim,
				R.anim.right_out_anim);
		hideFragments(transaction);
		resetTabIcons();
		shopTab.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_main_shopselect, 0, 0, 0);
		if (shopFragment == null) {
			if (shopFragment == null) {
				shopFragment = new MainTabFragment();
			}
			// Added with the tag "shop" so onCreate can find it again with findFragmentByTag after
			// recreation.
			transaction.add(R.id.at_home_container, shopFragment, "shop");
		} else {
			transaction.show(shopFragment);
		}
		// commitAllowingStateLoss lets a switch run after onSaveInstanceState, for example from
		// onActivityResult, without throwing; such a switch may be lost if state is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 切换至书库
	 */
	final void showLibrary() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// set before the add/show/hide, which take the animations set at the time
		transaction.setCustomAnimations(R.anim.right_in_anim,
				R.anim.right_out_anim);
		hideFragments(transaction);
		resetTabIcons();
		libraryTab.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_main_libraryselect, 0, 0, 0);
		if (libraryFragment == null) {
			if (libraryFragment == null) {
				libraryFragment = new LocalFragment();
			}
			transaction.add(R.id.at_home_container, libraryFragment, "library");
		} else {
			transaction.show(libraryFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 切换至个人
	 */
	final void showPerson() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// set before the add/show/hide, which take the animations set at the time
		transaction.setCustomAnimations(R.anim.right_in_anim,
				R.anim.right_out_anim);
		hideFragments(transaction);
		resetTabIcons();
		personTab.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_main_personselect, 0, 0, 0);
		if (personFragment == null) {
			if (personFragment == null) {
				personFragment = new PersonalCenterFragment();
			}
			transaction.add(R.id.at_home_container, personFragment, "person");
		} else {
			transaction.show(personFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	@Override
	public final void onDismiss() {
		if (personFragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			// Removed rather than hidden, and the field set to null, so the next showPerson builds
			// a fresh fragment.
			transaction.remove(personFragment).commit();
			personFragment = null;
		}
		showShop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 3 opens the personal tab only with RESULT_OK; request 10000 reacts only to the
		// custom result code 10001.
		if (requestCode == 3
				&& RESULT_OK == resultCode) {
			// 跳转至 个人 页
			showPerson();
		} else if (requestCode == 10000 && resultCode == 10001) {

			showLibrary();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Turns on the analytics SDK's debug mode on every launch.
		MobclickAgent.setDebugMode(true);
		// SDK在统计Fragment时，需要关闭Activity自带的页面统计
		MobclickAgent.openActivityDurationTrack(false);
		setContentView(R.layout.activity_home);
		activity = this;
		// 商店
		shopTab = (TextView) findViewById(R.id.at_home_tab_shop);
		// 库
		libraryTab = (TextView) findViewById(R.id.at_home_tab_library);
		// 个人中心
		personTab = (TextView) findViewById(R.id.at_home_tab_person);
		shopTab.setOnClickListener(new HomeTabClickListener(this, (byte) 0));
		libraryTab.setOnClickListener(new HomeTabClickListener(this, (byte) 0));
		personTab.setOnClickListener(new HomeTabClickListener(this, (byte) 0));
		// 启动进入程序后 ，开启所有pending任务
		final UserMagDao userMagDao = UserMagDao.getInstance();
		final DownloadManager downloadManager = DownloadManager.getInstance();
		final List pendingItems = userMagDao.getPendingItems();
		// The pending list is read here on the calling thread; the list and the download manager
		// are then passed as a runnable to HttpClient2.execute.
		HttpClient2.execute(new AddDownloadTasksRunnable(this, pendingItems, downloadManager));
		UpdateChecker update = UpdateChecker.getInstance();
		update.checkUpdate(this);
		// After recreation the FragmentManager has already restored the fragments, so they are
		// looked up by tag; creating them again would let the show methods add duplicates.
		if (savedInstanceState != null) {
			FragmentManager fm = getSupportFragmentManager();
			shopFragment = (MainTabFragment) fm.findFragmentByTag("shop");
			libraryFragment = (LocalFragment) fm.findFragmentByTag("library");
			personFragment = (PersonalCenterFragment) fm.findFragmentByTag("person");
		}
		// Runs on every create, so the shop tab always shows first, even after a restore.
		showShop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		final DownloadManager downloadManager = DownloadManager.getInstance();
		// Cancels every download in the shared manager when this screen is destroyed.
		downloadManager.cancelAll();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// NOTE: 返回键两次退出
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000L) {
				ToastUtils.showMessage(getResources().getString(R.string.note_finish), HomeActivity.this);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The order mirrors onResume, where onPageStart follows onResume: here the page end is
		// reported before the SDK's onPause.
		MobclickAgent.onPageEnd("HomeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeActivity");
		MobclickAgent.onResume(this);
	}
}
