/*
 * Runs the lock service against Robolectric's usage-stats shadow to check its foreground-app loop.
 * A foreground event for an unlocked app starts nothing. An event for a locked app starts the lock
 * activity chosen by lock type and theme, with the package in GET_PACKAGEID. While the static
 * unlocked flag is set, no further starts follow. A home-key broadcast relocks, and the screen
 * that then opens matches the new type and theme. After destroy nothing may start, and none of the
 * service's receivers may remain registered.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.locking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppColorPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPinLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import app.lock.AppLockPrefs;
import app.lock.LockState;

/**
 * The lock service watches the foreground app (Robolectric's UsageStatsManager shadow) and opens
 * the lock screen chosen by lock type and style over a locked app; home relocks it. Once the
 * service is destroyed it checks no more and no receiver of it is left.
 */
@RunWith(RobolectricTestRunner.class)
public class LockEngineTest {

    static final String LOCKED = "com.example.locked";
    static final String FREE = "com.example.free";

    @Test
    public void lockedAppInForegroundOpensLockScreenUntilUnlocked() {
        Application app = RuntimeEnvironment.getApplication();
        AppLockPrefs prefs = new AppLockPrefs(app);
        prefs.setPackageLocked(LOCKED, true);
        prefs.addPackage(LOCKED, null, null, false);
        // PRE_SETUP is written directly through the editor and committed before the service
        // starts.
        prefs.editor.putBoolean("PRE_SETUP", true).commit();
        // Lock type 1 with theme 0 must open the PIN screen; type 0 with theme 1, set later, must
        // open the colour pattern screen.
        prefs.setLockType(1);
        prefs.setThemeNo(0);

        ServiceController<CMTFAL2207_2207_LockerService> service =
                Robolectric.buildService(CMTFAL2207_2207_LockerService.class).create().startCommand(0, 1);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Events are stamped 1 ms back: the service asks for [now - 10 s, now), and the real clock
        // may not have moved on by its next pass.

        // An app that is not locked never opens a lock screen.
        shadowOf(usm).addEvent(FREE, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // 1.6 s of looper time must be enough for the service's check to run at least once.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The locked app comes to the front: PIN type, plain style.
        shadowOf(usm).addEvent(LOCKED, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertNotNull(lock);
        assertEquals(CMTFAL2207_2207_AppPinLockActivity.class.getName(), lock.getComponent().getClassName());
        // GET_PACKAGEID names the app the lock screen guards.
        assertEquals(LOCKED, lock.getStringExtra("GET_PACKAGEID"));

        // A correct code sets the unlocked flag (as the lock screens do): the app stays usable.
        LockState.unlocked = true;
        // Twice the usual wait passes with the flag set, and no new lock screen may start.
        ShadowLooper.idleMainLooper(3200, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Home (the system-dialog broadcast) locks it again; pattern type, colour style now.
        prefs.setLockType(0);
        prefs.setThemeNo(1);
        // Only this broadcast changes between the two waits, so the new start comes from it. Type
        // and theme are changed beforehand, so the screen it opens shows whether they are read
        // again when the app relocks.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        lock = shadowOf(app).getNextStartedActivity();
        assertNotNull(lock);
        assertEquals(CMTFAL2207_2207_AppColorPatternLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(LOCKED, lock.getStringExtra("GET_PACKAGEID"));

        // Looper time still advances after destroy, and a check that kept running would show up as
        // a started activity.
        service.destroy();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        CMTFAL2207_2207_LockerService dead = service.get();
        // Every receiver field the service holds; the loop below checks that none is still
        // registered with the application.
        List<BroadcastReceiver> receivers = Arrays.asList(dead.systemDialogMonitor.receiver, dead.appInstallReceiver,
                dead.screenReceiver, dead.bootCompleteReceiver, dead.broadcastSystemReceiver, dead.plugInReceiver, dead.restartReceiver);
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receivers.contains(registered.getBroadcastReceiver()));
        }
    }
}
