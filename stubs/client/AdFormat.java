// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal request converter that turns an AdRequest into the parcel the loader sends.
package client;

import android.content.Context;

/** Turns a request into what the loader takes. */
public class AdFormat {
    public static final AdFormat instance = new AdFormat();

    public Object createRequest(Context context, AdRequest request) {
        return request;
    }
}
