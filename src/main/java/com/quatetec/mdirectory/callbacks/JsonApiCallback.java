/*
 * Callback delivering a JSONObject together with a boolean status and message.
 */
package com.quatetec.mdirectory.callbacks;

import org.json.JSONObject;

public interface JsonApiCallback {
    void onResult(JSONObject object, boolean status, String message);

}
