// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal form of AdRequest.
package client;

/** An ad request. */
public class AdRequest {

    public AdRequest(AdRequestBuilder builder) {
    }
}
