/*
 * Checks Forgot on NewSLock for both stored lock kinds. The preferences hold the lock code,
 * recovery code 9999 and the flag saying a recovery code is set. Each test types a wrong code and
 * then the right one into the lock's recovery field. A wrong code shows "Invalid recovery code"
 * and keeps the reveal view hidden. The right code reveals the PIN or draws the pattern, and the
 * lock stays up in both cases.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.screenlock;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.screenlock.ScreenLockSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_NewSLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Job 4: "Forgot?" on the lock. The right recovery code shows the stored PIN (or draws the stored
 * pattern); a wrong one is refused with a message. Neither unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotJobTest {

    @Test
    public void pinRevealedByRightCodeOnly() {
        // Type "3" is the value SettingsJobTest finds stored after a PIN is set. The recovery flag
        // is set together with the code itself.
        freshPrefs("3").putString("SET_SCREENLOCK_PASSCODE", "2580")
                .putBoolean("ISSET_SCREENLOCK_RECOVERY_CODE", true).putString("SCREENLOCKRECOVERY_CODE", "9999").commit();
        CMTFAL2207_2207_NewSLock lock = start(CMTFAL2207_2207_NewSLock.class);
        // Forgot swaps the lock's pages: the forget view shows and the default PIN view goes.
        lock.forgetPinText.performClick();
        assertEquals(View.VISIBLE, lock.forgetPinView.getVisibility());
        assertEquals(View.GONE, lock.defaultPinView.getVisibility());

        // 1234 does not match 9999, so it must be refused.
        lock.recoveryCodePinEdit.setText("1234");
        lock.pinForgetButton.performClick();
        assertEquals(View.VISIBLE, lock.invalidPinCodeText.getVisibility());
        assertEquals("Invalid recovery code", lock.invalidPinCodeText.getText().toString());
        assertEquals(View.GONE, lock.showPinPwdView.getVisibility());

        lock.recoveryCodePinEdit.setText("9999");
        lock.pinForgetButton.performClick();
        assertEquals(View.VISIBLE, lock.showPinPwdView.getVisibility());
        // Each of the four dot fields shows one digit of the stored "2580", so joining them in
        // order gives back the PIN.
        assertEquals("2580", "" + lock.pinDot1.getText() + lock.pinDot2.getText() + lock.pinDot3.getText() + lock.pinDot4.getText());
        // The overlay is still attached and the activity is not finishing, so revealing the PIN
        // does not unlock.
        assertTrue(lock.overlay.isAttachedToWindow());
        assertFalse(lock.isFinishing());
    }

    @Test
    public void patternDrawnByRightCodeOnly() {
        // The pattern is stored as the character string "0347".
        freshPrefs("2").putString("SET_SCREENLOCK_PATTERN", "0347")
                .putBoolean("ISSET_SCREENLOCK_RECOVERY_CODE", true).putString("SCREENLOCKRECOVERY_CODE", "9999").commit();
        CMTFAL2207_2207_NewSLock lock = start(CMTFAL2207_2207_NewSLock.class);
        lock.forgetPatternText.performClick();
        assertEquals(View.VISIBLE, lock.forgetPatternView.getVisibility());

        lock.recoveryCodeEdit.setText("1111");
        lock.patternForgetButton.performClick();
        assertEquals("Invalid recovery code", lock.invalidPatternCodeText.getText().toString());
        assertEquals(View.GONE, lock.showPasswordView.getVisibility());

        lock.recoveryCodeEdit.setText("9999");
        lock.patternForgetButton.performClick();
        assertEquals(View.VISIBLE, lock.showPasswordView.getVisibility());
        assertEquals(View.VISIBLE, lock.showPatternView.getVisibility());
        // The revealed pattern view selects one node per stored character, in order: "0347"
        // becomes the list 0, 3, 4, 7.
        assertEquals(Arrays.asList(0, 3, 4, 7), lock.showPatternLockView.selected);
        assertFalse(lock.isFinishing());
    }
}
