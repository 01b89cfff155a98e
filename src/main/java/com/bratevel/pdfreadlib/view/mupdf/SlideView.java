/*
 * A page scrubber: a row of sampled page thumbnails, a larger preview thumbnail that slides along
 * the row, and a "page/total" label above it. XML attributes set the page count, item size and
 * spacing. onSizeChanged and setCountAndInit rebuild every child through initView, which fills the
 * row through addAllItems. initView then has refreshItems ask the PageImageListener to fill each
 * sampled thumbnail, calling it without a null check. Touches go through selectAt, which maps x to
 * a page index, notifies the listener, loads the preview, moves it and updates the label.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.pdfreadlib.DimenRes;
import com.bratevel.pdfreadlib.DrawableRes;
import com.bratevel.pdfreadlib.StyleableRes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SlideView extends LinearLayout {
	/**
	 * Maps a page index to the row ImageView that shows it; addAllItems rebuilds it on each
	 * rebuild.
	 */
	private HashMap itemViews;
	private Context context;
	private Resources resources;
	//页面加载器
	private PageImageListener loader;

	//容器类
	private RelativeLayout container;
	private LinearLayout thumbStrip;

	private ImageView thumbnail;//缩略图片
	private TextView pageLabel;//页码标签

	private int contentWidth; //LinearLayout内容的宽度
	private int pageTotal = 100; //总页数
	private float itemWidthPx = 36f;
	private float itemHeightPx = 48f; //高度默认48
	private int spacing = 2;//间距，默认2
	private int itemCount;//缩略图数量
	/**
	 * Row pixels per page in integer division, recomputed by selectAt and showPosition.
	 */
	int itemWidth;//每页对应的宽度
	private int stripWidth;//缩略图条宽度
	private float touchX = 0;

	public SlideView(Context context) {
		this(context, null, 0);
	}

	public SlideView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		Log.d("MySlideView","SlideView Constructor");

		TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.SlideView, defStyle, defStyle);
		try {
			//缩略图总数量
			pageTotal = arr.getInteger(StyleableRes.SlideView_count, pageTotal);
			itemHeightPx = arr.getDimension(StyleableRes.SlideView_itemHeight, itemHeightPx);
			itemWidthPx = arr.getDimension(StyleableRes.SlideView_itemWidth, itemWidthPx);
			spacing = arr.getInteger(StyleableRes.SlideView_spacing, spacing);
		} finally {
			arr.recycle();
		}
	}

	/**
	 * Example: a 1000 px row with no padding and 100 pages gives itemWidth 10; x = 455 with the
	 * row's left edge at 0 gives index 45 and the label "46/100". If pages outnumber pixels,
	 * itemWidth is 0 and the float division gives infinity (or NaN at the left edge), which the
	 * int cast and clamp turn into the last page (or 0).
	 */
	private void selectAt(float x) {
		stripWidth = thumbStrip.getWidth() - (getPaddingLeft() + getPaddingRight());
		itemWidth = stripWidth / pageTotal;
		int previevTnclIndex = (int) (Math.max(0, Math.max(thumbStrip.getLeft(), Math.min(thumbStrip.getRight(), x)) - thumbStrip.getLeft()) / itemWidth);
		int labelIndex = Math.max(0, Math.min((int) previevTnclIndex, pageTotal - 1));
		if(loader != null){
			loader.onPageIndexChanged(labelIndex);
			loader.bindPageToImage(thumbnail, labelIndex);
		}

		// The preview's left margin is the page's slot position, clamped so the preview stays
		// inside the row; page 95 at 10 px gives 950, which is limited to 1000 minus the preview
		// width.
		int layoutX = Math.max(0, Math.min(labelIndex * itemWidth, stripWidth - thumbnail.getWidth()));
		Log.d("MySlideView","getIndex layout = (" + layoutX + ",0," + (layoutX + this.thumbnail.getWidth()) + "," + getHeight() + ")");

		((RelativeLayout.LayoutParams) thumbnail.getLayoutParams()).setMargins(layoutX, 0, 0, 0);
		thumbnail.requestLayout();

		pageLabel.setText((labelIndex + 1) + "/" + pageTotal);
		pageLabel.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes all children and rebuilds them in vertical order: a divider, the page label, then a
	 * RelativeLayout with the row centred and the preview on top. It reads getWidth and getHeight,
	 * so before the first layout the preview has a negative height and the row is empty;
	 * onSizeChanged calls it again with real sizes.
	 */
	private void initView(Context context) {
		this.removeAllViews();
		this.setOrientation(VERTICAL);
		Log.d("MySlideView","initView mCount = " + pageTotal + "--- mItemHeight = " + itemHeightPx + "----mItemWidth = " + itemWidthPx + "----spacing =  " + spacing);
		Log.d("MySlideView","initView involke");
		resources = getContext().getResources();
		container = new RelativeLayout(context);
		LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(-1, -1);
		container.setLayoutParams(containerLP);
		container.setBackgroundColor(Color.TRANSPARENT);

		//内部容器
		thumbStrip = new LinearLayout(context);
		// 0 is LinearLayout.HORIZONTAL.
		thumbStrip.setOrientation(0);
		//创建容器ID
		int containerId = 111;
		thumbStrip.setId(containerId);
		//页码标签
		pageLabel = new TextView(this.context);
		//文字颜色
		pageLabel.setTextColor(Color.WHITE);
		//背景颜色
		pageLabel.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams labelLP = new LinearLayout.LayoutParams(-2, -2);
		pageLabel.setPadding(16, 8, 16, 8);
		pageLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		pageLabel.setLayoutParams(labelLP);

		setGravity(Gravity.CENTER_HORIZONTAL);
		//创建缩略图
		thumbnail = new ImageView(context);
		thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams thumbnailLP = new RelativeLayout.LayoutParams(-2, -1);
		// Rule 15 is CENTER_VERTICAL and rule 5 is ALIGN_LEFT, so the preview starts at the row's
		// left edge; the margins set later shift it.
		thumbnailLP.addRule(15);
		thumbnailLP.addRule(5, containerId);
		//16:9窄屏
		Log.d("MySlideView","initView item = (" + getWidth() + "," + getHeight() + ")");
		// The preview is 10 px shorter than this view, with a width of 9/16 of that height; a
		// height of 110 gives a 100x56 preview.
		thumbnailLP.height = (int) (getHeight() - 10);
		thumbnailLP.width = (int) (thumbnailLP.height / 16f * 9);
		thumbnail.setLayoutParams(thumbnailLP);
		//添加缩略图
		addAllItems();

		RelativeLayout.LayoutParams stripRL = new RelativeLayout.LayoutParams(-2, -2);
		stripRL.addRule(13);
		container.addView(thumbStrip, stripRL);

		container.addView(thumbnail);
		//分割线，高度与背景取自资源
		RelativeLayout.LayoutParams dividerRL = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(DimenRes.dividerHeight));
		View divider = new View(getContext());
		divider.setLayoutParams(dividerRL);
		divider.setBackgroundResource(DrawableRes.dividerBackground);
		addView(divider);

		addView(pageLabel);
		addView(container);

		// Raised so the preview draws over the thumbnail row inside the container.
		thumbnail.bringToFront();
		//去显示缩略图
		refreshItems();
	}

	/**
	 *根据页面数量添加缩略图
	 */
	private void addAllItems() {
		// Example: with a width of 1000, itemWidthPx 36 and spacing 2, each slot is 40, giving 25
		// items with remainder 0 and a recalculated width of (1000-96)/25 = 36.16. With 100 pages,
		// gap = 98/23 = 4, so the keys are 0, 4, 8 … 92 and 99. itemWidthPx is overwritten, so
		// later rebuilds start from the recalculated width rather than the attribute.
		Log.d("MySlideView","addAllItems involke");
		//缩略图位置记录HashMap
		itemViews = new HashMap();
		//去掉左右内边距
		contentWidth = this.getWidth() - (getPaddingLeft() + getPaddingRight());
		// Zero before layout; the map stays empty, so refreshItems binds nothing.
		if(contentWidth == 0){
			return;
		}
		//余数，总宽度除以每个缩略图的宽度
		float remainder = contentWidth % (itemWidthPx + spacing * 2);
		//间隔数等于宽度除以默认宽度
		itemCount = (int) (contentWidth / (itemWidthPx + spacing * 2));
		//如果余数大于itemWidthPx/2 间隔加1
		itemCount = remainder > itemWidthPx / 2 ? itemCount + 1 : itemCount;
		//重新设置缩略图宽度
		itemWidthPx = (contentWidth - (itemCount - 1) * spacing * 2) / itemCount;
		//如果页面数量比缩略图间隔小则取页面数量
		itemCount = Math.min(pageTotal, itemCount);
		//除去首尾页后的页面数量除以间隔数量，只有首尾缩略图时不需要
		int gap = itemCount > 2 ? (pageTotal - 2) / (itemCount - 2) : 0;
		// With one or two pages, itemCount is at most 2 and gap is 0, so only the first and last
		// branches apply.
		for (int i = 0; i < this.itemCount; i++) {
			ImageView imageView = new ImageView(this.context);
			LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams((int) itemWidthPx, (int) itemHeightPx);
			if (i == 0) {//如果是第一个则向右边偏移加间隔数量
				itemLP.setMargins(0, 0, spacing, 0);
			} else if (i == itemCount - 1) {//如果是最后一个则左边偏移间隔数量
				itemLP.setMargins(spacing, 0, 0, 0);
			} else {//设置居左居右偏移间隔数量
				itemLP.setMargins(spacing, 0, spacing, 0);
			}
			imageView.setLayoutParams(itemLP);//缩略图线性布局
			this.thumbStrip.addView(imageView);//布局添加缩略图子视图
			// If every page has a thumbnail, the keys equal the positions; otherwise the ends are
			// pinned to the first and last page and the middle items sample every gap pages.
			if (itemCount == pageTotal) {
				//缩略图数量等于mCount，则添加全部缩略图
				itemViews.put(i, imageView);
			} else if (i == 0) {
				//设置第一个缩略图
				itemViews.put(0, imageView);
			} else if (i == itemCount - 1) {
				//设置最后一个缩略图
				itemViews.put(pageTotal - 1, imageView);
			} else {
				itemViews.put(gap * i, imageView);
			}
		}
	}

	/**
	 * Hands each sampled thumbnail and its page index to the loader, which fills the image.
	 */
	private void refreshItems() {
		Iterator localIterator = itemViews.entrySet().iterator();
		while (localIterator.hasNext()) {//添加所有页面的缩略图
			Map.Entry localEntry = (Map.Entry) localIterator.next();
			Integer pageIndex = (Integer) localEntry.getKey();
			ImageView imageView = (ImageView) localEntry.getValue();
			loader.bindImageToPage(pageIndex, imageView);
		}
	}
	
	/**
	 * Changes only the spacing used by the next rebuild.
	 */
	public final void useSingleSpan() {
		this.spacing = 1;
	}

	/**
	 * selectAt uses the new count at once, but the thumbnails and preview keep the old layout
	 * until the next rebuild.
	 */
	public final void setCount(int aCount) {
		this.pageTotal = aCount;
	}

	public final void setLoader(PageImageListener aLoader) {
		this.loader = aLoader;
	}

	public final void setCountAndInit(int aCount) {
		this.pageTotal = aCount;
		initView(getContext());
	}

	/**
	 * Places the preview and label like selectAt but without calling onPageIndexChanged. Before
	 * the first initView, the preview and label are null, so nothing happens.
	 */
	public final void showPosition(int index) {
		if((loader != null) && (this.thumbnail != null)){
			loader.bindPageToImage(thumbnail, index);
		}
		//设置页面文字
		if(pageLabel != null){
			pageLabel.setText((index + 1) + "/" + pageTotal);
			// 0 is View.VISIBLE.
			pageLabel.setVisibility(0);

			stripWidth = thumbStrip.getWidth() - (getPaddingLeft() + getPaddingRight());
			itemWidth = stripWidth / pageTotal;

			int lay = Math.max(0, Math.min(index * itemWidth, stripWidth - thumbnail.getWidth()));
			Log.d("MySlideView","getIndex layout =(" + lay + ",0," + (lay + this.thumbnail.getWidth()) + "," + getHeight() + ")");
			((RelativeLayout.LayoutParams) thumbnail.getLayoutParams()).setMargins(lay, 0, 0, 0);
			thumbnail.requestLayout();
		}
	}

	@Override 
	protected void onSizeChanged(int w, int h, int oldw, int oldh) { 
	    super.onSizeChanged(w, h, oldw, oldh); 
	    initView(getContext());
	    Log.d("MySlideView","onSizeChanged involke");
	}
	
	/**
	 * Returning true on ACTION_DOWN keeps the later move and up events of the gesture coming here;
	 * those cases return the superclass result.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = paramMotionEvent.getX();
			selectAt(touchX);
			return true;
		case MotionEvent.ACTION_MOVE:
			touchX = paramMotionEvent.getX();
			selectAt(touchX);
			break;
		case MotionEvent.ACTION_UP:
			touchX = paramMotionEvent.getX();
			selectAt(touchX);
			break;
		}
		return super.onTouchEvent(paramMotionEvent);
	}
}
