package com.bratevel.readerforpad.view;

import com.bratevel.common.bean.Link;

/**
 * Callbacks from MyBannerViewGroup for page changes and taps.
 */
public interface BannerListener {
	
	 /**
     * 切换页时回调，参数为需要重新加载图片的相邻页
     * @param position 页码
     */
    public void onPageSwitched(int position);
    
    /**
     * 翻页结束后回调
     * @param position 当前位置
     */
    public void onPageSettled(int position);
    
    /**
     * 点击事件回调
     * @param item 用户选中的item项信息
     */
    public void onClick(Link item);  
}
