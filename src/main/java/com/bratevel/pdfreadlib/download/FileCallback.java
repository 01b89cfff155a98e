/*
 * Receives a finished file's final path, page id and downloader status.
 */
package com.bratevel.pdfreadlib.download;

public interface FileCallback {
    void onFileReady(String filename, String page, int status);
}
