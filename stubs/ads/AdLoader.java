// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal fields of com.google.android.gms.ads.AdLoader: its context, remote loader and request converter.
package ads;

import android.content.Context;

import client.AdFormat;
import client.AdLoaderFactory;

/** A built loader. */
public class AdLoader {
    public final Context context;
    public final AdLoaderFactory loader;
    public final AdFormat format;

    public AdLoader(Context context, AdLoaderFactory loader, AdFormat format) {
        this.context = context;
        this.loader = loader;
        this.format = format;
    }
}
