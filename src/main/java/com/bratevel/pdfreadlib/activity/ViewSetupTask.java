/*
 * Finishes opening a document on the UI thread after CoreLoaderTask. It closes the activity when
 * no device id can be read, or when the core failed or has no pages. Otherwise it sets one or two
 * display pages from the orientation, builds three preview caches, picks the start page and clears
 * the lock flag. While a core exists it then wires the toolbar, bookmark list, reader view and
 * either the strip or the slider chosen by layoutMode. It ends by sending message 99 with the
 * start page.
 */
package com.bratevel.pdfreadlib.activity;

import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.pdfreadlib.DimenRes;
import com.bratevel.pdfreadlib.DrawableRes;
import com.bratevel.pdfreadlib.IdRes;
import com.bratevel.pdfreadlib.common.preview.PreviewCache;
import com.bratevel.pdfreadlib.util.DeviceInfo;
import com.bratevel.pdfreadlib.util.ToastUtil;
import com.bratevel.pdfreadlib.view.mupdf.DocLockState;
import com.bratevel.pdfreadlib.view.mupdf.PreviewAdapter;
import com.bratevel.pdfreadlib.view.mupdf.ReadDirection;
import com.bratevel.pdfreadlib.view.mupdf.ScrollOrientation;
import com.bratevel.pdfreadlib.view.mupdf.SlideView;
import com.bratevel.pdfreadlib.view.mupdf.TwoWayView;

final class ViewSetupTask implements Runnable {
	final CoreLoaderTask loader;
	
