/*
 * Starts image loading for one page. scheduleLoad posts it 500 ms after a page change, and it
 * calls load on the view with id 1 inside each item of that page's recycled view.
 */
package com.bratevel.articlelist.article.view;

final class PageRefreshTask implements Runnable
{
  final int page;
  final VerticalPageLayout pager;
  
  PageRefreshTask(VerticalPageLayout pager, int page)
  {
    this.pager = pager;
    this.page = page;
  }
  
  @Override
  public final void run()
  {
    ArticleLineView pageView = this.pager.getPageView(this.page);
    int count = pageView.getChildCount();
    for (int i = 0; i < count; i++)
    {
      // Every child of a page view is cast to ArticleItemView, so a page must hold only item
      // views.
      ArticleImageView weaver = (ArticleImageView)((ArticleItemView)pageView.getChildAt(i)).findViewById(1);
      if (weaver != null) {
        weaver.load();
      }
    }
  }
}
