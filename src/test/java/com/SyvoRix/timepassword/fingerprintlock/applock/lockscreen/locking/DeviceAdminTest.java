/*
 * Covers the device-admin receiver and the uninstall guard. Enable and disable broadcasts sent to
 * the receiver component store the admin state in AppLockPrefs and show a toast. Package-restart
 * query broadcasts naming another app and then this app are sent while no task is listed. Once the
 * uninstaller is made the top task, exactly one pattern lock activity must start. A pattern set on
 * the first-time set-up screen is then drawn on that lock screen, which must finish.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.locking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_FirstTimePatternActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast.CMTFAL2207_2207_DeviceAdminBroadcastReceiver;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.setup.LockSetupSupport;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.lock.AppLockPrefs;

/**
 * Device admin on and off store the state and show their toast; the uninstall guard opens the
 * pattern lock over the uninstaller, once it shows, when its broadcast names this app (not another
 * one), and the app's pattern unlocks it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAdminTest {

    @Test
    public void adminStateAndUninstallGuard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName admin = new ComponentName(app, CMTFAL2207_2207_DeviceAdminBroadcastReceiver.class);
        // Granting BIND_DEVICE_ADMIN lets the admin broadcasts reach the receiver component if it
        // requires that permission.
        shadowOf(app).grantPermissions("android.permission.BIND_DEVICE_ADMIN");

        // setComponent delivers the broadcast straight to the admin receiver.
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin));
        ShadowLooper.idleMainLooper();
        assertTrue(new AppLockPrefs(app).isAdminEnabled());
        assertEquals("Device Admin enable", ShadowToast.getTextOfLatestToast());

        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED).setComponent(admin));
        ShadowLooper.idleMainLooper();
        // A fresh AppLockPrefs reads the stored state again after each broadcast.
        assertFalse(new AppLockPrefs(app).isAdminEnabled());
        assertEquals("Device Admin disable", ShadowToast.getTextOfLatestToast());

        // The guard's broadcasts name another app and this one while no task is listed yet...
        // (Robolectric matches manifest receivers by action only, so the intent carries no data.)
        for (String pkg : new String[]{"com.example.other", app.getPackageName()}) {
            // setPackage limits delivery to this app's receivers. The package the check is about
            // travels in the PACKAGES extra as a one-element array.
            app.sendBroadcast(new Intent("android.intent.action.QUERY_PACKAGE_RESTART").setPackage(app.getPackageName())
                    .putExtra("android.intent.extra.PACKAGES", new String[]{pkg}));
        }
        ShadowLooper.idleMainLooper();
        // Real time passes while no task is listed, so no lock screen can start yet and the guard
        // must still respond once the uninstaller appears.
        Thread.sleep(100);
        // ...then the uninstaller comes on top.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.UninstallerActivity");
        // The activity manager shadow now lists a single task whose top activity is the
        // uninstaller.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        Intent lock = null;
        // Waits up to 50 × 20 ms, about 1 s of real time, without running the main looper.
        for (int i = 0; i < 50 && lock == null; i++) {
            Thread.sleep(20);
            lock = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(CMTFAL2207_2207_AppPatternLockActivity.class.getName(), lock.getComponent().getClassName());
        // 300 ms more with no second start shows the guard opened the lock only once, though two
        // broadcasts were sent.
        Thread.sleep(300);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The pattern set on the first set-up screen unlocks the guard's lock screen.
        CMTFAL2207_2207_FirstTimePatternActivity setup = Robolectric.buildActivity(CMTFAL2207_2207_FirstTimePatternActivity.class).setup().get();
        // The pattern is drawn twice on the set-up screen before that screen is left, so the
        // set-up stores it.
        LockSetupSupport.draw(setup.binding.patternLockView, "0148");
        LockSetupSupport.draw(setup.binding.patternLockView, "0148");
        // Built with the guard's own intent, so the screen gets the same extras the guard sent.
        CMTFAL2207_2207_AppPatternLockActivity screen = Robolectric.buildActivity(CMTFAL2207_2207_AppPatternLockActivity.class, lock).setup().get();
        LockSetupSupport.draw(screen.patternLock, "0148");
        // Drawing the stored pattern must make the lock screen finish.
        assertTrue(screen.isFinishing());
    }
}
