// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads):
// com.google.android.gms.ads.LoadAdError, the error a failed ad load reports.
package com.google.android.gms.ads;

/** The error given to a failed load. */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
