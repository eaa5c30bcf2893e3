// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal runnable AdLoader.loadAd posts to its background executor.
package ads;

import android.os.RemoteException;

import client.AdRequest;

/** Loads one request. */
public class AdLoadTask implements Runnable {
    public final AdLoader adLoader;
    public final AdRequest request;

    public AdLoadTask(AdLoader adLoader, AdRequest request) {
        this.adLoader = adLoader;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            adLoader.loader.loadAd(adLoader.format.createRequest(adLoader.context, request));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
