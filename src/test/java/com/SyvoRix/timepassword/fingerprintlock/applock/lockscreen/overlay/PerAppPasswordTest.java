/*
 * Drives the per-app lock end to end under Robolectric. A pattern saved through the single-app
 * pattern screen becomes the code the PIN overlay accepts for the locked app, and the overlay's
 * Forgot link then branches on whether such a code exists. Both tests start from freshPrefs with
 * recovery code 2468 stored. They rely on static fields in AppState and LockState that the
 * activities also read and write.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay.OverlaySupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPinLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_SingleAppPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.lock.AppLockPrefs;
import app.lock.AppState;
import app.lock.LockState;

/**
 * Job 3: a per-app password set for the locked app is the one its overlay asks for; "Forgot"
 * with a per-app password opens the recovery dialog, whose right code shows the password screen;
 * without one it opens the recovery-code screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PerAppPasswordTest {
    /**
     * Started activities are checked by comparing class-name strings: this package prefix plus a
     * simple name.
     */
    private static final String ACTIVITIES = "com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.";

    @Before
    public void setUp() {
        // 2468 is the recovery code that the Forgot dialog is later given.
        freshPrefs().putString("RECOVERY_CODE", "2468").commit();
    }

    @Test
    public void perAppPasswordAndRecovery() {
        // The locked-apps list's "Set": the app's own pattern, drawn and confirmed.
        AppState.selectedPackage = LOCKED;
        // AppState.selectedPackage is set to LOCKED before this start, so the pattern drawn here
        // belongs to that package.
        CMTFAL2207_2207_SingleAppPatternLockActivity set = start(CMTFAL2207_2207_SingleAppPatternLockActivity.class);
        // Two identical draws of the four-node "5678" are draw and confirm; only after the second
        // does the screen finish, as the next line asserts.
        set.onPatternDrawn("5678", 4);
        set.onPatternDrawn("5678", 4);
        assertTrue(set.isFinishing());
        CMTFAL2207_2207_AppPinLockActivity a = start(CMTFAL2207_2207_AppPinLockActivity.class);

        // 1234 unlocks the plain overlay in PinOverlayTest, but here it is refused: once 5678 is
        // stored for LOCKED, it is the only code this overlay takes.
        tap(a, false, R.id.Cmtfal22072207num1, R.id.Cmtfal22072207num2, R.id.Cmtfal22072207num3, R.id.Cmtfal22072207num4);
        assertFalse(LockState.unlocked);

        // With a per-app code present, Forgot shows a dialog instead of starting an activity.
        a.tvForget.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.Cmtfal22072207edtCode)).setText("2468");
        dialog.findViewById(R.id.Cmtfal22072207tvViewPwd).performClick();
        // Runs 400 ms of main-looper time, so whatever the view button posted has run before the
        // started activity is read.
        idle(400);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ACTIVITIES + "CMTFAL2207_2207_ShowPassdActivity", next.getComponent().getClassName());

        // The same overlay is still open after the recovery path, and the per-app code 5678
        // unlocks it.
        tap(a, false, R.id.Cmtfal22072207num5, R.id.Cmtfal22072207num6, R.id.Cmtfal22072207num7, R.id.Cmtfal22072207num8);
        assertTrue(LockState.unlocked);
    }

    @Test
    public void forgotWithoutPerAppPassword() {
        // addPackage with null codes registers LOCKED without a per-app password, which is what
        // sends Forgot straight to the recovery-code screen.
        new AppLockPrefs(context()).addPackage(LOCKED, null, null, false);
        CMTFAL2207_2207_AppPinLockActivity a = start(CMTFAL2207_2207_AppPinLockActivity.class);
        a.tvForget.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ACTIVITIES + "CMTFAL2207_2207_ForgetRecoveryCodeActvity", next.getComponent().getClassName());
    }
}
