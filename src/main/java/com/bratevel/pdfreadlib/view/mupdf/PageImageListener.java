/*
 * Callback interface that links page indices to ImageViews and reports page-index changes.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.widget.ImageView;

public interface PageImageListener {

    void bindImageToPage(int page, ImageView imageView);

    void bindPageToImage(ImageView imageView, int page);

    void onPageIndexChanged(Integer page);
}
