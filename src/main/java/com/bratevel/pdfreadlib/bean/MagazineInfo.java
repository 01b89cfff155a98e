package com.bratevel.pdfreadlib.bean;

import java.util.List;

/**
 * 在线杂志页面列表对象信息
 */
public final class MagazineInfo {
    public int pageCount;
    public String title;
    /**
     * PageInfo entries, read by 0-based page index in loadPage.
     */
    public List pages;
    /** 1 when the server sent the pages. */
    public int status;
    /** The server's error text when it didn't. */
    public String message;
}
