package com.quatetec.mdirectory.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.callbacks.JsonApiCallback;

import cz.msebera.android.httpclient.Header;

/**
 * Posts a free-text idea to the app's API. The callback gets no JSON, the status of the request and
 * the server's answer ("1" when accepted) or the error.
 */
public class IdeaSubmitter {
    private Context context;
    private JsonApiCallback callback;

    public IdeaSubmitter(Context context, JsonApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void submitIdea(String idea) {
        RequestParams params = new RequestParams();
        params.put("idea", idea);
        new AsyncHttpClient().post(context, AppState.apiBaseUrl + "idea", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                callback.onResult(null, true, responseString.trim());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.onResult(null, false, responseString != null && !responseString.isEmpty() ? responseString : String.valueOf(throwable));
            }
        });
    }
}
