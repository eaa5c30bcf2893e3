// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal state of AdRequest.Builder.
package client;

import java.util.ArrayList;
import java.util.List;

/** The values of an ad request. */
public class AdRequestBuilder {
    public final List<String> testDeviceIds = new ArrayList<>();
}
