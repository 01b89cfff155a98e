/*
 * Shows the current user's orders, filtered to unpaid (0) or paid (1) by tabs in the list header.
 * Loading and cancelling run as separate AsyncTasks, each held in its own field, so starting one
 * cancels the previous task of the same kind. Both tasks read dataManager, loadingHelper, rootView
 * and orderAdapter from this fragment, so onCreateView and loadOrderData must have run before
 * either starts. Orders load in onActivityCreated and again on every onResume.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.common.bean.OrderSubBean;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

/** 订单列表 **/
public final class OrderListFragment extends BaseFragment {
	Activity activity;

	/*
	 * 标签列表
	 */
	TextView unpayTab, haspayTab;
	/*
	 * 列表ListView
	 */
	private ListView listView;
	private View headerView;
	OrderListAdapter orderAdapter;
	/** 当前加载任务标识 **/
	private AsyncTask loadTask, cancelTask;
	ApiClient dataManager;
	/** 开始到达规定时间后显示提示 **/
	Runnable progressRunnable = new ProgressRunnable(this);
	/** 提示控件 **/
	LoadingPopup loadingHelper;
	/**
	 * Static, so the chosen filter outlives this fragment instance and is shared with any other
	 * instance. OrderListAdapter reads it on every row bind.
	 */
	static int filterStatus;// 刷新选择项默认未支付，这是过滤列表

	LayoutInflater inflater;
	View rootView;

	/** 取消加载任务 */
	private void cancelLoadTask() {
		if (loadTask != null) {
			// cancel(true) may interrupt the background request, and a cancelled AsyncTask gets
			// onCancelled instead of onPostExecute.
			loadTask.cancel(true);
		}
		loadTask = null;
	}

	/** 取消删除订单任务 */
	private void cancelCancelTask() {
		if (cancelTask != null) {
			cancelTask.cancel(true);
		}
		cancelTask = null;
	}

	/** 加载订单
	 * @param userId 
	 * @param status */
	public final void loadOrders(String userId, int status) {
		// 取消加载任务
		cancelLoadTask();
		// Cancelling first keeps at most one load running, so an older result cannot overwrite the
		// list of a newly chosen filter.
		loadTask = new OrderLoadTask(this, userId, status);
		loadTask.execute(new Void[0]);
	}

	/** 取消订单
	 * @param userId 
	 * @param orderId 
	 * @param order */
	public final void cancelOrder(String userId, String orderId,OrderSubBean order) {
		cancelCancelTask();
		cancelTask = new OrderCancelTask(this, userId, orderId, order);
		cancelTask.execute(new Void[0]);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadOrderData();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Setting the same adapter again makes the list rebuild its rows after the configuration
		// change.
		listView.setAdapter(orderAdapter);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_myorder, null);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View root) {

		// 左标签列表
		OrderTabClickListener listener = new OrderTabClickListener(this);

		listView = (ListView) root.findViewById(R.id.fm_order_listview);
		// 构建headerview
		headerView = LayoutInflater.from(activity).inflate(R.layout.fm_order_head_view, null);
		// The header is added before setAdapter, because older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(headerView);
		unpayTab = (TextView) headerView.findViewById(R.id.personal_fm_order_unpay_tv);
		haspayTab = (TextView) headerView.findViewById(R.id.personal_fm_order_haspay_tv);
		unpayTab.setOnClickListener(listener);
		haspayTab.setOnClickListener(listener);

		orderAdapter = new OrderListAdapter(this);
		listView.setAdapter(orderAdapter);
		listView.setOnScrollListener(ImageLoaderHelper.createRequest(listView));
		// 提示控件
		loadingHelper = new LoadingPopup(activity);
	}

	/** 加载订单数据 */
	private void loadOrderData() {
		// dataManager must be set before loadOrders, because the task reads it in doInBackground.
		dataManager = ApiClient.getInstance(activity);
		String uid = UserInfo.getUserId(activity);
		loadOrders(uid, filterStatus);

	}

	@Override
	public final void onDetach() {
		super.onDetach();
		loadingHelper.dismissSafely();
		cancelLoadTask();
		cancelCancelTask();
		// Listeners that read activity after this point receive null.
		activity = null;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onResume() {
		super.onResume();
		orderAdapter.notifyDataSetChanged();
		// On first display this follows the load started in onActivityCreated, and this newer call
		// cancels that earlier task.
		loadOrderData();
	}

}
