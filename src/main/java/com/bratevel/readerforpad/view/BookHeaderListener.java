package com.bratevel.readerforpad.view;

import com.bratevel.common.bean.Link;

/**
 * Callbacks of the store header: its two tabs and a tap on a banner page.
 */
public interface BookHeaderListener {
	/**
	 * The first tab (newest) was chosen.
	 */
	public void onRefresh();

	/**
	 * The second tab was chosen.
	 */
	public void onLoadMore();

	/**
	 * @param link the banner page tapped; its type says what its title opens
	 */
	public void onLinkClick(Link link);
}
