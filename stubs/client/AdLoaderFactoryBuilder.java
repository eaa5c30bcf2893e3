// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal task that makes the remote ad-loader builder inside AdLoader.Builder(context, unitId).
package client;

import android.content.Context;

import internal.AdContainerHolder;

/** Makes the loader builder for one ad unit. */
public class AdLoaderFactoryBuilder {

    public AdLoaderFactoryBuilder(AdServiceRegistry registry, Context context, String unitId, AdContainerHolder holder) {
    }

    public Object create(Context context, boolean remote) {
        return new AdLoaderFactory();
    }
}
