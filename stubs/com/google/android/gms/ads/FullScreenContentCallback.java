// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads):
// com.google.android.gms.ads.FullScreenContentCallback, the show events of a full-screen ad.
package com.google.android.gms.ads;

/** Full-screen ad events; every method does nothing unless overridden. */
public abstract class FullScreenContentCallback {

    /** The ad was closed. */
    public void onAdDismissedFullScreenContent() {
    }

    /** The ad could not be shown. */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /** The ad is showing. */
    public void onAdShowedFullScreenContent() {
    }
}
