/*
 * Walks every entry of BatteryChargingAnimation.ANIMATIONS, clicking the matching list row each
 * time. It checks that the name AppLockPrefs reads back equals that entry and resolves to a raw
 * resource. Row i and list index i must line up, and the loop bound comes from the list, so a new
 * animation gets checked without editing the test.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.themes;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.themes.ThemesSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_BatteryChargingAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lock.AppLockPrefs;

/**
 * Job 4: each charging animation of the list, once picked, is stored under a name that the lock
 * screen finds among the raw animations.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryAnimationJobTest {

    @Test
    public void pickedAnimationIsPlayable() {
        // The settings start as a PIN screen lock that is on, with a recovery code.
        screenLockPrefs("3").commit();
        AppLockPrefs prefs = new AppLockPrefs(context());
        // The screen is fully set up and idled before its list is used.
        CMTFAL2207_2207_BatteryChargingAnimation screen = start(CMTFAL2207_2207_BatteryChargingAnimation.class);
        for (int i = 0; i < CMTFAL2207_2207_BatteryChargingAnimation.ANIMATIONS.size(); i++) {
            // row lays the list out and scrolls, so a holder exists even for rows past the first
            // screenful.
            row(screen.binding.recyclerView, i).itemView.performClick();
            String name = prefs.getCurrentBatteryAnimationName();
            assertEquals(CMTFAL2207_2207_BatteryChargingAnimation.ANIMATIONS.get(i), name);
            // As NewSLock looks it up.
            assertNotEquals(0, context().getResources().getIdentifier(name, "raw", context().getPackageName()));
        }
    }
}
