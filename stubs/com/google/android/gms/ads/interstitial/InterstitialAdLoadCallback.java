// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads):
// com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Told whether an interstitial loaded. */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
