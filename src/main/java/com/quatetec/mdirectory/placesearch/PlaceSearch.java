package com.quatetec.mdirectory.placesearch;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.network.ApiAnswers;
import com.quatetec.mdirectory.callbacks.JsonResponseCallback;

/**
 * Asks the app's API for places matching a keyword near a "lat,lng" location. The callback gets the
 * answer ({"status", "results": [{name, formatted_address, place_id, geometry.location.lat/lng,
 * rating?, distance}]}) with true, or null and false when the request or its JSON fails.
 */
public class PlaceSearch {
    /** Search radius in metres. */
    private static final int RADIUS = 10000;

    private Context context;
    private JsonResponseCallback callback;

    public PlaceSearch(Context context, JsonResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void search(String location, String keyword) {
        RequestParams params = new RequestParams();
        params.put("location", location);
        params.put("radius", RADIUS);
        params.put("keyword", keyword);
        new AsyncHttpClient().get(context, AppState.apiBaseUrl + "place_search", params, ApiAnswers.json(callback::onResult, false));
    }
}
