/*
 * Callback that VerticalPageLayout calls when the user flings upward past its last page.
 */
package com.bratevel.articlelist.article.view;

public abstract interface LoadMoreListener
{
  public abstract void onLoadMore();
}
