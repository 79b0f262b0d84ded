package com.quatetec.mdirectory.network;

import android.content.Context;
import android.database.Cursor;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.callbacks.BooleanCallback;

import org.json.JSONObject;

import java.util.Iterator;

import cz.msebera.android.httpclient.Header;

/**
 * Posts the patient's details and the listed prescription rows to the app's API, which mails them
 * to the patient. The callback gets true only when the server answers "1".
 */
public class PrescriptionMailer {
    private static final String[] MEDICINE_COLUMNS = {"brand_id", "brand_name", "generic_name", "brand_strength",
            "company_name", "form", "morning_does", "middle_does", "night_does", "continue_day"};

    private Context context;
    private BooleanCallback callback;

    public PrescriptionMailer(Context context, BooleanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Reads every row of the cursor before returning (the caller closes its store right after) and
     * closes it. The form holds the patient's keys as they are (name, age, sex, email, phonesender)
     * and each row as medicines[i][column].
     */
    public void sendPrescription(Cursor cursor, JSONObject patient) {
        RequestParams params = new RequestParams();
        Iterator<String> keys = patient.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, patient.optString(key));
        }
        int index = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                for (String column : MEDICINE_COLUMNS) {
                    params.put("medicines[" + index + "][" + column + "]", cursor.getString(cursor.getColumnIndex(column)));
                }
                index++;
            }
            cursor.close();
        }
        new AsyncHttpClient().post(context, AppState.apiBaseUrl + "prescription_mail", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                callback.onResult(responseString != null && responseString.trim().equals("1"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.onResult(false);
            }
        });
    }
}
