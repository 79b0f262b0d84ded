package com.quatetec.mdirectory.Utility.device;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id as the system keeps it (Settings.Secure.ANDROID_ID).
 */
public class DeviceIdProvider {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
