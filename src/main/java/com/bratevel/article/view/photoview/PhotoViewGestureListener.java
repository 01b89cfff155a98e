/*
 * Forwards long presses from the framework GestureDetector to the attacher's long-click listener,
 * passing the view held in imageViewReference. Nothing happens when no listener is set, and other
 * gestures keep the SimpleOnGestureListener defaults.
 */
package com.bratevel.article.view.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class PhotoViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PhotoViewAttacher attacher;

	PhotoViewGestureListener(PhotoViewAttacher attacher) {
		this.attacher = attacher;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		if (this.attacher.onLongClickListener != null) {
			this.attacher.onLongClickListener.onLongClick((View) this.attacher.imageViewReference.get());
		}
	}
}
