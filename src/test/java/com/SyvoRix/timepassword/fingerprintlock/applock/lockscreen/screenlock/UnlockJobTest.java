/*
 * Drives the full-screen lock activity through each unlock type and checks that a wrong entry
 * keeps the overlay attached and the activity running, while a right entry unlocks. Each test
 * stores its preferences and commits them before the activity starts, so the activity reads them
 * when it is created. Together with the class comment, the tests show which type string selects
 * which type: "0" swipe, "1" time PIN, "2" pattern and "3" stored PIN. The helpers freshPrefs,
 * start, enter, idle, waitReal, timeCode and assertUnlocked come in through the static import of
 * ScreenLockSupport.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.screenlock;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.screenlock.ScreenLockSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_NewSLock;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Job 3: NewSLock over everything. Swipe type unlocks by paging; time-PIN type takes the clock's
 * HHMM and refuses another; PIN type takes the stored PIN and refuses a wrong one (error shown);
 * pattern type likewise. Unlocking removes the overlay window and finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockJobTest {

    @Test
    public void swipeUnlocksByPaging() {
        // Type "0" is the swipe type, with no code stored.
        freshPrefs("0").commit();
        CMTFAL2207_2207_NewSLock lock = start(CMTFAL2207_2207_NewSLock.class);
        assertTrue(lock.overlay.isAttachedToWindow());
        // The pager opens on page 1, so moving it to page 0 is the swipe that unlocks.
        assertEquals(1, lock.viewPager.getCurrentItem());
        // The shimmer's animator is the same object as the text's sweep, so one animation drives
        // both.
        assertSame(lock.shimmer.animator, lock.shimmerText.sweep);
        lock.viewPager.setCurrentItem(0);
        // Idling for 500 ms lets the page change finish before the unlock is checked.
        idle(500);
        assertUnlocked(lock);
    }

    @Test
    public void timePin() throws Exception {
        // With the 24-hour flag on, the code is the clock read with "kkmm", for example "1405" at
        // 14:05.
        freshPrefs("1").putBoolean("LOCKSCREEN_24TIME_ENABLE", true).commit();
        CMTFAL2207_2207_NewSLock lock = start(CMTFAL2207_2207_NewSLock.class);
        // The wait comes before the expected code is read.
        waitReal(600);
        String now = timeCode(lock, "kkmm");
        assertEquals(now, lock.unlockCode);
        // Only the first digit changes, so the code always differs from now: "1405" becomes "2405"
        // and "0930" becomes "1930".
        String wrong = (now.charAt(0) == '1' ? "2" : "1") + now.substring(1);
        enter(lock, wrong);
        assertWrong(lock);
        // Input stays locked after a refusal; after 1500 ms it has been released again, as the
        // next line checks.
        waitReal(1500);
        assertFalse(lock.inputLocked);
        // The code is read again instead of reusing now, because the minute may have rolled over
        // during the waits.
        enter(lock, timeCode(lock, "kkmm"));
        assertUnlocked(lock);
    }

    @Test
    public void storedPin() throws Exception {
        // Type "3" compares the entry with the passcode stored under SET_SCREENLOCK_PASSCODE.
        freshPrefs("3").putString("SET_SCREENLOCK_PASSCODE", "2580").commit();
        CMTFAL2207_2207_NewSLock lock = start(CMTFAL2207_2207_NewSLock.class);
        enter(lock, "1111");
        assertWrong(lock);
        // Without this wait the right PIN would arrive while input is still locked.
        waitReal(1500);
        enter(lock, "2580");
        assertUnlocked(lock);
    }

    @Test
    public void pattern() {
        // The stored pattern "0347" is the dot sequence that the event "[0-3-4-7]" matches below.
        freshPrefs("2").putString("SET_SCREENLOCK_PATTERN", "0347").commit();
        CMTFAL2207_2207_NewSLock lock = start(CMTFAL2207_2207_NewSLock.class);
        CMTFAL2207_2207_PatternLockView pad = lock.patternLockView;
        // Paging is off while a pattern is drawn, and on again once it is done.
        pad.startListener.onStart(0);
        assertFalse(lock.viewPager.pagingEnabled);
        // While paging is off, the pager consumes no touch, so onTouchEvent returns false.
        assertFalse(lock.viewPager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertEquals(CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_ERROR,
                pad.patternListener.onPatternDetected(new CMTFAL2207_2207_PatternLockView.PatternEvent("[0-1-2]")));
        assertEquals("Wrong pattern try again!", lock.errorPatternText.getText().toString());
        // A finished drawing turns paging back on, even when the pattern is wrong.
        assertTrue(lock.viewPager.pagingEnabled);
        assertTrue(lock.overlay.isAttachedToWindow());
        assertFalse(lock.isFinishing());
        assertEquals(CMTFAL2207_2207_PatternLockView.CODE_PASSWORD_CORRECT,
                pad.patternListener.onPatternDetected(new CMTFAL2207_2207_PatternLockView.PatternEvent("[0-3-4-7]")));
        assertUnlocked(lock);
    }

    /**
     * Shared check for a refused PIN: the wrong-PIN message is shown, input is locked, and the
     * overlay and activity both stay up.
     */
    static void assertWrong(CMTFAL2207_2207_NewSLock lock) {
        assertEquals(lock.getString(R.string.cmtfal2207_2207_wrong_pin), lock.errorPinText.getText().toString());
        assertTrue(lock.inputLocked);
        assertTrue(lock.overlay.isAttachedToWindow());
        assertFalse(lock.isFinishing());
    }
}
