/*
 * Reads an online magazine or book page by page. onCreate shows a loading dialog, puts an
 * OnlineReaderView on screen and asks ApiClient for the item's page list, tagging the request with
 * the class name so that onDestroy can cancel it. DownloadQueue reports each page file through
 * onFileReady, which posts UI work to the page view. loadPage opens one downloaded page as its own
 * MuPDFCore with a per-page key, and onPause cancels the download queue.
 */
package com.bratevel.pdfreadlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.artifex.mupdfdemo.MuPDFCore;
import com.bratevel.pdfreadlib.AnimRes;
import com.bratevel.pdfreadlib.bean.MagazineInfo;
import com.bratevel.pdfreadlib.bean.PageInfo;
import com.bratevel.pdfreadlib.network.ApiClient;
import com.bratevel.pdfreadlib.download.DownloadQueue;
import com.bratevel.pdfreadlib.download.FileCallback;
import com.bratevel.pdfreadlib.util.LoadingDialog;
import com.bratevel.pdfreadlib.util.StoragePaths;
import com.bratevel.pdfreadlib.view.paging.PagedScrollView;

import java.io.File;

/**
 *  在线杂志activity
 */
public class OnlineReaderActivity extends Activity implements FileCallback {

    PagedScrollView pageView;
    DownloadQueue pageLoader;
    private String localName;
    LoadingDialog loadingDialog;
    String itemId;
    /**
     * True for magazines and false for books; it picks the storage directory and is passed to
     * DownloadQueue.
     */
    boolean isMag;
    private ApiClient cacheManager;
    MagazineInfo pageInfo;
    /**
     * onConfigurationChanged posts this through the handler.
     */
    public Runnable relayoutTask = new RefreshRunnable(this);
    Activity self;
    Handler handler = new LoadHandler(this);

    void dismissLoading() {
        if (loadingDialog.dialog != null && loadingDialog.dialog.isShowing()) {
            loadingDialog.dialog.dismiss();
        }
    }

    @Override
    public final void onFileReady(String itemId, String page, int type) {
        // Page numbers arrive as 1-based strings, so "3" becomes index 2; a non-numeric string
        // throws NumberFormatException.
        int currentPage = Integer.valueOf(page) - 1;
        // Type 0 acts only for pages near the current one and type 1 only for pages waiting to
        // load; other types are ignored.
        switch (type) {
            case 0:
                if (pageView.isNearPage(currentPage)) {
                    // Posting to pageView runs the update on the UI thread.
                    pageView.post(new DownloadCompleteRunnable(this, itemId, page, currentPage));
                }
                break;
            case 1:
                Log.i("mg", currentPage + "-->");
                if (pageView.isPendingLoad(currentPage)) {
                    pageView.post(new PageSelectTask(this, currentPage));
                }
                break;
        }
    }

    /**
     * Called before each page's core is loaded; page files need nothing made ready first.
     */
    void prepareCore() {
    }

    /**
     * 本地加载pep2核心对象
     */
    public final MuPDFCore loadPage(int currentPage) {
        MuPDFCore core = null;
        // The lookup sits outside the try, so the index must be within pages. A null entry, a
        // missing file or a failed open returns null instead.
        PageInfo pageItem = (PageInfo) pageInfo.pages.get(currentPage);
        try {
            if (pageItem != null) {
                String pdfPath;
                if (isMag) {
                    pdfPath = StoragePaths.getMagazinePath(itemId, pageItem.fileName);
                } else {
                    pdfPath = StoragePaths.getBookPath(itemId, pageItem.fileName);

                }
                File pdfFile = new File(pdfPath);
                if (pdfFile.exists()) {
                    // The key is the MD5 of a fixed prefix, the item id without "b_" and the
                    // 1-based page number. For example, item "b_12" at index 0 hashes the prefix
                    // followed by "12_1".
                    StringBuilder append = new StringBuilder().append("YOUR_PAGE_KEY_").append(itemId.replace("b_", ""))
                            .append("_").append(currentPage + 1);
                    byte[] bytes = StoragePaths.md5(append.toString()).getBytes();
                    core = new MuPDFCore(pdfPath, bytes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return core;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Removing the task before reposting it turns quick successive changes into one relayout,
        // 500 ms after the last change.
        handler.removeCallbacks(relayoutTask);
        handler.postDelayed(relayoutTask, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        cacheManager = ApiClient.getInstance(this);
        localName = getLocalClassName();
        loadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        itemId = intent.getStringExtra("id");
        isMag = intent.getBooleanExtra("isMag", true);
        pageLoader = new DownloadQueue(this, isMag);
        if (loadingDialog.dialog != null && !loadingDialog.dialog.isShowing()) {
            loadingDialog.dialog.show();
        }
        pageView = new OnlineReaderView(this, this);
        setContentView(pageView);
        // ResultCallback receives the page list, and localName is the tag that onDestroy cancels.
        cacheManager.loadMagazine(itemId, localName, new ResultCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cacheManager.cancelAll(localName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(AnimRes.closeEnter, AnimRes.closeExit);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops queued downloads whenever the activity leaves the foreground.
        pageLoader.cancel();
    }
}
