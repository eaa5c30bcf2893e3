// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal parcel AdLoader.Builder.withNativeAdOptions makes of NativeAdOptions.
package internal;

import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Holds the native-ad options. */
public class NativeOptionsWrapper {

    public NativeOptionsWrapper(NativeAdOptions options) {
    }
}
