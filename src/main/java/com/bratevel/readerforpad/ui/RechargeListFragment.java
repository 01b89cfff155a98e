/*
 * Shows the current user's recharge records in a list. onCreateView sets up the list, the
 * ApiClient and the adapter. loadRecharges reads the user id, cancels any earlier load and starts
 * a RechargeListLoadTask whose result fills the adapter. onDetach cancels the pending load and
 * clears activity.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

public final class RechargeListFragment extends BaseFragment {
	
	/**
	 * Read by the adapter to inflate rows and by the load task for its toast; null after onDetach.
	 */
	Activity activity;
	private ListView listView;
	ApiClient dataSource;
	private AsyncTask loadTask;
	RechargeListAdapter adapter;

	private void cancelLoad() {
		if (loadTask != null)
			loadTask.cancel(true);
		loadTask = null;
	}

	/**
	 * Must run after onCreateView, since the task it starts uses dataSource and adapter set there.
	 */
	public final void loadRecharges() {
		// The user id is read once here and fixed in the task when it is created.
		String uid = UserInfo.getUserId(activity);
		cancelLoad();
		loadTask = new RechargeListLoadTask(this, uid);
		loadTask.execute(new Void[0]);
	}

	public RechargeListFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		activity = getActivity();
		View view = layoutinflater
				.inflate(R.layout.fragment_recharge_list, null);
		listView = (ListView) view.findViewById(R.id.fg_recharge_listview);
		dataSource = ApiClient.getInstance(activity);
		adapter = new RechargeListAdapter(this);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		cancelLoad();
		activity = null;
	}
}
