// Stand-in for com.google.firebase.crash.FirebaseCrash (firebase-crash), which is not served here and
// has no server to send to: reports and log lines go to android.util.Log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception reported", throwable);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