	ViewSetupTask(CoreLoaderTask coreLoaderTask) {
		loader = coreLoaderTask;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void run() {
		MuPDFActivity pdfActivity = loader.activity;
		String uniqueId = DeviceInfo.getUniqueId(pdfActivity);
		if (uniqueId == null) {
			ToastUtil.showToast(pdfActivity, "读取不到机器码，无法解密数据！");
			pdfActivity.finish();
		} else if (pdfActivity.core == null || pdfActivity.core.countPages() == 0) {
			ToastUtil.showToast(pdfActivity, "文件无法打开，删除后重新下载！");
			pdfActivity.finish();
		} else {
			pdfActivity.orientation =  pdfActivity.getResources().getConfiguration().orientation;
            // Landscape shows two pages per display unit and portrait one. The mode must be set
            // before the start page is converted below.
            if (pdfActivity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                pdfActivity.core.setDisplayPages(2);
            } else {
                pdfActivity.core.setDisplayPages(1);
            }
			// 获取预览图的最大height
			int maxHeight = pdfActivity.getResources().getDimensionPixelSize(DimenRes.previewHeight);
			// All three caches render from the same core at the same preview height, and each
			// reports to its own listener.
			pdfActivity.pageCache = new PreviewCache(pdfActivity.core, new PageLoadListener(pdfActivity),
					maxHeight);
			pdfActivity.pageCacheAlt = new PreviewCache(pdfActivity.core, new BitmapLoadListener(
					pdfActivity), maxHeight);
			pdfActivity.pageCacheSlide = new PreviewCache(pdfActivity.core, new ReaderListener(pdfActivity),
					maxHeight);
			// For bratevel documents the saved position replaces the page from the intent.
			int page = pdfActivity.startPage;
			if (pdfActivity.isBratevel) {
				page = pdfActivity.bookmarkStore.getCurrentPage(pdfActivity.magId);
			}
			// In two-page mode a single-page number becomes a spread index: 6→3, 7→4.
			if (pdfActivity.core.getDisplayPages() == 2) {
				page += 1;
				page = page / 2;
			}
			// This is the display index used by the bookmark button and the jump message. Reaching
			// this line means the core opened with pages, so the lock flag is cleared next; finish
			// sets it again.
			pdfActivity.currentPage = page;
			// 第一次成功加载核心对象 更换bool值状态
			DocLockState.setLocked(pdfActivity, pdfActivity.magId, false);
		}
		// View wiring depends only on the core being non-null.
		if (pdfActivity.core != null) {
			pdfActivity.bookmarkLayout = (RelativeLayout) pdfActivity.findViewById(IdRes.bookmarkLayoutId);
			pdfActivity.bookmarkLayout.setVisibility(View.GONE);
			pdfActivity.emptyView = (TextView) pdfActivity.findViewById(IdRes.emptyViewId);
			pdfActivity.bookmarkListView = (ListView) pdfActivity.findViewById(IdRes.bookmarkListId);
			// The empty text shows when the bookmark list read in onCreate is null or empty.
			if (pdfActivity.bookmarks != null && pdfActivity.bookmarks.size() > 0) {
				pdfActivity.emptyView.setVisibility(View.GONE);
				pdfActivity.bookmarkListView.setVisibility(View.VISIBLE);
			} else {
				pdfActivity.emptyView.setVisibility(View.VISIBLE);
				pdfActivity.bookmarkListView.setVisibility(View.GONE);
			}
			pdfActivity.bookmarkAdapter =  new MarkAdapter(pdfActivity);
			pdfActivity.bookmarkAdapter.setPages(pdfActivity.bookmarks);
			pdfActivity.bookmarkListView.setAdapter(pdfActivity.bookmarkAdapter);
			pdfActivity.toolbar = pdfActivity.findViewById(IdRes.toolbarId);
		    pdfActivity.menuButton = (ImageView) pdfActivity.findViewById(IdRes.menuButtonId);
		    pdfActivity.bookmarkButton = (ImageView) pdfActivity.findViewById(IdRes.bookmarkButtonId);
		    pdfActivity.listToggleButton = (ImageView) pdfActivity.findViewById(IdRes.listToggleId);
		    pdfActivity.orientationButton = (ImageView) pdfActivity.findViewById(IdRes.orientationButtonId);
		    // Starts on the horizontal icon, matching the HORIZONTAL reader mode and verticalMode
		    // false.
		    pdfActivity.orientationButton.setImageResource(DrawableRes.iconHorizontal);
		    pdfActivity.menuButton.setOnClickListener(pdfActivity);
		    pdfActivity.bookmarkButton.setOnClickListener(pdfActivity);
		    pdfActivity.listToggleButton.setOnClickListener(pdfActivity);
		    pdfActivity.orientationButton.setOnClickListener(pdfActivity);
			pdfActivity.menuPanel = pdfActivity.findViewById(IdRes.menuPanelId);
			
			RelativeLayout outerLayout = (RelativeLayout) pdfActivity.findViewById(IdRes.readerContainerId);
			RelativeLayout contentLayout = (RelativeLayout) pdfActivity.findViewById(IdRes.pageContainerId);
			
			ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
			// layoutMode must be at least 1 to index modeMap. A value of 1 sizes the container for
			// the thumbnail strip, 2 sizes it for the slider, and any other value keeps the layout
			// height.
			switch (ModeSwitchMap.modeMap[pdfActivity.layoutMode - 1]) {
                case 1:
                    params.height = pdfActivity.getResources().getDimensionPixelSize(DimenRes.horizontalHeight);
                    break;
                case 2:
                    params.height = pdfActivity.getResources().getDimensionPixelSize(DimenRes.slideHeight);
                    break;
                default:
                    break;
            }
			contentLayout.setLayoutParams(params);
			// The reader view draws from the slide cache and goes into the outer container, while
			// the strip or slider goes into the inner one.
			pdfActivity.readerView = new ReaderPageView(pdfActivity, pdfActivity);

			pdfActivity.readerView.setCore(pdfActivity.core, pdfActivity.pageCacheSlide);
			pdfActivity.readerView.setLayoutMode(ReadDirection.HORIZONTAL);
			outerLayout.addView(pdfActivity.readerView);
			switch (ModeSwitchMap.modeMap[pdfActivity.layoutMode - 1]) {
			case 1:
				pdfActivity.horizontalView = new TwoWayView(pdfActivity);
				pdfActivity.horizontalView.setOrientation(ScrollOrientation.HORIZONTAL); // 设置
				pdfActivity.horizontalView.setHorizontalScrollBarEnabled(false); // 隐藏
				pdfActivity.pageAdapter = new PreviewAdapter(pdfActivity, pdfActivity.core, pdfActivity.pageCache, pdfActivity.horizontalView);
				pdfActivity.horizontalView.setAdapter(pdfActivity.pageAdapter);
				pdfActivity.horizontalView.setOnItemClickListener(new ItemClickListener(pdfActivity));
				// -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the strip is as wide as its
				// items, full height and centered.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				pdfActivity.horizontalView.setLayoutParams(layoutParams);
				contentLayout.addView(pdfActivity.horizontalView);
				break;
			case 2:
				pdfActivity.slideView = new SlideView(pdfActivity);
				// The slider counts display units, and onConfigurationChanged resets that count
				// when the mode changes.
				pdfActivity.slideView.setCount(pdfActivity.core.countPages());
				pdfActivity.slideView.useSingleSpan();
				pdfActivity.slideView.setLoader(new PageViewListener(pdfActivity));
				RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
				pdfActivity.slideView.setLayoutParams(scrollParams);
				contentLayout.addView(pdfActivity.slideView);
				break;
			default:
				break;
			} 
			pdfActivity.titleView = (TextView) pdfActivity.findViewById(IdRes.titleId);
			if (!TextUtils.isEmpty(pdfActivity.title)) {
				pdfActivity.titleView.setText(pdfActivity.title);
			}
			pdfActivity.backButton = (ImageView) pdfActivity.findViewById(IdRes.backButtonId);
			pdfActivity.backButton.setOnClickListener(pdfActivity);
			// Panels start hidden, and listShown is reset with them.
			pdfActivity.hideMenu();
			// Message 99 carries the starting display index to PageHandler after 100 ms.
			Message msg = pdfActivity.handler.obtainMessage();
			msg.arg1 = pdfActivity.currentPage;
			msg.what = 99;
			pdfActivity.handler.sendMessageDelayed(msg, 100);
			if (pdfActivity.pageCacheAlt == null) {
				
			}
		}
	}
}
