// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal binder wrapper AdLoader.Builder.forNativeAd puts round the loaded-ad listener.
package internal;

import com.google.android.gms.ads.nativead.NativeAd;

/** Holds the listener told when a native ad has loaded. */
public class NativeAdListenerWrapper {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public NativeAdListenerWrapper(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
