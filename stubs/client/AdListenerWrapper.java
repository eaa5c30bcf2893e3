// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal binder wrapper AdLoader.Builder.withAdListener puts round an AdListener.
package client;

import com.google.android.gms.ads.AdListener;

/** Holds the app's ad listener. */
public class AdListenerWrapper {
    public final AdListener listener;

    public AdListenerWrapper(AdListener listener) {
        this.listener = listener;
    }
}
