/*
 * Downloads a magazine's or book's pages one at a time, skipping any page whose final file already
 * exists. prepare builds the pending list and must run before start, which hands the head item to
 * a FileDownloader. The downloader reports back through onDownloadFinished, which drops that item
 * and starts the next. The chain runs until the list is empty or cancel clears it. isMagazine
 * picks the folder tree for both the existence check here and the download task's paths, so the
 * two agree.
 */
package com.bratevel.pdfreadlib.download;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import com.bratevel.pdfreadlib.bean.PageInfo;
import com.bratevel.pdfreadlib.util.StoragePaths;

// 简单下载队列
public final class DownloadQueue implements DownloadListener {
    private FileCallback callback;
    private FileDownloader downloader;
    private boolean isMagazine;
    /**
     * Items still to fetch, in page order, with the one in flight at the head; null until prepare
     * runs, and start then does nothing.
     */
    private LinkedList pending;
    /**
     * Passed on as the parent directory name for both the existence check and the download paths.
     */
    private String folder;

    // 构造函数
    public DownloadQueue(FileCallback callback, boolean isMagazine) {
        this.isMagazine = isMagazine;
        this.callback = callback;
        this.downloader = new FileDownloader(this);
    }

    // 下载下一个文件
    private void downloadNext(boolean isMagazine) {
        if (this.pending == null || this.pending.isEmpty()) {
        } else {
            // The head is removed once it has finished, whether it succeeded or failed.
            DownloadItem next = (DownloadItem) this.pending.getFirst();
            if (next == null) {
            } else {
                this.downloader.startDownload(this.callback, this.folder, next, isMagazine);
            }
        }
    }

    // 开始下载
    public final void start() {
        downloadNext(this.isMagazine);
    }

    // 初始化下载列表
    public final void prepare(List pages, String folderName) {
        this.folder = folderName;
        this.pending = new LinkedList();
        for (PageInfo page : (List<PageInfo>) pages) {
            DownloadItem item = new DownloadItem(this);
            String path;
            if (this.isMagazine) {
                path = StoragePaths.getMagazinePath(folderName, page.fileName);
            } else {
                path = StoragePaths.getBookPath(folderName, page.fileName);
            }

            // Only the last url segment of page.fileName forms the path, so a page saved by an
            // earlier run is left out of the queue.
            boolean exists = new File(path).exists();
            if (!exists) {
                item.url = page.fileName;
                item.page = page.pageId;
                this.pending.add(item);
            }
        }
    }

    // 下载完成回调
    @Override
    public final void onDownloadFinished(boolean ok, DownloadItem item, int type) {
        // type is the downloader's status; only 0 advances the queue, and any other value leaves
        // the head in place and stops the chain.
        switch (type) {
            case 0:
                // A failed page is dropped too, so the queue moves on instead of retrying it.
                this.pending.remove(item);
                downloadNext(this.isMagazine);
                break;
            default:
                break;
        }
    }

    // 取消下载
    public final void cancel() {
        if (this.pending != null) {
            this.pending.clear();
        }
        this.downloader.cancel();
    }
}
