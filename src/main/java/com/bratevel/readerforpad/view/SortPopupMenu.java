/*
 * Builds a focusable popup that lists three sort options and hands row clicks to
 * SortItemClickListener, which reads popupWindow and sortListener from this object. The row order
 * here must match the position switch in that listener. Callers show popupWindow themselves and
 * must set a sort listener before a row is picked.
 */
package com.bratevel.readerforpad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bratevel.padfordooland.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 排序框
 */
public final class SortPopupMenu {
	public PopupWindow popupWindow;
	ListView listView;
	SortListener sortListener;

	public SortPopupMenu(Context context) {
		View popView = LayoutInflater.from(context).inflate(
				R.layout.popupwindow, null);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.popmenu_item, R.id.pop_sort_tv);
		String ss1= "按下载时间";
		String ss2= "按阅读时间";
		String ss3= "按书名";
		List<String> list = new ArrayList<String>();
        list.add(ss1);
        list.add(ss2);
        list.add(ss3);
		adapter.addAll(list);

		listView = (ListView) popView.findViewById(R.id.pop_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SortItemClickListener(this));
        
		popupWindow = new PopupWindow(popView);
		popupWindow.setWidth(400);
		// -2 is WRAP_CONTENT, so the height follows the list while the width stays fixed at 400
		// px.
		popupWindow.setHeight(-2);
		popupWindow.setOutsideTouchable(false);
		// 设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context
				.getResources(), (Bitmap) null));
		// 设置PopupWindow可获得焦点
		popupWindow.setFocusable(true);
	}
	
	/**
	 * This constructor leaves popupWindow, listView and sortListener null.
	 */
	public SortPopupMenu() {
		super();
	}

	public final void setSortListener(SortListener listener) {
		this.sortListener = listener;
	}
}
