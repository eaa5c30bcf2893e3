/*
 * Follows the preview from the main screen's preview entry into SLockPreview, built with the exact
 * intent the main screen started. The preview must then act as a working PIN lock with stored PIN
 * 2580. Its pager opens on item 1 with a formatted clock, a wrong PIN locks input for a while, and
 * the right PIN finishes it. Its threads must end once it is destroyed.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.screenlock;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.screenlock.ScreenLockSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockPreview;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

/**
 * Job 6: "Preview" on the main screen opens SLockPreview, the same lock as an ordinary screen:
 * the clock page first, the PIN page beside it; a wrong PIN is refused, the stored one closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewJobTest {

    @Test
    public void previewFromMainScreen() throws Exception {
        freshPrefs("3").putString("SET_SCREENLOCK_PASSCODE", "2580").putBoolean("PRE_SETUP", true)
                .putBoolean("LOCKSCREEN_24TIME_ENABLE", true).commit();
        CMTFAL2207_2207_MainScreenActivity main = start(CMTFAL2207_2207_MainScreenActivity.class);
        // Every activity the main screen starts on its own is drained, so the next intent read is
        // the one from the preview click; the empty loop body is deliberate.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the main screen's own starts
        }
        main.binding.previewEntry.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_SLockPreview.class.getName(), intent.getComponent().getClassName());

        // Threads are recorded before the preview is built, so only threads it creates are judged
        // at the end.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The preview is built from the intent the main screen produced, so any extras it carries
        // reach the preview.
        ActivityController<CMTFAL2207_2207_SLockPreview> controller =
                Robolectric.buildActivity(CMTFAL2207_2207_SLockPreview.class, intent).setup();
        CMTFAL2207_2207_SLockPreview preview = controller.get();
        idle(50);
        // The clock text comes from a background thread, so real time has to pass before it holds
        // a time.
        waitReal(500);
        // The pager must open on item 1, not item 0.
        assertEquals(1, preview.viewPager.getCurrentItem());
        assertTrue(preview.clockTimeText.getText().toString().matches("\\d\\d:\\d\\d"));
        assertNotNull(preview.findViewById(R.id.Cmtfal22072207viewPager));
        assertEquals(View.VISIBLE, preview.defaultPinView.getVisibility());

        press(preview, "1111");
        assertEquals(preview.getString(R.string.cmtfal2207_2207_wrong_pin), preview.pinErrorText.getText().toString());
        // A wrong PIN sets inputLocked, which blocks further key presses for now.
        assertTrue(preview.inputLocked);
        assertFalse(preview.isFinishing());
        // 1500 ms of real time outlasts the one-second pause after a wrong PIN, so input is open
        // again.
        waitReal(1500);
        assertFalse(preview.inputLocked);
        press(preview, "2580");
        // The stored 2580 finishes the preview; destroying it afterwards lets its threads be
        // checked.
        assertTrue(preview.isFinishing());
        controller.pause().stop().destroy();
        assertThreadsEnded(before, CMTFAL2207_2207_SLockPreview.class);
    }

    /**
     * Each character maps to a key by its offset from '0': for "2580", '2' minus '0' is 2, giving
     * button2Layout. Only digit characters index inside the array.
     */
    private static void press(CMTFAL2207_2207_SLockPreview preview, String digits) {
        View[] keys = {preview.button0Layout, preview.button1Layout, preview.button2Layout, preview.button3Layout,
                preview.button4Layout, preview.button5Layout, preview.button6Layout, preview.button7Layout,
                preview.button8Layout, preview.button9Layout};
        for (char c : digits.toCharArray()) {
            keys[c - '0'].performClick();
        }
        // 10 ms of looper time runs whatever the key clicks posted.
        idle(10);
    }
}
