/*
 * Turns a confirmed single tap on the banner into a click callback that carries the item at the
 * banner's current page. The banner owns the gesture detector and supplies the listener, page
 * count, item list and index.
 */
package com.bratevel.readerforpad.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bratevel.common.bean.Link;

public final class BannerGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	/** Subject banner instance */
	final MyBannerViewGroup banner;

	/**
	 * Constructor of BannerGestureListener
	 * 
	 * @param listener The banner instance listened
	 */
	public BannerGestureListener(MyBannerViewGroup listener) {
		this.banner = listener;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		// With no listener or no pages the tap is still reported as consumed. Otherwise the item
		// is looked up by current index and cast to Link.
		if (this.banner.listener != null && this.banner.pageCount > 0) {
			this.banner.listener.onClick((Link) this.banner.items.get(this.banner.getCurrentIndex()));
			
			return true;
		} else {
			return true;
		}
	}

}
