/*
 * Runs the three PIN overlay styles through one shared script, check. Each test hands check that
 * activity's own fields for the entered digits, the error text, the dot row and the shake
 * animation. check taps keys through OverlaySupport.tap and reads the outcome from those fields,
 * the vibrator shadow and the static LockState.unlocked. In every style the accepted PIN is 1234
 * with the preferences freshPrefs leaves.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay.OverlaySupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppColorPinLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPinLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPinLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lock.LockState;

/**
 * Job 1: the PIN overlay in its three styles. A wrong PIN shows the error, shakes, vibrates and clears;
 * backspace takes one digit off and a long press clears all; the right PIN unlocks and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PinOverlayTest {

    @Before
    public void setUp() {
        // No extra keys are needed here; the defaults from freshPrefs are committed as they are.
        freshPrefs().commit();
    }

    @Test
    public void plainPin() {
        CMTFAL2207_2207_AppPinLockActivity a = start(CMTFAL2207_2207_AppPinLockActivity.class);
        check(a, false, a.enteredDigits, a.tvError, a.lytDot, a.shakeAnimation);
    }

    @Test
    public void colourPin() {
        CMTFAL2207_2207_AppColorPinLockActivity a = start(CMTFAL2207_2207_AppColorPinLockActivity.class);
        check(a, false, a.pinDigits, a.errorText, a.dotsLayout, a.shakeAnimation);
    }

    @Test
    public void customPin() {
        CMTFAL2207_2207_AppCustomPinLockActivity a = start(CMTFAL2207_2207_AppCustomPinLockActivity.class);
        // Only the custom style passes true, because its keys play a click animation before their
        // digit is handled.
        check(a, true, a.enteredDigits, a.errorText, a.dotsLayout, a.shakeAnimation);
    }

    /** Keys tapped faster than their click animation: every digit counts, and the PIN unlocks. */
    @Test
    public void customPinFastTaps() {
        CMTFAL2207_2207_AppCustomPinLockActivity a = start(CMTFAL2207_2207_AppCustomPinLockActivity.class);
        // Taps are passed as not animated, so all four land before any key animation has run.
        tap(a, false, R.id.Cmtfal22072207num1, R.id.Cmtfal22072207num2, R.id.Cmtfal22072207num3, R.id.Cmtfal22072207num4);
        // Running 500 ms of animations afterwards lets every queued digit be handled, and the
        // fourth one submits 1234.
        runAnimations(a, 500);
        assertEquals(Boolean.TRUE, LockState.unlocked);
        assertTrue(a.isFinishing());
    }

    /**
     * The steps run in a fixed order: wrong PIN, then backspace and long press, then the right PIN
     * last, because unlocking finishes the activity.
     */
    private void check(Activity a, boolean animatedKeys, List<Integer> entry, TextView error, View dots, Animation shake) {
        Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);

        // Four taps of 1 fill the PIN, so the fourth tap submits 1111 and it is rejected.
        tap(a, animatedKeys, R.id.Cmtfal22072207num1, R.id.Cmtfal22072207num1, R.id.Cmtfal22072207num1, R.id.Cmtfal22072207num1);
        assertEquals("Wrong passcode try again!", error.getText().toString());
        // Either form passes: the shake may still be set on the dot row, or it may already have
        // been started and moved on.
        assertTrue(dots.getAnimation() == shake || shake.hasStarted());
        // The wrong PIN makes the overlay ask for a 500 ms vibration, and the shadow records that
        // length.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        // A rejected PIN leaves the entry list empty, so the next attempt starts from zero digits.
        assertTrue(entry.isEmpty());
        assertFalse(a.isFinishing());

        // Two digits stay below the four that submit, so both remain in the list.
        tap(a, animatedKeys, R.id.Cmtfal22072207num5, R.id.Cmtfal22072207num6);
        assertEquals(2, entry.size());
        a.findViewById(R.id.Cmtfal22072207numback).performClick();
        // With animated keys, the backspace only takes effect after its click animation runs.
        if (animatedKeys) {
            runAnimations(a, 500);
        }
        assertEquals(1, entry.size());
        // A long press empties the list however many digits it holds.
        a.findViewById(R.id.Cmtfal22072207numback).performLongClick();
        assertTrue(entry.isEmpty());

        tap(a, animatedKeys, R.id.Cmtfal22072207num1, R.id.Cmtfal22072207num2, R.id.Cmtfal22072207num3, R.id.Cmtfal22072207num4);
        assertEquals(Boolean.TRUE, LockState.unlocked);
        assertTrue(a.isFinishing());
    }
}
