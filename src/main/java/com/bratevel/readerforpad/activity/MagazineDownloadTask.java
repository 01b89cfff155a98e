/*
 * Fetches the download record for a magazine issue, saves it as a local entry and queues the PDF
 * download. It then turns the buy text into a button that closes the detail activity. onPreExecute
 * shows the helper over rootLayout and doInBackground queries cacheManager. onPostExecute hides
 * the helper and acts only on a result with count 1.
 */
package com.bratevel.readerforpad.activity;

import android.os.AsyncTask;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.bean.ArticleListWrapper;
import com.bratevel.common.bean.MagazineSubBean;
import com.bratevel.common.download.DownloadTask;
import com.bratevel.common.util.FileUtil;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.padfordooland.reader.R;

import java.util.Date;

final class MagazineDownloadTask extends AsyncTask {

	final NewMagzineDetailActivity2 activity;
	final MagazineSubBean magazine;

	MagazineDownloadTask(NewMagzineDetailActivity2 activity,
			MagazineSubBean magazine) {
		this.activity = activity;
		this.magazine = magazine;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return activity.cacheManager.getMagazineDownload(magazine.magazineId);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArticleListWrapper bean = (ArticleListWrapper) result;
		super.onPostExecute(bean);
		activity.helper.dismissSafely();
		// Any other non-null result shows its message; a null result shows nothing.
		if (bean != null && bean.count == 1) {
			ArticleDetailBean articleBean = bean.article;
			articleBean.setPubDate(new Date(System.currentTimeMillis()));
			Logger.info("date", "date = " + articleBean.getPubDate());
			// The stored title is the magazine id.
			articleBean.setTitle(magazine.magazineId);
			// Other fields also carry magazine data: category holds the brand id, tags the small
			// thumbnail and cover the brand thumbnail.
			articleBean.setCategory(magazine.brandId);
			articleBean.setTags(magazine.thumbnailSmall);
			// Title and issue are joined with no separator; for example, title "A" and issue "12"
			// give "A12".
			articleBean.setAuthor(magazine.title+magazine.issue);
			articleBean.setCoverUrl(magazine.brandThumbnail);
			// The PDF path derived from the magazine id is both the stored thumb URL and the
			// download target.
			String thumbl = FileUtil.getMagPdfPath(magazine.magazineId);
			articleBean.setThumbUrl(thumbl);
			articleBean.setReadCount(1);
			// The comment count stored here is 1, while the book download path stores 2.
			articleBean.setCommentCount(1);
			activity.downloadStore.insertMagazine(articleBean);
			DownloadTask task = new DownloadTask(
					activity.getApplicationContext(), magazine.magazineId,
					articleBean.getUrl(), thumbl);
			activity.downloadManager.enqueueAndStart(task);
			ToastUtils.showMessage("已添加下载...", activity.activity);
			activity.buyText.setText(activity.getResources().getString(
					R.string.local));
			android.graphics.drawable.Drawable drawable = activity
					.getResources().getDrawable(R.drawable.button_library);
			activity.buyText.setCompoundDrawablesWithIntrinsicBounds(drawable,
					null, null, null);
			// From now on the button finishes the activity with result 10001 instead of buying or
			// downloading again.
			activity.buyText
					.setOnClickListener(new MagazineDownloadedClickListener(
							this));
		} else if (bean != null) {
			ToastUtils.showMessage(bean.message, activity.activity);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.helper.showAt(activity.rootLayout);
	}
}
