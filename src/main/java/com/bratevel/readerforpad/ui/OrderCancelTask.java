/*
 * Cancels one order off the main thread. The loading popup is shown over the fragment's root view,
 * the delete request runs in the background, and then on the main thread a code of 1 drops the
 * order from the list, while any other code shows the returned message as a toast.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.ErrorBean;
import com.bratevel.common.bean.OrderSubBean;
import com.bratevel.common.util.ToastUtils;

/** 取消订单 **/
final class OrderCancelTask extends AsyncTask<Void,Void,ErrorBean> {
	final OrderListFragment father;
	final String userId;
	final String orderId;
	final OrderSubBean order;
	OrderCancelTask(OrderListFragment father,String userId,String orderId,OrderSubBean order){
		this.father = father;
		this.userId = userId;
		this.orderId = orderId;
		this.order =order;
	}
	
	@Override
	protected final ErrorBean doInBackground(Void...params) {
		return father.dataManager.deleteOrder(userId, orderId);
	}
	@Override
	protected final void onPostExecute(ErrorBean result) {
		super.onPostExecute(result);
		// A null result shows no message, but the popup below is still dismissed.
		if(result != null){
			// 返回不为空
			// 有效，且为成功状态
			if(result.code == 1){
				// Removed by object rather than by position, so the right entry is dropped even if
				// positions shifted while the request ran.
				father.orderAdapter.orders.remove(order);
				father.orderAdapter.notifyDataSetChanged();
			}else{
				// 失败
					ToastUtils.showMessage(result.message, father.activity);
			}
		}
		// 关闭进度条
		father.loadingHelper.dismissSafely();
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		father.loadingHelper.showAt(father.rootView);
	}
}
