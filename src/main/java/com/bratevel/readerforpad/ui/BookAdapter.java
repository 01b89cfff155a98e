/*
 * Binds a list of article beans to the cells of the local book grid and handles taps on them. It
 * reads and writes the selection map, colors, buttons and data managers held by the owning
 * LocalFragment. getView builds or recycles a cell through a GridItemHolder, then sets its
 * checkbox, background, icons and progress text from edit mode, the selection map and each item's
 * readCount. This code treats readCount as a download state: 0 not downloading, 1 downloading, 2
 * finished. Each cell gets a click listener and a long-click drag starter, and handleItemClick
 * decides what a tap does.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.Navigator;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.pdfreadlib.ReaderLauncher;
import com.bratevel.readerforpad.activity.BrandMagListActivity;
import com.bratevel.readerforpad.view.TextProgressView;

import java.util.List;

public final class BookAdapter extends BaseAdapter {
    final LocalFragment fragment;
    private List items;
    /**
     * True while the grid is in multi-select mode; only toggleEditMode changes it, and getView and
     * handleItemClick read it.
     */
    boolean editMode = false;
    /**
     * Only read for the log line in getView; nothing here assigns it.
     */
    int lastPosition = 0;

    public BookAdapter(LocalFragment localFragment) {
        fragment = localFragment;
    }

    /**
     * Unchecked cast: setItems must have supplied a list and position must be in range, or the
     * list lookup throws.
     */
    private ArticleDetailBean getItemAt(int position) {
        return (ArticleDetailBean) items.get(position);
    }

    /**
     * Flips edit mode and clears the selected books in both directions, so no selection carries
     * over. Entering hides the search, sort and download controls and shows delete and move.
     * Leaving restores them, keeps the search field hidden and re-anchors the sort button left of
     * the search icon. notifyDataSetChanged makes getView redraw every cell's checkbox.
     */
    protected final void toggleEditMode() {
        editMode = !editMode;
        fragment.selectedBooks.clear();
        if (editMode) {
            fragment.searchLayout.setVisibility(View.GONE);
            fragment.searchButton.setVisibility(View.GONE);
            fragment.sortButton.setVisibility(View.GONE);
            fragment.downloadButton.setVisibility(View.GONE);
            fragment.editButton.setText(fragment.getResources().getString(R.string.local_complate));
            fragment.deleteButton.setVisibility(View.VISIBLE);
            fragment.moveButton.setVisibility(View.VISIBLE);
        } else {
            fragment.sortButton.setVisibility(View.VISIBLE);
            fragment.downloadButton.setVisibility(View.VISIBLE);
            fragment.editButton.setText(fragment.getResources().getString(R.string.local_eidt));
            fragment.deleteButton.setVisibility(View.GONE);
            fragment.moveButton.setVisibility(View.GONE);
            fragment.searchLayout.setVisibility(View.GONE);
            fragment.searchButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) fragment.sortButton.getLayoutParams();
            localLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.common_head_search_iv);
            fragment.sortButton.setLayoutParams(localLayoutParams);
        }
        notifyDataSetChanged();
    }

    /**
     * Branches are checked in order: edit-mode selection first, then a series (a category with
     * more than one sub-item) opening its brand list, and only then the download state, so tapping
     * a series never pauses or resumes a download. Selection is keyed by adapter position.
     * Example: a cell with readCount 1 becomes 0, the stored state is updated, the task named by
     * the title is cancelled and the icon switches to the download arrow; a second tap resumes it.
     */
    protected final void handleItemClick(int position, GridItemHolder holder, ArticleDetailBean item) {
        if (editMode) {
            if (fragment.selectedBooks.containsKey(position)) {
                holder.root.setBackgroundColor(fragment.whiteColor);
                fragment.selectedBooks.remove(position);
                holder.checkIcon.setImageResource(R.drawable.checkbox);
            } else {
                holder.root.setBackgroundColor(fragment.commentLineColor);
                fragment.selectedBooks.put(position, item);
                holder.checkIcon.setImageResource(R.drawable.checkbox_checked_red);
            }
        } else if (item.getCategory() != null && fragment.dataManager.countSubItems(item.getCategory()) > 1) {
            Context context = fragment.activity;
            String brandId = item.getCategory();
            Intent intent = new Intent(context, BrandMagListActivity.class);
            intent.putExtra("brandId", brandId);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.right_in_anim, R.anim.fade_no);
        } else if (item.getReadCount() == 1) {
            item.setReadCount(0);
            fragment.dataManager.updateStateById(item.getTitle(), 0);
            fragment.downloadManager.cancelTask(item.getTitle());
            holder.downloadIcon.setImageResource(R.drawable.iv_download);
        } else if (item.getReadCount() == 0) {
            item.setReadCount(1);
            fragment.dataManager.updateStateById(item.getTitle(), 1);
            fragment.downloadManager.resumeTask(item.getTitle());
            holder.downloadIcon.setImageResource(R.drawable.iv_pause);
        } else if (item.getReadCount() == 2) {
            // Finished item: the reader gets title, author, thumb path and tags. Any state other
            // than 0, 1 or 2 does nothing.
            Navigator.openPdfReader(fragment.activity, item.getTitle(), item.getAuthor(), item.getThumbUrl(), item.getTags());
        }
    }

    /**
     * Sets the state of the first item whose title equals name, then stops. The adapter is not
     * notified here, so cells show the new state the next time getView binds them.
     */
    public final void updateDownloadState(String name, int state) {
        for (Object item1 : items) {
            ArticleDetailBean item = (ArticleDetailBean) item1;
            if (item.getTitle().equals(name)) {
                item.setReadCount(state);
                break;
            }
        }
    }

    /**
     * Keeps the caller's list object itself, not a copy, and redraws the grid.
     */
    public final void setItems(List list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list, as before the first setItems, counts as empty.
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
    public final View getView(int position, View view, ViewGroup viewGroup) {
        GridItemHolder holder = null;
        // On first use, the cell is inflated and its child views are cached in a holder stored as
        // the view's tag; recycled views reuse that holder.
        if (view == null) {
            view = fragment.activity.getLayoutInflater().inflate(R.layout.grid_local_info_item_view, null);
            holder = new GridItemHolder();
            holder.progressText = (TextView) view.findViewById(R.id.grid_local_info_item_progress_tv);
            holder.coverIcon = (ImageView) view.findViewById(R.id.grid_local_info_item_pic_iv);
            holder.titleText = (TextView) view.findViewById(R.id.grid_local_info_item_title_tv);
            holder.progressView = (TextProgressView) view.findViewById(R.id.grid_local_info_item_progress_view);
            holder.checkIcon = (ImageView) view.findViewById(R.id.grid_local_info_item_check_iv);
            holder.downloadIcon = (ImageView) view.findViewById(R.id.grid_local_info_item_down_iv);
            holder.root = view.findViewById(R.id.grid_local_info_item_mail);
            view.setTag(holder);
        } else {
            holder = (GridItemHolder) view.getTag();
            // Tags on a recycled cell are cleared and then reset below from the current item's
            // title, so no view keeps a tag for an item it no longer shows.
            holder.progressView.setTag(null);
            holder.downloadIcon.setTag(null);
            holder.progressText.setTag(null);
        }
        // Every visual property is reset before it is set, because a recycled cell still carries
        // the previous item's checkbox, color and visibilities.
        holder.checkIcon.setImageResource(R.drawable.checkbox);
        if (editMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            if (fragment.selectedBooks.containsKey(position)) {
                holder.checkIcon.setImageResource(R.drawable.checkbox_checked_red);
            }
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        holder.root.setBackgroundColor(fragment.whiteColor);
        if (fragment.selectedBooks.containsKey(position)) {
            holder.root.setBackgroundColor(fragment.commentLineColor);
        }
        ArticleDetailBean item = getItemAt(position);
        holder.titleText.setText(item.getAuthor());
        holder.progressView.setTag(item.getTitle());
        // The title plus a suffix gives each of the three views a distinct tag derived from the
        // same title.
        holder.downloadIcon.setTag(item.getTitle() + "01");
        holder.progressText.setTag(item.getTitle() + "02");
        holder.downloadIcon.setVisibility(View.GONE);
        holder.progressView.setVisibility(View.GONE);
        holder.progressView.setProgress(0);
        // Unfinished items defer their work to a PositionRunnable posted 200 ms later on the
        // fragment's handler. Finished items show reading progress at once: 0.0 shows the start
        // prompt, and 37.5 shows the read label followed by 37.5%.
        if (item.getReadCount() != 2) {
            Logger.error("mg", "position:" + position + "==>" + lastPosition);
            fragment.handler
                    .postDelayed(new PositionRunnable(this, item, position, holder), 200L);
        } else {
            holder.progressText.setVisibility(View.VISIBLE);
            if (ReaderLauncher.getProgress(fragment.activity, item.getTitle()) == 0.0f) {
                holder.progressText.setText("点击开始阅读");
            } else {
                holder.progressText.setText("已阅读：" + ReaderLauncher.getProgress(fragment.activity, item.getTitle()) + "%");
            }
        }
        // States 0 and 1 hide the text and show the progress bar, with a download or pause icon
        // that matches what a tap will do.
        if (item.getReadCount() == 0) {
            holder.progressText.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);
            holder.downloadIcon.setImageResource(R.drawable.iv_download);
            holder.downloadIcon.setVisibility(View.VISIBLE);
        } else if (item.getReadCount() == 1) {
            holder.progressText.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);
            holder.downloadIcon.setImageResource(R.drawable.iv_pause);
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
        // A series overrides the state display above. The text shows the sub-item count (a count
        // of 3 gives the total label with 3), and the progress bar and download icon are hidden.
        if (item.getCategory() != null && fragment.dataManager.countSubItems(item.getCategory()) > 1) {
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressView.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
            int num = fragment.dataManager.countSubItems(item.getCategory());
            holder.progressText.setText("共" + num + "本");
        }
        //封面
        ImageLoaderHelper.display(holder.coverIcon, item.getTags());
        // New listeners are set on every bind, so a recycled cell acts on the item it now shows.
        view.setOnClickListener(new ItemClickListener(this, position, holder, item));
        view.setOnLongClickListener(new ItemDragStarter(this, item, holder));
        Logger.error("mg", "getview...");
        return view;
    }
}
