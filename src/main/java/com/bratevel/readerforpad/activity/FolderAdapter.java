/*
 * Lists FolderSelectActivity's folders, read from the activity's folders list on every call, so
 * the adapter keeps no copy. Each row shows the folder's issue code. Each row also gets a
 * FolderItemClickListener for that folder, which ends the selection with the folder's issue
 * number.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratevel.common.bean.IssueBean;
import com.bratevel.common.util.Logger;
import com.bratevel.padfordooland.reader.R;

final class FolderAdapter extends BaseAdapter {

    final FolderSelectActivity activity;

    private FolderAdapter(final FolderSelectActivity folderSelectActivity) {
        activity = folderSelectActivity;
    }

    FolderAdapter(final FolderSelectActivity folderSelectActivity, byte b) {
        this(folderSelectActivity);
    }

    private IssueBean getFolder(final int position) {
        return (IssueBean) activity.folders.get(position);
    }

    @Override
    public int getCount() {
        // A null folders list counts as zero rows.
        return activity.folders == null ? 0
                : activity.folders.size();
    }

    @Override
    public Object getItem(final int position) {
        return getFolder(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        FolderItemHolder holder;
        // New rows inflate the layout and cache the title view in a FolderItemHolder stored as the
        // tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.list_pw_folder_item_view, null);
            holder = new FolderItemHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.list_pw_folder_item_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (FolderItemHolder) convertView.getTag();
        }
        final IssueBean folder = getFolder(position);
        // Logs each bound folder's issue code at error level under tag mg.
        Logger.error("mg", "Fb:" + folder.getIssueCode());
        holder.titleView.setText(folder.getIssueCode());
        convertView.setOnClickListener(new FolderItemClickListener(this,
                folder));
        return convertView;
    }
}
