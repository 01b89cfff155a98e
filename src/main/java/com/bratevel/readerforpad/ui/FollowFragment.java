/*
 * Shows the brands the current user follows. onCreateView builds the list, its adapter and a
 * loading popup, and onActivityCreated then reads the user ID and starts a FollowLoadTask that
 * fills the adapter, so the views exist before the load runs. Unfollow requests go through
 * unfollow(), which cancels any earlier UnfollowTask before starting a new one. onDetach dismisses
 * the popup and cancels both tasks.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

public final class FollowFragment extends BaseFragment {
	FollowAdapter adapter;
	Activity activity;
	ApiClient repository;
	String userId;
	View rootView;
	LoadingPopup loadingHelper;
	private ListView listView;
	private AsyncTask unfollowTask;
	LayoutInflater inflater;
	private AsyncTask loadTask;

	/**
	 * Cancels with interruption and then clears the field, because an AsyncTask instance can be
	 * executed only once and must not be reused.
	 */
	private void cancelLoadTask() {
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = null;
	}

	private void cancelUnfollowTask() {
		if (unfollowTask != null) {
			unfollowTask.cancel(true);
		}
		unfollowTask = null;
	}

	/**
	 * The first two arguments go straight to the repository's toggleFavorite call. itemIndex
	 * selects the adapter entry that is removed when the call succeeds.
	 */
	public final void unfollow(String brandId, String magazineId,
			int itemIndex) {
		cancelUnfollowTask();
		this.unfollowTask = new UnfollowTask(this, brandId, magazineId,
				itemIndex);
		this.unfollowTask.execute(new Void[0]);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.repository = ApiClient.getInstance(this.activity);
		this.userId = UserInfo.getUserId(this.activity);
		String currentUserId = this.userId;
		cancelLoadTask();
		this.loadTask = new FollowLoadTask(this, currentUserId);
		this.loadTask.execute(new Void[0]);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle bundle) {
		this.activity = getActivity();
		this.inflater = layoutInflater;
		this.rootView = layoutInflater.inflate(R.layout.fragment_follow, null);
		this.listView = (ListView) this.rootView
				.findViewById(R.id.fg_follow_listview);
		this.adapter = new FollowAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnScrollListener(ImageLoaderHelper.createRequest(this.listView));
		this.loadingHelper = new LoadingPopup(this.activity);
		return this.rootView;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		this.loadingHelper.dismissSafely();
		cancelLoadTask();
		cancelUnfollowTask();
	}
}
