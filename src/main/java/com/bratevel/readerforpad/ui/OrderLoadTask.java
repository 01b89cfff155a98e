/*
 * Loads the first page of orders for a user and status in the background, then puts the items into
 * the order adapter. The loading popup is posted 100 ms after start, so it appears only for loads
 * that take longer. On completion the pending post is removed and the popup dismissed.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.PageBean;

final class OrderLoadTask extends AsyncTask<Void, Void, PageBean> {
	final OrderListFragment father;
	final String userId;
	final int status;
	/**
	 * Always true, so every load requests the list from the start.
	 */
	final boolean restart = true;
	OrderLoadTask(OrderListFragment father,String userId,int status){
		this.father = father;
		this.userId = userId;
		this.status = status;
	}
	
	@Override
	protected final PageBean doInBackground(Void...params) {
		return father.dataManager.getBookPage(userId, status, restart);
	}
	
	@Override
	protected final void onPostExecute(PageBean page) {
		super.onPostExecute(page);
		// A null page, or a status other than 1, keeps the current list.
		if (!isCancelled()) {
			// 返回不为空，且加载成功
			if (page != null && page.status == 1) {
				// 设置订单列表
				father.orderAdapter.setOrders(page.items);
			}
			father.rootView.removeCallbacks(father.progressRunnable);
			// 关闭进度条
			father.loadingHelper.dismissSafely();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// 显示读条
		father.rootView.postDelayed(father.progressRunnable,
				100);
	}
}
