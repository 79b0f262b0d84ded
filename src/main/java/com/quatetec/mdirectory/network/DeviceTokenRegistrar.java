package com.quatetec.mdirectory.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.callbacks.JsonApiCallback;

/**
 * Registers the device's messaging token with the app's API under the device's id. The callback gets
 * no JSON, the status of the request and the server's answer ("1" when accepted) or the error.
 */
public class DeviceTokenRegistrar {
    private Context context;
    private JsonApiCallback callback;

    public DeviceTokenRegistrar(Context context, JsonApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void registerDevice(String deviceId, String token) {
        RequestParams params = new RequestParams();
        params.put("device_id", deviceId);
        params.put("token", token);
        new AsyncHttpClient().post(context, AppState.apiBaseUrl + "register_device", params, ApiAnswers.text(callback::onResult));
    }
}
