/*
 * Renders one rectangle of a page at high resolution as four tiles on a background thread and
 * hands them to that page's view. PdfViewGroup.startHdLoad creates and runs it. onPreExecute makes
 * sure the owner's shared cookie exists, and doInBackground renders each quarter from splitRect
 * with that cookie. The tiles arrive through onPostExecute, or through onCancelled after a cancel.
 */
package com.bratevel.pdfreadlib.view.mupdf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import com.bratevel.pdfreadlib.common.preview.BitmapHolder;
import com.bratevel.pdfreadlib.common.preview.PageTile;

import java.util.ArrayList;
import java.util.List;

final class HdLoadTask extends AsyncTask {
    final Rect rect;
    final PdfViewGroup owner;
    final int pageHeight;
    final int pageIndex;
    final int pageWidth;

    HdLoadTask(PdfViewGroup viewGroup, Rect hdRect, int page, int width, int height) {
        owner = viewGroup;
        rect = hdRect;
        pageIndex = page;
        pageWidth = width;
        pageHeight = height;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Log.d("HQBitmap", "startLoadHdTask doInBackground ");
        // Recorded first so that onPostExecute can tell whether a later task has replaced the rect
        // since.
        owner.hdRect.set(this.rect);
        Rect[] rts = PdfViewGroup.splitRect(this.rect);
        List tiles = new ArrayList();
        int index = 0;
        // A cancel stops the loop early, so the list may hold fewer than four tiles.
        while ((index < 4) && !isCancelled()) {
            Bitmap bm = owner.renderPage(pageIndex, pageWidth, pageHeight, rts[index].left, rts[index].top, rts[index].width(), rts[index].height(), owner.cookie);
            PageTile pt = new PageTile();
            BitmapHolder ph = new BitmapHolder();
            ph.setBitmap(bm);
            pt.setBounds(rts[index]);
            pt.setBitmapHolder(ph);
            tiles.add(pt);
            ++index;
        }
        return tiles;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List tiles = (List) result;
        // A cancelled task whose rect is still the latest frees its tiles and clears the view's HD
        // area. Any other result is shown only if its page is still current.
        if (isCancelled() && owner.hdRect.equals(this.rect)) {
            PdfViewGroup.recycleTiles(tiles);
            ((PdfReaderView) owner.getPageView(pageIndex)).clearHdRect();
        } else if (pageIndex == owner.currentPage) {
            ((PdfReaderView) owner.getPageView(pageIndex)).setHdPatches(tiles, owner.hdRect);
        }
    }

    @Override
    protected final void onCancelled(Object result) {
        if (result != null) {
            onPostExecute(result);
        }
    }

    @Override
    protected final void onPreExecute() {
        if ((owner.cookie == null) && (owner.core != null)) {
            owner.cookie = owner.core.getCookie();
        }
    }
}
