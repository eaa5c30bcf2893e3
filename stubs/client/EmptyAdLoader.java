// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal loader used when the remote loader can't be built; it delivers no ad.
package client;

/** A loader with no listeners. */
public class EmptyAdLoader extends AdLoaderFactory {

    public EmptyAdLoader(EmptyAdLoaderConfig config) {
    }
}
