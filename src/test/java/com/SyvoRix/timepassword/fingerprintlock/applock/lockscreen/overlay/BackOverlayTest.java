/*
 * Opens the PIN overlay and the colour-pattern overlay the way the lock engine does, and presses
 * Back on each. checkBack reads the next activity the overlay started and expects the home screen.
 * It also expects the overlay to be finishing and LockState.unlocked to stay false.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay.OverlaySupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppColorPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPinLockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lock.LockState;

/** Job 6: Back on an overlay goes to the home screen and closes the overlay; the app stays locked. */
@RunWith(RobolectricTestRunner.class)
public class BackOverlayTest {

    @Before
    public void setUp() {
        // Clears the stored settings and resets the static lock state, so no unlock from an
        // earlier test carries over.
        freshPrefs().commit();
    }

    @Test
    public void backGoesHome() {
        checkBack(start(CMTFAL2207_2207_AppPinLockActivity.class));
        checkBack(start(CMTFAL2207_2207_AppColorPatternLockActivity.class));
    }

    private void checkBack(Activity a) {
        a.onBackPressed();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(a.isFinishing());
        // Leaving by Back must not count as an unlock.
        assertFalse(LockState.unlocked);
    }
}
