package com.quatetec.mdirectory.network;

import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Hands the app's API answers to the callback a caller passed (JsonApiCallback, JsonResultCallback
 * and JsonResponseCallback share one shape, so each is passed as callback::onResult).
 */
public final class ApiAnswers {
    public interface Receiver {
        void onResult(JSONObject json, boolean status, String message);
    }

    private ApiAnswers() {
    }

    /** A text answer ("1" when accepted): no JSON, the status and the answer, or the error. */
    public static TextHttpResponseHandler text(final Receiver receiver) {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                receiver.onResult(null, true, responseString.trim());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                receiver.onResult(null, false, responseString != null && !responseString.isEmpty() ? responseString : String.valueOf(throwable));
            }
        };
    }

    /**
     * A JSON answer: the JSON, true (with okOnly, whether its status is "OK") and its status; null
     * and false when the request or its JSON fails.
     */
    public static TextHttpResponseHandler json(final Receiver receiver, final boolean okOnly) {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject response = new JSONObject(responseString);
                    String status = response.optString("status");
                    receiver.onResult(response, !okOnly || status.equals("OK"), status);
                } catch (JSONException e) {
                    receiver.onResult(null, false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                receiver.onResult(null, false, String.valueOf(throwable));
            }
        };
    }
}
