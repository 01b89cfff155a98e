/*
 * Fetches the download record for a book, saves it as a local entry and queues the file download.
 * onPreExecute shows the activity's progress helper over contentView. doInBackground asks
 * favoriteManager for the book's download info. onPostExecute hides the helper, fills the returned
 * article bean with the book's fields, inserts it into bookStore, enqueues a DownloadTask, and
 * turns the buy button into one that closes the activity.
 */
package com.bratevel.readerforpad.activity;

import android.os.AsyncTask;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.bean.ArticleListWrapper;
import com.bratevel.common.bean.BookInfo;
import com.bratevel.common.download.DownloadTask;
import com.bratevel.common.util.FileUtil;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.padfordooland.reader.R;

import java.util.Date;

final class BookDetailDownloadTask extends AsyncTask {

	final NewBookDetailActivity2 activity;
	final BookInfo info;

	BookDetailDownloadTask(NewBookDetailActivity2 activity, BookInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return activity.favoriteManager.getBookDownload(info.bookId);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArticleListWrapper bean=(ArticleListWrapper) result;
		super.onPostExecute(bean);
		activity.sessionHelper.dismissSafely();
		// A count of exactly 1 means a usable article. Any other non-null result only shows its
		// message; a null result shows nothing.
		if(bean!=null && bean.count==1){
			ArticleDetailBean articleBean= bean.article;
			articleBean.setPubDate(new Date(System.currentTimeMillis()));
			// The article fields carry book data: title holds the book id, category the press id,
			// tags the small thumbnail, author the book title and cover the press thumbnail.
			articleBean.setTitle(info.bookId);
			articleBean.setCategory(info.pressId);
			articleBean.setTags(info.thumbnailSmall);
			articleBean.setAuthor(info.title);
			articleBean.setCoverUrl(info.pressThumbnail);
			// The PDF path derived from the book id is both the stored thumb URL and the
			// destination handed to DownloadTask.
			String thumbl = FileUtil.getMagPdfPath(info.bookId);
			articleBean.setThumbUrl(thumbl);
			articleBean.setReadCount(1);
			articleBean.setCommentCount(2);
			activity.bookStore.insertMagazine(articleBean);
			DownloadTask task = new DownloadTask(
					activity.getApplicationContext(), info.bookId,
					articleBean.getUrl(), thumbl);
			activity.downloadManager.enqueueAndStart(task);
			ToastUtils.showMessage("已添加下载...", activity.activity);
			// From here on the button reads as local, and its new listener finishes the activity
			// instead of starting another download.
			activity.buyButton.setText(activity.getResources().getString(R.string.local));
			android.graphics.drawable.Drawable drawable = activity.getResources().getDrawable(
					R.drawable.button_library);
			activity.buyButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
					null, null);
			activity.buyButton.setOnClickListener(new BookDetailCloseListener2(this));
		}else if(bean!=null){
			ToastUtils.showMessage(bean.message, activity.activity);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.sessionHelper.showAt(activity.contentView);
	}
}
