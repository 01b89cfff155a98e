package com.bratevel.article.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Scroller;

/**
 * A paging WebView like ArticleWebView. It also reports every page change to the PageCallback set
 * through setReadActivity.
 */
public class ArticleWebViewCopy extends WebView {
	int currentPage = 0; // 初始位置
	int pageCount = 0;// 页数
	private Scroller scroller;
	private float touchStartX;
	public String mimeType = "text/html";
	public String encoding = "UTF-8";
	private final int flingThreshold = 300;// 滑动阀值
	PageCallback pageListener;

	public final void setReadActivity(PageCallback activity) {
		// This must be called before any touch ends or the page reports its width, because
		// scrollToPage and the URL client call pageListener without a null check.
		pageListener = activity;
	}

	private VelocityTracker velocityTracker;

	public ArticleWebViewCopy(Context context) {
		super(context);
		initScroller(context);
	}

	public ArticleWebViewCopy(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	/**
	 * 加载html
	 * 
	 * @param html
	 *            html片段
	 * */
	public final void loadHtml(String html) {
		// A new document starts at page 0. pageCount is not reset here and must be updated
		// separately.
		currentPage = 0;
		loadDataWithBaseURL("file:///sdcard/", html, mimeType, encoding, null);
	}

	public final void changeImage(String originUrl, String currentUrl) {
		// The arguments are escaped so quotes, backslashes or line breaks in a URL cannot end the
		// JavaScript string literal early.
		// A javascript: URL is percent-decoded first; evaluateJavascript hands the text over as
		// it is.
		if (Build.VERSION.SDK_INT >= 19) {
			evaluateJavascript("changeImg('" + escapeJs(originUrl) + "','"
					+ escapeJs(currentUrl) + "')", null);
		} else {
			loadUrl("javascript:changeImg('" + escapeJs(originUrl) + "','"
					+ escapeJs(currentUrl) + "')");
		}
	}

	public final boolean isLastPage() {
		return currentPage == pageCount - 1;
	}

	public final boolean isFirstPage() {
		return currentPage == 0;
	}

	public final void requestData(String url) {
		// A javascript: URL is percent-decoded first, which would turn "%27" in the text into a
		// quote; evaluateJavascript hands the text over as it is.
		if (Build.VERSION.SDK_INT >= 19) {
			evaluateJavascript("getData('" + escapeJs(url) + "');", null);
		} else {
			loadUrl("javascript:getData('" + escapeJs(url) + "');");
		}
	}

	// 转义后放入js单引号字符串
	private static String escapeJs(String s) {
		// A null argument gives null, and string concatenation then puts the text "null" inside
		// the quotes.
		if (s == null) {
			return null;
		}
		// Backslashes are replaced first. Otherwise the backslashes added for quotes and newlines
		// would be doubled again.
		return s.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * @param pageIndex
	 *            页面下标
	 * */
	private synchronized void scrollToPage(int pageIndex) {
		currentPage = pageIndex;
		int dx = getWidth() * pageIndex - getScrollX();
		scroller.startScroll(this.getScrollX(), 0, dx, 0, 500);
		// Called on every release, including a snap back to the same page.
		pageListener.onSizeChanged(pageIndex, pageCount);
		postInvalidate();

	}

	private void initScroller(Context context) {
		scroller = new Scroller(context);
		WebSettings settings = getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		setWebViewClient(new ArticleWebViewCopyUrlClient(this));
	}

	private void saveTouchX(MotionEvent event) {
		touchStartX = event.getX();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		scrollTo(0, 0);
		currentPage = 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {// 初始化手指追踪器
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);// 让追踪器执行对事件的监听

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {// 不使用时丢弃
				scroller.abortAnimation();
			}
			saveTouchX(event);
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (touchStartX - event.getX());
			scrollBy(delta, 0);
			saveTouchX(event);
			return true;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000);// 像素/每秒
			int xVelocity = (int) velocityTracker.getXVelocity();
			int yVelocity = (int) velocityTracker.getYVelocity();
			// A horizontal fling past the threshold turns the page, whatever the vertical speed.
			if (xVelocity > flingThreshold
					&& currentPage > 0) {
				if (currentPage > 0) {
					currentPage--;
				}
				scrollToPage(currentPage);
			} else if (xVelocity < -flingThreshold
					&& currentPage < pageCount - 1) {
				if (currentPage < pageCount) {
					currentPage++;
				}
				scrollToPage(currentPage);
			} else {
				scrollToPage(currentPage);
			}
			velocityTracker.recycle();// 回收
			velocityTracker = null;

			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performLongClick() {
		return true;
	}
}
