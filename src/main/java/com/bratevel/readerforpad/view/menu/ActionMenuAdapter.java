/*
 * Builds a focusable PopupWindow around a ListView of strings. A tap on a row closes the popup
 * first, then passes the row position to the ActionMenuListener.
 */
package com.bratevel.readerforpad.view.menu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bratevel.padfordooland.reader.R;

import java.util.List;

/**
 * A popup list of actions under an anchor view (as SortPopupMenu builds it); a tap closes it and
 * reports the row to the listener.
 */
public final class ActionMenuAdapter implements AdapterView.OnItemClickListener {
	private final ArrayAdapter<String> adapter;
	private final PopupWindow popupWindow;
	private final ActionMenuListener listener;

	public ActionMenuAdapter(Activity activity, List<String> items, ActionMenuListener listener) {
		this.listener = listener;
		View popView = activity.getLayoutInflater().inflate(R.layout.popupwindow, null);
		adapter = new ArrayAdapter<String>(activity, R.layout.popmenu_item, R.id.pop_sort_tv);
		if (items != null) {
			adapter.addAll(items);
		}
		ListView listView = (ListView) popView.findViewById(R.id.pop_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		popupWindow = new PopupWindow(popView);
		// The width is a fixed 400 pixels, and height -2 is WRAP_CONTENT.
		popupWindow.setWidth(400);
		popupWindow.setHeight(-2);
		// A non-null background, even one with no bitmap, lets PopupWindow close on an outside
		// touch or Back.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),
				(Bitmap) null));
		popupWindow.setFocusable(true);
	}

	public void setItems(List<String> items) {
		// The old rows are cleared before the new ones are added; a null list leaves the menu
		// empty.
		adapter.clear();
		if (items != null) {
			adapter.addAll(items);
		}
	}

	/**
	 * Opens the list below anchor.
	 */
	public void show(View anchor) {
		popupWindow.showAsDropDown(anchor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup is dismissed before the listener runs, so the listener may open another
		// window.
		popupWindow.dismiss();
		listener.onMenuItemClick(position);
	}
}
