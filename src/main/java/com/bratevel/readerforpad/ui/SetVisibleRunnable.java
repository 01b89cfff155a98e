/*
 * Carries a fixed visibility flag to the ArticleListFragment adapter's onVisibilityChanged, as a
 * Runnable that can be posted or run later.
 */
package com.bratevel.readerforpad.ui;

final class SetVisibleRunnable implements Runnable {
	final ArticleListFragment fragment;
	final boolean visible;

	SetVisibleRunnable(ArticleListFragment articleListFragment, boolean visible) {
		this.fragment = articleListFragment;
		this.visible = visible;
	}

	@Override
	public final void run() {
		this.fragment.adapter.onVisibilityChanged(this.visible);
	}
}
