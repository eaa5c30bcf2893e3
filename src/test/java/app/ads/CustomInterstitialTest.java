/*
 * Robolectric tests of the custom interstitial. With a local config server running, the splash
 * loads house ads; then each show call on a plain host activity starts CustomIntAds_Activity,
 * which the test builds from the recorded intent. The first test cycles through three shows,
 * checking the static animStage, the shown count, the layout views, the rotating ad title and the
 * onDone count. The second test checks the install button's toast when no app handles the store
 * link.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.personal.adsdk.CustomIntAds_Activity;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4: with no Google ad, a show call starts the custom interstitial from the house ads that the
 * splash got from the ad stand-in;
 * it goes through its three layouts in turn, and its close button ends in onDone() once.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomInterstitialTest {

    private HttpServer standIn;

    @Before
    public void reset() throws Exception {
        AdTestSupport.resetAdManager();
        // animStage is static, so it is zeroed here; otherwise the stage left by an earlier test
        // would pick the layout.
        CustomIntAds_Activity.animStage = 0;
        // Started before each test and stopped in stopStandIn, so each test gets its own server on
        // a fresh port.
        standIn = AdTestSupport.startStandIn();
    }

    @After
    public void stopStandIn() {
        standIn.stop(0);
        // Reset after stopping, so no later test sees URLs pointing at the closed server.
        AdTestSupport.resetAdManager();
    }

    @Test
    public void houseAdShowsInThreeStagesAndCloses() throws Exception {
        AdTestSupport.runSplash();
        // A bare Activity hosts the show calls, so the next activity it records as started is the
        // ad's.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger done = new AtomicInteger();

        for (int stage = 0; stage < 3; stage++) {
            // With no other ad loaded, this starts the custom ad instead of calling onDone right
            // away.
            AdManager.getInstance(host).showInterstitial(R.mipmap.ad_ic_launcher, host, done::incrementAndGet, "", AdManager.interstitialKey);
            // Robolectric records the start intent without launching anything; the test builds the
            // activity from that intent itself.
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(CustomIntAds_Activity.class.getName(), started.getComponent().getClassName());
            CustomIntAds_Activity ad = Robolectric.buildActivity(CustomIntAds_Activity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The stage cycles 0, 1, 2 and wraps: after the first show animStage is 1, and after
            // the third it is back to 0.
            assertEquals((stage + 1) % 3, CustomIntAds_Activity.animStage);
            // customAdShownCount rises by one per show: 1, 2, then 3.
            assertEquals(stage + 1, AdManager.customAdShownCount);
            // The expected view changes per stage, banner, then cvTopAd, then llcus3, one from
            // each of the three layouts.
            assertNotNull(ad.findViewById(stage == 0 ? R.id.banner : stage == 1 ? R.id.cvTopAd : R.id.llcus3));
            // Entries rotate: the store entry ("Puzzle Game") then the web entry ("Quiz/Play").
            String title = ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString();
            // Stages 0 and 2 show the first entry, and stage 1 shows the second.
            assertEquals(stage % 2 == 0 ? "Puzzle Game" : "Quiz", title);
            // onDone has not fired for this stage yet; only the earlier closes have counted.
            assertEquals(stage, done.get());

            // Clicked twice, yet the count rises by just one, so a second close does not call
            // onDone again.
            ad.findViewById(R.id.ImgClose).performClick();
            ad.findViewById(R.id.ImgClose).performClick();
            assertTrue(ad.isFinishing());
            assertEquals(stage + 1, done.get());
        }
    }

    /** With no app for the store link, the store ad's call to action shows a toast and the ad stays. */
    @Test
    public void installWithoutStoreAppShowsToast() throws Exception {
        AdTestSupport.runSplash();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance(host).showInterstitial(R.mipmap.ad_ic_launcher, host, () -> { }, "", AdManager.interstitialKey);
        CustomIntAds_Activity ad = Robolectric.buildActivity(CustomIntAds_Activity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Puzzle Game", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        // checkActivities(true) makes Robolectric fail startActivity for intents that no app
        // resolves, as with no store app installed.
        shadowOf(host.getApplication()).checkActivities(true);

        ad.findViewById(R.id.native_ad_call_to_action).performClick();
        // The ad activity handles the failed start by showing this toast.
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        // The failure leaves the ad open rather than closing it.
        assertFalse(ad.isFinishing());
    }
}
