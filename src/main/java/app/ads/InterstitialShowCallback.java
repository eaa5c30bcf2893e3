/*
 * Reacts to the Google SDK's full-screen events for one shown interstitial. On show it drops the
 * consumed ad and may preload the next unit; on dismiss it may preload and then calls proceed();
 * on a failure to show it only proceeds. The two enabled flags decide whether preloading happens
 * at show time ("0") or at dismiss time ("1"), and pendingSecondAd chooses unit 1 or unit 2.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Callback for interstitial display events: loads the next ad units and proceeds
 */
public class InterstitialShowCallback extends FullScreenContentCallback {

    public final AdManager.LoadHandler loadHandler;

    public InterstitialShowCallback(AdManager.LoadHandler loadHandler) {
        this.loadHandler = loadHandler;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // With a flag of "1" the next unit loads here; with "0" it loads in
        // onAdShowedFullScreenContent(). Unit 2 also needs the pending flag and an id that is
        // neither empty nor "na".
        if (AdManager.firstAdEnabled.equals("1") && !AdManager.pendingSecondAd) {
            // Example: with both flags "1" and pendingSecondAd false, unit 1 reloads here and the
            // unit 2 branch is skipped.
            loadHandler.owner.loadUnit(loadHandler.activity, AdManager.adUnitIds[1]);
        }
        if (AdManager.secondAdEnabled.equals("1") && AdManager.pendingSecondAd
                && !AdManager.adUnitIds[2].equalsIgnoreCase("na")
                && !AdManager.adUnitIds[2].isEmpty()) {
            loadHandler.owner.loadUnit(loadHandler.activity, AdManager.adUnitIds[2]);
            // Cleared so unit 2 loads only once per pending request.
            AdManager.pendingSecondAd = false;
        }
        // Runs whether or not anything was loaded.
        loadHandler.owner.proceed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failure loads nothing more but still proceeds.
        AdManager.interstitialStatus = "Fail";
        loadHandler.owner.proceed();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The consumed ad is dropped as soon as it is on screen, and the status returns to "Start"
        // until a new load sets "Loading".
        AdManager.interstitial = null;
        AdManager.interstitialStatus = "Start";
        if (AdManager.firstAdEnabled.equals("0") && !AdManager.pendingSecondAd) {
            loadHandler.owner.loadUnit(loadHandler.activity, AdManager.adUnitIds[1]);
        }
        if (AdManager.secondAdEnabled.equals("0") && AdManager.pendingSecondAd) {
            if (!AdManager.adUnitIds[2].equalsIgnoreCase("na") && !AdManager.adUnitIds[2].isEmpty()) {
                loadHandler.owner.loadUnit(loadHandler.activity, AdManager.adUnitIds[2]);
                AdManager.pendingSecondAd = false;
            }
        }
    }
}
