/*
 * Same JSONObject, boolean status and message shape as the other JSON callbacks.
 */
package com.quatetec.mdirectory.callbacks;

import org.json.JSONObject;

public interface JsonResultCallback {
    void onResult(JSONObject jsonObject, boolean status, String message);

}
