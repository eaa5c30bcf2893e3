/*
 * Static helpers shared by the screen-lock tests. Every test begins with freshPrefs, which resets
 * static flags the app code reads and registers the unlock sound with Robolectric's MediaPlayer
 * shadow. It then returns an editor that is not yet saved. start, idle and waitReal drive the main
 * looper: idle only advances looper time, while waitReal also lets real background threads run.
 * enter, assertUnlocked and timeCode work on NewSLock directly through its fields.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.screenlock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.FrameLayout;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_NewSLock;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.personal.adsdk.AppOpenManager;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.lock.AppState;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the screen-lock tests: the settings file, starting a screen, waiting for its threads. */
final class ScreenLockSupport {

    /**
     * The private constructor means the class is only used through its static methods.
     */
    private ScreenLockSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The settings file, cleared, with the screen lock on and the given type. */
    static SharedPreferences.Editor freshPrefs(String type) {
        // These static fields survive from one test to the next in the same process unless they
        // are reset here.
        AppOpenManager.fromTask = false;
        AppState.nextScreen = 0;
        AppState.recoveryState = 0;
        // The unlock sound (raw/cmtfal2207_2207_a) as a playable source for Robolectric's MediaPlayer.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName()
                + "/" + R.raw.cmtfal2207_2207_a), new ShadowMediaPlayer.MediaInfo(300, 0));
        // clear() on an editor drops all existing keys at commit, no matter where it sits in the
        // chain. The editor is returned uncommitted, so callers can add their own keys and then
        // commit.
        return context().getSharedPreferences("AppLOCK_PREF", 0).edit().clear()
                .putBoolean("SET_SCREENLOCK_ENABLE", true)
                .putString("SET_SCREENLOCK_TYPE", type);
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup() runs the activity through create, start, resume and visible; the 50 ms idle then
        // runs what it posted during those steps.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle(50);
        return activity;
    }

    static void idle(long ms) {
        // Only the paused main looper's clock moves here, and only tasks due within that time run.
        // No real time passes, so background threads make no progress.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Lets the screen's own threads (the 400 ms clock, the 100 ms charging poll, the 1 s pause after a
     * wrong PIN) run in real time and then runs what they posted to the main thread.
     */
    static void waitReal(long ms) throws InterruptedException {
        // The wait runs in 25 ms slices, draining the main looper after each one. waitReal(300),
        // for example, gives about 12 rounds, so work posted by other threads runs within about 25
        // ms.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** After the screen's destroy, its clock threads and charging timers started since {@code before} have ended. */
    static void assertThreadsEnded(Set<Thread> before, Class<?> screen) throws InterruptedException {
        // The 600 ms wait outlasts the 400 ms clock tick, giving threads that were mid-sleep time
        // to end.
        waitReal(600);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // A thread counts if it has a "Timer-" name, as java.util.Timer threads do by default,
            // or if its class name starts with the screen's class name, which covers nested
            // classes such as a NewSLock$1. Threads listed in before are never counted.
            boolean screenThread = thread.getName().startsWith("Timer-") || thread.getClass().getName().startsWith(screen.getName());
            assertFalse(thread.getName(), screenThread && !before.contains(thread));
        }
    }

    /** Taps the digit keys of the lock's PIN page. */
    static void enter(CMTFAL2207_2207_NewSLock lock, String digits) {
        // Key i sits at index i, so digit character c selects keys[c - '0'].
        FrameLayout[] keys = {lock.button0, lock.button1, lock.button2, lock.button3, lock.button4,
                lock.button5, lock.button6, lock.button7, lock.button8, lock.button9};
        for (char c : digits.toCharArray()) {
            keys[c - '0'].performClick();
        }
        idle(10);
    }

    /** The overlay window is gone and the lock finishes. */
    static void assertUnlocked(CMTFAL2207_2207_NewSLock lock) {
        idle(10);
        assertFalse(lock.overlay.isAttachedToWindow());
        assertTrue(lock.isFinishing());
        // After a real unlock the lock must also have cleared AppOpenManager.fromTask.
        assertFalse(AppOpenManager.fromTask);
    }

    /** The time PIN of now in the given form ("kkmm" or "hhmm"), once the lock's clock shows it too. */
    static String timeCode(CMTFAL2207_2207_NewSLock lock, String form) throws InterruptedException {
        // "kkmm" gives a 24-hour form and "hhmm" a 12-hour one: at 14:05 they give "1405" and
        // "0205".
        String code = new java.text.SimpleDateFormat(form).format(new java.util.Date());
        // The code is retried up to 40 times, 50 ms apart, until it equals the lock's unlockCode.
        // This covers the lock's clock not having ticked yet, or the minute turning over. If they
        // never match, the last computed code is returned anyway.
        for (int i = 0; i < 40 && !code.equals(lock.unlockCode); i++) {
            waitReal(50);
            code = new java.text.SimpleDateFormat(form).format(new java.util.Date());
        }
        return code;
    }
}
