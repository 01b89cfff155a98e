package com.bratevel.pdfreadlib.network;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * Any network or parse error reaches the callback as null.
 */
final class MagazineErrorListener implements w {
    final ApiClient owner;
    final MagazineCallback callback;

    MagazineErrorListener(ApiClient owner, MagazineCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void a(ac err) {
        // The callers cannot tell a failed request from a missing response body.
        this.callback.onResult(null);
    }
}
