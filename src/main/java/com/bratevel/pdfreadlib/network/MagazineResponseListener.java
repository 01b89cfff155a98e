/*
 * Parses the magazine reply into a MagazineInfo and passes it to the callback. A null reply is
 * passed on as null.
 */
package com.bratevel.pdfreadlib.network;

import com.android.volley.Response;

import com.bratevel.pdfreadlib.bean.MagazineInfo;
import com.bratevel.pdfreadlib.bean.PageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class MagazineResponseListener implements Response.Listener {
    final ApiClient owner;
    final MagazineCallback callback;

    MagazineResponseListener(ApiClient owner, MagazineCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        MagazineInfo result = json == null ? null : new MagazineInfo();
        if (result != null) {
            // optInt gives 0 when status is missing, which takes the error branch.
            result.status = json.optInt("status");
            // Only status 1 fills in pages; any other status fills in message and leaves pages as it
            // was.
            if (result.status == 1) {
                ArrayList pages = new ArrayList();
                JSONArray data = json.optJSONArray("data");
                // A missing data array gives an empty page list rather than null.
                int size = data == null ? 0 : data.length();
                for (int i = 0; i < size; i++) {
                    JSONObject pageObj = data.optJSONObject(i);
                    PageInfo page = new PageInfo();
                    // Entries that are not objects still add an empty PageInfo, so three entries
                    // with one null still yield three pages.
                    if (pageObj != null) {
                        page.pageId = pageObj.optString("page");
                        page.fileName = pageObj.optString("small_pic_url");
                    }
                    pages.add(page);
                }
                result.pages = pages;
            } else {
                // optString gives an empty string when error is missing.
                result.message = json.optString("error");
            }
        }
        this.callback.onResult(result);
    }
}
