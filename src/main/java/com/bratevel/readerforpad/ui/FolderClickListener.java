package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.bean.IssueBean;

/**
 * Outside edit mode, makes the tapped folder current, shows its books in the grid and lets the
 * adapter open it. In edit mode, passes the tap to the adapter.
 */
final class FolderClickListener implements View.OnClickListener {
    final FolderAdapter adapter;
    final int position;
    final BookItemHolder holder;
    final IssueBean folder;

    FolderClickListener(FolderAdapter adapterArg, int positionArg, BookItemHolder holderArg, IssueBean folderArg) {
        adapter = adapterArg;
        position = positionArg;
        holder = holderArg;
        folder = folderArg;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.fragment.editMode) {
            adapter.handleItemClick(position, holder, folder);
        } else {
            // Static field, so the current folder outlives this fragment instance.
            LocalFragment.currentFolderId = folder.getIssueNo();
            adapter.fragment.books = adapter.fragment.dataManager.getFolderItems(folder.getIssueNo());
            adapter.fragment.bookAdapter.setItems(adapter.fragment.books);
            // Any folder but the default one also opens in its own screen.
            adapter.handleItemClick(position, holder, folder);
        }
    }
}
