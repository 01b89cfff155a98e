/*
 * Shows one local PDF or pep2 document. onCreate reads the intent and runs CoreLoaderTask on a
 * background executor; that task's ViewSetupTask then builds the views on the UI thread. Most
 * fields are package-private and are read and written by those tasks, CoreReleaseThread and the
 * listeners. currentPage counts display units, which are spreads when the core shows two pages,
 * while the bookmark store keeps single-page numbers, so several methods convert between the two.
 * finish saves the position and progress, sets the lock flag and releases the caches on a new
 * thread.
 */
package com.bratevel.pdfreadlib.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dooland.AndroidCode;
import com.artifex.mupdfdemo.MuPDFCore;
import com.bratevel.pdfreadlib.DrawableRes;
import com.bratevel.pdfreadlib.IdRes;
import com.bratevel.pdfreadlib.LayoutRes;
import com.bratevel.pdfreadlib.bean.Bookmark;
import com.bratevel.pdfreadlib.db.PdfReadStore;
import com.bratevel.pdfreadlib.executor.TaskExecutor;
import com.bratevel.pdfreadlib.common.preview.PreviewCache;
import com.bratevel.pdfreadlib.util.DeviceInfo;
import com.bratevel.pdfreadlib.util.ToastUtil;
import com.bratevel.pdfreadlib.view.mupdf.DocLockState;
import com.bratevel.pdfreadlib.view.mupdf.InputDialog;
import com.bratevel.pdfreadlib.view.mupdf.OutlineData;
import com.bratevel.pdfreadlib.view.mupdf.PdfViewGroup;
import com.bratevel.pdfreadlib.view.mupdf.PreviewAdapter;
import com.bratevel.pdfreadlib.view.mupdf.ReadDirection;
import com.bratevel.pdfreadlib.view.mupdf.SlideView;
import com.bratevel.pdfreadlib.view.mupdf.TwoWayView;

import java.util.List;

/**
 * pdf阅读activity类
 */
public class MuPDFActivity extends Activity implements View.OnClickListener{
    
    /* The core rendering instance */
    MuPDFCore core;
    
    String title;
    /**
     * The three caches share the core and one preview height but report to different listeners;
     * this one feeds the thumbnail strip adapter and the slide cache feeds the reader view.
     */
    PreviewCache pageCache;
    PreviewCache pageCacheAlt;
    PreviewCache pageCacheSlide; // 滑动预览加载

    String path;
    /**
     * magId keys every bookmark, position, progress and lock record for this document.
     */
    String magId;
    //当前的页数
    int currentPage;
    //开始的页数
    int startPage;
    
    ImageView menuButton;
    ImageView bookmarkButton;
    ImageView listToggleButton;
    ImageView orientationButton;
    View menuPanel;
    RelativeLayout bookmarkLayout;
    ListView bookmarkListView;
    TextView emptyView;
    TwoWayView horizontalView;
    View toolbar;
    
    /** 是否显示书签列表面板 */
    private boolean listShown = false;
    /** 翻页模式 */
    private boolean verticalMode = false;
    /** 布局样式 */
    int layoutMode = LayoutMode.DEFAULT;
    
    PreviewAdapter pageAdapter;

    /** 是否显示menu面板 */
    boolean menuShown = false;
    /**
     * Whether the current page has a bookmark, as set by updateBookmarkState.
     */
    boolean bookmarked = false;

    /**
     * PageHandler receives message 99 and the PageRunnable posts, and CoreLoaderTask posts
     * ViewSetupTask to it from its background thread.
     */
    public Handler handler = new PageHandler(this);

    ImageView backButton;
    TextView titleView;
    private boolean fullWidth = true;
    PdfViewGroup readerView;
    /**
     * Taken from the intent, default true. Only when true does logKey act and does the saved
     * position replace startPage.
     */
    boolean isBratevel = true;
    SlideView slideView;
    
    MarkAdapter bookmarkAdapter;
    List bookmarks;
    PdfReadStore bookmarkStore;
    int orientation;
    
    /** 
     * 设置书签图标状态
     */
    private void setBookmarkIcon(boolean bookmarked) {
        if (bookmarked) {
            bookmarkButton.setImageResource(DrawableRes.iconBookmarkOn);
        } else {
            bookmarkButton.setImageResource(DrawableRes.iconBookmarkOff);
        }
    }

