package com.quatetec.mdirectory.geoip;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.network.ApiAnswers;
import com.quatetec.mdirectory.callbacks.JsonResultCallback;

/**
 * Asks the app's API where an IP address is. The callback gets {"status": "OK", "ip", "latitude",
 * "longitude", "city", "country"} with true; an address in no known range gives status
 * "NOT_FOUND" and false, as does a failed request or JSON.
 */
public class IpLookup {
    private Context context;
    private JsonResultCallback callback;

    public IpLookup(Context context, JsonResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void lookup(String ip) {
        RequestParams params = new RequestParams();
        params.put("ip", ip.trim());
        new AsyncHttpClient().get(context, AppState.apiBaseUrl + "geoip", params, ApiAnswers.json(callback::onResult, true));
    }
}
