/*
 * Shows the user's purchased items in a header grid. onActivityCreated sets dataManager, runs a
 * first-page task at once and then registers a load-more listener on the grid. loadPurchased
 * replaces the current task with a next-page task and hands it to a TaskStarter posted 500 ms
 * later, instead of executing it directly. Only one load task is held at a time, and onDetach
 * cancels it and dismisses the popup.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratevel.common.bean.FeedBean;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.view.HeaderGridView;

/** 已购买 **/
public final class PurchasedFragment extends BaseFragment {
	Activity activity;
	private HeaderGridView gridView;
	PurchaseAdapter adapter;

	/** 当前加载任务标识 **/
	AsyncTask  loadTask;
	/** 提示控件 **/
	LoadingPopup loadingHelper;
	/*
	 * 
	 * 已购列表
	 */
	FeedBean purchasedList;

	/** 页码 **/
	int page = 0;
	
	ApiClient dataManager;
	LayoutInflater inflater; 
	View rootView;
	
	/** 获取下一页内容 
	 * @param uid */
	public final void loadPurchased(String uid) {
		cancelLoadTask();
		// The previous task was cancelled and cleared just above, so only this new task is held
		// when the delayed starter runs.
		loadTask = new PurchaseNextPageTask(this, uid);
		// 如果到达规定时间
		rootView.postDelayed(new TaskStarter(this),
				500);
	}

	/** 取消加载任务 */
	private void cancelLoadTask() {
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = null;
	}

	@Override
	final public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before the first-page task is created and executed below.
		dataManager = ApiClient.getInstance(activity);

		final String uid = UserInfo.getUserId(activity);
		cancelLoadTask();
		loadTask = new PurchaseFirstPageTask(this, uid);
		loadTask.execute();
		final PurchaseLoadMoreListener l = new PurchaseLoadMoreListener(this);
		// Registered only after the first-page task has started.
		gridView.setLoadMoreListener(l);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		this.inflater = inflater;
		rootView = inflater.inflate(
				R.layout.fragment_personal_purchased, null);
		initViews(rootView);
		return rootView;
	}
	
	private void initViews(View root) {

		gridView = (HeaderGridView) root.findViewById(R.id.fm_purchased_gridview);

		// 设置适配器
		adapter = new PurchaseAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(ImageLoaderHelper.createRequest(gridView));
		// 提示控件
		loadingHelper = new LoadingPopup(activity);
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		loadingHelper.dismissSafely();
		cancelLoadTask();
		// Anything that reads activity after detach gets null.
		activity = null;
	}

}
