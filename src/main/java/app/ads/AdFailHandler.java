package app.ads;

import android.view.ViewGroup;

/**
 * Handles native ad load failure by handing the container back to loadAd
 */
public class AdFailHandler extends com.google.android.gms.ads.AdListener {

    public final AdManager adManager;
    public final ViewGroup container;
    public final int position;
    public final String unitName;
    public final String unitId;


    /**
     * Takes unitId before unitName, the same order loadAd receives them.
     */
    public AdFailHandler(AdManager adManager, ViewGroup container, String unitId, String unitName, int position) {
        this.adManager = adManager;
        this.container = container;
        this.unitId = unitId;
        this.unitName = unitName;
        this.position = position;
    }

    // Called on ad load failure: clears the native ad, sets nativeStatus and calls loadAd
    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        // State is updated before loadAd so it sees the failure. Nothing counts failures; each one
        // calls loadAd again with the same arguments.
        AdManager.nativeAd = null;
        AdManager.nativeStatus = "Fail";
        AdManager.lastLoadTime = System.currentTimeMillis();
        adManager.loadAd(container, unitId, unitName, position);
    }

}
