/*
 * One online page; loadPage opens fileName under the item's directory.
 */
package com.bratevel.pdfreadlib.bean;

/**
 * 在线杂志页信息
 */
public final class PageInfo {
    
    public String pageId;
    public String fileName;
}
