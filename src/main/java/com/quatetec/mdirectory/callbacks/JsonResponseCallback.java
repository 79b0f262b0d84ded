/*
 * Same shape as JsonApiCallback: a JSONObject, a boolean status and a message.
 */
package com.quatetec.mdirectory.callbacks;

import org.json.JSONObject;

public interface JsonResponseCallback {
    void onResult(JSONObject jsonObject, boolean status, String message);

}
