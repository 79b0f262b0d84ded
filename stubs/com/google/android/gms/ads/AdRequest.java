// Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads), which is not served here.
// Ads are not rebuilt: no request ever fills.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
