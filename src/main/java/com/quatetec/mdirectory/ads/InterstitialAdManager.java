/*
 * Loads one interstitial ad as soon as it is built and reports the outcome to an AdEventListener:
 * onAdReady gets the loaded ad, or null after a failure, which also sends onAdStateChanged(false,
 * now, "no"). The caller hands that ad back to show, which records whether the screen should
 * finish afterwards, attaches a full-screen callback and shows the ad on the stored activity. The
 * callback reports "adsshown" once the ad appears, and "finish" or "no" when it is dismissed or
 * fails to show. This class never loads a second ad, so a further ad needs a new instance.
 */
package com.quatetec.mdirectory.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {
    private Activity activity;
    private InterstitialAd interstitialAd;
    private AdEventListener listener;
    /**
     * Set on each show call and read only when a callback fires, so events report the flag from
     * the latest show.
     */
    boolean finishOnDismiss=false;

    public InterstitialAdManager(Activity activity, AdEventListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The listener is assigned before load because both load callbacks reach it through the
        // field when the request completes later.
        InterstitialAd.load(activity,"YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        InterstitialAdManager.this.interstitialAd = interstitialAd;
                        InterstitialAdManager.this.listener.onAdReady(InterstitialAdManager.this.interstitialAd);
                        Log.i("app-ads","onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("app-ads",loadAdError.getMessage());
                        InterstitialAdManager.this.interstitialAd = null;
                        // Passing null still answers onAdReady, so a caller waiting for readiness
                        // learns that there is nothing to show.
                        InterstitialAdManager.this.listener.onAdReady(InterstitialAdManager.this.interstitialAd);
                        InterstitialAdManager.this.listener.onAdStateChanged(false, System.currentTimeMillis(),"no");
                    }
                });
    }

    /**
     * Returns true once a non-null ad has been asked to show, and false for null, in which case no
     * listener call is made; the given ad replaces whatever the load stored.
     */
    public boolean show(InterstitialAd interstitialAd, boolean finish) {
        this.finishOnDismiss=finish;
        this.interstitialAd=interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    InterstitialAdManager.this.listener.onAdStateChanged(true, System.currentTimeMillis(),finishOnDismiss?"finish":"no");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                    InterstitialAdManager.this.listener.onAdStateChanged(false, System.currentTimeMillis(),finishOnDismiss?"finish":"no");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    InterstitialAdManager.this.interstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                    InterstitialAdManager.this.listener.onAdStateChanged(false, System.currentTimeMillis(),"adsshown");
                }
            });
            interstitialAd.show(activity);
            return true;
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            return false;
        }
    }

    public interface AdEventListener {
        void onAdStateChanged(boolean isReady, long timeOfEvent,String message);

        void onAdReady(InterstitialAd ad);
    }
}
