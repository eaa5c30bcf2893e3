// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be had here:
// the SDK-internal remote ad-loader builder (IAdLoaderBuilder) and the loader it builds. The stand-in
// has no ad server: every load ends in the ad listener's onAdFailedToLoad with "no fill".
package client;

import android.os.RemoteException;

import com.google.android.gms.ads.StandIn;

import internal.NativeAdListenerWrapper;
import internal.NativeOptionsWrapper;

/** Collects the listeners of one native-ad load, then loads. */
public class AdLoaderFactory {
    public AdListenerWrapper adListener;

    public void addNativeAdListener(NativeAdListenerWrapper listener) throws RemoteException {
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
        this.adListener = listener;
    }

    public void setNativeAdOptions(NativeOptionsWrapper options) throws RemoteException {
    }

    public AdLoaderFactory build() throws RemoteException {
        return this;
    }

    public void loadAd(Object request) throws RemoteException {
        if (adListener != null && adListener.listener != null) {
            StandIn.noFill(adListener.listener::onAdFailedToLoad);
        }
    }
}
