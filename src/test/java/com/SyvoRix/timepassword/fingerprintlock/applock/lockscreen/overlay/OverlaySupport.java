/*
 * Holds the setup and input helpers the overlay tests share. freshPrefs resets the static lock
 * state and the settings file. controllerFromLockService runs the lock service against a
 * foreground usage event and builds the overlay activity it started, while startController builds
 * an overlay directly with the package extra. tap and draw feed clicks and touch events, idling
 * the main looper between steps so posted work runs.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;

import app.lock.AppState;
import app.lock.LockState;

/** Shared steps of the overlay tests: the stored settings, the start as the lock engine does it, input. */
public final class OverlaySupport {
    /** The locked app the overlays are shown over. */
    public static final String LOCKED = "com.example.locked";

    /**
     * The class holds static helpers only and has no instances.
     */
    private OverlaySupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app lock's own settings file, cleared, with a PIN of 1234 and the pattern 0-4-8. */
    static SharedPreferences.Editor freshPrefs() {
        // These static fields outlive a single test, so every fresh start resets them.
        LockState.unlocked = Boolean.FALSE;
        AppState.singleAppLock = Boolean.FALSE;
        AppState.singleAppPassword = null;
        // Editor.clear is applied before the puts on commit whatever the call order, so the file
        // ends up holding only these keys and any the caller adds.
        SharedPreferences.Editor editor = context().getSharedPreferences("AppLOCK_PREF", 0).edit().clear();
        editor.putString("PIN_CODE", "1234").putString("PATTREN_CODE", "048")
                .putString("THEME_CUSTOM_NO", "cmtfal2207_2207_pin_unseleted")
                .putString("THEME_CUSTOM_NO1", "cmtfal2207_2207_pin_seleted");
        // The editor is returned uncommitted, so callers can add keys and commit once.
        return editor;
    }

    private static void installLocked() {
        PackageInfo locked = new PackageInfo();
        locked.packageName = LOCKED;
        locked.applicationInfo = new ApplicationInfo();
        locked.applicationInfo.packageName = LOCKED;
        locked.applicationInfo.name = "Locked";
        // The package is installed each time an overlay opens, so the package manager can resolve
        // it.
        shadowOf(context().getPackageManager()).installPackage(locked);
    }

    /**
     * Runs the lock service while the locked app comes to the front, and shows the overlay it
     * opens, which must be of the expected type.
     */
    public static <T extends Activity> T fromLockService(Class<T> expected) {
        return controllerFromLockService(expected).get();
    }

    /** As {@link #fromLockService}, giving the overlay's controller to pause, stop or destroy it. */
    static <T extends Activity> ActivityController<T> controllerFromLockService(Class<T> expected) {
        // The lock state as a fresh process has it: no app unlocked yet.
        LockState.unlocked = Boolean.FALSE;
        LockState.lastPackage = "";
        installLocked();
        Robolectric.buildService(CMTFAL2207_2207_LockerService.class).create();
        // The MOVE_TO_FOREGROUND event is dated 1 ms before now, so it already lies in the past
        // when it is read.
        shadowOf(context().getSystemService(UsageStatsManager.class)).addEvent(LOCKED, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Advances the main looper 1600 ms and runs everything due, which gives the service's
        // delayed work time to start the overlay.
        idle(1600);
        // The overlay is taken from the application's queue of started activities and must be of
        // the expected class; if nothing was started, the null fails the next line with a
        // NullPointerException.
        Intent overlay = shadowOf((Application) context()).getNextStartedActivity();
        assertEquals(expected.getName(), overlay.getComponent().getClassName());
        ActivityController<T> shown = Robolectric.buildActivity(expected, overlay).setup();
        // setup has run create, start, post-create and resume and made the window visible; idling
        // 100 ms more lets work those steps posted run.
        idle(100);
        return shown;
    }

    /** Starts an overlay the way applock.LockCheckTask does, and shows it. */
    static <T extends Activity> T start(Class<T> type) {
        return startController(type).get();
    }

    /** As {@link #start}, giving the overlay's controller. */
    static <T extends Activity> ActivityController<T> startController(Class<T> type) {
        installLocked();
        Intent intent = new Intent(context(), type);
        intent.putExtra("GET_PACKAGEID", LOCKED);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(100);
        return controller;
    }

    static void idle(long ms) {
        // Moves the paused main looper clock forward by ms and runs every task due by then.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Lets view animations run: the clock moves on and the window is drawn, frame by frame. */
    static void runAnimations(Activity activity, long ms) {
        View decor = activity.getWindow().getDecorView();
        // Width and height are at least 1 because Bitmap.createBitmap rejects a zero size, which a
        // view not yet laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        // Draws one frame every 20 ms, counting both ends, so 500 ms gives 26 frames.
        for (long t = 0; t <= ms; t += 20) {
            idle(20);
            decor.draw(new Canvas(bitmap));
        }
    }

    /** Taps the keys of the PIN pad, given by their view ids, one by one. */
    public static void tap(Activity activity, boolean animatedKeys, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            if (animatedKeys) {
                // With animated keys, 500 ms of animation runs after each key before the next one.
                runAnimations(activity, 500);
            }
        }
        idle(10);
    }

    /** Draws a pattern on a 3x3 pad with the finger, through the node centres of the given ids. */
    static void draw(View pad, int... nodeIds) {
        long down = SystemClock.uptimeMillis();
        int w = pad.getWidth();
        int h = pad.getHeight();
        for (int i = 0; i < nodeIds.length; i++) {
            // Node n sits in column n % 3 and row n / 3 and is touched at its cell centre. On a
            // 300 by 300 pad, node 4 is at (150, 150) and node 8 at (250, 250).
            float x = w * ((nodeIds[i] % 3) + 0.5f) / 3f;
            float y = h * ((nodeIds[i] / 3) + 0.5f) / 3f;
            // All events share one down time; the first is ACTION_DOWN and the rest are
            // ACTION_MOVE, with the looper idled 10 ms after each.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
            idle(10);
        }
        // The finger lifts at the last node's centre; an empty id list fails here with an index
        // exception.
        int last = nodeIds[nodeIds.length - 1];
        pad.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                w * ((last % 3) + 0.5f) / 3f, h * ((last / 3) + 0.5f) / 3f, 0));
        idle(10);
    }

}
