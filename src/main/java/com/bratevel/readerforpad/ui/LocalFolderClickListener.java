/*
 * One click listener serves the local shelf's header, folder and book toolbar buttons, branching
 * on the clicked view's id. It toggles folder edit mode, opens the folder input screen, opens
 * downloads, shows the search box and runs searches, and shows the sort popup. It also starts book
 * edit mode, moving and deleting. Ids not listed return without effect.
 */
package com.bratevel.readerforpad.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratevel.common.util.Navigator;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.activity.InputActivity;
import com.bratevel.readerforpad.view.SortPopupMenu;

final class LocalFolderClickListener implements View.OnClickListener {
	
	final LocalFragment fragment;
	
	private LocalFolderClickListener(LocalFragment fragment) {
		this.fragment = fragment;
	}

	LocalFolderClickListener(LocalFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		Intent intent;
		switch (id) {
		default:
			return;
		case R.id.common_folder_delete_iv:
			fragment.deleteSelectedFolders();
			return;
		case R.id.common_folder_edit_tv:
			// Leaving edit mode hides the delete button and brings back the add button. Entering
			// it first clears the previous folder selection, so no earlier choice carries into the
			// new session.
			if (fragment.editMode) {
				fragment.folderAdapter.setEditMode(false);
				fragment.addButton.setVisibility(View.VISIBLE);
				fragment.folderDeleteButton.setVisibility(View.GONE);
				fragment.folderEditButton.setText(fragment.getResources().getString(R.string.local_eidt));
			} else {
				fragment.selectedFolders.clear();
				fragment.folderAdapter.setEditMode(true);
				fragment.addButton.setVisibility(View.GONE);
				fragment.folderDeleteButton.setVisibility(View.VISIBLE);
				fragment.folderEditButton.setText(fragment.getResources().getString(R.string.common_title_cancel));
			}
			// The flag flips only after the views change, so the branch above reads the old mode.
			fragment.editMode = fragment.editMode ? false : true;
			return;
		case R.id.common_folder_add_iv:
			intent = new Intent(fragment.activity, InputActivity.class);
			intent.putExtra("uName", "");
			intent.putExtra("uId", -1);// 添加的时候id设为-1
			// Request code 1 routes the input screen's result back to this fragment's
			// onActivityResult.
			fragment.startActivityForResult(intent, 1);
			return;
		case R.id.common_local_table_bottom_download_iv:
			Navigator.openDownLoad(fragment.activity);
			return;
		case R.id.common_head_download_iv:
			Navigator.openDownLoad(fragment.activity);
			return;
		case R.id.common_head_search_iv:
			fragment.searchLayout.setVisibility(View.VISIBLE);
			fragment.searchButton.setVisibility(View.GONE);
			
			// Once the search box is shown, the sort button is re-anchored to the left of the
			// search area.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.sortButton.getLayoutParams();
			params.addRule(RelativeLayout.LEFT_OF, R.id.common_head_search_rl);
			fragment.sortButton.setLayoutParams(params);
			return;
		case R.id.common_head_search_right:
			// The search result replaces the fragment's book list, and the same list is handed to
			// the adapter.
			fragment.books = fragment.dataManager.searchMagazines(fragment.searchEditText.getText().toString());
			fragment.bookAdapter.setItems(fragment.books);
			return;
		case R.id.common_head_sort_iv:
			Log.i("nb", "sort is click");
			SortPopupMenu popupMenu = fragment.folderView;
			ImageView anchorView = fragment.sortButton;
			// Nothing happens if the popup window has not been built or is already showing.
			if ((popupMenu.popupWindow == null) || (popupMenu.popupWindow.isShowing()))
				return;
			// The offsets shift the drop-down 60 pixels left and 14 pixels down from the sort
			// button.
			popupMenu.popupWindow.showAsDropDown(anchorView, -60, 14);
			return;
		case R.id.common_local_table_top_eidt_tv:
			fragment.bookAdapter.toggleEditMode();
			return;
		case R.id.common_local_table_top_move_tv:
			// Moving needs at least one selected book; with none, a toast asks the user to choose
			// first.
			if (fragment.selectedBooks.isEmpty())
				ToastUtils.showMessage("请选择要移动的读物", fragment.activity);
			else
				fragment.openFolderSelect();
			return;

		case R.id.common_local_table_top_delete_tv:
			fragment.deleteSelectedBooks();
			return;
		}

	}
}
