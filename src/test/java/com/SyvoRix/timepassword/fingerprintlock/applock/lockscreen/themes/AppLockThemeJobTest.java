/*
 * Drives the app-lock themes end to end under Robolectric. Each test resets the settings file
 * through ThemesSupport, turns a lock on with useLock, then clicks through the themes list, the
 * preview and its apply button. It checks both what AppLockPrefs reads back and what the lock
 * screens built afterwards draw. Screens are chained by taking the next started Intent from the
 * current activity's shadow and building it with controller, so each check depends on the click
 * before it having started that screen. Screens that read the stored theme are built only after
 * the apply, so the order of steps matters.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.themes;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.themes.ThemesSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_StartActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockSecurityActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppColorPinLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPinLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_ColorPinActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_CustomPinActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_activity.CMTFAL2207_2207_CustomPreviewActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_activity.CMTFAL2207_2207_ThemesActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay.OverlaySupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.lock.AppLockPrefs;
import app.lock.LockState;
import app.lockscreen.theme.PatternThemeAdapter;
import app.lockscreen.theme.PinThemeAdapter;

/**
 * Job 1: in the app-lock themes a PIN theme and then a pattern theme are previewed and applied; the
 * lock overlays and the app's own PIN unlock screen draw what was stored, and the list marks it. A
 * theme of the kind not in use leads to lock security and is not stored. A colour picked in the
 * themes colours the own unlock screen and the overlay the lock service opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockThemeJobTest {

    /** Lock security: the PIN switch with a new PIN (lock type 1), or the pattern switch (lock type 0). */
    static CMTFAL2207_2207_LockSecurityActivity useLock(Intent opened, boolean pin) {
        // controller runs the full setup and idles the main looper for 50 ms, so the binding
        // exists before the switches are clicked. Taking an Intent lets this serve both a plain
        // start and the Intent a preview launched.
        CMTFAL2207_2207_LockSecurityActivity security = controller(CMTFAL2207_2207_LockSecurityActivity.class, opened).get();
        if (pin) {
            // The PIN switch shows a dialog. getLatestDialog returns the most recently shown one,
            // so nothing else may show a dialog between this click and the lookup.
            security.binding.pinSwitch.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.Cmtfal22072207etPin)).setText("1234");
            // The PIN text is set before Save is clicked, so the dialog has a value to save.
            dialog.findViewById(R.id.Cmtfal22072207tvSave).performClick();
        } else {
            // The pattern path needs no dialog here.
            security.binding.patternSwitch.performClick();
        }
        // Lets work posted by the switch or the save run, so the lock type is stored before the
        // caller goes on.
        idle(50);
        return security;
    }

    @Test
    public void pinThenPatternTheme() throws Exception {
        // Clears settings, the ad and the static flags, so nothing from another test leaks in.
        freshPrefs().commit();
        // A PIN lock makes PIN themes apply directly, while pattern themes are refused later in
        // this test.
        useLock(new Intent(context(), CMTFAL2207_2207_LockSecurityActivity.class), true);
        // Reads go to the same settings file the screens write, so each assertion sees the latest
        // commit.
        AppLockPrefs prefs = new AppLockPrefs(context());
        ActivityController<CMTFAL2207_2207_ThemesActivity> themes = controller(CMTFAL2207_2207_ThemesActivity.class,
                new Intent(context(), CMTFAL2207_2207_ThemesActivity.class));

        // The second PIN card: the ad step, then its preview.
        ((PinThemeAdapter.PinViewHolder) row(themes.get().binding.rvPinThemes, 1)).clickLayout.performClick();
        // No interstitial is loaded, so the ad step goes straight on and the preview is the next
        // started activity.
        CMTFAL2207_2207_CustomPreviewActivity preview = openedPreview(themes.get());
        // Row 1 maps to the "_2_" images: the first image draws the keys.
        assertEquals(drawable("cmtfal2207_2207_custom_pin_2_a"), resOf(preview.binding.num1.getDrawable()));
        // The second image draws the entered dots.
        assertEquals(drawable("cmtfal2207_2207_custom_pin_2_b"), resOf(preview.binding.ivDot1.getDrawable()));
        preview.binding.btnApply.performClick();
        // Finishing the preview is the sign that the theme was applied rather than refused.
        assertTrue(preview.isFinishing());
        // List position 1 is stored as theme number 2, so positions and theme numbers differ by
        // one.
        assertEquals(2, prefs.getThemeNo());

        // The overlay and the own unlock screen: keys in the first image, entered dots in the second.
        CMTFAL2207_2207_AppCustomPinLockActivity overlay = controller(CMTFAL2207_2207_AppCustomPinLockActivity.class,
                new Intent(context(), CMTFAL2207_2207_AppCustomPinLockActivity.class).putExtra("GET_PACKAGEID", "com.example.locked")).get();
        // The overlay is built after the apply, so it reads the theme just stored.
        assertEquals(drawable("cmtfal2207_2207_custom_pin_2_a"), resOf(overlay.emptyDotDrawable));
        assertEquals(drawable("cmtfal2207_2207_custom_pin_2_b"), resOf(overlay.filledDotDrawable));
        // start builds the screen with a plain Intent of its own class.
        CMTFAL2207_2207_CustomPinActivity own = start(CMTFAL2207_2207_CustomPinActivity.class);
        assertEquals(drawable("cmtfal2207_2207_custom_pin_2_a"), resOf(own.emptyDrawable));
        assertEquals(drawable("cmtfal2207_2207_custom_pin_2_b"), resOf(own.filledDrawable));

        // Back in the list the applied card is marked, the others not.
        themes.pause().resume();
        // The test relies on the pause and resume to refresh the marks. row lays the list out
        // again, so the holders show the current marks.
        assertEquals(View.VISIBLE, ((PinThemeAdapter.PinViewHolder) row(themes.get().binding.rvPinThemes, 1)).selectedLayout.getVisibility());
        assertEquals(View.GONE, ((PinThemeAdapter.PinViewHolder) row(themes.get().binding.rvPinThemes, 0)).selectedLayout.getVisibility());

        // The first pattern card while the lock is a PIN: lock security opens and nothing is stored.
        themes.get().binding.tvPatternTab.performClick();
        ((PatternThemeAdapter.PatternViewHolder) row(themes.get().binding.rvPatternThemes, 0)).clickLayout.performClick();
        // Pattern cards open their preview the same way, after the ad step.
        CMTFAL2207_2207_CustomPreviewActivity patternPreview = openedPreview(themes.get());
        patternPreview.binding.btnApply.performClick();
        // The lock is a PIN, so apply must leave the preview open and start lock security instead.
        assertFalse(patternPreview.isFinishing());
        // The custom theme name is still the PIN image from before, which shows that nothing was
        // stored.
        assertEquals("cmtfal2207_2207_custom_pin_2_a", prefs.getThemeCustomNo());
        // With the pattern lock turned on there, the theme applies; the pattern overlay draws its dots.
        useLock(shadowOf(patternPreview).getNextStartedActivity(), false);
        // This is the same preview and the same button; only the lock type has changed.
        patternPreview.binding.btnApply.performClick();
        assertTrue(patternPreview.isFinishing());
        // The pattern overlay is built after the apply, so it reads the pattern theme just stored.
        CMTFAL2207_2207_AppCustomPatternLockActivity patternOverlay = controller(CMTFAL2207_2207_AppCustomPatternLockActivity.class,
                new Intent(context(), CMTFAL2207_2207_AppCustomPatternLockActivity.class).putExtra("GET_PACKAGEID", "com.example.locked")).get();
        // For pattern row 0 the normal node uses the "_1_b" image and the active node the "_1_a"
        // image, the reverse of the PIN order. Both are private fields, read through reflection.
        assertEquals(drawable("cmtfal2207_2207_custom_pattern_1_b"), resOf((Drawable) field(patternOverlay.patternLockView, "normalDrawable")));
        assertEquals(drawable("cmtfal2207_2207_custom_pattern_1_a"), resOf((Drawable) field(patternOverlay.patternLockView, "activeDrawable")));
        // The list is refreshed again so the pattern card's mark can be checked.
        themes.pause().resume();
        // The applied pattern card at position 0 is now the marked one.
        assertEquals(View.VISIBLE, ((PatternThemeAdapter.PatternViewHolder) row(themes.get().binding.rvPatternThemes, 0)).selectedLayout.getVisibility());

        // A PIN card while the lock is a pattern: lock security opens again, the pattern theme stays.
        themes.get().binding.tvPinTab.performClick();
        ((PinThemeAdapter.PinViewHolder) row(themes.get().binding.rvPinThemes, 0)).clickLayout.performClick();
        // Opening a PIN preview still works while the lock is a pattern.
        CMTFAL2207_2207_CustomPreviewActivity pinPreview = openedPreview(themes.get());
        pinPreview.binding.btnApply.performClick();
        // A mismatched apply starts lock security again.
        assertEquals(CMTFAL2207_2207_LockSecurityActivity.class.getName(), shadowOf(pinPreview).getNextStartedActivity().getComponent().getClassName());
        // The stored name stays the pattern's normal image, so the earlier pattern theme is kept.
        assertEquals("cmtfal2207_2207_custom_pattern_1_b", prefs.getThemeCustomNo());
    }

    /**
     * Checks that a picked colour reaches both the own unlock screen and the overlay, and that the
     * overlay unlocks.
     */
    @Test
    public void colourTheme() {
        // Unlike the first test, the settings start with two extra flags set, and the home and
        // lock-service steps below run with them.
        freshPrefs().putBoolean("PRE_SETUP", true).putBoolean(OverlaySupport.LOCKED, true).commit();
        useLock(new Intent(context(), CMTFAL2207_2207_LockSecurityActivity.class), true);
        CMTFAL2207_2207_ThemesActivity themes = start(CMTFAL2207_2207_ThemesActivity.class);
        // Child 1 of the colour row matches COLOR_THEMES[1], so the view index and the array index
        // must stay in step.
        themes.binding.lytColors.getChildAt(1).performClick();
        int colour = Color.parseColor(CMTFAL2207_2207_ThemesActivity.COLOR_THEMES[1]);

        // The own unlock screen and the overlay the lock service opens are the colour screens.
        CMTFAL2207_2207_Init_StartActivity.openHome(themes);
        Intent own = shadowOf(themes).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_ColorPinActivity.class.getName(), own.getComponent().getClassName());
        // The background must be a ColorDrawable. If the screen drew an image instead, this cast
        // would fail before the colour compare.
        assertEquals(colour, ((ColorDrawable) controller(CMTFAL2207_2207_ColorPinActivity.class, own).get().rootLayout.getBackground()).getColor());
        // fromLockService builds the overlay in the way the lock service opens it.
        CMTFAL2207_2207_AppColorPinLockActivity overlay = OverlaySupport.fromLockService(CMTFAL2207_2207_AppColorPinLockActivity.class);
        assertEquals(colour, ((ColorDrawable) overlay.rootLayout.getBackground()).getColor());
        // The four keys tapped are the PIN that useLock saved.
        OverlaySupport.tap(overlay, false, R.id.Cmtfal22072207num1, R.id.Cmtfal22072207num2, R.id.Cmtfal22072207num3, R.id.Cmtfal22072207num4);
        // The correct PIN must set the static unlocked flag and finish the overlay.
        assertTrue(LockState.unlocked);
        assertTrue(overlay.isFinishing());
    }

    /** The preview the themes screen started after the ad step. */
    static CMTFAL2207_2207_CustomPreviewActivity openedPreview(CMTFAL2207_2207_ThemesActivity themes) {
        // Checking the class first makes a wrong next screen fail here with a readable message,
        // not later with a cast or null error.
        Intent next = shadowOf(themes).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_CustomPreviewActivity.class.getName(), next.getComponent().getClassName());
        // Building from the started Intent keeps the extras the themes screen put on it.
        return controller(CMTFAL2207_2207_CustomPreviewActivity.class, next).get();
    }
}
