/*
 * Loads an article's detail off the main thread. On success it builds pages sized to the
 * activity's measured area and installs them in WholeView. A loading popup is scheduled 100 ms
 * after start and cancelled when the result arrives, so quick loads show no popup.
 */
package com.bratevel.article.activity;

import android.os.AsyncTask;

import com.bratevel.article.bean.ArticleDetail;
import com.bratevel.article.bean.ControlPageBean;
import com.bratevel.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

final class ArticleLoadTask extends AsyncTask {
	final ArticleActivity owner;
	final String articleId;

	ArticleLoadTask(ArticleActivity owner, String articleId) {
		super();
		this.owner = owner;
		this.articleId = articleId;
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return owner.dataManager.getArticleDetail(articleId);
	}

	@Override
	protected void onPostExecute(Object arg0) {
		super.onPostExecute(arg0);
		// A cancelled task's result is dropped without touching the views.
		if (isCancelled()) {
			return;
		}
		ArticleDetail articleDetail = (ArticleDetail) arg0;
		// Only status 1 counts as success; a null or any other status skips page building but
		// still clears the popup below.
		if (articleDetail != null && articleDetail.status == 1) {
			owner.wholeView.setTitles(articleDetail.magTitle,
					articleDetail.title);
			ArrayList pageList = owner.repository.loadPages(owner.pageWidth,
					owner.pageHeight, articleDetail, owner.orientation);
			// pageCount drives the flip handling in ArticleActivity; numbering shows page 1 first.
			int pageSize = owner.pageCount = pageList.size();
			owner.wholeView.setPageNumber(1, pageSize);

			List list = new ArrayList();
			// Collects each page's rectangle in page order for WholeView.
			for (ControlPageBean page : (ArrayList<ControlPageBean>) pageList) {
				list.add(page.pageRect);
				Logger.info("Msg", "RectF_ = " + page.pageRect + " realH = "
								+ (page.pageRect.bottom - page.pageRect.top));
			}
			owner.wholeView.setIssue(pageSize, list, pageList,
					articleDetail.magazineId);
			owner.wholeView.pageGroup.refreshPages();
			owner.wholeView.pageGroup.snapToCurrentPage();
		}
		// Removing the delayed runnable keeps the popup from appearing if it has not shown yet;
		// dismissSafely hides it if it already has.
		owner.rootLayout.removeCallbacks(owner.refreshRunnable);
		owner.pageController.dismissSafely();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// If the load finishes within 100 ms, onPostExecute removes this callback before the popup
		// shows.
		owner.rootLayout.postDelayed(owner.refreshRunnable, 100L);
	}
}
