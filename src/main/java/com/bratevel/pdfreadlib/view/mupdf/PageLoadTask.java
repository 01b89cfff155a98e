/*
 * Renders the full-size bitmap of one page in the background and gives it to that page's view as
 * its normal bitmap. PdfViewGroup.startPageLoad creates it with the page's fit rect. onPreExecute
 * makes sure the owner's shared cookie exists. loadPageBitmap either redraws the view's existing
 * bitmap or allocates a new one, and onPostExecute installs the result or recycles it if the task
 * was cancelled.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;

import com.bratevel.pdfreadlib.common.preview.BitmapHolder;

final class PageLoadTask extends AsyncTask {
    final RectF clipRect;
    final PdfViewGroup owner;
    final int pageIndex;

    PageLoadTask(PdfViewGroup viewGroup, int page, RectF rect) {
        owner = viewGroup;
        pageIndex = page;
        clipRect = rect;
    }

    private BitmapHolder loadPageBitmap() {
        // Holding the owner's monitor keeps these renders from overlapping with any other code
        // that locks on the view group.
        synchronized (owner) {
            Log.d("PDFViewGroup", "startLoadTask doInBackground page = " + pageIndex);
            BitmapHolder result;
            if (!isCancelled() && (owner.core != null)) {
                BitmapHolder ph = ((PdfReaderView) owner.getPageView(pageIndex)).getNormalBitmap();
                // In single-page mode the existing bitmap is reused only when its size still matches.
                if (ph != null && (owner.core.getDisplayPages() != 1 || ph == null
                        || ph.getBitmap().getHeight() == (int) this.clipRect.height() && ph.getBitmap().getWidth() == (int) this.clipRect.width())) {
                    // In two-page display the first and last pages get a new bitmap, and so does
                    // any page whose existing bitmap is narrower than two thirds of the view. For
                    // example, a view width of 1080 gives (1080/3)*2 = 720, so a 540-wide bitmap
                    // is replaced and a 1000-wide one is redrawn in place.
                    if (owner.core.getDisplayPages() == 2) {
                        Log.e("msg", "ph.getBitmap().getWidth()" + new StringBuilder().append(ph.getBitmap().getWidth()).append("   getWidth():").append(owner.getWidth()).append(" size::").append(this.clipRect).toString());
                        if ((pageIndex == 0) || (pageIndex == owner.pageCount - 1)) {
                            result = owner.renderPageBitmap(pageIndex, this.clipRect, owner.cookie);
                        } else {
                            if (ph.getBitmap().getWidth() < ((owner.getWidth() / 3) * 2)) {
                                result = owner.renderPageBitmap(pageIndex, this.clipRect, owner.cookie);
                            } else {
                                result = owner.renderPageInto(ph, pageIndex, this.clipRect, owner.cookie);
                            }
                        }
                    } else {
                        result = owner.renderPageInto(ph, pageIndex, this.clipRect, owner.cookie);
                    }
                } else {
                    result = owner.renderPageBitmap(pageIndex, this.clipRect, owner.cookie);
                }

            } else {
                // Null when cancelled or when the core is gone; if the task was not cancelled,
                // setNormalBitmap then receives null.
                result = null;
            }
            return result;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadPageBitmap();
    }

    @Override
    protected final void onPostExecute(Object result) {
        BitmapHolder holder = (BitmapHolder) result;
        Log.d("PDFViewGroup", "startLoadTask onPostExecute page = " + pageIndex);
        if (isCancelled()) {
            if (holder != null) {
                holder.recycleBitmap();
            }
        } else {
            ((PdfReaderView) owner.getPageView(pageIndex)).setNormalBitmap(holder);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if ((owner.cookie == null) && (owner.core != null)) {
            owner.cookie = owner.core.getCookie();
        }
    }
}
