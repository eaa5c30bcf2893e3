package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.themes;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.themes.ThemesSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPinLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_CustomPinActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_activity.CMTFAL2207_2207_CustomPreviewActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_activity.CMTFAL2207_2207_ThemesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.lock.AppLockPrefs;
import app.lockscreen.theme.PatternThemeAdapter;
import app.lockscreen.theme.PinThemeAdapter;

/**
 * Job 1: in the app-lock themes a PIN theme and then a pattern theme are previewed and applied; the
 * lock overlays and the app's own PIN unlock screen draw what was stored, and the list marks it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockThemeJobTest {

    @Test
    public void pinThenPatternTheme() throws Exception {
        freshPrefs().putBoolean("IS_PIN_LOCK", true).putString("PIN_CODE", "1234").putInt("LOCK_TYPE", 1).commit();
        AppLockPrefs prefs = new AppLockPrefs(context());
        ActivityController<CMTFAL2207_2207_ThemesActivity> themes = controller(CMTFAL2207_2207_ThemesActivity.class,
                new Intent(context(), CMTFAL2207_2207_ThemesActivity.class));

        // The second PIN card: the ad step, then its preview.
        ((PinThemeAdapter.PinViewHolder) row(themes.get().binding.rvPinThemes, 1)).clickLayout.performClick();
        CMTFAL2207_2207_CustomPreviewActivity preview = openedPreview(themes.get());
        assertEquals(drawable("cmtfal2207_2207_custom_pin_2_a"), resOf(preview.binding.num1.getDrawable()));
        assertEquals(drawable("cmtfal2207_2207_custom_pin_2_b"), resOf(preview.binding.ivDot1.getDrawable()));
        preview.binding.btnApply.performClick();
        assertTrue(preview.isFinishing());
        assertEquals(2, prefs.getThemeNo());

        // The overlay and the own unlock screen: keys in the first image, entered dots in the second.
        CMTFAL2207_2207_AppCustomPinLockActivity overlay = controller(CMTFAL2207_2207_AppCustomPinLockActivity.class,
                new Intent(context(), CMTFAL2207_2207_AppCustomPinLockActivity.class).putExtra("GET_PACKAGEID", "com.example.locked")).get();
        assertEquals(drawable("cmtfal2207_2207_custom_pin_2_a"), resOf(overlay.filledDotDrawable));
        assertEquals(drawable("cmtfal2207_2207_custom_pin_2_b"), resOf(overlay.emptyDotDrawable));
        CMTFAL2207_2207_CustomPinActivity own = start(CMTFAL2207_2207_CustomPinActivity.class);
        assertEquals(drawable("cmtfal2207_2207_custom_pin_2_a"), resOf(own.emptyDrawable));
        assertEquals(drawable("cmtfal2207_2207_custom_pin_2_b"), resOf(own.filledDrawable));

        // Back in the list the applied card is marked, the others not.
        themes.pause().resume();
        assertEquals(View.VISIBLE, ((PinThemeAdapter.PinViewHolder) row(themes.get().binding.rvPinThemes, 1)).selectedLayout.getVisibility());
        assertEquals(View.GONE, ((PinThemeAdapter.PinViewHolder) row(themes.get().binding.rvPinThemes, 0)).selectedLayout.getVisibility());

        // The first pattern card, applied the same way; the pattern overlay draws its dots.
        themes.get().binding.tvPatternTab.performClick();
        ((PatternThemeAdapter.PatternViewHolder) row(themes.get().binding.rvPatternThemes, 0)).clickLayout.performClick();
        openedPreview(themes.get()).binding.btnApply.performClick();
        prefs.editor.putInt("LOCK_TYPE", 0).commit();
        CMTFAL2207_2207_AppCustomPatternLockActivity patternOverlay = controller(CMTFAL2207_2207_AppCustomPatternLockActivity.class,
                new Intent(context(), CMTFAL2207_2207_AppCustomPatternLockActivity.class).putExtra("GET_PACKAGEID", "com.example.locked")).get();
        assertEquals(drawable("cmtfal2207_2207_custom_pattern_1_b"), resOf((Drawable) field(patternOverlay.patternLockView, "normalDrawable")));
        assertEquals(drawable("cmtfal2207_2207_custom_pattern_1_a"), resOf((Drawable) field(patternOverlay.patternLockView, "activeDrawable")));
        themes.pause().resume();
        assertEquals(View.VISIBLE, ((PatternThemeAdapter.PatternViewHolder) row(themes.get().binding.rvPatternThemes, 0)).selectedLayout.getVisibility());
    }

    /** The preview the themes screen started after the ad step. */
    static CMTFAL2207_2207_CustomPreviewActivity openedPreview(CMTFAL2207_2207_ThemesActivity themes) {
        Intent next = shadowOf(themes).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_CustomPreviewActivity.class.getName(), next.getComponent().getClassName());
        return controller(CMTFAL2207_2207_CustomPreviewActivity.class, next).get();
    }
}
