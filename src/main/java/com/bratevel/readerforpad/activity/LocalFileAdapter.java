/*
 * Backs the local folder grid with ArticleDetailBean items whose readCount holds a download state:
 * 0 is paused, 1 is downloading and 2 is downloaded. getView binds each cell and tags its progress
 * view, icon and status text with the item's title (plus "01" and "02"), so download runnables can
 * find them later by tag. handleItemClick pauses, resumes or opens an item, or in edit mode
 * toggles its selection in the activity's selectedItems map, which is keyed by position.
 * toggleEditMode flips the mode, clears that map and redraws the grid.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.common.util.Navigator;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.view.TextProgressView;

import java.util.List;

public final class LocalFileAdapter extends BaseAdapter {
	final ShowFolderLocalActivity activity;
	/**
	 * In edit mode the cells show checkboxes and a click selects an item instead of controlling
	 * its download.
	 */
	private boolean editMode = false;
	/**
	 * The list stays null until setItems is called, and getCount reports zero while it is null.
	 */
	private List<ArticleDetailBean> items;
	/**
	 * Each LocalProgressUpdater run writes this field, so it holds the last percent computed for
	 * any cell rather than a value per item.
	 */
	int progressPercent;

	public LocalFileAdapter(ShowFolderLocalActivity activity) {
		this.activity = activity;
	}

	private ArticleDetailBean getItemAt(int position) {
		return items.get(position);
	}

	protected final void toggleEditMode() {
		this.editMode = !this.editMode;
		// Selections are dropped on every switch, so entering or leaving edit mode always starts
		// with none selected.
		this.activity.selectedItems.clear();
		if (this.editMode) {
			this.activity.editText.setText(activity.getResources().getString(R.string.local_complate));
			this.activity.deleteText.setVisibility(View.VISIBLE);
			this.activity.moveText.setVisibility(View.VISIBLE);
		} else {
			this.activity.editText.setText(activity.getResources().getString(R.string.local_eidt));
			this.activity.deleteText.setVisibility(View.GONE);
			this.activity.moveText.setVisibility(View.GONE);
		}
		// Redraws every cell so the checkboxes appear or hide with the new mode.
		notifyDataSetChanged();
	}

	/**
	 * Outside edit mode, readCount picks the action. The bean, the state stored through
	 * bookManager and the download task change together, keyed by title, so the three stay in
	 * step.
	 */
	protected final void handleItemClick(int position, LocalViewHolder holder, ArticleDetailBean item) {
		if (this.editMode) {
			// Selection is keyed by position, so it refers to the list order at the time of the
			// click.
			if (this.activity.selectedItems.containsKey(Integer.valueOf(position))) {
				holder.checkIcon.setImageResource(R.drawable.checkbox);
				this.activity.selectedItems.remove(Integer.valueOf(position));
			} else {
				holder.checkIcon.setImageResource(R.drawable.checkbox_checked_red);
				this.activity.selectedItems.put(Integer.valueOf(position), item);
			}
		} else if (item.getReadCount() == 1) { // downloading: pause
			item.setReadCount(0);
			this.activity.bookManager.updateStateById(item.getTitle(), 0);
			this.activity.downloadManager.cancelTask(item.getTitle());
			holder.downIcon.setImageResource(R.drawable.iv_download);
		} else if (item.getReadCount() == 0) { // paused: start again
			item.setReadCount(1);
			this.activity.bookManager.updateStateById(item.getTitle(), 1);
			this.activity.downloadManager.resumeTask(item.getTitle());
			holder.downIcon.setImageResource(R.drawable.iv_pause);
		} else if (item.getReadCount() == 2) { // downloaded: open
			// Opening passes the title, author, thumbUrl and tags fields to the PDF reader.
			Navigator.openPdfReader(this.activity.activity, item.getTitle(), item.getAuthor(), item.getThumbUrl(),
					item.getTags());
		}
	}

	/**
	 * Sets readCount on the first item whose title matches, so titles act as unique keys; an
	 * unknown title changes nothing. The grid is not redrawn here.
	 */
	public final void updateItemState(String title, int state) {
		for (ArticleDetailBean entry : this.items) {
			if (entry.getTitle().equals(title)) {
				entry.setReadCount(state);
				break;
			}
		}
	}

	public final void setItems(List<ArticleDetailBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LocalViewHolder holder;
		// A new cell has its holder built and stored in its tag once; a recycled cell reads the
		// holder back from the tag.
		if (convertView == null) {
			convertView = this.activity.getLayoutInflater().inflate(R.layout.grid_local_info_item_view, null);
			holder = new LocalViewHolder();
			convertView.setTag(holder);
			holder.progressText = (TextView) convertView.findViewById(R.id.grid_local_info_item_progress_tv);
			holder.picIcon = (ImageView) convertView.findViewById(R.id.grid_local_info_item_pic_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.grid_local_info_item_title_tv);
			holder.progressView = (TextProgressView) convertView.findViewById(R.id.grid_local_info_item_progress_view);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.grid_local_info_item_check_iv);
			holder.downIcon = (ImageView) convertView.findViewById(R.id.grid_local_info_item_down_iv);
		} else {
			holder = (LocalViewHolder) convertView.getTag();
			// A recycled cell still carries the previous item's tags, and clearing them first
			// keeps a lookup by the old title from landing on this cell.
			holder.progressView.setTag(null);
			holder.downIcon.setTag(null);
			holder.progressText.setTag(null);
		}

		// The checkbox goes back to unchecked first because the cell may be recycled from a
		// checked one.
		holder.checkIcon.setImageResource(R.drawable.checkbox);
		if (this.editMode) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			if (this.activity.selectedItems.containsKey(Integer.valueOf(position))) {
				holder.checkIcon.setImageResource(R.drawable.checkbox_checked_red);
			}
		} else {
			holder.checkIcon.setVisibility(View.GONE);
		}

		ArticleDetailBean item = getItemAt(position);

		// The cell's title text shows the author field.
		holder.titleView.setText(item.getAuthor());

		// set progress
		holder.progressView.setTag(item.getTitle());
		// The suffixes keep the three tags distinct; for example, title A gives the tags A, A01
		// and A02.
		holder.downIcon.setTag(item.getTitle() + "01");
		holder.progressText.setTag(item.getTitle() + "02");
		// These are the defaults before the state branches: icon hidden, bar invisible and at
		// zero. A downloaded item keeps them.
		holder.downIcon.setVisibility(View.GONE);
		holder.progressView.setVisibility(View.INVISIBLE);
		holder.progressView.setProgress(0);
		
		if (item.getReadCount() != 2) {
			// For an item not yet downloaded, the bar is filled 200 ms later from the size of the
			// file already on disk.
			this.activity.handler.postDelayed(new LocalProgressUpdater(LocalFileAdapter.this, item, holder), 200L);
		} else {
			holder.progressText.setVisibility(View.VISIBLE);
			// A level of 0 shows the prompt to start reading; any other level is shown as the
			// percent already read.
			if (item.getLevel() == 0) {
				holder.progressText.setText("点击开始阅读");
			} else {
				holder.progressText.setText("已阅读：" + item.getLevel() + "%");
			}
		}

		// set down icon
		if (item.getReadCount() == 0) {
			holder.progressText.setVisibility(View.GONE);
			holder.progressView.setVisibility(View.VISIBLE);
			holder.downIcon.setImageResource(R.drawable.iv_download);
			holder.downIcon.setVisibility(View.VISIBLE);
		} else if (item.getReadCount() == 1) {
			holder.progressText.setVisibility(View.GONE);
			holder.progressView.setVisibility(View.VISIBLE);
			holder.downIcon.setImageResource(R.drawable.iv_pause);
			holder.downIcon.setVisibility(View.VISIBLE);
		}

		// The cover image is loaded from the item's tags field.
		ImageLoaderHelper.display(holder.picIcon, item.getTags());

		// New listeners are set on each bind so that a click carries this bind's position, holder
		// and item.
		convertView.setOnClickListener(new LocalItemClickListener(this, position, holder, item));
		convertView.setOnLongClickListener(new LocalItemLongClickListener(this));

		return convertView;
	}
}
