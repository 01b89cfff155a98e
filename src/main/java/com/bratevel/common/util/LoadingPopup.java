/*
 * Shows a centred loading popup containing a playing GIF. The constructor inflates the layout,
 * sizes the window from dimension resources and makes it focusable and dismissable by outside
 * taps. showAt shows it only if it is not already showing, and dismissSafely dismisses it only
 * while it is showing.
 */
package com.bratevel.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.bratevel.common.widget.GifMovieView;
import com.bratevel.padfordooland.reader.R;

public final class LoadingPopup {
	public PopupWindow popupWindow;

	public LoadingPopup(Context paramContext) {
		View view = LayoutInflater.from(paramContext).inflate(
				R.layout.popupwindow_load, null);
		GifMovieView gif = (GifMovieView) view.findViewById(R.id.pw_load_gif);
		gif.play();
		int width = (int) paramContext.getResources().getDimension(R.dimen.popup_width);
		int height = (int) paramContext.getResources().getDimension(R.dimen.popup_height);
		this.popupWindow = new PopupWindow(view,
				width, height);
		// PopupWindow needs a background drawable for outside taps to dismiss it; an empty bitmap
		// drawable supplies one without drawing anything.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable(paramContext
				.getResources(), (Bitmap) null));
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
	}

	public final void dismissSafely() {
		try {
			// Any exception from dismiss is swallowed, so callers can invoke this at any time
			// without a try block.
			if (
					(popupWindow != null) 
					&& (this.popupWindow.isShowing()))
				this.popupWindow.dismiss();

		} catch (Exception e) {
		}
	}

	public final void showAt(View view) {
		if (
				(popupWindow != null) 
				&& (!this.popupWindow.isShowing())
		)
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	/**
	 * Call after construction to keep the popup open when the user taps outside it.
	 */
	public final void disableOutsideTouch() {
		this.popupWindow.setOutsideTouchable(false);
	}

}
