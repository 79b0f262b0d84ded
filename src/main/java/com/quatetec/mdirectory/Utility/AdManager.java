package com.quatetec.mdirectory.Utility;

import android.content.Context;

/**
 * Decides whether ads should be shown based on stored frequency counters
 * and the global enable flag.
 */
public class AdManager {
    Context context;
    AdPrefs adPrefs;

    public AdManager(Context context) {
        this.context = context;
        adPrefs = new AdPrefs(this.context);
    }

    /** Returns true if a banner ad should be shown now. */
    public boolean shouldShowBanner() {
        // Each call while ads are enabled advances the stored banner counter. Asking therefore
        // changes state, so call once per possible display.
        if (isAdsEnabled()) {
            return adPrefs.checkBannerFrequency(AppState.bannerThreshold);
        } else return false;
    }

    /** Returns true if the ad system is globally enabled */
    public boolean isAdsEnabled() {
        return AppState.adsEnabled;
    }

    /** Returns true if an interstitial ad should be shown now. */
    public boolean shouldShowInterstitial() {
        if (isAdsEnabled()) {
            return adPrefs.checkInterstitialFrequency(AppState.interstitialThreshold);
        } else return false;
    }


}
