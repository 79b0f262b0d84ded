/*
 * Callback with status and message; RemoteConfigManager passes its fetch outcome and "none".
 */
package com.quatetec.mdirectory.callbacks;

public interface FetchCallback {
    void onResult(boolean status,String message);
}
