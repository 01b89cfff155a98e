/*
 * Turns any Volley error for a magazine request into a null result, so the callback sees a failure
 * as null.
 */
package com.bratevel.pdfreadlib.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MagazineErrorListener implements Response.ErrorListener {
    final ApiClient owner;
    final MagazineCallback callback;

    MagazineErrorListener(ApiClient owner, MagazineCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError err) {
        this.callback.onResult(null);
    }
}
