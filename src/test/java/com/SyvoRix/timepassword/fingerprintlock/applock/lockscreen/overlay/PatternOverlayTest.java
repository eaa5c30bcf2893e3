/*
 * Opens each of the three pattern overlays directly and runs the same check on it. The top-row
 * pattern 0-1-2 must show the error text and start the shake, and the stored diagonal must then
 * unlock and finish the overlay. Each overlay exposes its pad, error view and shake animation
 * under its own field names, so the tests pass them in. The invisible-pattern test first turns the
 * setting on through the lock-security screen.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay.OverlaySupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockSecurityActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppColorPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.lock.LockState;

/**
 * Job 2: the pattern overlay in its three styles. A wrong pattern shows the error and clears the pad;
 * the stored pattern (0-4-8, a diagonal) unlocks and closes. With invisible pattern on, no path is drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternOverlayTest {

    @Before
    public void setUp() {
        // Fresh settings give the PIN 1234 and the stored pattern 0-4-8.
        freshPrefs().commit();
    }

    @Test
    public void plainPattern() {
        CMTFAL2207_2207_AppPatternLockActivity a = start(CMTFAL2207_2207_AppPatternLockActivity.class);
        check(a, a.patternLock, a.viewHolder.tvError, a.shakeAnimation);
    }

    @Test
    public void colourPattern() {
        CMTFAL2207_2207_AppColorPatternLockActivity a = start(CMTFAL2207_2207_AppColorPatternLockActivity.class);
        check(a, a.patternLockView, a.binding.errorText, a.shakeAnimation);
    }

    @Test
    public void customPattern() {
        CMTFAL2207_2207_AppCustomPatternLockActivity a = start(CMTFAL2207_2207_AppCustomPatternLockActivity.class);
        check(a, a.patternLockView, a.errorView, a.shakeAnimation);
    }

    /** Invisible pattern switched on in lock security: the pad draws no path, and the pattern still unlocks. */
    @Test
    public void invisiblePattern() {
        // The switch click stores the setting before the overlay starts, so the overlay reads it
        // when it is created.
        Robolectric.buildActivity(CMTFAL2207_2207_LockSecurityActivity.class).setup().get().binding.invisiblePatternSwitch.performClick();
        CMTFAL2207_2207_AppPatternLockActivity a = start(CMTFAL2207_2207_AppPatternLockActivity.class);
        assertTrue(a.patternLock.inStealthMode);
        draw(a.patternLock, 0, 4, 8);
        assertTrue(a.isFinishing());
    }

    private void check(Activity a, View pad, TextView error, Animation shake) {
        // On a pad of zero width, draw would put every touch at (0, 0), so the pad must be laid
        // out first.
        assertTrue(pad.getWidth() > 0);
        draw(pad, 0, 1, 2);
        assertEquals("Wrong pattern try again!", error.getText().toString());
        // The shake counts if it is still attached to the error view or has already started.
        assertTrue(error.getAnimation() == shake || shake.hasStarted());
        // Only this pad type exposes its selected nodes, and they must be empty after a wrong
        // pattern.
        if (pad instanceof CMTFAL2207_2207_PatternLockView) {
            assertTrue(((CMTFAL2207_2207_PatternLockView) pad).selected.isEmpty());
        }
        assertFalse(a.isFinishing());

        draw(pad, 0, 4, 8);
        // Compared as a Boolean object because LockState.unlocked is a Boolean, which freshPrefs
        // sets to Boolean.FALSE.
        assertEquals(Boolean.TRUE, LockState.unlocked);
        assertTrue(a.isFinishing());
    }
}
