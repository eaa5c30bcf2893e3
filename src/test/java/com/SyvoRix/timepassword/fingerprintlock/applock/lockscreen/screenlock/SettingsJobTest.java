/*
 * One long scenario through SLockSetting and the screens it opens. Each screen is built from the
 * intent the previous one started, so the chain follows real navigation. In order it saves a
 * recovery code, sets and confirms a PIN, sets a pattern, and picks the lock type from the main
 * screen's dialog. It then toggles the sound, vibrate and 24-hour switches and checks that a live
 * NewSLock follows them. Later steps depend on earlier ones; the pattern row skips the recovery
 * screen only because the PIN step already saved a code.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.screenlock;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.screenlock.ScreenLockSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_NewSLock;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockSetting;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockPatternA;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockPin;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockRecovery;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.atomic.AtomicInteger;

import app.lock.AppLockPrefs;

/**
 * Job 2: the screen-lock settings. Set a PIN (through the recovery code, with backspace and a
 * confirmation), set a pattern, choose the lock type from the main screen; the sound, vibrate and
 * 12/24 h switches are stored and the lock follows them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void setPinPatternTypeAndSwitches() throws Exception {
        freshPrefs("0").commit();
        AppLockPrefs prefs = new AppLockPrefs(context());
        CMTFAL2207_2207_SLockSetting setting = start(CMTFAL2207_2207_SLockSetting.class);

        // PIN, first time: the recovery code comes first.
        setting.binding.setPinRow.performClick();
        // No recovery code is stored yet, so the PIN row opens the recovery screen first.
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_SetSLockRecovery.class.getName(), next.getComponent().getClassName());
        CMTFAL2207_2207_SetSLockRecovery recovery = Robolectric.buildActivity(CMTFAL2207_2207_SetSLockRecovery.class, next).setup().get();
        recovery.binding.etRecoveryCode.setText("12");
        recovery.binding.btnSave.performClick();
        // The two-digit "12" is refused and nothing is stored; "5678" is then accepted and stored
        // as entered.
        assertFalse(prefs.isScreenlockRecoveryCodeSet());
        recovery.binding.etRecoveryCode.setText("5678");
        recovery.binding.btnSave.performClick();
        assertTrue(prefs.isScreenlockRecoveryCodeSet());
        assertEquals("5678", prefs.getScreenlockRecoveryCode());
        // Saving the recovery code moves straight on to the PIN screen.
        next = shadowOf(recovery).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_SetSLockPin.class.getName(), next.getComponent().getClassName());

        CMTFAL2207_2207_SetSLockPin pin = Robolectric.buildActivity(CMTFAL2207_2207_SetSLockPin.class, next).setup().get();
        pin.binding.keyNine.performClick();
        // enteredPin is built as a string, one character per key, and backspace takes off the last
        // character, here leaving "".
        assertEquals("9", pin.enteredPin);
        pin.binding.keyBackspace.performClick();
        assertEquals("", pin.enteredPin);
        press(pin, "1234");
        // Four digits complete the first entry, and the screen switches to asking for
        // confirmation.
        assertEquals(pin.getString(R.string.cmtfal2207_2207_confirm_pin), pin.binding.tvMessage.getText().toString());
        press(pin, "1235");
        // 1235 does not match 1234, so input is locked; 1100 ms of looper time then passes the
        // pause.
        assertTrue(pin.inputLocked);
        idle(1100);
        assertFalse(pin.inputLocked);
        // After the mismatch the PIN is entered twice more, first and confirm. Only then are
        // passcode "1234", type "3" and the PIN flag stored.
        press(pin, "1234");
        press(pin, "1234");
        assertEquals("1234", prefs.getScreenlockPasscode());
        assertEquals("3", prefs.getScreenlockType());
        assertTrue(prefs.isScreenlockSetPin());
        assertTrue(pin.isFinishing());

        // Pattern: the recovery code is set now, so straight to the pattern screen.
        setting.binding.setPatternRow.performClick();
        // The recovery code is now stored, so the pattern row opens the pattern screen directly.
        next = shadowOf(setting).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_SetSLockPatternA.class.getName(), next.getComponent().getClassName());
        CMTFAL2207_2207_SetSLockPatternA pattern = Robolectric.buildActivity(CMTFAL2207_2207_SetSLockPatternA.class, next).setup().get();
        // The listener is called directly with event text instead of drawing on the view; two
        // identical events are draw and confirm.
        CMTFAL2207_2207_PatternLockView.PatternListener drawn = pattern.binding.patternLockView.patternListener;
        drawn.onPatternDetected(new CMTFAL2207_2207_PatternLockView.PatternEvent("[0-3-4-7]"));
        drawn.onPatternDetected(new CMTFAL2207_2207_PatternLockView.PatternEvent("[0-3-4-7]"));
        // "[0-3-4-7]" is stored as "0347", without brackets or dashes. It is read raw through
        // prefs.preferences, where "0" is only the default.
        assertEquals("0347", prefs.preferences.getString("SET_SCREENLOCK_PATTERN", "0"));
        assertEquals("2", prefs.getScreenlockType());
        assertTrue(prefs.isScreenlockPattern());
        // Saving a pattern sets type "2" and clears the PIN flag set earlier.
        assertFalse(prefs.isScreenlockSetPin());

        // Lock type from the main screen: the time password.
        CMTFAL2207_2207_MainScreenActivity main = start(CMTFAL2207_2207_MainScreenActivity.class);
        // The lock-type dialog is opened directly; its time password entry stores type "1".
        main.showScreenLockTypeDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.Cmtfal22072207tvTimePassword).performClick();
        assertEquals("1", prefs.getScreenlockType());

        // The switches: sound, vibrate and the 24-hour clock off.
        setting.binding.soundSwitch.performClick();
        // Each switch was on, so one click apiece turns sound, vibrate and the 24-hour clock off.
        setting.binding.vibrateSwitch.performClick();
        setting.binding.timeFormatSwitch.performClick();
        assertFalse(prefs.isLockscreenSoundEnabled());
        assertFalse(prefs.isLockscreenVibrateEnabled());
        assertFalse(prefs.isLockscreen24TimeEnabled());
        // The switch images are checked by drawable resource for sound and time format.
        assertSwitchOff(setting.binding.soundSwitch);
        assertSwitchOff(setting.binding.timeFormatSwitch);

        // The lock follows them: a 12-hour clock (and time PIN), no buzz on keys, no sound on unlock.
        final AtomicInteger sounds = new AtomicInteger();
        // Every MediaPlayer created bumps the counter, so it counts the unlock sounds played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.incrementAndGet());
        // A 1 ms mark, so that any buzz of the lock would show as another length.
        ((android.os.Vibrator) context().getSystemService(android.content.Context.VIBRATOR_SERVICE)).vibrate(1);
        // A new lock reads the switches when it starts.
        CMTFAL2207_2207_NewSLock lock = start(CMTFAL2207_2207_NewSLock.class);
        // 600 ms of real time lets the lock's clock thread compute the unlock code.
        waitReal(600);
        // With the 24-hour clock off the code uses "hhmm": at 14:05 it is "0205", and the clock
        // shows "02:05", which becomes the same digits once the colon is removed.
        String now = timeCode(lock, "hhmm");
        assertEquals(now, lock.unlockCode);
        assertEquals(now, lock.clockText.getText().toString().replace(":", ""));
        enter(lock, now);
        assertUnlocked(lock);
        // The vibrator still reports the 1 ms mark, so neither the keys nor the unlock buzzed.
        assertEquals(1, shadowOf(lock.vibrator).getMilliseconds());
        // No player was created, so no unlock sound was played.
        assertEquals(0, sounds.get());

        // Sound and vibration back on: the next unlock sounds and buzzes.
        setting.binding.soundSwitch.performClick();
        setting.binding.vibrateSwitch.performClick();
        // A fresh lock is started so that it reads the restored switches.
        CMTFAL2207_2207_NewSLock lock2 = start(CMTFAL2207_2207_NewSLock.class);
        waitReal(600);
        enter(lock2, timeCode(lock2, "hhmm"));
        assertUnlocked(lock2);
        // The buzz on unlock lasts 20 ms, and exactly one player has now been created.
        assertEquals(20, shadowOf(lock2.vibrator).getMilliseconds());
        assertEquals(1, sounds.get());
    }

    private static void press(CMTFAL2207_2207_SetSLockPin pin, String digits) {
        for (char c : digits.toCharArray()) {
            // '0' is handled first as keyTen. For other digits the array is indexed by c - '0', so
            // slot 0 is never used: '4' gives keyFour.
            android.view.View key = c == '0' ? pin.binding.keyTen : new android.view.View[]{null, pin.binding.keyOne,
                    pin.binding.keyTwo, pin.binding.keyThree, pin.binding.keyFour, pin.binding.keyFive, pin.binding.keySix,
                    pin.binding.keySeven, pin.binding.keyEight, pin.binding.keyNine}[c - '0'];
            key.performClick();
        }
        // 10 ms of looper time runs what the key clicks posted.
        idle(10);
    }

    private static void assertSwitchOff(ImageView view) {
        // The image is matched by the drawable resource it was created from, not by its pixels.
        assertEquals(R.drawable.cmtfal2207_2207_switch_off_btn, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
