/*
 * Requests the "ip" endpoint under AppState.apiBaseUrl without blocking and stores the response
 * text in AppState.ipAddress, clearing that field on every failure path; separately reports
 * connectivity through ConnectivityManager.
 */
package com.quatetec.mdirectory.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class NetworkHelper {
    /**
     * Returns at once, before any response; ipAddress is only set later by the handler, so a read
     * right after this call may still see the previous value.
     */
    public static void fetchPublicIp() {
        String url = AppState.apiBaseUrl + "ip";
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url,new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        // The body bytes are decoded as UTF-8 and stored as they are, with no
                        // trimming or format check.
                        String ip = new String(response, "UTF-8");
                        AppState.ipAddress = ip;
                    } catch (Exception e) {
                        AppState.ipAddress = null;
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // Non-2xx statuses and network errors both land here, so a failed lookup never
                    // leaves an old address behind.
                    AppState.ipAddress = null;
                }
            });
        } catch(Exception ee){
            // Covers exceptions thrown while the request is being started, before any callback can
            // run.
            AppState.ipAddress = null;
        }
    }

    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A connection still being set up counts as available; with no active network the info is
        // null and the result is false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
