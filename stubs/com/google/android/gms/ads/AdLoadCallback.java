// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads):
// com.google.android.gms.ads.AdLoadCallback, the result of loading a full-screen ad.
package com.google.android.gms.ads;

/** Told whether a full-screen ad of type AdT loaded. */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
