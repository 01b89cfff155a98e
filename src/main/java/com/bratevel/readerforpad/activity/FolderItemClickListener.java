/*
 * Click listener for one folder row: a click passes that folder's issue number, with the adapter's
 * activity, to FolderSelectActivity.finishWithFolder.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.common.bean.IssueBean;

final class FolderItemClickListener implements View.OnClickListener {

    final FolderAdapter adapter;

    final IssueBean folder;

    FolderItemClickListener(final FolderAdapter folderAdapter,
            final IssueBean issueBean) {
        adapter = folderAdapter;
        folder = issueBean;
    }

    @Override
    public void onClick(final View view) {
        final int folderNo = folder.getIssueNo();
        FolderSelectActivity.finishWithFolder(adapter.activity, folderNo);
    }
}
