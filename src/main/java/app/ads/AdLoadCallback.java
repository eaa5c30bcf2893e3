package app.ads;

/**
 * Callback for interstitial display events: loads the next ad units and proceeds
 */
public class AdLoadCallback extends k5.l_2 {

    public final AdManager.LoadHandler listener;

    public AdLoadCallback(AdManager.LoadHandler listener) {
        this.listener = listener;
    }

    @Override
    public void a() {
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
    public void b(k5.a adError) {
        // A failure loads nothing more but still proceeds.
        AdManager.interstitialStatus = "Fail";
        listener.owner.proceed();
    }

    @Override
    public void c() {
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
