package com.quatetec.mdirectory.geoip;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.callbacks.JsonResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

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
        new AsyncHttpClient().get(context, AppState.apiBaseUrl + "geoip", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject response = new JSONObject(responseString);
                    String status = response.optString("status");
                    callback.onResult(response, status.equals("OK"), status);
                } catch (JSONException e) {
                    callback.onResult(null, false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.onResult(null, false, String.valueOf(throwable));
            }
        });
    }
}
