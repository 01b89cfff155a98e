/*
 * Backs the folder list of LocalFragment, and both reads and rebuilds that fragment's folders
 * list. reload fetches the stored folders with their counts, puts a built-in default folder at
 * position 0 and refreshes the position-to-id map. getView draws each row and records which folder
 * id its view shows. Taps either toggle selection in edit mode or open a non-default folder in its
 * own screen.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.bean.IssueBean;
import com.bratevel.common.util.Logger;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.activity.ShowFolderLocalActivity;
import com.bratevel.readerforpad.view.StackViewGroup;

import java.util.List;

public final class FolderAdapter extends BaseAdapter {
    final LocalFragment fragment;
    /**
     * The adapter's own edit flag, set through setEditMode and kept separate from the fragment's
     * editMode.
     */
    private boolean editMode = false;

    public FolderAdapter(LocalFragment fragment) {
        this.fragment = fragment;
    }

    private IssueBean getFolder(int position) {
        return (IssueBean) fragment.folders.get(position);
    }

    /**
     * Inserts into the list returned by the data manager, so every fetched folder moves down one
     * position. The default folder gets id 0 and the cover tags of the books in folder 0, with
     * their count stored as its sort order. Example: stored folders with ids 5 and 7 give the map
     * 0→0, 1→5, 2→7.
     */
    public final void reload() {
        fragment.folders = fragment.dataManager.getFoldersWithCounts();

        List folders = fragment.folders;
        IssueBean folder = new IssueBean();
        folder.setIssueCode("默认");
        folder.setIssueNo(0);
        folder.setSortOrder(fragment.getSelectedBookNames().size());
        folder.setPages(fragment.getSelectedBookNames());
        folders.add(0, folder);
        for (Object folder2 : fragment.folders) {
            IssueBean item2 = (IssueBean) folder2;
            Log.i("nb", "folderId = " + item2.getIssueNo() + " /n size = " + item2.getPages().size());
        }
        for (int i = 0; i < fragment.folders.size(); ++i) {
            fragment.folderIdsByPosition.put(i, ((IssueBean) fragment.folders.get(i)).getIssueNo());
        }
        notifyDataSetChanged();
    }

    /**
     * Selection is keyed by list position. Outside edit mode, position 0 (the default folder)
     * opens no screen, and any other folder starts ShowFolderLocalActivity with its id.
     */
    public final void handleItemClick(int i, BookItemHolder bookItemHolder, IssueBean issueBean) {
        if (editMode) {
            if (fragment.selectedFolders.containsKey(i)) {
                fragment.selectedFolders.remove(i);
                bookItemHolder.cover.setImageResource(R.drawable.checkbox_white);
            } else {
                fragment.selectedFolders.put(i, issueBean);
                bookItemHolder.cover.setImageResource(R.drawable.checkbox_checked_red);
                Logger.error("mg", "fb: " + issueBean.getIssueNo());
            }
        } else if (i != 0) {
            Context context = fragment.activity;
            int folderId = issueBean.getIssueNo();
            Intent intent = new Intent(context, ShowFolderLocalActivity.class);
            intent.putExtra("folderId", folderId);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.right_in_anim, R.anim.fade_no);
        }
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return fragment.folders == null ? 0 : fragment.folders.size();
    }

    @Override
    public final Object getItem(int i) {
        return getFolder(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        IssueBean issueBean = getFolder(i);
        BookItemHolder bookItemHolder;
        if (view == null) {
            view = fragment.activity.getLayoutInflater().inflate(R.layout.list_folder_item_view, null);
            bookItemHolder = new BookItemHolder();
            bookItemHolder.cover = (ImageView) view.findViewById(R.id.list_folder_item_check_iv);
            bookItemHolder.title = (TextView) view.findViewById(R.id.list_folder_item_name_tv);
            bookItemHolder.subtitle = (TextView) view.findViewById(R.id.list_folder_item_num_tv);
            bookItemHolder.stackView = (StackViewGroup) view.findViewById(R.id.list_folder_item_stack_viewgroup);
            view.setId(issueBean.getIssueNo());
            view.setTag(bookItemHolder);
        } else {
            bookItemHolder = (BookItemHolder) view.getTag();
        }
        // Updated on every bind, so a recycled view's entry points at the folder it now shows.
        fragment.viewFolderIds.put(view, issueBean.getIssueNo());
        bookItemHolder.title.setText(issueBean.getIssueCode());
        // The book count comes from the data manager on each bind, not from the folder bean.
        bookItemHolder.subtitle.setText(fragment.getResources().getString(R.string.list_folder_num, fragment.dataManager.countInFolder(issueBean.getIssueNo())));
        bookItemHolder.cover.setVisibility(View.GONE);
        // Position 0 is the default folder: it gets the gray icon and never shows a checkbox.
        if (i == 0) {
            bookItemHolder.title.setBackgroundResource(R.drawable.directory_icon_gray);
        } else {
            bookItemHolder.title.setBackgroundResource(R.drawable.directory_icon);
        }
        if (this.editMode && i != 0) {
            bookItemHolder.cover.setVisibility(View.VISIBLE);
        }
        bookItemHolder.cover.setImageResource(R.drawable.checkbox_white);
        if (this.fragment.selectedFolders.containsKey(i)) {
            bookItemHolder.cover.setImageResource(R.drawable.checkbox_checked_red);
        }

        List ss = issueBean.getPages();
        //封面
        bookItemHolder.stackView.setBookCovers(ss);

        view.setOnClickListener(new FolderClickListener(this, i, bookItemHolder, issueBean));
        // Every row accepts drops, handled by a drag listener that gets the fragment.
        view.setOnDragListener(new FolderDragListener(fragment, (byte) 0));
        return view;
    }
}
