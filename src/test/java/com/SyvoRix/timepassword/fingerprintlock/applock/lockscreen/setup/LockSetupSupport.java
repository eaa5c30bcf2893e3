/*
 * Helpers that move a Robolectric run through the app the way a user would. startApp walks the
 * first run's onboarding and then restarts from the launcher. splash runs one splash screen up to
 * its skip button, and show builds the activity a started intent names. draw turns a digit code
 * into touch events on either pattern pad, and typePin presses PIN keys. The helpers read the
 * application's queue of started activities one intent per step, so callers should not leave older
 * starts waiting in it.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.setup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.AppStart;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_PermissionActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_PremiummActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_SkipActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_SplashActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_StartActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_patternlockview.CMTFAL2207_2207_PatternLockView;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared steps of the lock set-up tests: starting the app from its launcher as a returning user,
 * and drawing a pattern with touches.
 */
public final class LockSetupSupport {

    /**
     * Only static helpers, so no instance is ever made.
     */
    private LockSetupSupport() {
    }

    /**
     * Walks the first run's onboarding (Start, Permission, Skip, Premium: each left by its button),
     * then starts the launcher again as on a later start, lets the splash count down and taps its
     * skip button; returns the screen the start path opens next.
     */
    static Intent startApp() {
        // Host set-up runs before the first launcher intent is built.
        AppStart.hostSetup(RuntimeEnvironment.getApplication());
        // The first splash leads into onboarding; the intent it returns names the Start screen.
        Intent next = splash();
        Class<?>[] screens = {CMTFAL2207_2207_Init_StartActivity.class, CMTFAL2207_2207_Init_PermissionActivity.class,
                CMTFAL2207_2207_Init_SkipActivity.class, CMTFAL2207_2207_Init_PremiummActivity.class};
        int[] buttons = {R.id.Cmtfal22072207btnStart, R.id.Cmtfal22072207btnContinue, R.id.Cmtfal22072207btnSkip, R.id.Cmtfal22072207btnClose};
        // Screens and buttons are paired by index, so the two arrays must keep the same length and
        // order. Each pass shows the screen the previous one started and taps its button to leave
        // it.
        for (int i = 0; i < screens.length; i++) {
            show(next, screens[i].asSubclass(Activity.class)).findViewById(buttons[i]).performClick();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The second launcher start comes after onboarding is done, so the intent returned is the
        // one a returning user gets.
        return splash();
    }

    /**
     * Builds the splash from the launcher intent, runs its delayed work, taps skip, and returns
     * the screen started next.
     */
    static Intent splash() {
        Intent launcher = AppStart.launcherIntent(RuntimeEnvironment.getApplication());
        CMTFAL2207_2207_Init_SplashActivity splash = Robolectric.buildActivity(CMTFAL2207_2207_Init_SplashActivity.class, launcher).setup().get();
        // Ten seconds of main-looper time pass so the splash's posted work comes due before skip
        // is tapped.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        splash.binding.skipButton.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Draws the pattern of the given code ("0125": dot ids row * 3 + column) with one finger. */
    public static void draw(CMTFAL2207_2207_PatternLockView view, String code) {
        // A pad not yet laid out has zero width and no dot centres, so it is measured and laid out
        // at 300 by 300 pixels first.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 300, 300);
        }
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < code.length(); i++) {
            // Each character is a dot id. For '5': column 5 % 3 = 2 and row 5 / 3 = 1.
            int id = code.charAt(i) - '0';
            float x = view.centerX(id % 3), y = view.centerY(id / 3);
            // The first dot starts the gesture with DOWN and the rest follow as MOVE, 10 ms apart
            // on one down time, so the pad sees one unbroken stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, x, y, 0));
            // After the last dot, an UP 5 ms later at the same point ends the stroke.
            if (i == code.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L + 5, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Draws the pattern of the given code on the colour screens' pattern pad. */
    static void draw(com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_patternLock.CMTFAL2207_2207_PatternLockView view, String code) {
        // Same steps for the colour pad, which gives node positions straight from the dot id
        // instead of from a row and a column.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 300, 300);
        }
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < code.length(); i++) {
            int id = code.charAt(i) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, view.nodeX(id), view.nodeY(id), 0));
            if (i == code.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L + 5, MotionEvent.ACTION_UP, view.nodeX(id), view.nodeY(id), 0));
            }
        }
    }

    /** Clicks the keys of a PIN screen, one digit after another, letting key animations end. */
    static void typePin(Activity screen, String pin) {
        // Key ids are indexed by digit, so keys[c - '0'] is the key for character c. A non-digit
        // character would index outside the array.
        int[] keys = {R.id.Cmtfal22072207num0, R.id.Cmtfal22072207num1, R.id.Cmtfal22072207num2, R.id.Cmtfal22072207num3,
                R.id.Cmtfal22072207num4, R.id.Cmtfal22072207num5, R.id.Cmtfal22072207num6, R.id.Cmtfal22072207num7,
                R.id.Cmtfal22072207num8, R.id.Cmtfal22072207num9};
        for (char c : pin.toCharArray()) {
            screen.findViewById(keys[c - '0']).performClick();
            // 250 ms of looper time after each key lets its click animation end before the next
            // key is pressed.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
    }

    /** The activity a started intent names, built and shown. */
    static <T extends Activity> T show(Intent intent, Class<T> type) {
        // setup runs create, start and resume, so the returned screen is already shown.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
