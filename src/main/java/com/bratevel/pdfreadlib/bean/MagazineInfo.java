package com.bratevel.pdfreadlib.bean;

import java.util.List;

/**
 * 在线杂志页面列表对象信息
 */
public final class MagazineInfo {
    public int pageCount;
    public String title;
    public List pages;
}
