/*
 * Checks the screen lock's PIN and pattern themes. Each test seeds settings for a screen lock that
 * is on, picks themes from the "change theme" strips and the "more" grids, asserts the stored
 * image names, then builds NewSLock and reads back the drawables its keys or pattern view use.
 * Strip and grid positions map straight to theme numbers, so a pick at position n stores the "_n"
 * images. The lock screen is built last, because it reads the settings when it is created.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.themes;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.themes.ThemesSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_ChangeTheme;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_MPinThemesActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_MoreThemes;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_NewSLock;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockThemes;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SWallpaperActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.lockscreen.theme2.PatternThemeGridAdapter;
import app.lockscreen.theme2.PatternThemeStripAdapter;
import app.lockscreen.theme2.PinThemeGridAdapter;
import app.lockscreen.theme2.PinThemeStripAdapter;

/**
 * Job 2: the screen lock's PIN and pattern themes, from the strips of "change theme" and from the
 * two "more" grids, are stored as the lock screen reads them, and the lock screen draws them. The
 * pattern grid applies by the screen lock's own type, whatever the app lock uses.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockThemeJobTest {

    @Test
    public void pinThemes() {
        // Type "3" is the PIN screen lock in ThemesSupport.screenLockPrefs.
        screenLockPrefs("3").commit();
        AppLockPrefs prefs = new AppLockPrefs(context());

        // Themes hub → change theme (after the ad step).
        CMTFAL2207_2207_SLockThemes hub = start(CMTFAL2207_2207_SLockThemes.class);
        hub.binding.lytChangeTheme.performClick();
        // The ad step goes straight on because freshPrefs cleared the interstitial.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_ChangeTheme.class.getName(), next.getComponent().getClassName());
        CMTFAL2207_2207_ChangeTheme change = controller(CMTFAL2207_2207_ChangeTheme.class, next).get();

        // The third PIN theme of the strip: stored, marked, toast and the "wallpaper too?" dialog.
        PinThemeStripAdapter.PinThemeViewHolder card = (PinThemeStripAdapter.PinThemeViewHolder) row(change.binding.rvPinThemes, 2);
        // Strip position 2 stores "pin_theme_2". Here positions and numbers are equal, unlike the
        // app-lock list.
        card.clickView.performClick();
        assertEquals("cmtfal2207_2207_pin_theme_2", prefs.getCurrentPinImageName());
        // Picking a PIN theme keeps the screen lock type at "3".
        assertEquals("3", prefs.getScreenlockType());
        // freshPrefs resets this static flag, so it can only be true because of this pick.
        assertTrue(AppState.themeChanged);
        assertEquals("Theme Changed", ShadowToast.getTextOfLatestToast());
        // The list is laid out again by row, so the mark shown is the one after the pick.
        assertEquals(View.VISIBLE, ((PinThemeStripAdapter.PinThemeViewHolder) row(change.binding.rvPinThemes, 2)).selectedLayout.getVisibility());
        assertEquals(View.GONE, ((PinThemeStripAdapter.PinThemeViewHolder) row(change.binding.rvPinThemes, 0)).selectedLayout.getVisibility());
        // OK on the dialog that followed the pick must lead to the wallpaper screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.Cmtfal22072207btnOk).performClick();
        assertEquals(CMTFAL2207_2207_SWallpaperActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        // "More" → the grid; its fifth theme.
        change.binding.tvMorePin.performClick();
        // The grid is built from the Intent the "more" link started.
        CMTFAL2207_2207_MPinThemesActivity grid = controller(CMTFAL2207_2207_MPinThemesActivity.class, shadowOf(change).getNextStartedActivity()).get();
        ((PinThemeGridAdapter.PinViewHolder) row(grid.binding.recyclerView, 5)).clickView.performClick();
        // Grid position 5 stores "pin_theme_5", replacing the strip's pick.
        assertEquals("cmtfal2207_2207_pin_theme_5", prefs.getCurrentPinImageName());

        // The lock screen's keys wear it.
        CMTFAL2207_2207_NewSLock lock = start(CMTFAL2207_2207_NewSLock.class);
        // Page 0 of the pager holds the keypad. Idling lets the page lay out before button1 is
        // read.
        lock.viewPager.setCurrentItem(0);
        idle(50);
        // The key background must be made from the stored image name.
        assertEquals(drawable("cmtfal2207_2207_pin_theme_5"), resOf(lock.button1.getBackground()));
    }

    @Test
    public void patternThemes() throws Exception {
        // The app lock uses a PIN, the screen lock a pattern.
        screenLockPrefs("2").putBoolean("IS_PATTERN_LOCK", false).putBoolean("IS_PIN_LOCK", true).commit();
        AppLockPrefs prefs = new AppLockPrefs(context());

        CMTFAL2207_2207_ChangeTheme change = start(CMTFAL2207_2207_ChangeTheme.class);
        ((PatternThemeStripAdapter.PatternThemeViewHolder) row(change.binding.rvPatternThemes, 1)).clickView.performClick();
        // Strip position 1 stores the "_1_active" image.
        assertEquals("cmtfal2207_2207_pattern_theme_1_active", prefs.getCurrentPatternActiveImageName());

        change.binding.tvMorePattern.performClick();
        // The pattern grid is built from the Intent the "more" link started.
        CMTFAL2207_2207_MoreThemes grid = controller(CMTFAL2207_2207_MoreThemes.class, shadowOf(change).getNextStartedActivity()).get();
        ((PatternThemeGridAdapter.PatternViewHolder) row(grid.binding.recyclerView, 3)).clickView.performClick();
        // No screen is started: with a pattern screen lock the grid applies in place.
        assertEquals(null, shadowOf(grid).getNextStartedActivity());
        // The type stays "2" after the pick.
        assertEquals("2", prefs.getScreenlockType());
        assertEquals("cmtfal2207_2207_pattern_theme_3_normal", prefs.getCurrentPatternNormalImageName());
        assertEquals("cmtfal2207_2207_pattern_theme_3_active", prefs.getCurrentPatternActiveImageName());
        // The line colour is stored along with the images; the pattern view reads it below.
        assertEquals("#1565C0", prefs.getPatternLineColor());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Grid position 3 is the card marked after the pick.
        assertEquals(View.VISIBLE, ((PatternThemeGridAdapter.PatternViewHolder) row(grid.binding.recyclerView, 3)).selectedLayout.getVisibility());

        // The lock screen's pattern pad wears it.
        CMTFAL2207_2207_NewSLock lock = start(CMTFAL2207_2207_NewSLock.class);
        // Page 0 holds the pattern pad, laid out by the idle that follows.
        lock.viewPager.setCurrentItem(0);
        idle(50);
        // The node images are private fields of the pattern view, so they are read through
        // reflection.
        assertEquals(drawable("cmtfal2207_2207_pattern_theme_3_normal"), resOf((Drawable) field(lock.patternLockView, "normalDrawable")));
        assertEquals(drawable("cmtfal2207_2207_pattern_theme_3_active"), resOf((Drawable) field(lock.patternLockView, "activeDrawable")));
        // The stored colour string must come back as the same int in the view's line colour.
        assertEquals(Color.parseColor("#1565C0"), field(lock.patternLockView, "lineColor"));
    }
}
