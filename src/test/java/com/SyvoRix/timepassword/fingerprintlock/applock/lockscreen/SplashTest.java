/*
 * Checks the splash activity's countdown. After one second of looper time some seconds remain and
 * the skip button is hidden. After ten more seconds the count is 0, skip shows and the countdown
 * text is hidden. The test first checks that Robolectric loaded the manifest's Application class
 * and that its static appContext is set. It then starts the splash the way the launcher would,
 * through AppStart.launcherIntent.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherCountsDownThenShowsSkip() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CMTFAL2207_2207_Init_MyApplication);
        assertTrue(CMTFAL2207_2207_Init_MyApplication.appContext != null);
        var intent = AppStart.launcherIntent(RuntimeEnvironment.getApplication());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast holds only while the launcher entry resolves to the splash activity; otherwise
        // it throws ClassCastException.
        CMTFAL2207_2207_Init_SplashActivity splash = (CMTFAL2207_2207_Init_SplashActivity) Robolectric.buildActivity(type, intent).setup().get();

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Looper time is used instead of real time, so after 1 s the countdown has run only
        // partly.
        assertTrue(splash.secondsLeft > 0);
        assertEquals(View.INVISIBLE, splash.binding.skipButton.getVisibility());

        // Ten more seconds of looper time must cover the whole countdown, or secondsLeft is still
        // above 0.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(0, splash.secondsLeft);
        assertEquals(View.VISIBLE, splash.binding.skipButton.getVisibility());
        assertEquals(View.INVISIBLE, splash.binding.countdownText.getVisibility());
    }
}
