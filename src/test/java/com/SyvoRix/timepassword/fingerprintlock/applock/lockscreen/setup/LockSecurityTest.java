package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_StartActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockSecurityActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_UnLockSecurityActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_PatternActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_PinActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.lock.AppLockPrefs;

/**
 * Job 4: lock security switches pattern to PIN (a new PIN is asked for) and back, and the lock
 * type the lock engine reads follows (0 pattern, 1 PIN), as does the screen the start path opens;
 * unlock security stores the attempt limit.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSecurityTest {

    /** The start path (Init_StartActivity.openHome) opens the given unlock screen. */
    static void assertOpens(Activity from, Class<?> screen) {
        CMTFAL2207_2207_Init_StartActivity.openHome(from);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void switchPinAndPatternThenSetAttemptLimit() {
        AppLockPrefs prefs = OwnUnlockTest.lockSetUp(false, 0);
        CMTFAL2207_2207_LockSecurityActivity security = LockSetupSupport.show(
                new Intent(RuntimeEnvironment.getApplication(), CMTFAL2207_2207_LockSecurityActivity.class), CMTFAL2207_2207_LockSecurityActivity.class);
        security.binding.pinSwitch.performClick();
        Dialog pinDialog = ShadowDialog.getLatestDialog();
        ((EditText) pinDialog.findViewById(R.id.Cmtfal22072207etPin)).setText("12");
        pinDialog.findViewById(R.id.Cmtfal22072207tvSave).performClick();
        assertTrue(pinDialog.isShowing());
        ((EditText) pinDialog.findViewById(R.id.Cmtfal22072207etPin)).setText("2468");
        pinDialog.findViewById(R.id.Cmtfal22072207tvSave).performClick();
        assertEquals("2468", prefs.getPinCode());
        assertEquals(1, prefs.preferences.getInt("LOCK_TYPE", -1));
        assertOpens(security, CMTFAL2207_2207_PinActivity.class);

        security.binding.patternSwitch.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.isPatternLock());
        assertEquals(0, prefs.preferences.getInt("LOCK_TYPE", -1));
        assertOpens(security, CMTFAL2207_2207_PatternActivity.class);

        CMTFAL2207_2207_UnLockSecurityActivity unlock = LockSetupSupport.show(
                new Intent(RuntimeEnvironment.getApplication(), CMTFAL2207_2207_UnLockSecurityActivity.class), CMTFAL2207_2207_UnLockSecurityActivity.class);
        unlock.binding.lytAttempts.performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.Cmtfal22072207rb2).performClick();
        assertEquals(2, prefs.getUnlockAttemptLimit());
        assertTrue(!options.isShowing());
        unlock.binding.lytAttempts.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Cmtfal22072207rb4).performClick();
        assertEquals(4, prefs.getUnlockAttemptLimit());
        assertEquals(unlock.getString(R.string.cmtfal2207_2207_attempts_value, 4), unlock.binding.tvAttemptLimit.getText().toString());
    }
}
