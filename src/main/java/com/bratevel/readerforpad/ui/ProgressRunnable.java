/*
 * Shows the loading popup over the order list's root view. OrderLoadTask posts it with a delay and
 * removes it when loading ends.
 */
package com.bratevel.readerforpad.ui;

final class ProgressRunnable implements Runnable {
	ProgressRunnable(OrderListFragment father){
		this.father = father;
	}
	
	final OrderListFragment father;
	@Override
	public final void run() {
		father.loadingHelper.showAt(father.rootView);
	}

}
