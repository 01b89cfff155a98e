/*
 * Shows a recharge panel that slides up over a semi-transparent backdrop and hosts two fragments
 * in one container: a pay page and a record page. onCreate adds both, with the record page hidden,
 * so the pay page is what opens. The static helpers take the activity as a parameter and drive
 * page switches and title changes from outside the instance. currentTab records the visible page
 * so switchFragment can skip a switch to the page already shown. exitWithAnimation does nothing
 * while isClosing is true.
 */
package com.bratevel.readerforpad.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.ui.RechargeListFragment;
import com.bratevel.readerforpad.ui.RechargeNumberFragment;

/**
 * 充值中心
 */
public class RechargeActivity extends FragmentActivity {

	private View bgView;
	private View showView;
	private TextView backText;
	private TextView recordText;
	RechargeNumberFragment payFragment;
	RechargeListFragment recordFragment;
	/**
	 * Read in onCreate from a dimension resource and used as the off-screen Y offset, both where
	 * the slide-in starts and where the slide-out ends.
	 */
	private int activityHeight = 0;// 显示窗口高度
	/**
	 * 1 is the pay page and 2 the record page, matching the index arguments of addFragment and
	 * switchFragment; it stays 0 until onCreate adds the fragments.
	 */
	int currentTab = 0;
	boolean isClosing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_main);
		bgView = findViewById(R.id.at_recharge_bg_view);
		showView = findViewById(R.id.at_recharge_show_rl);
		backText = (TextView) findViewById(R.id.at_recharge_back_tv);
		recordText = (TextView) findViewById(R.id.at_recharge_record_tv);
		activityHeight = (int) getResources().getDimension(
				R.dimen.common_activity_height);
		// Alpha 150 out of 255 leaves the backdrop about 59% opaque.
		bgView.getBackground().setAlpha(150);// 背景半透明效果
		// A single listener object serves the back text, the backdrop and the record text.
		RechargeClickListener clickListener = new RechargeClickListener(this, (byte) 0);
		backText.setOnClickListener(clickListener);
		bgView.setOnClickListener(clickListener);
		recordText.setOnClickListener(clickListener);
		// Moves the panel from activityHeight pixels below its place up to its final position over
		// 400 ms.
		Animation animation = createSlideAnimation(activityHeight, 0);
		showView.startAnimation(animation);
		animation.setAnimationListener(new RechargeFadeInListener(this));
		// The record fragment is added first and hidden, then the pay fragment is added visible,
		// so the pay page is the one shown when the screen opens.
		addFragment(getRecordFragment(), 2);
		addFragment(getPayFragment(), 1);
	}

	/**
	 * Adds the fragment to the shared container in its own transaction; index 2 adds it hidden.
	 * Every call sets currentTab to 1, which matches the pay page being the visible one after
	 * onCreate.
	 */
	private void addFragment(Fragment fragment, int index) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.at_recharge_control_view, fragment);
		if (index == 2) {
			transaction.hide(fragment);
		}
		// commitAllowingStateLoss lets the commit proceed even after the activity state has been
		// saved; that change is then lost if the state is restored.
		transaction.commitAllowingStateLoss();
		currentTab = 1;
	}

	/**
	 * true shows the record button and labels the back text as cancel, the pay page layout; false
	 * hides the record button and labels it back, the record page layout.
	 */
	final void setCancelState(boolean state) {
		if (state) {// 显示取消按钮
			recordText.setVisibility(View.VISIBLE);
			backText.setText(getResources().getText(R.string.common_title_cancel));
		} else {
			recordText.setVisibility(View.GONE);
			backText.setText(getResources().getText(R.string.common_title_back));
		}
	}

	static void reloadPayFragment(RechargeActivity activity) {
		activity.payFragment.setVisible(true);
	}

	/**
	 * switchFragment calls getRecordFragment, so recordFragment is non-null by the time
	 * loadRecharges runs.
	 */
	static void showRecordPage(RechargeActivity activity) {
		activity.switchFragment(activity.getRecordFragment(), 2);
		activity.setCancelState(false);
		activity.recordFragment.loadRecharges();
	}

	/**
	 * Mirror of showRecordPage: shows the pay page, calls setVisible(true) on it and restores the
	 * cancel label together with the record button.
	 */
	static void showPayPage(RechargeActivity activity) {
		activity.switchFragment(activity.getPayFragment(), 1);
		activity.payFragment.setVisible(true);
		activity.setCancelState(true);
	}

	/**
	 * Creates the pay fragment once, on first use, and attaches a RechargeCallback bound to this
	 * activity; later calls return the same instance.
	 */
	final RechargeNumberFragment getPayFragment() {
		if (payFragment == null) {
			payFragment = new RechargeNumberFragment();
			payFragment.setListener(new RechargeCallback(this));
		}
		return payFragment;
	}

	final RechargeListFragment getRecordFragment() {
		if (recordFragment == null) {
			recordFragment = new RechargeListFragment();
		}
		return recordFragment;
	}

	/**
	 * Hides the other page and shows switchTo: index 1 slides in from the left, index 2 from the
	 * right. Asking for the current index returns without a transaction. Any other index sets no
	 * animation and hides nothing, but switchTo is still shown and currentTab takes that index.
	 */
	private void switchFragment(Fragment switchTo, int index) {
		if (index == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		switch (index) {
		case 1:
			transaction.setCustomAnimations(R.anim.left_in_anim,
					R.anim.right_out_anim);
			transaction.hide(getRecordFragment());
			break;
		case 2:
			transaction.setCustomAnimations(R.anim.right_in_anim,
					R.anim.left_out_anim);
			transaction.hide(getPayFragment());
			break;
		}
		transaction.show(switchTo);
		transaction.commitAllowingStateLoss();
		currentTab = index;
	}

	/**
	 * Slides the panel from 0 down to activityHeight and hands the animation to a
	 * RechargeFadeOutListener bound to this activity.
	 */
	final void exitWithAnimation() {
		if (!isClosing) {
			Animation animation = createSlideAnimation(0, activityHeight);
			showView.startAnimation(animation);
			animation.setAnimationListener(new RechargeFadeOutListener(this));
		}
	}

	/**
	 * Vertical-only move lasting 400 ms; setFillAfter(true) keeps the panel at endY after the
	 * animation instead of snapping back.
	 */
	private static Animation createSlideAnimation(int startY, int endY) {
		Animation animation = new TranslateAnimation(0, 0, startY, endY);
		animation.setDuration(400);
		animation.setFillAfter(true);
		return animation;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the panel slides out rather than the activity closing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
