package com.quatetec.mdirectory.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.callbacks.JsonApiCallback;
import com.quatetec.mdirectory.model.consult.UserProfile;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Sends the meet-a-doctor form (a UserProfile, see MyProblemDoctor) and its image to the app's
 * API as one multipart request. The callback gets no JSON, the status and the server's answer
 * ("1" when accepted) or the error.
 */
public class ProfileUploader {
    private Context context;
    private JsonApiCallback callback;

    public ProfileUploader(Context context, JsonApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void uploadProfile(UserProfile user) {
        RequestParams params = new RequestParams();
        params.put("user_id", user.getUserId());
        params.put("age", user.getAge());
        params.put("name", user.getName());
        params.put("sex", user.getSex());
        params.put("email", user.getEmail());
        params.put("details", user.getDetails());
        try {
            params.put("image", new File(user.getImagePath()));
        } catch (FileNotFoundException e) {
            callback.onResult(null, false, "Image not found");
            return;
        }
        new AsyncHttpClient().post(context, AppState.apiBaseUrl + "consult", params, ApiAnswers.text(callback::onResult));
    }
}
