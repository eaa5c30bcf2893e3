/*
 * Listener for a successful native-ad load. It marks the static AdManager.nativeStatus as "Loaded"
 * and stamps AdManager.lastLoadTime with the current wall-clock milliseconds. It then hands the
 * ad, container, unit id, unit name and position to showNativeAd.
 */
package app.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Handles successful ad load for native ad unit
 */
public class AdLoadedHandler implements NativeAd.OnNativeAdLoadedListener {

    public final AdManager adManager;
    public final ViewGroup container;
    public final int position;
    public final String unitName;
    public final String unitId;

    public AdLoadedHandler(AdManager adManager, ViewGroup container, String unitId, String unitName, int position) {
        this.adManager = adManager;
        this.container = container;
        this.unitId = unitId;
        this.unitName = unitName;
        this.position = position;
    }

    // Called when ad is loaded, sets nativeStatus and shows ad
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdManager.nativeStatus = "Loaded";
        // AdFailHandler writes this same static timestamp on failure, so both outcomes update it.
        AdManager.lastLoadTime = System.currentTimeMillis();
        adManager.showNativeAd(nativeAd, container, unitId, unitName, position);
    }

}
