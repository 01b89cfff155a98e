/*
 * Binds a list of ArticleDetailBean download tasks to rows that show a cover, text, a progress bar
 * and a pause/resume icon for DownLoadActivity. Every row's views are tagged with keys built from
 * the task's title, so other code can find them by task. The progress figures are filled in 200 ms
 * later by DownloadProgressTask or DownloadWaitingTask, posted on the activity's handler. Clicking
 * the icon hands the task and holder to DownloadToggleClickListener.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.view.MyProgressView;

import java.util.List;

public final class DownLoadAdapter extends BaseAdapter {
	final DownLoadActivity activity; // 这是外部类DownLoadActivity的引用。

    public DownLoadAdapter(DownLoadActivity activity) {
        this.activity = activity;
    }

    /**
     * A raw list that must hold only ArticleDetailBean elements, because getTask casts each one it
     * reads.
     */
    private List items;

    private ArticleDetailBean getTask(int index) {
        return (ArticleDetailBean) items.get(index);
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

	@Override
	public final int getCount() {
		// A null list, before setItems is first called, shows as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getTask(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's place rather than the task.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        DownloadItemHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.list_down_info_item_view, null);
			holder = new DownloadItemHolder();
			convertView.setTag(holder);
			holder.downloadIcon = (ImageView) convertView.findViewById(R.id.list_down_item_down_iv);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.list_down_item_pic_iv);
			holder.progressLabel = (TextView) convertView.findViewById(R.id.list_down_item_show_progress_tv);
			holder.progressBar = (MyProgressView) convertView.findViewById(R.id.list_down_item_item_progress_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.list_down_item_title_tv);
		} else {
			// A recycled row drops its old task's keys before the new ones are set below.
			holder = (DownloadItemHolder) convertView.getTag();
			holder.progressBar.setTag(null);
			holder.downloadIcon.setTag(null);
			holder.progressLabel.setTag(null);
		}
		
		final ArticleDetailBean articleDetailBean = getTask(position);
		holder.titleView.setText(articleDetailBean.getAuthor());
		// For a task titled abc, the keys become abc on the bar, abc01 on the icon and abc02 on
		// the label.
		holder.progressBar.setTag(articleDetailBean.getTitle());
		holder.downloadIcon.setTag(articleDetailBean.getTitle() + "01");
		holder.progressLabel.setTag(articleDetailBean.getTitle() + "02");
		// The bar is reset so a recycled row does not show the previous task's progress during the
		// 200 ms before the posted task fills it in.
		holder.progressBar.setProgress(0);
		// readCount serves as the download state: 0 (paused) posts DownloadProgressTask with the
		// download icon, and 1 (active) posts DownloadWaitingTask with the pause icon. Any other
		// value posts nothing and leaves the icon as the recycled row had it.
		if (articleDetailBean.getReadCount() == 0) {
			activity.handler.postDelayed(new DownloadProgressTask(this, articleDetailBean, holder),
					200);
			holder.downloadIcon.setImageResource(R.drawable.iv_download);
			holder.downloadIcon.setVisibility(View.VISIBLE);
		} else if (articleDetailBean.getReadCount() == 1) {
			activity.handler.postDelayed(new DownloadWaitingTask(this, articleDetailBean, holder),
					200);
			holder.downloadIcon.setImageResource(R.drawable.iv_pause);
			holder.downloadIcon.setVisibility(View.VISIBLE);
		}
		holder.progressBar.setHighlighted(articleDetailBean
				.getReadCount() == 1);

		holder.downloadIcon
				.setOnClickListener(new DownloadToggleClickListener(this,
						articleDetailBean, holder));
		ImageLoaderHelper.display(holder.coverImage,articleDetailBean.getTags());
		return convertView;
	}
}
