/*
 * Shows the personal center: a left menu list whose header holds the account details and a logout
 * button, and a content area holding one child fragment at a time. When the view is created, the
 * menu is filled from a string array and an icon array, the stored user fills the header, and item
 * 0's fragment is shown. On each resume a background task fetches the profile again and refreshes
 * the balance and expiry text. Child fragments are created lazily and reused across menu clicks.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.common.bean.AccountResult;
import com.bratevel.common.bean.ShareBean;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.activity.DismissCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class PersonalCenterFragment extends BaseFragment {

	private ImageView settingIcon;
	private ListView menuList;
	private View headerView;
	private Button logoutButton;
	private MenuAdapter2 menuAdapter;
	TextView accountText;
	TextView expireText;
	private List menuItems;
	private ImageView vipIcon;
	private TextView nameText;
	private int contentIndex;
	FavoriteFragment followFragment;
	FollowFragment purchasedFragment;
	PurchasedFragment orderFragment;
	OrderListFragment defaultFragment;
	RechargeFragment chargeFragment;
	Activity activity;
	private AsyncTask userInfoTask;
	ApiClient userRepository;
	Resources resources;
	private String[] menuTitles = null;
	/**
	 * Icons in menu order. The personal_menu string array must have no more entries than this
	 * array, or the fill loop in onViewCreated runs past its end.
	 */
	private int[] menuIcons = { R.drawable.account_order, R.drawable.account_purchased,
			R.drawable.account_follow, R.drawable.account_favorite,
			R.drawable.account_charge };
	int selectedIndex = 0;

	DismissCallback hostActivity;

	/**
	 * Creates the default content fragment once and returns the same instance afterwards.
	 */
	final Fragment getDefaultFragment() {
		if (defaultFragment == null) {
			defaultFragment = new OrderListFragment();
		}
		return defaultFragment;
	}

	final void showFragment(Fragment fragment) {
		// Replaces whatever child fragment is in the content area. commitAllowingStateLoss lets
		// this run after state is saved, at the cost that the change may be lost on restore.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.at_personal_main_control_rl, fragment);
		transaction.commitAllowingStateLoss();
		contentIndex = 1;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK (-1) hides the VIP icon.
		if ((requestCode == 1) && (resultCode == -1))
			vipIcon.setVisibility(View.GONE);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getActivity();
		this.resources = getResources();
		this.userRepository = ApiClient.getInstance(activity);		
		// The cast throws ClassCastException if the host activity does not implement
		// DismissCallback.
		hostActivity = (DismissCallback) activity;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.activity_personal_center, null);

		menuList = (ListView) view.findViewById(R.id.at_personal_left_listview);
		vipIcon = (ImageView) view.findViewById(R.id.personal_head_vip_iv);
		settingIcon = (ImageView) view.findViewById(R.id.personal_head_setting_iv);

		vipIcon.setVisibility(View.GONE);
		vipIcon.setOnClickListener(new VipClickListener(this));		
		settingIcon.setOnClickListener(new SettingClickListener(this));

		// The account header is its own layout, added as a ListView header above the menu rows. It
		// is added here, before onViewCreated sets the adapter, which older ListView versions
		// require.
		headerView = activity.getLayoutInflater().inflate(R.layout.personal_header_view, null);
		accountText = (TextView) headerView.findViewById(R.id.personal_head_account);
		expireText = (TextView) headerView.findViewById(R.id.personal_head_expire);
		nameText = (TextView) headerView.findViewById(R.id.personal_head_name);
		logoutButton = (Button) headerView.findViewById(R.id.personal_head_logout_btn);
		
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		menuList.addHeaderView(headerView);
		return view;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// 通过反射将 mChildFragmentManager 置空
		try {
			// getDeclaredField does not search superclasses, so BaseFragment itself must declare
			// this field; otherwise every detach throws a RuntimeException.
			Field field = BaseFragment.class.getDeclaredField("mChildFragmentManager");
			field.setAccessible(true);
			field.set(this, null);
			return;
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		String userId = UserInfo.getUserId(activity);
		// Without a stored user id no request is made, and the header keeps what onViewCreated
		// set.
		if (!TextUtils.isEmpty(userId)) {
			Logger.info("userInfo", "request userInfo");
			// A still-running earlier request is cancelled, so only the newest result can update
			// the header.
			if (userInfoTask != null) userInfoTask.cancel(true);
			userInfoTask = null;
			userInfoTask = new UserInfoTask(this, userId);
			userInfoTask.execute(new Void[0]);
		}
	}

	@Override
	public final void onViewCreated(View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		menuAdapter = new MenuAdapter2(this);
		menuList.setAdapter(menuAdapter);
		
		menuTitles = resources.getStringArray(R.array.personal_menu);		
		menuItems = new ArrayList();		
		int index = 0;

		// Each title is paired with the icon at the same index.
		for (String str : menuTitles) {
			ShareBean bean = new ShareBean();
			bean.title = str;
			bean.shareType = menuIcons[index++];
			menuItems.add(bean);
		}
		menuAdapter.setItems(menuItems);
		AccountResult accountResult = UserInfo.loadUser(activity);
		// With no saved user the name is blank, and the account and expiry lines keep their layout
		// text.
		nameText.setText(accountResult != null ? accountResult.username : "");
		// 设置账户和有效期
		if (accountResult != null) {
			// Example: a balance of 12.5 shows as the account label followed by ":12.5元".
			accountText.setText(getResources().getString(R.string.personal_account) + ":"+ accountResult.accountBalance + "元");
			expireText.setText(accountResult.vipDes);
		}
		// Resets the selection so that a recreated view highlights the first menu item, which
		// matches the fragment shown next.
		selectedIndex = 0;
		showFragment(getDefaultFragment());
	}

}
