package com.quatetec.mdirectory.placedetails;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.network.ApiAnswers;
import com.quatetec.mdirectory.callbacks.JsonApiCallback;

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
        new AsyncHttpClient().get(context, AppState.apiBaseUrl + "place_details", params, ApiAnswers.json(callback::onResult, false));
    }
}
