/*
 * Loads Firebase Remote Config and copies selected values into static AppState fields. init stores
 * the callback, installs settings and the XML defaults, then starts a fetch. When the fetch
 * succeeds, the values are activated and applyRemoteConfig copies them. The callback always
 * receives the success flag and the message "none".
 */
package com.quatetec.mdirectory.remoteconfig;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.quatetec.mdirectory.Utility.AppState;
import com.quatetec.mdirectory.callbacks.FetchCallback;
import com.quatetec.mdirectory.remoteconfig.keys.RemoteConfigKeys;

import mdirectory.secapps.com.mdirectory.R;

public class RemoteConfigManager {
    /**
     * Static, so it is shared by every instance and stays null until init runs.
     */
    public static FirebaseRemoteConfig remoteConfig;
    FetchCallback listener;

    private void fetchRemoteConfig() {
        // 60 is the minimum fetch interval in seconds; a fetch inside that window after the last
        // one is answered from the cache.
        remoteConfig.fetch(60L).addOnCompleteListener(task -> {
            boolean status;
            if (task.isSuccessful()) {
                Log.d("remote_config_fetch", "success");

                remoteConfig.activate();
                applyRemoteConfig();

                status = true;
            } else {
                Log.d("remote_config_fetch", "failed to retrieve");
                status = false;
            }
            // Called on both outcomes; after a failed fetch the AppState fields keep their
            // previous values.
            listener.onResult(status, "none");
        });
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public void applyRemoteConfig() {
        if (getRemoteConfig() != null) {
            AppState.searchPageAdsAvailable = getRemoteConfig().getBoolean(RemoteConfigKeys.IS_SEARCH_PAGE_ADS_AVAILABLE_KEY);
            AppState.reminderUploadPermitted = getRemoteConfig().getBoolean(RemoteConfigKeys.IS_REMINDER_UPLOAD_PERMIT_KEY);
            AppState.instantHistoryPermitted = getRemoteConfig().getBoolean(RemoteConfigKeys.IS_PERMIT_SHOW_INSTANT_HISTORY_KEY);
            AppState.apiBaseUrl = getRemoteConfig().getString(RemoteConfigKeys.BASE_URL);
        }
    }

    /**
     * If anything throws before the fetch starts, the exception is printed and the callback is
     * never called.
     */
    public void init(FetchCallback mlistener) {
        try {
            this.listener = mlistener;
            remoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            fetchRemoteConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
