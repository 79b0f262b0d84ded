// Stand-in for com.google.android.gms.ads.LoadAdError (play-services-ads), which is not served here.
// Every load fails with one: AdRequest.ERROR_CODE_NO_FILL, "No fill.".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    static final String DOMAIN = "com.google.android.gms.ads";

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error each load reports: the stand-in has no ads, so none fills. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN);
    }
}
