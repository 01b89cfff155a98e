/*
 * Receives a parsed magazine result, or null on a failed request.
 */
package com.bratevel.pdfreadlib.network;

public interface MagazineCallback {
    void onResult(Object result);
}
