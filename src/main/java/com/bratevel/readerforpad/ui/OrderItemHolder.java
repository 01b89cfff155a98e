/*
 * Holds the views of one recycled order row, found once when the row is inflated, including its
 * horizontal thumbnail strip.
 */
package com.bratevel.readerforpad.ui;

import android.widget.TextView;

import com.bratevel.readerforpad.view.TwoWayView;

public final class OrderItemHolder{
		TextView orderNumView;
		TextView orderTimeView;
		TextView priceView;
		TextView buyView;
		TextView deleteView;
		TwoWayView containerView;
}
