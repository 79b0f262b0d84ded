// Stand-in for com.google.android.gms.ads.nativead.NativeAd (play-services-ads), which is not served
// here. No native ad ever fills, so no instance is ever made.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
