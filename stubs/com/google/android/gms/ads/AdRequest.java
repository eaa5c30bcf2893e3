// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// com.google.android.gms.ads.AdRequest. Carries nothing; the stand-in SDK loads no ad.
package com.google.android.gms.ads;

/** An ad request. */
public class AdRequest {

    /** Error code the SDK reports when the server has no ad to give ("no fill"). */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Builds an AdRequest. */
    public static class Builder {
        /** Marks a device that is to get test ads; the stand-in serves none either way. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
