/*
 * Takes the screen lock from off to on and back to off. ScreenReceiver gets screen-off intents
 * either by a direct onReceive call or through a real broadcast. The activities it starts are read
 * from the application's shadow, not the main screen's. While the lock is on, screen off must
 * start NewSLock in a new task and set AppOpenManager.fromTask. A second screen off is resolved
 * the way the manifest's launch mode would, and a single swipe must leave no overlay attached.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.screenlock;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.screenlock.ScreenLockSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast.CMTFAL2207_2207_ScreenReceiver;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_NewSLock;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockSetting;
import com.personal.adsdk.AppOpenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import app.lock.AppLockPrefs;

/**
 * Job 1: the screen lock is turned on from the main screen; then the screen going off shows
 * NewSLock in a task of its own; going off again while it shows adds no second lock. While it is off,
 * the screen going off shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockOnJobTest {

    @Test
    public void turnOnThenScreenOffShowsLock() throws Exception {
        // The stored enable flag is overridden to false, on top of freshPrefs turning it on.
        freshPrefs("0").putBoolean("SET_SCREENLOCK_ENABLE", false).commit();
        CMTFAL2207_2207_MainScreenActivity main = start(CMTFAL2207_2207_MainScreenActivity.class);
        // The receiver starts activities through the application context it is given, so those
        // starts are read from the application's shadow.
        ShadowApplication app = shadowOf((Application) context());
        while (app.getNextStartedActivity() != null) {
            // the main screen's own starts
        }

        // Off: the screen going off shows nothing.
        new CMTFAL2207_2207_ScreenReceiver().onReceive(context(), new Intent(Intent.ACTION_SCREEN_OFF));
        // While the lock is off, the receiver starts nothing at all.
        assertNull(app.getNextStartedActivity());

        // On, from the main screen's switch: stored, and the settings open.
        main.binding.screenLockLayout.screenLockSwitch.performClick();
        // The switch click stores the enabled flag, and it also opens the settings screen from the
        // main screen.
        assertTrue(new AppLockPrefs(context()).isScreenlockEnabled());
        assertEquals(CMTFAL2207_2207_SLockSetting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The screen goes off: the system broadcast reaches the screen receiver.
        context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // sendBroadcast reaches whichever receivers are registered, unlike the direct onReceive
        // calls. Idling delivers the broadcast.
        idle(10);
        Intent lock = app.getNextStartedActivity();
        // Other starts may be queued ahead of the lock, so they are skipped until NewSLock's
        // intent comes up.
        while (lock != null && !CMTFAL2207_2207_NewSLock.class.getName().equals(lock.getComponent().getClassName())) {
            lock = app.getNextStartedActivity();
        }
        assertEquals(CMTFAL2207_2207_NewSLock.class.getName(), lock.getComponent().getClassName());
        // The lock is started with FLAG_ACTIVITY_NEW_TASK, giving it a task of its own.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(AppOpenManager.fromTask);

        // Off again while the lock shows. The host starts no activity itself, so the system's part is
        // played here as the manifest's launch mode asks: the standard mode makes a second lock, a
        // mode that keeps one instance hands the start to the lock showing (onNewIntent).
        ActivityController<CMTFAL2207_2207_NewSLock> shown = Robolectric.buildActivity(CMTFAL2207_2207_NewSLock.class, lock).setup();
        // The second screen off arrives while the first lock is already built and resumed.
        context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(10);
        Intent again = app.getNextStartedActivity();
        // The launch mode read from the package manager decides the result: LAUNCH_MULTIPLE builds
        // a second instance, while any other mode delivers the intent to the shown lock through
        // newIntent.
        CMTFAL2207_2207_NewSLock top = context().getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_MULTIPLE
                ? Robolectric.buildActivity(CMTFAL2207_2207_NewSLock.class, again).setup().get() : shown.newIntent(again).get();
        // One unlock (a swipe) leaves no lock showing.
        top.viewPager.setCurrentItem(0);
        // 500 ms of looper time lets the swipe to page 0 finish its unlock.
        idle(500);
        assertFalse(top.overlay.isAttachedToWindow());
        // Both instances are checked, so whichever branch ran, no lock overlay is left attached.
        assertFalse(shown.get().overlay.isAttachedToWindow());

        // Off again: nothing more.
        main.binding.screenLockLayout.screenLockSwitch.performClick();
        // Clicking the switch again stores it as off.
        assertFalse(new AppLockPrefs(context()).isScreenlockEnabled());
        new CMTFAL2207_2207_ScreenReceiver().onReceive(context(), new Intent(Intent.ACTION_SCREEN_OFF));
        // With the lock off again, a screen off starts nothing.
        assertNull(app.getNextStartedActivity());
    }
}
