/*
 * Runs 550 ms after a backward page change, binds the page before the new current page, then turns
 * scrolling back on.
 */
package com.bratevel.articlelist.article.view;

final class PrevPageTask implements Runnable
{
  final VerticalPageLayout pager;
  
  PrevPageTask(VerticalPageLayout pager)
  {
    this.pager = pager;
  }
  
  @Override
  public final void run()
  {
    this.pager.bindPage(this.pager.currentPage - 1);
    this.pager.scrollEnabled = true;
  }
}
