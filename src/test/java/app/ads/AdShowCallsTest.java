/*
 * Robolectric test that all of the ad manager's show entry points report completion exactly once
 * when no ad is loaded. It counts onDone calls with one AtomicInteger shared by every call, then
 * checks that the gifts screen can still be left with back.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.personal.adsdk.Sdk_Gift_Data_Activity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: every show call, under each of its names, ends in onDone() exactly once when the ad SDK
 * has no ad, so the screen's navigation goes on (the gifts screen's back leaves it).
 */
@RunWith(RobolectricTestRunner.class)
public class AdShowCallsTest {

    @Before
    public void reset() {
        // AdManager's static state persists across tests in one JVM, so it is reset before each
        // test, starting with no interstitial or native ad.
        AdTestSupport.resetAdManager();
    }

    @Test
    public void everyShowCallEndsInOneOnDone() {
        Sdk_Gift_Data_Activity activity = Robolectric.buildActivity(Sdk_Gift_Data_Activity.class).setup().get();
        AtomicInteger done = new AtomicInteger();
        // Every call shares this one callback, so the final count is the sum over all eight calls.
        AdCallback callback = done::incrementAndGet;
        AdManager manager = AdManager.getInstance(activity);
        int icon = R.mipmap.ad_ic_launcher;

        manager.showAd(icon, activity, callback, "", AdManager.placementKey);
        AdManager.get(activity).showInterstitial(icon, activity, callback, "", AdManager.adScreenName);
        AdManager.from(activity).showInterstitialAd(icon, activity, callback, "", AdManager.adConfig);
        AdManager.with(activity).show(icon, activity, callback, "", AdManager.placement);
        manager.showExitAd(icon, activity, callback, "", AdManager.exitKey);
        manager.showAdIfReady(icon, activity, callback);
        manager.showInterstitialAndNotify(icon, activity, callback);
        manager.showAd(icon, activity, callback);
        // Callbacks may be posted to the main looper; idling it runs them before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Eight show calls are made above, so 8 matches one onDone per call.
        assertEquals(8, done.get());
        // The manager keeps the last activity it was handed as currentActivity, here the gifts
        // screen.
        assertEquals(activity, AdManager.currentActivity);

        // The gifts screen's back goes through showInterstitialAd and closes in its onDone.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing shows that finish() ran from the back path once its onDone fired on the
        // idled looper.
        assertTrue(activity.isFinishing());
    }
}
