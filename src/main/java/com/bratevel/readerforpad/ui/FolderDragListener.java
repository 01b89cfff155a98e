/*
 * Handles drops onto folder views on the local shelf. The clip text is split as
 * "type;itemId;folderId", and the target folder id is read from the fragment's viewFolderIds map
 * for the view. The item is then passed to the fragment's renameFolder with that folder id. For a
 * "brandId" drag, each sub-item's title is passed in turn.
 */
package com.bratevel.readerforpad.ui;

import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FolderDragListener implements View.OnDragListener {
	
	final LocalFragment fragment;
	
	private FolderDragListener(LocalFragment fragment) {
		this.fragment = fragment;
	}

	FolderDragListener(LocalFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public final boolean onDrag(View view, DragEvent event) {// viewFolderIds 保存文件夹视图对应的文件夹id
		// Action 5 is DragEvent.ACTION_DRAG_ENTERED and 3 is ACTION_DROP. Other actions fall
		// through but still return true, so the view keeps getting the events of the drag.
		switch (event.getAction()) {
		case 5:
			Logger.info("msg", "darg in");
			Log.i("nb", "current Folder id = " + fragment.viewFolderIds.get(view));
			break;
		case 3:
			String[] parts = event.getClipData().getItemAt(0).getText().toString().split(";");
			if (parts.length > 1) {
				String type = parts[0];
				String itemId = parts[1];
				// Example: the clip "filedId;Title;4" dropped on a view mapped to folder 4 only
				// shows the toast and moves nothing.
				if (parts[2].equals(String.valueOf(fragment.viewFolderIds.get(view)))) {// 杂志已在当前文件夹下面，只提示不移动
					Toast.makeText(fragment.activity, "该杂志已在当前文件夹", Toast.LENGTH_SHORT).show();
					break;
				}

				List<Integer> articlesIds = new ArrayList<Integer>();
				// Unboxes the map value, so the target view must have an entry in viewFolderIds.
				int mFolderId = (Integer) fragment.viewFolderIds.get(view);
				if ("brandId".equals(type)) {
					List<ArticleDetailBean> books = fragment.dataManager.getSubItems(itemId);
					// An exception while walking the sub-items ends the loop and is only printed;
					// renameFolder calls made before it stay in effect.
					try {
						Iterator<ArticleDetailBean> articlesIt = books.iterator();
						
						while (articlesIt.hasNext()) {
							String title = articlesIt.next().getTitle();
							fragment.renameFolder(mFolderId, title);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					fragment.renameFolder(mFolderId, itemId);
				}
			}
			break;
		}
		return true;
	}
}
