// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads):
// com.google.android.gms.ads.initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

/** The state of the SDK after initialize. */
public interface InitializationStatus {
}
