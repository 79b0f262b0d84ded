package com.quatetec.mdirectory.placedetails;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.callbacks.JsonApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Asks the app's API for one place by its place_id. The callback gets the answer ({"status",
 * "result": {name, formatted_address, formatted_phone_number?, international_phone_number?,
 * website?, ...}}) with true, or null and false when the request or its JSON fails.
 */
public class PlaceDetails {
    private Context context;
    private JsonApiCallback callback;

    public PlaceDetails(Context context, JsonApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void fetch(String placeId) {
        RequestParams params = new RequestParams();
        params.put("place_id", placeId);
        new AsyncHttpClient().get(context, AppState.apiBaseUrl + "place_details", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject response = new JSONObject(responseString);
                    callback.onResult(response, true, response.optString("status"));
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
