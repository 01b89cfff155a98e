/*
 * On a long press, starts a drag of a grid item unless the adapter is in edit mode. The item is
 * packed into plain-text clip data that the folder drop listener splits on semicolons.
 */
package com.bratevel.readerforpad.ui;

import android.content.ClipData;
import android.view.View;
import android.widget.ImageView;

import com.bratevel.common.bean.ArticleDetailBean;

final class ItemDragStarter implements View.OnLongClickListener {
	final BookAdapter owner;
	final ArticleDetailBean book;
	final GridItemHolder holder;

	ItemDragStarter(BookAdapter owner, ArticleDetailBean book, GridItemHolder holder) {
		this.owner = owner;
		this.book = book;
		this.holder = holder;
	}

	@Override
	public final boolean onLongClick(View view) {
		if (!owner.editMode) {
			ClipData.Item item = null;
			// A category with more than one sub-item is dragged as a group by its category;
			// otherwise the single title is sent. Both forms end with the sort order as the third
			// field.
			if (book.getCategory() != null && owner.fragment.dataManager.countSubItems(book.getCategory()) > 1) {
				item = new ClipData.Item("brandId;" + book.getCategory() + ";" + book.getSortOrder());
			} else {
				item = new ClipData.Item("filedId;" + book.getTitle() + ";" + book.getSortOrder());
			}
			ClipData clipData = new ClipData(book.getTitle(), new String[] { "text/plain" }, item);
			ImageView shadowView = holder.coverIcon;
			view.startDrag(clipData, new View.DragShadowBuilder(shadowView), view, 0);
		}
		// Returning true consumes the long press even in edit mode, where no drag starts.
		return true;
	}
}
