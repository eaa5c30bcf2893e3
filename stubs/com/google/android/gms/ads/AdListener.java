// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads):
// com.google.android.gms.ads.AdListener, the load/lifecycle listener of an ad.
package com.google.android.gms.ads;

/** Ad events; every method does nothing unless overridden. */
public abstract class AdListener {

    /** Called when the ad could not be loaded. */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
