/*
 * AdListener whose load-failure callback ignores the error; the constructor ignores its AdManager
 * argument too.
 */
package app.ads;

/**
 * No-op ad callback
 */
public class EmptyAdCallback extends com.google.android.gms.ads.AdListener {
    public EmptyAdCallback(AdManager adManager) {
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        // No-op
    }
}