    /**
     * 加载pdf文档核心文件
     */
    final MuPDFCore openCore(String docPath) {
        // Sets the core field as well as returning it. If the constructor throws, the field keeps
        // its old value but the caller gets null, which CoreLoaderTask treats as a failed load.
        try {
            core = new MuPDFCore(docPath);
            OutlineData.reset();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return core;
    }

    /**
     * 隐藏面板
     */
    final void hideMenu() {
        // Also closes the bookmark list and clears listShown, so the next toggle opens the list
        // again.
        menuShown = false;
        menuPanel.setVisibility(View.GONE);
        bookmarkLayout.setVisibility(View.GONE);
        listShown = false;
    }

    /**
     *  用机器码生成的密钥处理文档
     */
    final void logKey(String docPath) {
        // Does nothing for non-bratevel documents or when no device id can be read. Otherwise it
        // passes the path and the value code.os returns for the device id to code.op, and logs the
        // returned flag.
        if (isBratevel) {
            AndroidCode code = AndroidCode.getInstance();
            String uniqueId = DeviceInfo.getUniqueId(getApplicationContext());
            if (uniqueId != null) {
                String key = code.os(uniqueId);
                String flag = code.op(docPath, key);
                Log.e("mg", "flag  : " + flag);
            }
        }
    }

    /** 定位到指定页码 */
    void scrollToPage(int page) {
        // Centers the target thumbnail, using the first child's width as the item width; two-page
        // items shift by a full width. For example, a 1000 px strip with 200 px items gives an
        // offset of 400 in single-page mode and 300 in two-page mode.
        if (horizontalView.getChildCount() > 0 ) {
            View view = horizontalView.getChildAt(0);
            int width = view.getMeasuredWidth();
            // A zero width means the items are not measured yet, so the call does nothing.
            if (width > 0) {
                int offset = 0;
                if (core.getDisplayPages() == 2) {
                    offset = horizontalView.getWidth() / 2 - width;
                } else {
                    offset = horizontalView.getWidth() / 2 - width / 2;
                }
                horizontalView.setSelectionFromOffset(page, offset);
            }
        } else {
            // With no items laid out yet, the strip is hidden and the scroll is retried after 300
            // ms through PageShowTask, which shows the strip again.
            horizontalView.setVisibility(View.INVISIBLE);
            horizontalView.postDelayed(new PageShowTask(this, page), 300);
        }
    }

    static boolean isInRange(int value, int min, int max) {
        // Inclusive at both ends, so isInRange(5, 0, 5) is true.
        return value >= min && value <= max;
    }

    void postPageJump(int page) {
        handler.postDelayed(new PageRunnable(this, page), 100L);
    }

    void selectPreview(int page) {
        pageAdapter.setSelectedPage(page);
        scrollToPage(page);
    }

    /** 根据页码更新书签图标 */
    void updateBookmarkState(int page) {
        // Bookmarks are stored by single page, so a spread index is mapped first: 0→0, 1→2, 2→3,
        // 3→5.
        if (core.getDisplayPages() == 2) {
            if (page <= 1) {
                page = page * 2;
            } else {
                page = (page - 1) * 2 + 1;
            }
        }
        bookmarked = bookmarkStore.hasBookmark(magId, page);
        setBookmarkIcon(bookmarked);
    }

    /** 弹出书签描述输入框 */
    void showDescriptionDialog(int page) {
        InputDialog dialog = new InputDialog(this);
        dialog.setCallback(new DialogCallback(this, dialog, page));
        dialog.show();
    }

    void showMenu() {
        menuShown = true;
        menuPanel.setVisibility(View.VISIBLE);
    }

    public final boolean isMenuShown() {
        return menuShown;
    }

    @Override
    public void finish() {
        // 保存阅读页面
        if (core != null) {
            // 保存当前阅读状态
            int page = 0;
            // Page 0 is used when the reader view was never created.
            if (readerView != null) {
                page = readerView.getCurrentPage();
            }
            int countPages = core.countSinglePages();
            // Converts to a 1-based single-page number clamped to 0..countSinglePages. For
            // example, spread 3 becomes 6 and then 7.
            if (core.getDisplayPages() == 2) {
                page *= 2;
            }
            page += 1;
            page = Math.min(countPages, page);
            page = Math.max(0, page);
            bookmarkStore.saveCurrentPage(magId, page);
            // Integer percent of single pages, or 0 for an empty document; page 7 of 20 gives 35.
            int progress = countPages > 0 ? page * 100 / countPages : 0;
            bookmarkStore.saveReadProgress(magId, (float) progress);
        }
        // Runs logKey and sets the flag only when the document is not already locked.
        // CoreLoaderTask calls logKey before opening a locked document, and a successful
        // ViewSetupTask clears the flag.
        if (!DocLockState.isLocked(this, magId)) {
           logKey(path);
           DocLockState.setLocked(this, magId, true);
        }
        //释放core的对象数据
        new CoreReleaseThread(this).start();
        // Starting a thread does not block, so the activity closes while the caches are recycled.
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // ViewSetupTask registers this listener on the toolbar buttons, so these branches run only
        // after the views exist.
        if (v.getId() == IdRes.listToggleId) {
            // toggle书签列表面板
            if (bookmarkAdapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
                bookmarkListView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                bookmarkListView.setVisibility(View.GONE);
            }
            // Flips the panel's visibility. The choice between the empty text and the list above
            // is refreshed on every toggle.
            if (listShown) {
                bookmarkLayout.setVisibility(View.GONE);
            } else {
                bookmarkLayout.setVisibility(View.VISIBLE);
            }
            listShown = listShown ? false : true;
        } else if (v.getId() == IdRes.orientationButtonId) {
            // 切换翻页方式
            if (!verticalMode) {
                // verticalMode starts false, matching the HORIZONTAL mode and icon that
                // ViewSetupTask sets, so the first tap switches to vertical.
                readerView.setLayoutMode(ReadDirection.VERTICAL);
                orientationButton.setImageResource(DrawableRes.iconVertical);
                ToastUtil.showToast(this, "竖向阅读");
            } else {
                readerView.setLayoutMode(ReadDirection.HORIZONTAL);
                orientationButton.setImageResource(DrawableRes.iconHorizontal);
                ToastUtil.showToast(this, "横向阅读");
            }
            verticalMode = verticalMode ? false : true;
        } else if (v.getId() == IdRes.menuButtonId) {
        } else if (v.getId() == IdRes.backButtonId) {
            finish();
        } else if (v.getId() == IdRes.bookmarkButtonId) {
            // 书签按钮
            Bookmark bookmark = new Bookmark();
            // Uses the same spread-to-page mapping as updateBookmarkState, so toggling a bookmark
            // and the icon agree on the page.
            if (core.getDisplayPages() == 2) {
                int page = currentPage;
                if (page <= 1) {
                    page = page * 2;
                } else {
                    page = (page - 1) * 2 + 1;
                }
                bookmark.pageNum = page;
            } else {
                bookmark.pageNum = currentPage;
            }
            bookmark.fileId = magId;
            bookmark.des = "";
            bookmark.type = 0;
            Log.i("nb", "save =" + bookmark.toString());
            // Toggles: an existing bookmark on that page is deleted; otherwise this one is added
            // with an empty description and type 0.
            if (bookmarkStore.hasBookmark(bookmark.fileId, bookmark.pageNum)) {
                // bookmark exist delete
                bookmarkStore.deleteBookmark(bookmark.fileId, bookmark.pageNum);
                setBookmarkIcon(false);
            } else {
                // save bookmark
                bookmarkStore.addBookmark(bookmark);
                setBookmarkIcon(true);
            }
            bookmarks = bookmarkStore.getBookmarks(magId);
            bookmarkAdapter.setPages(bookmarks);
            if (listShown && bookmarkAdapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
                bookmarkListView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                bookmarkListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Ignored until a core is loaded. currentPage is converted before the display mode
        // changes: going to landscape from single pages maps 4→2 and 5→3, and going to portrait
        // from spreads maps 1→2 and 3→5.
        if(core != null){
            orientation =  getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (core.getDisplayPages() == 1) {
                    currentPage = (currentPage + 1) / 2;
                }
                core.setDisplayPages(2);
            } else {
                if (core.getDisplayPages() == 2) {
                    if (currentPage <= 1) {
                        currentPage = currentPage * 2;
                    } else {
                        currentPage = (currentPage - 1) * 2 + 1;
                    }
                }
                core.setDisplayPages(1);
            }
            // Clamped against the count for the new mode. The slider is then reset to that count
            // and the menus are hidden.
            currentPage = Math.min(core.countPages(), currentPage);
            currentPage = Math.max(0, currentPage);
            slideView.setCountAndInit(core.countPages());
            hideMenu();
            // Message 99 carries the page to PageHandler after 100 ms, the same step ViewSetupTask
            // ends with.
            Message msg = handler.obtainMessage();
            msg.what = 99;
            msg.arg1 = currentPage;
            handler.sendMessageDelayed(msg, 100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getExtras() must be non-null. The page extra defaults to 0, and both flags default to
        // true.
        path = intent.getExtras().getString("path");
        magId = intent.getExtras().getString("magId");
        title = intent.getExtras().getString("title");
        startPage = intent.getIntExtra("page", 0);
        isBratevel = intent.getBooleanExtra("isBratevel", true);
        fullWidth = intent.getBooleanExtra("isFullWidthScreen", true);
        bookmarkStore = PdfReadStore.getInstance();
        bookmarks = bookmarkStore.getBookmarks(magId);
        // The layout must exist before CoreLoaderTask runs, because ViewSetupTask looks up its
        // views in it.
        setContentView(LayoutRes.activityMupdf);
        TaskExecutor.execute(new CoreLoaderTask(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back goes through finish(), so the position is saved and resources are released.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("mg", "onLowMemory --->warn.....");
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.e("mg", "onTrimMemory --->warn.....");
    }
}
