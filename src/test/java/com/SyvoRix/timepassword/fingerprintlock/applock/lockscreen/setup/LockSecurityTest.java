/*
 * Drives the lock security screen from pattern to PIN and back, then the unlock security screen
 * through two attempt-limit choices. After each change it checks the stored preferences and the
 * two places that read them: the start path and the lock engine. Every step shares the one
 * AppLockPrefs that lockSetUp returns, which starts as a pattern lock, so the order of the
 * switches matters. Both helpers take the next started intent, so each must run right after the
 * change it checks.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.content.Intent;
import android.widget.EditText;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_StartActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockSecurityActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_UnLockSecurityActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPinLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_PatternActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_PinActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.lock.AppLockPrefs;
import app.lock.LockState;
import applock.LockCheckTask;

/**
 * Job 4: lock security switches pattern to PIN (a new PIN is asked for) and back; the lock type
 * follows (0 pattern, 1 PIN), and with it the overlay the lock engine (LockCheckTask) opens over a
 * locked app and the own unlock screen the start path opens. Unlock security stores the attempt
 * limit.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSecurityTest {

    /** The start path (Init_StartActivity.openHome) opens the given unlock screen. */
    static void assertOpens(Activity from, Class<?> screen) {
        // The intent is popped from the application's queue of started activities, so any earlier
        // start still left in that queue would be returned before this one.
        CMTFAL2207_2207_Init_StartActivity.openHome(from);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * One pass of the lock engine while a locked app comes to the foreground: the overlay of the
     * stored lock type is opened.
     */
    static void assertEngineOpens(AppLockPrefs prefs, Class<?> screen) {
        // The service is only built, never created, so its settings and handler are set by hand
        // below. The handler is bound to the main looper.
        CMTFAL2207_2207_LockerService service = Robolectric.buildService(CMTFAL2207_2207_LockerService.class).get();
        service.settings = prefs;
        service.handler = new Handler(Looper.getMainLooper());
        // Resetting the last seen package makes each call start from the same state, so the second
        // call sees the same foreground change as the first.
        LockState.lastPackage = "";
        prefs.setPackageLocked("com.example.locked", true);
        UsageStatsManager usage = (UsageStatsManager) service.getSystemService(Context.USAGE_STATS_SERVICE);
        // A foreground event one second old for the locked package is what the engine's usage
        // query finds on this pass.
        shadowOf(usage).addEvent("com.example.locked", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // One pass runs on the test thread. The overlay it opens is started from the service, so
        // it is read from the service's shadow rather than the application's.
        new LockCheckTask(service).run();
        Intent next = shadowOf(service).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void switchPinAndPatternThenSetAttemptLimit() {
        // Pattern lock with style 0, so switching to PIN has no PIN to reuse and must ask for a
        // new one.
        AppLockPrefs prefs = OwnUnlockTest.lockSetUp(false, 0);
        CMTFAL2207_2207_LockSecurityActivity security = LockSetupSupport.show(
                new Intent(RuntimeEnvironment.getApplication(), CMTFAL2207_2207_LockSecurityActivity.class), CMTFAL2207_2207_LockSecurityActivity.class);
        // Clicking the PIN switch shows the new-PIN dialog, which is then the latest dialog.
        security.binding.pinSwitch.performClick();
        Dialog pinDialog = ShadowDialog.getLatestDialog();
        ((EditText) pinDialog.findViewById(R.id.Cmtfal22072207etPin)).setText("12");
        pinDialog.findViewById(R.id.Cmtfal22072207tvSave).performClick();
        // A two-digit PIN is refused and the dialog stays open for another try.
        assertTrue(pinDialog.isShowing());
        ((EditText) pinDialog.findViewById(R.id.Cmtfal22072207etPin)).setText("2468");
        pinDialog.findViewById(R.id.Cmtfal22072207tvSave).performClick();
        // Saving four digits stores the PIN and sets LOCK_TYPE to 1 in the same preferences the
        // engine reads below.
        assertEquals("2468", prefs.getPinCode());
        assertEquals(1, prefs.preferences.getInt("LOCK_TYPE", -1));
        assertOpens(security, CMTFAL2207_2207_PinActivity.class);
        assertEngineOpens(prefs, CMTFAL2207_2207_AppPinLockActivity.class);

        security.binding.patternSwitch.performClick();
        // Idling runs the work posted by the switch before the lock type is read.
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.isPatternLock());
        // LOCK_TYPE goes from 1 back to 0, and the next two checks expect the pattern screens
        // again.
        assertEquals(0, prefs.preferences.getInt("LOCK_TYPE", -1));
        assertOpens(security, CMTFAL2207_2207_PatternActivity.class);
        assertEngineOpens(prefs, CMTFAL2207_2207_AppPatternLockActivity.class);

        CMTFAL2207_2207_UnLockSecurityActivity unlock = LockSetupSupport.show(
                new Intent(RuntimeEnvironment.getApplication(), CMTFAL2207_2207_UnLockSecurityActivity.class), CMTFAL2207_2207_UnLockSecurityActivity.class);
        unlock.binding.lytAttempts.performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // Picking the second option stores a limit of 2 and closes the options dialog.
        options.findViewById(R.id.Cmtfal22072207rb2).performClick();
        assertEquals(2, prefs.getUnlockAttemptLimit());
        assertTrue(!options.isShowing());
        unlock.binding.lytAttempts.performClick();
        // The dialog is looked up again after reopening. Picking the fourth option replaces the
        // limit: it goes from 2 to 4, not 6.
        ShadowDialog.getLatestDialog().findViewById(R.id.Cmtfal22072207rb4).performClick();
        assertEquals(4, prefs.getUnlockAttemptLimit());
        // The label must equal the formatted string resource filled with 4, so the screen shows
        // the stored limit.
        assertEquals(unlock.getString(R.string.cmtfal2207_2207_attempts_value, 4), unlock.binding.tvAttemptLimit.getText().toString());
    }
}
