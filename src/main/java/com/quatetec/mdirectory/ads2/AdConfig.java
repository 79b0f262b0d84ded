/*
 * Answers ad questions from a Firebase Remote Config instance that getConfig obtains through a new
 * RemoteConfigManager on every call, so a single method may look it up several times. When that
 * instance is null, each method returns a fixed default: false, null or, for isShowAds, true.
 */
package com.quatetec.mdirectory.ads2;

import android.content.Context;
import android.util.Log;

import com.quatetec.mdirectory.Utility.AdPrefs;
import com.quatetec.mdirectory.remoteconfig.keys.RemoteConfigKeys;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AdConfig {

    Context context;

    public AdConfig(Context context) {
        this.context = context;
    }

    /**
     * Each call hands the configured ad ID to AdPrefs.checkAndMarkSeen, so only the first call for
     * an ID answers true. Without config the answer is false.
     */
    public boolean isAllowed(){
        if (getConfig()!=null){
            return  !new AdPrefs(context).checkAndMarkSeen(getConfig().getString(RemoteConfigKeys.ADS_ID_KEY));
        }
        return false;
    }

    public String getUrl(){
        if (getConfig()!=null){
            return getConfig().getString(RemoteConfigKeys.ADS_TYPE_KEY);
        }
        return null;
    }

    FirebaseRemoteConfig getConfig() {
        return new com.quatetec.mdirectory.remoteconfig.RemoteConfigManager().getRemoteConfig();
    }

    public boolean isShowAds(){
        if (getConfig()!=null){
            return getConfig().getBoolean(RemoteConfigKeys.ADS_SHOW_ADS_KEY);
        }
        // With no config, ads stay switched on; this is the one default here that is neither false
        // nor null.
        return true;
    }

    public boolean isGlobal(){
        if (getConfig()!=null){
           // contentEquals is exact and case-sensitive: global matches, but Global does not.
           return getConfig().getString(RemoteConfigKeys.ADS_SERVE_TERRITORY_KEY).contentEquals("global");
        }
        return false;
    }

    public boolean isLocal(){
        if (getConfig()!=null){
            Log.d("local-territory",getConfig().getString(RemoteConfigKeys.LOCAL_AD_KEY)+" t - "+ getConfig().getString(RemoteConfigKeys.ADS_SERVE_TERRITORY_KEY));
            // True only when both remote strings match exactly. For example, a local value of x
            // against a territory of x gives true, while x against X gives false.
            return getConfig().getString(RemoteConfigKeys.LOCAL_AD_KEY).contentEquals(getConfig().getString(RemoteConfigKeys.ADS_SERVE_TERRITORY_KEY));
        }
        return false;
    }
}
