// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads):
// com.google.android.gms.ads.nativead.NativeAdOptions.
package com.google.android.gms.ads.nativead;

/** Options of a native-ad request. */
public class NativeAdOptions {

    private NativeAdOptions() {
    }

    /** Builds NativeAdOptions. */
    public static class Builder {
        public NativeAdOptions build() {
            // Carries no settings, unlike the SDK's options.
            return new NativeAdOptions();
        }
    }
}
