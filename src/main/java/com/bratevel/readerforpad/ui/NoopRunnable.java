/*
 * A Runnable whose run does nothing; it only holds the fragment.
 */
package com.bratevel.readerforpad.ui;

final class NoopRunnable implements Runnable {
	NoopRunnable(CommentFragment outer) {
		this.outer = outer;
	}

	final CommentFragment outer;

	@Override
	public final void run() {
	}
}
