package com.bratevel.article.view.indicatior;

import android.support.v4.view.ViewPager;

/**
 * A view that shows which page of a ViewPager is current.
 */
public interface PageIndicator {

	/**
	 * Binds the indicator to the pager; it follows the pager's page changes from then on.
	 */
	void setViewPager(ViewPager view);
}
