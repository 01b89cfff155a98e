/*
 * Holds one page of the ring: a PageView for text, an optional header strip and one
 * ArticleImageView per picture, placed by top and left margins from the picture rectangles.
 * setPage rebinds the wrapper to a new page or, for null, hides its content, and rebuilds picture
 * views for each page that has pictures. hitTestPicture and playPictures rely on pictureViews
 * being in the same order as the page's picBeanList, which setPage builds in one loop.
 */
package com.bratevel.article.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.article.bean.ControlPageBean;
import com.bratevel.article.bean.ImageBean;
import com.bratevel.article.json.ArticleConfig;
import com.bratevel.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PageViewWrapper2 extends RelativeLayout {

	private ControlPageBean page;
	private PageView pageView;
	private ArrayList<ArticleImageView> pictureViews;
	private ZoomAnimator pageListener;
	private int pageIndex;
	private LinearLayout headerView;

	public PageViewWrapper2(Context context) {
		super(context);
	}

	public PageViewWrapper2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private static RelativeLayout.LayoutParams newLayoutParams(int width, int height) {
		return new RelativeLayout.LayoutParams(width, height);
	}

	public final int getPageWidth() {
		// Zero with no page bound; NewPageViewGroup uses this width to align the last page.
		return (page != null) ? (int) (page.pageRect.width()) : 0;
	}

	// show the current page view in associate
	public final void setPage(ControlPageBean page, int pageIndex, ZoomAnimator l) {
		this.page = page;
		this.pageIndex = pageIndex;
		pageListener = l;
		invalidate();
		if (this.page == null) {
			// hide the picture views of the previous page
			if (null != pictureViews)
				for (ArticleImageView pic : pictureViews) {
					pic.setVisibility(View.GONE);
				}

			// hide the page view, which keeps its last page
			if (null != pageView)
				pageView.setVisibility(View.GONE);
		} else {

			// Created once, for the first page with a head while toolbarMode is off, then kept for
			// later pages; its width comes from that first page and its height is 50 px.
			if (this.page.hasHead && !ArticleConfig.toolbarMode) {
				if (headerView == null) {
					headerView = new LinearLayout(getContext());
					TextView tv = new TextView(getContext());
					tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					tv.setText("每页都有的头部");
					tv.setTextSize(24);
					tv.setTextColor(Color.WHITE);
					headerView.setGravity(Gravity.CENTER_VERTICAL);
					headerView.addView(tv);
					headerView.setBackgroundColor(Color.RED);
					headerView.setLayoutParams(newLayoutParams((int) this.page.pageRect.width(), 50));
					addView(headerView);
				}
			}
			if (null == this.pageView) {
				// init the pageview
				this.pageView = new PageView(getContext());
				addView(this.pageView);

			}

			pageView.setPage(this.page, this.pageIndex);
			pageView.setVisibility(View.VISIBLE);
			// Resized to the page rectangle on every bind.
			this.pageView.setLayoutParams(newLayoutParams((int) this.page.pageRect.width(), (int) this.page.pageRect.height()));
			if (pictureViews == null)
				pictureViews = new ArrayList();
			if (this.page.picBeanList != null && this.page.picBeanList.size() > 0) {
				// drop the picture views of the previous page, then init pic view
				for (ArticleImageView pic : pictureViews)
					removeView(pic);
				pictureViews.clear();
				for (ImageBean p : (List<ImageBean>) this.page.picBeanList) {
					ArticleImageView img = new ArticleImageView(getContext());
					addView(img);
					img.setInfo(p);
					img.setImagePath(p.path);
					int width = (int) p.rect.width();
					int height = (int) p.rect.height();
					int x = (int) p.rect.left;
					int y = (int) p.rect.top;
					// These are RelativeLayout params, so the margins put the picture at the
					// rect's top-left: rect (40, 100, 440, 400) gives 400×300 at left 40, top 100.
					LayoutParams pp = new LayoutParams(width, height);
					pp.topMargin = y;
					pp.leftMargin = x;
					img.setLayoutParams(pp);
					img.setVisibility(View.VISIBLE);
					pictureViews.add(img);
					Logger.info("picRectF", p.rect.toString());

				}

			} else {
				// A page without pictures keeps the previous views, hidden, and the list is not
				// cleared.
				if (null != pictureViews && pictureViews.size() > 0) {
					for (ArticleImageView pic : pictureViews) {
						pic.setVisibility(View.GONE);
					}
				}
			}

		}

	}

	// if touch the pic view will show the zoom in view
	public final boolean hitTestPicture(float x, float y) {
		// x and y are in wrapper coordinates, the same space as the picture rects.
		ImageBean c;
		if (page != null && page.picBeanList != null) {
			for (int i = 0; i < page.picBeanList.size(); i++) {
				c = (ImageBean) page.picBeanList.get(i);
				// The first containing picture with a loaded bitmap opens the zoom; one without a
				// bitmap is passed over and the search goes on.
				if (c.rect.contains(x, y)) {
					if (this.pageListener != null && c.bitmap != null) {
						// Index i selects the matching view because both lists share order.
						this.pageListener.zoomIn(c, pictureViews.get(i).getImageView(), (int) (page.pageRect.width()), (int) (page.pageRect.height()));
						return true;
					}
				}
			}
		}
		// Also reached when no page is bound.
		return false;
	}

	public final void playPictures() {
		if (null != pictureViews && pictureViews.size() > 0)
			for (ArticleImageView pic : pictureViews) {
				// Only visible pictures load, so the hidden ones of a page without pictures are
				// skipped.
				if (pic.getVisibility() == View.VISIBLE)
					pic.loadImage();
			}
	}

}
