/*
 * When run, shows the fragment's loader over its content view as a delayed UI callback.
 */
package com.bratevel.readerforpad.ui;

final class ArticleRefreshRunnable implements Runnable {
	 
	ArticleRefreshRunnable(MagazineMainFragment outer) {
		this.outer = outer;
	}

	final MagazineMainFragment outer;

	@Override
	public final void run() {
		outer.loader.showAt(outer.contentView);
	}
}
