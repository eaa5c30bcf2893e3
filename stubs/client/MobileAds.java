// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal client singleton whose registry AdLoader.Builder reads.
package client;

/** The internal client singleton. */
public class MobileAds {
    public static final MobileAds instance = new MobileAds();

    public final AdServiceRegistry serviceRegistry = new AdServiceRegistry();
}
