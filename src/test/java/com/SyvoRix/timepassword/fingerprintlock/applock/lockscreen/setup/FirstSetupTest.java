/*
 * Walks the first-run path. With no lock set, the start path leads to the initial main activity;
 * the pattern set-up screen then needs a long-enough pattern drawn twice the same way before it
 * saves anything, and the recovery-code screen follows. Preferences are read through AppLockPrefs
 * after each step, so the test can see exactly when the pattern, the lock type and the recovery
 * code get stored. The screens are created and drawn on through LockSetupSupport.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_MainActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_FirstTimePatternActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetRecoveryCodeActvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.lock.AppLockPrefs;

/**
 * Job 1, first set-up: with no lock the start path opens the home screen; the set-up screen
 * refuses a short pattern and a differing confirmation, stores a confirmed pattern as the pattern
 * lock, then the recovery code is set and the main screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstSetupTest {

    @Test
    public void drawTwiceThenRecoveryCodeThenMain() {
        // With fresh preferences and no lock set, the start path points to the initial main
        // activity.
        Intent next = LockSetupSupport.startApp();
        assertEquals(CMTFAL2207_2207_Init_MainActivity.class.getName(), next.getComponent().getClassName());

        AppLockPrefs prefs = new AppLockPrefs(RuntimeEnvironment.getApplication());
        CMTFAL2207_2207_FirstTimePatternActivity setup = LockSetupSupport.show(
                new Intent(RuntimeEnvironment.getApplication(), CMTFAL2207_2207_FirstTimePatternActivity.class),
                CMTFAL2207_2207_FirstTimePatternActivity.class);

        // A three-dot pattern is refused as too short, and the screen keeps waiting for the first
        // pattern.
        LockSetupSupport.draw(setup.binding.patternLockView, "012");
        assertEquals(setup.getString(R.string.cmtfal2207_2207_pattern_too_short), setup.binding.tvInfo.getText().toString());
        // A four-dot pattern is accepted as the first drawing, and the title asks for
        // confirmation.
        LockSetupSupport.draw(setup.binding.patternLockView, "0125");
        assertEquals(setup.getString(R.string.cmtfal2207_2207_confirm_pattern), setup.binding.tvTitle.getText().toString());
        // A confirmation that differs from "0125" is refused.
        LockSetupSupport.draw(setup.binding.patternLockView, "0148");
        assertEquals(setup.getString(R.string.cmtfal2207_2207_pattern_mismatch), setup.binding.tvInfo.getText().toString());
        // Nothing is stored after a mismatch; the pattern code still reads "0".
        assertEquals("0", prefs.getPatternCode());

        // After a mismatch the screen wants a new first drawing, so the same pattern is drawn
        // twice: once to start and once to confirm.
        LockSetupSupport.draw(setup.binding.patternLockView, "0148");
        LockSetupSupport.draw(setup.binding.patternLockView, "0148");
        assertEquals("0148", prefs.getPatternCode());
        assertTrue(prefs.isPatternLock());
        // A saved pattern lock stores LOCK_TYPE as 0.
        assertEquals(0, prefs.preferences.getInt("LOCK_TYPE", -1));
        assertTrue(setup.isFinishing());

        // Saving finishes the set-up screen and starts the recovery-code screen.
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_SetRecoveryCodeActvity.class.getName(), next.getComponent().getClassName());
        CMTFAL2207_2207_SetRecoveryCodeActvity recovery = LockSetupSupport.show(next, CMTFAL2207_2207_SetRecoveryCodeActvity.class);
        // Saving with an empty field stores no recovery code.
        recovery.binding.btnSave.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(prefs.isRecoveryCodeSet());
        recovery.binding.etRecoveryCode.setText("blue42");
        recovery.binding.btnSave.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("blue42", prefs.getRecoveryCode());
        assertTrue(prefs.isRecoveryCodeSet());
        // Leaving recovery set-up goes back to the main screen that started the set-up.
        assertTrue(recovery.isFinishing());
    }
}
