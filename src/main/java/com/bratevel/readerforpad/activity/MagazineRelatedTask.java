/*
 * Loads a magazine's articles in the background and shows them in the list, or switches to the
 * no-data text.
 */
package com.bratevel.readerforpad.activity;

import android.os.AsyncTask;
import android.view.View;

import com.bratevel.common.bean.ListBean;

final class MagazineRelatedTask extends AsyncTask {
	final NewMagzineDetailActivity2 activity;
	final String magazineId;

	MagazineRelatedTask(NewMagzineDetailActivity2 activity, String magazineId) {
		this.activity = activity;
		this.magazineId = magazineId;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return activity.cacheManager.getArticlesByMagazine(this.magazineId);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ListBean bean=(ListBean) result;
		super.onPostExecute(bean);
		// Cancelled or null results change nothing.
		if(!isCancelled()&&bean!=null){
			// With count 1, a non-empty item list fills the list and hides the no-data text, while
			// no items shows the text and hides the list.
			if(bean.count==1){
				if(bean.items!=null&&bean.items.size()>0){
					activity.listAdapter.setItems(bean.items);
					activity.magListView.setVisibility(View.VISIBLE);
					activity.noDataText.setVisibility(View.GONE);
				}else{
					activity.noDataText.setVisibility(View.VISIBLE);
					activity.magListView.setVisibility(View.GONE);
					// Index 1 (past issues) is also selected in the detail adapter in both no-data branches.
					activity.detailAdapter.setSelectedIndex(1);
				}
			}else{
				// Any count other than 1 shows the no-data text but leaves the list's visibility
				// as it was.
				activity.noDataText.setVisibility(View.VISIBLE);
				activity.detailAdapter.setSelectedIndex(1);
			}
		}
	}

}
