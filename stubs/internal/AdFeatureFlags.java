// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal flag registry.
package internal;

/** Flags read by AdLoader.loadAd. Off: loads run at once, not on the background executor. */
public class AdFeatureFlags {
    public static final AdPolicyFlag backgroundLoading = new AdPolicyFlag(Boolean.FALSE);
}
