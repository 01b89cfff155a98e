/*
 * Sends magazine requests through one shared Volley queue. getInstance builds the client once and
 * keeps the first Context it is given. loadMagazine sends the device info from DeviceParams as the
 * JSON body to the magazine endpoint for an id. The reply goes to MagazineResponseListener, or on
 * error to MagazineErrorListener, and both call the MagazineCallback.
 */
package com.bratevel.pdfreadlib.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.bratevel.pdfreadlib.common.DeviceParams;
import com.bratevel.pdfreadlib.common.ReaderConstants;

import org.json.JSONObject;

// API 客户端
public final class ApiClient {
    private static ApiClient instance;
    private Context context;
    private RequestQueue requestQueue;
    private ReaderConstants store;

    private ApiClient(Context context) {
        this.context = context;
        this.requestQueue = Volley.newRequestQueue(context);
        this.store = new ReaderConstants();
    }

    /**
     * Later calls return the existing client and ignore their context.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * Cancels queued and running requests whose tag equals the given one, such as the tag passed
     * to loadMagazine.
     */
    public final void cancelAll(String tag) {
        this.requestQueue.cancelAll(tag);
    }

    /**
     * 加载杂志
     */
    public final void loadMagazine(String magzineId, Object tag, MagazineCallback callback) {
        // The placeholder is replaced by the id, so id 42 gives a path ending in /id/42/.
        String url = "http://public.magazine-api.example/v1/Magazine/online/id/{$magzineId}/".replace("{$magzineId}", magzineId);
        JSONObject params = DeviceParams.getDeviceInfo(this.context);
        JsonObjectRequest req = new JsonObjectRequest(url, params, new MagazineResponseListener(this, callback), new MagazineErrorListener(this, callback));
        req.setTag(tag);
        this.requestQueue.add(req);
    }
}
