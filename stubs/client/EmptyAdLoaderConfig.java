// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal settings of its empty loader.
package client;

/** Settings of the empty loader; none. */
public class EmptyAdLoaderConfig {
}
