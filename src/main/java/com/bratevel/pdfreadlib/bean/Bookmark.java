/*
 * Record of one bookmark. MuPDFActivity sets pageNum to a single-page number and fileId to the
 * document's magId.
 */
package com.bratevel.pdfreadlib.bean;

/**
 * 书签对象
 */
public final class Bookmark {
    
    public String fileId;
    // 页码
    public int pageNum;
    // 描述
    public String des;
    // 书签类型 0为用户添加的书签
    public int type;
    
    @Override
    public final String toString() {
        return "BookmarkBean [fileId=" + fileId + ", pageNum=" + pageNum + ", des="
                + des + ", type=" + type + "]";
    }
}
