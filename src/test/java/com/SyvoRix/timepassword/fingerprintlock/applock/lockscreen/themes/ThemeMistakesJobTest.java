/*
 * Checks picks that must not store a theme. A pattern theme on a PIN screen lock sends the user to
 * pattern set-up, and one without a recovery code sends them to recovery set-up. A pick with the
 * screen lock off only shows a toast, and a crop screen opened without an image closes. Each case
 * asserts both the screen started, or none, and that the stored names keep their reset values. The
 * settings are re-seeded between cases, so later cases do not see earlier ones.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.themes;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.themes.ThemesSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_ChangeTheme;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_MPinThemesActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_ScreenLockCropActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockPatternA;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockRecovery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.lockscreen.theme2.PatternThemeStripAdapter;
import app.lockscreen.theme2.PinThemeGridAdapter;

/**
 * Job 5: harmless mistakes. A pattern theme picked while the screen lock is a PIN asks for a
 * pattern first; with no recovery code the recovery set-up comes first; with the screen lock off
 * nothing is stored; a crop without an image just closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeMistakesJobTest {

    @Test
    public void setUpIsAskedFor() {
        // Made before the settings are reset. The checks below rely on its reads reflecting later
        // commits to the same file.
        AppLockPrefs prefs = new AppLockPrefs(context());

        // A PIN screen lock: a pattern theme opens the pattern set-up and stores nothing.
        screenLockPrefs("3").commit();
        // Built after the type "3" settings are committed, so it sees a PIN screen lock.
        CMTFAL2207_2207_ChangeTheme change = start(CMTFAL2207_2207_ChangeTheme.class);
        ((PatternThemeStripAdapter.PatternThemeViewHolder) row(change.binding.rvPatternThemes, 2)).clickView.performClick();
        // A pattern pick on a PIN screen lock opens the pattern set-up.
        assertEquals(CMTFAL2207_2207_SetSLockPatternA.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The type stays "3".
        assertEquals("3", prefs.getScreenlockType());
        // The active image is still the value read back after a reset, so nothing was stored.
        assertEquals("cmtfal2207_2207_ic_pimg_1", prefs.getCurrentPatternActiveImageName());

        // No recovery code yet: its set-up first, told that the pattern comes next.
        prefs.editor.putBoolean("ISSET_SCREENLOCK_RECOVERY_CODE", false).commit();
        ((PatternThemeStripAdapter.PatternThemeViewHolder) row(change.binding.rvPatternThemes, 2)).clickView.performClick();
        // The same click, now with no recovery code, goes to recovery set-up first.
        assertEquals(CMTFAL2207_2207_SetSLockRecovery.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // freshPrefs sets this to 0, so the value 2 can only come from this click.
        assertEquals(2, AppState.nextScreen);

        // Screen lock off: a toast, nothing stored, nothing opened.
        freshPrefs().commit();
        // The reset settings lack SET_SCREENLOCK_ENABLE, so the screen lock counts as off.
        CMTFAL2207_2207_MPinThemesActivity grid = start(CMTFAL2207_2207_MPinThemesActivity.class);
        ((PinThemeGridAdapter.PinViewHolder) row(grid.binding.recyclerView, 2)).clickView.performClick();
        assertEquals("Please first enable screen lock", ShadowToast.getTextOfLatestToast());
        // "empty" is what is read back when no PIN image was ever stored.
        assertEquals("empty", prefs.getCurrentPinImageName());
        // A null next Intent means no screen was started.
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void cropWithoutImageCloses() {
        freshPrefs().commit();
        // The Intent carries no image, so the crop screen has nothing to work on.
        CMTFAL2207_2207_ScreenLockCropActivity crop = controller(CMTFAL2207_2207_ScreenLockCropActivity.class,
                new Intent(context(), CMTFAL2207_2207_ScreenLockCropActivity.class)).get();
        // The screen must finish during setup.
        assertTrue(crop.isFinishing());
        assertEquals("Error occurred! ", ShadowToast.getTextOfLatestToast());
        // The wallpaper keeps the value read after a reset, so the failed crop stored nothing.
        assertEquals("cmtfal2207_2207_aj", new AppLockPrefs(context()).getCurrentWallpaper());
    }
}
