/*
 * Changes the recovery code on its screen, then starts the app as a returning user and follows
 * Forgot Password from the pattern unlock screen to the recovery form. The old code is refused
 * with a toast and no new screen. The new code opens the screen that shows the stored pattern,
 * which is read back as dot ids.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_ChangeRecoveryCode;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_ForgetRecoveryCodeActvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_ShowPassdActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_PatternActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.lock.AppLockPrefs;
import app.lock.AppState;

/**
 * Job 3: the recovery code is changed; then on the next start "Forgot Password?" on the unlock
 * screen takes the recovery code: a wrong one is refused, the new one shows the stored pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryCodeTest {

    @Test
    public void changeThenForgotShowsPassword() {
        AppLockPrefs prefs = OwnUnlockTest.lockSetUp(false, 0);
        CMTFAL2207_2207_ChangeRecoveryCode change = LockSetupSupport.show(
                new Intent(RuntimeEnvironment.getApplication(), CMTFAL2207_2207_ChangeRecoveryCode.class), CMTFAL2207_2207_ChangeRecoveryCode.class);
        // Spaces around the code are trimmed on save: "  red7 " is stored as "red7".
        change.binding.etRecoveryCode.setText("  red7 ");
        change.binding.btnSave.performClick();
        assertEquals("red7", prefs.getRecoveryCode());
        assertTrue(change.isFinishing());

        CMTFAL2207_2207_PatternActivity lock = OwnUnlockTest.startAt(CMTFAL2207_2207_PatternActivity.class);
        lock.forgetText.performClick();
        // Tapping the forgot text sets the static forgot-password flag before the recovery form is
        // started.
        assertTrue(AppState.forgotPasswordFlow);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CMTFAL2207_2207_ForgetRecoveryCodeActvity forgot = LockSetupSupport.show(next, CMTFAL2207_2207_ForgetRecoveryCodeActvity.class);

        // blue42 is the code lockSetUp stored before the change, so it must now be refused.
        forgot.binding.etRecoveryCode.setText("blue42");
        forgot.binding.btnSubmit.performClick();
        assertEquals(forgot.getString(R.string.cmtfal2207_2207_invalid_recovery_code), ShadowToast.getTextOfLatestToast());
        // A wrong code starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        forgot.binding.etRecoveryCode.setText("red7");
        forgot.binding.btnSubmit.performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CMTFAL2207_2207_ShowPassdActivity show = LockSetupSupport.show(next, CMTFAL2207_2207_ShowPassdActivity.class);
        StringBuilder shown = new StringBuilder();
        // Each cell turns back into a dot id, row * 3 + column. For example, row 1 and column 1
        // give 4, so 0148 reads back as the stored pattern.
        show.binding.patternLockView.pattern.forEach(cell -> shown.append(cell.getRow() * 3 + cell.getColumn()));
        assertEquals("0148", shown.toString());
    }
}
