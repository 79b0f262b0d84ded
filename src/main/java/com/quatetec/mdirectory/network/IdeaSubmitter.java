package com.quatetec.mdirectory.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.callbacks.JsonApiCallback;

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
        new AsyncHttpClient().post(context, AppState.apiBaseUrl + "idea", params, ApiAnswers.text(callback::onResult));
    }
}
