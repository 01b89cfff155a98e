/*
 * Pages through a list of ArticlePage items vertically, one view-height per page, using only three
 * recycled ArticleLineView children. bindArticles must run first: it stores the list and the
 * MyArticlePointView indicator, sets the start page and binds that page and its two neighbours.
 * Touch moves drag the scroll position. On release, a fast enough drag of more than a fifth of the
 * height changes currentPage, animates the Scroller, schedules image loading through
 * PageRefreshTask and, 550 ms later, binds the new neighbour with NextPageTask or PrevPageTask.
 * Flinging past the last page calls the LoadMoreListener, and setArticles accepts the longer list.
 */
package com.bratevel.articlelist.article.view;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.bratevel.articlelist.model.ArticlePage;
import com.bratevel.common.util.Logger;

import java.util.List;

public final class VerticalPageLayout extends ViewGroup
{
  private List articles;
  
  /**
   * Page p sits between y = p * height and (p + 1) * height, so this index also sets the resting
   * scroll offset.
   */
  int currentPage = 0;
  
  @Override
  protected final void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
  }
  
  private boolean intercepted = false;
  private int lastTouchY;
  private final int swipeThreshold = 100;
  private VelocityTracker velocityTracker;
  private LoadMoreListener loadMoreListener;
  
  private int pageCount = 0;
  
  /**
   * Maps slots 0, 1 and 2 to the three child views; getPageView picks a slot for each page.
   */
  private SparseArray pages = new SparseArray();
  
  private MyArticlePointView pointView;
  
  /**
   * False from a page change until NextPageTask or PrevPageTask has bound the new neighbour, so
   * drags and flings are ignored in between.
   */
  boolean scrollEnabled = true;
  
  private Scroller scroller;
  
  /**
   * Runs the delayed PageRefreshTask; the page-change tasks are posted on the view itself instead.
   */
  public Handler handler = new Handler();
  
  @Override
  protected final void onLayout(boolean changed, int l, int t, int r, int b)
  {
    int childCount = getChildCount();
    int childTop = 0;
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != 8)
      {
        int childHeight = child.getMeasuredHeight();
        child.layout(0, childTop, getMeasuredWidth(), childTop + childHeight);
        childTop += childHeight;
      }
    }
    // After the plain stacking above, the three views are moved to the real offsets of their pages
    // or collapsed, and any layout pass snaps the scroll back to the current page.
    layoutPage(this.currentPage - 1);
    layoutPage(this.currentPage);
    layoutPage(this.currentPage + 1);
    scrollTo(0, this.currentPage * getHeight());
  }

  public VerticalPageLayout(Context context)
  {
    super(context);
    this.scroller = new Scroller(context);
    LayoutParams lp = new LayoutParams(-1, -1);
    ArticleLineView view1 = new ArticleLineView(context);
    ArticleLineView view2 = new ArticleLineView(context);
    ArticleLineView view3 = new ArticleLineView(context);
    addView(view1, lp);
    addView(view2, lp);
    addView(view3, lp);
    pages.put(0, view1);
    pages.put(1, view2);
    pages.put(2, view3);
  }
  
  /**
   * Aborts a running animation so a new touch continues from where the scroll is now; while
   * scrollEnabled is false the animation is left to finish.
   */
  private void stopScroll()
  {
    if (this.scrollEnabled && !scroller.isFinished()) {
      scroller.abortAnimation();
    }
  }
  
  /**
   * Clears pending messages with what 0, posts image loading for the page and moves the indicator;
   * pointView must already be set by bindArticles or this throws NullPointerException.
   */
  private void scheduleLoad(int page)
  {
    this.handler.removeMessages(0);
    this.handler.postDelayed(new PageRefreshTask(this, page), 500L);
    this.pointView.setSelectedIndex(page);
  }
  
  /**
   * Animates over 500 ms from the current offset to page * height; e.g. height 800, page 2,
   * scrollY 1750 gives startScroll(0, 1750, 0, -150), and computeScroll applies each step.
   */
  private void smoothScrollToPage(int page)
  {
    int y = getHeight() * page;
    if (getScrollY() != y)
    {
      int dy = y - getScrollY();
      this.scroller.startScroll(0, getScrollY(), 0, dy, 500);
      postInvalidate();
    }
  }
  
  // The three page views are reused in turn for all pages.
  final ArticleLineView getPageView(int page)
  {
    // With three slots, page -1 maps to slot 2 and page 4 to slot 1, so the previous, current and
    // next pages always get different views.
    page = (this.pages.size() + page) % this.pages.size();
    return (ArticleLineView)this.pages.get(page);
  }
  
  private void layoutPage(int page)
  {
    // Pages outside 0 to pageCount - 1, such as -1 on the first page, get zero size, so their
    // recycled view shows nothing.
    if ((page >= 0) && (page < this.pageCount)) {
      getPageView(page).layout(0, getHeight() * page, getWidth(), getHeight() * (page + 1));
    } else {
      getPageView(page).layout(0, 0, 0, 0);
    }
  }
  
  public final int getCurrentPage()
  {
    return this.currentPage;
  }
  
  public final void bindPage(int page)
  {
    ArticlePage item = null;
    // An out-of-range page keeps whatever its recycled view held before; layoutPage hides it.
    if ((this.articles != null) && (page >= 0) && (page <= this.pageCount - 1)) {
      item = (ArticlePage)this.articles.get(page);
    }
    if (item != null) {
      getPageView(page).bindArticles(item.layout, item.articles);
    }
    layoutPage(page);
  }
  
  public final void setLoadMoreListener(LoadMoreListener listener)
  {
    this.loadMoreListener = listener;
  }
  
  /**
   * Used after more pages are loaded: only the page after the current one is bound, because the
   * current and previous pages are already shown. Needs pointView from bindArticles.
   */
  public final void setArticles(List articles)
  {
    this.articles = articles;
    this.pageCount = articles.size();
    this.pointView.setCount(this.pageCount);
    bindPage(this.currentPage + 1);
  }
  
  /**
   * Must run before setArticles or any touch that changes page, since those dereference pointView.
   */
  public final void bindArticles(List articles, int index, MyArticlePointView pointView)
  {
    this.articles = articles;
    this.pointView = pointView;
    this.currentPage = index;
    this.pageCount = articles.size();
    this.pointView.setCount(this.pageCount);
    requestLayout();
    bindPage(this.currentPage - 1);
    bindPage(this.currentPage);
    bindPage(this.currentPage + 1);
    scheduleLoad(this.currentPage);
    this.scrollEnabled = true;
  }
  
  @Override
  public final void computeScroll()
  {
    // Called while drawing; each step moves to the Scroller's current y and asks for another frame
    // until the animation ends.
    if ((this.scroller != null) && (this.scroller.computeScrollOffset()))
    {
      scrollTo(0, this.scroller.getCurrY());
      postInvalidate();
    }
  }
  
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event)
  {
    this.intercepted = super.onInterceptTouchEvent(event);
    // A move over 5 px takes the gesture away from the children.
    switch (event.getAction() & MotionEvent.ACTION_MASK)
    {
    case MotionEvent.ACTION_DOWN: 
      // onTouchEvent does not handle ACTION_DOWN, so it starts from this stored y.
      this.lastTouchY = ((int)event.getY());
      stopScroll();
      break;
    case MotionEvent.ACTION_MOVE: 
      stopScroll();
      if (Math.abs(event.getY() - this.lastTouchY) > 5.0F) {
        this.intercepted = true;
      } else {
        // Small moves reset the reference, so the 5 px limit is measured per event and slow drift
        // never adds up to an intercept.
        this.lastTouchY = ((int)event.getY());
      }
      break;
      default:
    }
    return this.intercepted;
  }
  
  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Each child is measured with this view's own specs, so every page gets the full size of the
    // pager.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
    }
  }
  
  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    // One tracker lives for a single gesture and is recycled on ACTION_UP.
    if (this.velocityTracker == null) {
      this.velocityTracker = VelocityTracker.obtain();
    }
    this.velocityTracker.addMovement(event);
    switch (event.getAction())
    {
    case MotionEvent.ACTION_MOVE: 
      if (this.scrollEnabled)
      {
        // A finger moving up gives positive dy and scrolls toward later pages.
        int dy = (int)(this.lastTouchY - event.getY());
        scrollBy(0, dy);
        this.lastTouchY = ((int)event.getY());
      }
      break;
    case MotionEvent.ACTION_UP: 
      // Pixels per second; positive means the finger moved down, which goes back a page.
      this.velocityTracker.computeCurrentVelocity(1000);
      int velocity = (int)this.velocityTracker.getYVelocity();
      // Distance dragged from the current page's offset; e.g. height 1000, currentPage 2, scrollY
      // 1750 gives diff 250, over the 200 needed.
      int diff = Math.abs(getScrollY() - getHeight() * this.currentPage);
      if (this.scrollEnabled) {
        if ((velocity > 100) && (diff > getHeight() / 5))
        {
          // On page 0 a downward fling only snaps back.
          if (this.currentPage > 0)
          {
            this.currentPage -= 1;
            this.scrollEnabled = false;
            scheduleLoad(this.currentPage);
            postDelayed(new PrevPageTask(this), 550L);
          }
          smoothScrollToPage(this.currentPage);
        }
        else if ((velocity < -100) && (diff > getHeight() / 5))
        {
          // On the last page the listener is asked for more data and the view snaps back to the
          // same page.
          if (this.currentPage >= this.pageCount - 1)
          {
            if (this.loadMoreListener != null) {
              this.loadMoreListener.onLoadMore();
            }
            Logger.error("mg", new StringBuilder("loadMoreTask ").append(this.loadMoreListener).toString());
          }
          else
          {
            this.currentPage += 1;
            this.scrollEnabled = false;
            scheduleLoad(this.currentPage);
            postDelayed(new NextPageTask(this), 550L);
          }
          smoothScrollToPage(this.currentPage);
        }
        else
        {
          smoothScrollToPage(this.currentPage);
        }
      }
      this.velocityTracker.recycle();
      this.velocityTracker = null;
      break;
    }
    return true;
  }
  
  @Override
  public final void scrollTo(int x, int y)
  {
    // Clamps only at the top, so the first page cannot be dragged past offset 0; there is no
    // bottom limit.
    super.scrollTo(x, Math.max(0, y));
  }
}
