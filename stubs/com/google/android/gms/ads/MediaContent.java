// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads):
// com.google.android.gms.ads.MediaContent, the main image or video of a native ad.
package com.google.android.gms.ads;

/** The media (image or video) of a native ad. */
public interface MediaContent {
}
