/*
 * Stores each new Firebase messaging token in AppState.sessionToken and, when a network is
 * available, registers it with the server together with the device id through
 * DeviceTokenRegistrar.
 */
package com.quatetec.mdirectory.firebaseNotification;

import android.util.Log;

import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.Utility.NetworkHelper;
import com.quatetec.mdirectory.Utility.device.DeviceIdProvider;
import com.quatetec.mdirectory.callbacks.JsonApiCallback;
import com.quatetec.mdirectory.network.DeviceTokenRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.d("NEW_TOKEN",token);
        AppState.sessionToken=token;
        sendTokenToServer();
    }

    private void sendTokenToServer(){
        // Offline, the token stays only in AppState; nothing in this class sends it later.
        if(NetworkHelper.isNetworkAvailable(MyFirebaseInstanceIDService.this) && AppState.sessionToken!=null ) {
            DeviceTokenRegistrar registrar=new DeviceTokenRegistrar(MyFirebaseInstanceIDService.this, new JsonApiCallback() {
                // The server's reply is ignored, so a failed registration goes unnoticed here.
                @Override
                public void onResult(JSONObject responseBody, boolean isOk, String message) {

                }
            });
            registrar.registerDevice(DeviceIdProvider.getDeviceId(this), AppState.sessionToken);
        }
    }

}
