/*
 * Backs a grid of library books held as ArticleDetailBean. It has a normal mode and an edit mode
 * that share the activity's selectedItems map, keyed by position. In normal mode a tap acts on the
 * book's read count: 1 cancels the download task, 0 resumes it, and 2 opens the PDF reader.
 * getView tags each row's views with the book title so a book's views can be found with
 * findViewWithTag. Rows not at count 2 schedule a DownloadProgressRunnable on the activity's
 * handler.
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
import com.bratevel.pdfreadlib.ReaderLauncher;
import com.bratevel.readerforpad.view.TextProgressView;

import java.util.List;

public final class BrandMagAdapter extends BaseAdapter {

    final BrandMagListActivity activity;
    private boolean editMode = false;
    /**
     * Raw list of ArticleDetailBean; it stays null until setItems, and getCount reports zero rows
     * for null.
     */
    private List items;
    int position;

    public BrandMagAdapter(BrandMagListActivity brandMagListActivity) {
        activity = brandMagListActivity;
    }

    /**
     * Unchecked cast: a non-ArticleDetailBean element throws ClassCastException, and an
     * out-of-range index throws IndexOutOfBoundsException.
     */
    private ArticleDetailBean getBook(int position) {
        return (ArticleDetailBean) items.get(position);
    }

    /**
     * Every toggle clears the selection, so no selection carries across modes;
     * notifyDataSetChanged then redraws all rows so the checkboxes appear or vanish.
     */
    protected void toggleEditMode() {
        editMode = !editMode;
        activity.selectedItems.clear();
        if (editMode) {
            activity.editButton.
                    setText(activity.getResources().getString(R.string.local_complate));
            activity.deleteButton.setVisibility(View.VISIBLE);
        } else {
            activity.editButton.
                    setText(activity.getResources().getString(R.string.local_eidt));
            activity.deleteButton.setVisibility(View.GONE);
            activity.moveButton.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    protected void handleItemClick(int position, ItemHolder itemHolder,
            ArticleDetailBean book) {
        if (editMode) {
            // Selection is keyed by list position, not by book, so it matches the right books only
            // while the list order is unchanged.
            if (activity.selectedItems.containsKey(position)) {
                itemHolder.selectImage.setImageResource(R.drawable.checkbox);
                activity.selectedItems.remove(Integer.valueOf(position));
            } else {
                itemHolder.selectImage.setImageResource(R.drawable.
                        checkbox_checked_red);
                activity.selectedItems.put(position, book);
            }
        } else if (book.getReadCount() == 1) {
            book.setReadCount(0);
            activity.libraryManager.updateStateById(book.getTitle(), 0);
            activity.downloadManager.cancelTask(book.getTitle());
            itemHolder.coverImage.setImageResource(R.drawable.iv_download);
        } else if (book.getReadCount() == 0) {
            book.setReadCount(1);
            activity.libraryManager.updateStateById(book.getTitle(), 1);
            activity.downloadManager.resumeTask(book.getTitle());
            itemHolder.coverImage.setImageResource(R.drawable.iv_pause);
        } else if (book.getReadCount() == 2) {
            Navigator.openPdfReader(activity.activity, book.
                    getTitle(),
                    book.getAuthor(), book.getThumbUrl(), book.getTags());
        }
    }

    /**
     * Stores progress as the read count of the first book whose title equals bookTitle. No redraw
     * follows, and a null items list throws NullPointerException.
     */
    public void updateProgress(String bookTitle, int progress) {
        for (ArticleDetailBean book : (List<ArticleDetailBean>) items) {
            if (book.getTitle().equals(bookTitle)) {
                book.setReadCount(progress);
                break;
            }
        }
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        return getBook(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        ItemHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.grid_local_info_item_view, null);
            holder = new ItemHolder();
            convertView.setTag(holder);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.grid_local_info_item_progress_tv);
            holder.menuImage = (ImageView) convertView
                    .findViewById(R.id.grid_local_info_item_pic_iv);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.grid_local_info_item_title_tv);
            holder.progressView = (TextProgressView) convertView
                    .findViewById(R.id.grid_local_info_item_progress_view);
            holder.selectImage = (ImageView) convertView
                    .findViewById(R.id.grid_local_info_item_check_iv);
            holder.coverImage = (ImageView) convertView
                    .findViewById(R.id.grid_local_info_item_down_iv);
        } else {
            holder = (ItemHolder) convertView.getTag();
            // Clearing the old tags keeps a recycled row from answering to the previous book's
            // title while it is rebound.
            holder.progressView.setTag((Object) null);
            holder.coverImage.setTag((Object) null);
        }
        // Reset to unchecked on every bind, since a recycled row may still show another position's
        // checked image.
        holder.selectImage.setImageResource(R.drawable.checkbox);
        if (editMode) {
            holder.selectImage.setVisibility(View.VISIBLE);
            if (activity.selectedItems
                    .containsKey(index)) {
                holder.selectImage.setImageResource(R.drawable.
                        checkbox_checked_red);
            }
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }
        ArticleDetailBean book = getBook(index);
        // The title text view shows the bean's author; the bean's title is used as the tag key.
        holder.titleText.setText(book.getAuthor());
        // views are tagged with the title, plus "01" for the button and "02" for the status text
        holder.progressView.setTag(book.getTitle());
        holder.coverImage.setTag((new StringBuilder(String.valueOf(book.
                getTitle()))).append("01").toString());
        holder.statusText.setTag((new StringBuilder(String.valueOf(book.
                getTitle()))).append("02").toString());
        // Defaults first: the button is hidden, the progress view is invisible but still takes its
        // space, and progress is 0. The read-count branches below then show what applies.
        holder.coverImage.setVisibility(View.GONE);
        holder.progressView.setVisibility(View.INVISIBLE);
        holder.progressView.setProgress(0);
        if (book.getReadCount() != 2) {
            activity.handler.postDelayed(new DownloadProgressRunnable(this,
                    book,
                    holder), 200);
        } else {
            holder.statusText.setVisibility(View.VISIBLE);
            // A saved reading progress of exactly 0.0 shows the start prompt. Otherwise the
            // progress is printed with a percent sign, e.g. 37.5 gives 已阅读：37.5%.
            if (ReaderLauncher.getProgress(activity.activity,
                    book.getTitle()) == 0.0f)
                holder.statusText.setText("点击开始阅读");
            else
                holder.statusText.setText("已阅读：" + ReaderLauncher.getProgress(activity.
                        activity, book.getTitle()) + "%");
        }
        if (book.getReadCount() == 0) {
            holder.statusText.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);
            holder.coverImage.setImageResource(R.drawable.iv_download);
            holder.coverImage.setVisibility(View.VISIBLE);
        } else if (book.getReadCount() == 1) {
            holder.statusText.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);
            holder.coverImage.setImageResource(R.drawable.iv_pause);
            holder.coverImage.setVisibility(View.VISIBLE);
        }
        ImageLoaderHelper.
                display(holder.menuImage, book.getTags());
        // Listeners are rebuilt on every bind so a recycled row acts on its current position,
        // holder and book.
        convertView.setOnClickListener(new ListItemClickListener(this,
                index,
                holder,
                book));
        convertView.setOnLongClickListener(new BrandMagLongClickListener(this));
        return convertView;
    }
}
