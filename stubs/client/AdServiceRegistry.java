// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal service registry (the broker AdLoader.Builder asks for a remote loader builder).
package client;

/** The internal service registry; carries nothing in the stand-in. */
public class AdServiceRegistry {
}
