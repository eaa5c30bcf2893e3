package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Callback for interstitial display events: loads the next ad units and proceeds
 */
public class AdLoadCallback extends FullScreenContentCallback {

    public final AdManager.LoadHandler listener;

    public AdLoadCallback(AdManager.LoadHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // With a flag of "1" the next unit loads here; with "0" it loads in c(). Unit 2 also needs
        // the pending flag and an id that is neither empty nor "na".
        if (AdManager.firstAdEnabled.equals("1") && !AdManager.pendingSecondAd) {
            listener.owner.loadUnit(listener.container, AdManager.adUnitIds[1]);
        }
        if (AdManager.secondAdEnabled.equals("1") && AdManager.pendingSecondAd
                && !AdManager.adUnitIds[2].equalsIgnoreCase("na")
                && !AdManager.adUnitIds[2].isEmpty()) {
            listener.owner.loadUnit(listener.container, AdManager.adUnitIds[2]);
            // Cleared so unit 2 loads only once per pending request.
            AdManager.pendingSecondAd = false;
        }
        // Runs whether or not anything was loaded.
        listener.owner.proceed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failure loads nothing more but still proceeds.
        AdManager.interstitialStatus = "Fail";
        listener.owner.proceed();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.interstitial = null;
        AdManager.interstitialStatus = "Start";
        if (AdManager.firstAdEnabled.equals("0") && !AdManager.pendingSecondAd) {
            listener.owner.loadUnit(listener.container, AdManager.adUnitIds[1]);
        }
        if (AdManager.secondAdEnabled.equals("0") && AdManager.pendingSecondAd) {
            if (!AdManager.adUnitIds[2].equalsIgnoreCase("na") && !AdManager.adUnitIds[2].isEmpty()) {
                listener.owner.loadUnit(listener.container, AdManager.adUnitIds[2]);
                AdManager.pendingSecondAd = false;
            }
        }
    }
}
