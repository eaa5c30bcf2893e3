/*
 * Stores a lock the way the set-up screens leave it, then starts the app from the launcher for
 * each of the five unlock screens. Each test enters a wrong code and checks the refusal, then
 * enters the right code and checks that the main screen opens. lockSetUp also clicks real switches
 * on the settings and themes screens, and the other tests in this package reuse the preferences it
 * returns. ShakeRecorder takes the place of a PIN screen's dot row so the shake can be seen. Two
 * more tests cover the photo taken on a right PIN and keys tapped faster than their animation.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_MainActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SettingActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_ColorPatternActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_ColorPinActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_CustomPinActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_PatternActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_PinActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_activity.CMTFAL2207_2207_ThemesActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay.LateCamera;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import app.lock.AppLockPrefs;

/**
 * Job 2, own-app unlock on a later start: the start path opens the unlock screen of the stored
 * lock type and style; a wrong code shakes, vibrates, counts the attempt and clears; the right
 * code opens the main screen. Once for each of the five screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnUnlockTest {

    /**
     * A lock as the set-up screens leave it, with intruder photos on wrong attempts switched on in
     * the vault and intruder settings; style 1 is a colour picked in the app-lock themes.
     */
    static AppLockPrefs lockSetUp(boolean pin, int style) {
        // The pattern 0148 is stored for both lock types. The PIN 1234 with length 4 is stored
        // only for a PIN lock.
        AppLockPrefs prefs = new AppLockPrefs(RuntimeEnvironment.getApplication());
        prefs.setPatternCode("0148");
        prefs.setPatternLock(!pin);
        if (pin) {
            prefs.setPinCode("1234");
            prefs.setPinLength(4);
            prefs.setPinLock(true);
        }
        // Lock type 1 means PIN and 0 means pattern. A theme number is written only for style 2,
        // which leads to the custom PIN screen.
        prefs.setLockType(pin ? 1 : 0);
        if (style == 2) {
            prefs.setThemeNo(style);
        }
        // commit writes at once, so the screens built next read the theme names, the recovery code
        // blue42 and the set pre-setup flag.
        prefs.editor.putString("THEME_CUSTOM_NO", "cmtfal2207_2207_pin_unseleted")
                .putString("THEME_CUSTOM_NO1", "cmtfal2207_2207_pin_seleted").putString("RECOVERY_CODE", "blue42")
                .putBoolean("ISSET_RECOVERY_CODE", true).putBoolean("PRE_SETUP", true).commit();
        CMTFAL2207_2207_SettingActivity settings = Robolectric.buildActivity(CMTFAL2207_2207_SettingActivity.class).setup().get();
        // The switches are clicked on a real settings screen, so their values are stored the way
        // the app stores them.
        settings.views.intruderSwitch.performClick();
        settings.views.wrongPhotoSwitch.performClick();
        if (style == 1) {
            // The first colour of the app-lock themes.
            Robolectric.buildActivity(CMTFAL2207_2207_ThemesActivity.class).setup().get().binding.lytColors.getChildAt(0).performClick();
        }
        return prefs;
    }

    /**
     * Starts the app as a returning user, checks that the start path names the expected unlock
     * screen, and shows that screen.
     */
    static <T extends Activity> T startAt(Class<T> expected) {
        Intent next = LockSetupSupport.startApp();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return LockSetupSupport.show(next, expected);
    }

    /** Stands in for a PIN screen's dot row and remembers that it was shaken. */
    static class ShakeRecorder extends LinearLayout {
        /**
         * Set once startAnimation is called on this view; it is never reset.
         */
        boolean shaken;

        ShakeRecorder(Context context) {
            super(context);
        }

        @Override
        public void startAnimation(Animation animation) {
            // The flag is set before handing on, so it records the shake even though no looper
            // time passes.
            shaken = true;
            super.startAnimation(animation);
        }
    }

    /** Checks the refusal; a shaken view's animation is looked at before the looper ends it. */
    static void assertRefused(Activity screen, boolean shaken) {
        assertTrue(((TextView) screen.findViewById(R.id.Cmtfal22072207tvError)).getText().toString().startsWith("Wrong"));
        assertTrue(shaken);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator's last requested duration must be 500 ms.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    static void assertMainOpened(Activity screen) {
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_Init_MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pattern() {
        lockSetUp(false, 0);
        CMTFAL2207_2207_PatternActivity screen = startAt(CMTFAL2207_2207_PatternActivity.class);
        // 0125 differs from the stored 0148, so this pattern is wrong.
        LockSetupSupport.draw(screen.patternLockView, "0125");
        assertRefused(screen, screen.errorText.getAnimation() != null);
        ShadowLooper.idleMainLooper();
        // One wrong pattern leaves failedAttempts at 2 on this screen, while the colour PIN and
        // custom PIN screens read 1 after one wrong code.
        assertEquals(2, screen.failedAttempts);
        // The drawn pattern is checked as empty only after the posted work has run.
        assertTrue(screen.patternLockView.pattern.isEmpty());
        LockSetupSupport.draw(screen.patternLockView, "0148");
        assertMainOpened(screen);
    }

    @Test
    public void colorPattern() {
        lockSetUp(false, 1);
        CMTFAL2207_2207_ColorPatternActivity screen = startAt(CMTFAL2207_2207_ColorPatternActivity.class);
        LockSetupSupport.draw(screen.patternLockView, "0125");
        assertRefused(screen, screen.errorText.getAnimation() != null);
        // The count is read before idling. The pad is checked as cleared only after two seconds of
        // looper time.
        assertEquals(2, screen.attemptCount);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(screen.patternLockView.selected.isEmpty());
        LockSetupSupport.draw(screen.patternLockView, "0148");
        assertMainOpened(screen);
    }

    @Test
    public void pin() {
        lockSetUp(true, 0);
        CMTFAL2207_2207_PinActivity screen = startAt(CMTFAL2207_2207_PinActivity.class);
        ShakeRecorder dots = new ShakeRecorder(screen);
        // The recorder replaces the screen's dot row before any key is typed, so the wrong code's
        // shake lands on it.
        screen.dotsLayout = dots;
        // 1111 has the same length as the stored 1234, so the fourth key completes a wrong code.
        LockSetupSupport.typePin(screen, "1111");
        assertRefused(screen, dots.shaken);
        assertEquals(2, screen.failedAttempts);
        assertTrue(screen.pinDigits.isEmpty());
        LockSetupSupport.typePin(screen, "1234");
        assertMainOpened(screen);
    }

    @Test
    public void colorPin() {
        lockSetUp(true, 1);
        CMTFAL2207_2207_ColorPinActivity screen = startAt(CMTFAL2207_2207_ColorPinActivity.class);
        ShakeRecorder dots = new ShakeRecorder(screen);
        screen.dotsLayout = dots;
        LockSetupSupport.typePin(screen, "1111");
        assertRefused(screen, dots.shaken);
        assertEquals(1, screen.failedAttempts);
        assertTrue(screen.pinList.isEmpty());
        LockSetupSupport.typePin(screen, "1234");
        assertMainOpened(screen);
    }

    @Test
    public void customPin() {
        lockSetUp(true, 2);
        CMTFAL2207_2207_CustomPinActivity screen = startAt(CMTFAL2207_2207_CustomPinActivity.class);
        ShakeRecorder dots = new ShakeRecorder(screen);
        screen.dotsLayout = dots;
        LockSetupSupport.typePin(screen, "1111");
        assertRefused(screen, dots.shaken);
        assertEquals(1, screen.failedAttempts);
        assertTrue(screen.passcode.isEmpty());
        LockSetupSupport.typePin(screen, "1234");
        assertMainOpened(screen);
    }

    /**
     * With photos on successful unlocks switched on, the right PIN's photo is saved although the
     * screen closes before the camera delivers it, and the camera thread ends with it.
     */
    @Test
    @Config(shadows = LateCamera.class)
    public void pinSuccessPhoto() throws InterruptedException {
        lockSetUp(true, 0);
        // Photos on successful unlocks are switched on through the settings screen, as a user
        // would do it.
        Robolectric.buildActivity(CMTFAL2207_2207_SettingActivity.class).setup().get().views.rightPhotoSwitch.performClick();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front-facing camera is registered under id 1 so the unlock screen has one to open.
        ShadowCamera.addCameraInfo(1, front);
        // The main screen, shown after the first set-up, makes the intruder folders.
        Robolectric.buildActivity(CMTFAL2207_2207_MainScreenActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Folder where photos of right unlocks are expected.
        File right = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".AppLocker/.Intruder/.right");

        Intent next = LockSetupSupport.startApp();
        assertEquals(CMTFAL2207_2207_PinActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so the screen can later be paused, stopped and destroyed step by
        // step.
        ActivityController<CMTFAL2207_2207_PinActivity> controller = Robolectric.buildActivity(CMTFAL2207_2207_PinActivity.class, next).setup();
        CMTFAL2207_2207_PinActivity screen = controller.get();
        // The preview surface appears: the front camera is opened on the camera thread.
        screen.surfaceCallback.surfaceCreated(screen.surfaceHolder);
        // The camera thread's looper is idled so the open posted to it runs before the camera
        // field is checked.
        shadowOf(screen.cameraHandler.getLooper()).idle();
        assertNotNull(screen.camera);
        // The thread is kept so the test can later check that it has ended.
        Thread cameraThread = screen.cameraHandler.getLooper().getThread();
        LockSetupSupport.typePin(screen, "1234");
        assertMainOpened(screen);
        // Pause, surface destroyed, then stop and destroy: the screen is fully torn down before
        // the picture arrives.
        controller.pause();
        screen.surfaceCallback.surfaceDestroyed(screen.surfaceHolder);
        controller.stop().destroy();

        // deliver must return true, and afterwards the right folder must hold exactly one file.
        assertTrue(LateCamera.deliver());
        String[] photos = right.list();
        assertEquals(1, photos.length);
        // Waits up to two seconds for the camera thread to end.
        cameraThread.join(2000);
        assertFalse(cameraThread.isAlive());
    }

    /** Keys tapped one after another before the first key's click animation ends each add their digit. */
    @Test
    public void customPinFastTaps() {
        lockSetUp(true, 2);
        CMTFAL2207_2207_CustomPinActivity screen = startAt(CMTFAL2207_2207_CustomPinActivity.class);
        // All four keys are clicked with no looper time between them. Only one 250 ms idle
        // follows, and 1234 must still be read in full.
        for (int key : new int[]{R.id.Cmtfal22072207num1, R.id.Cmtfal22072207num2, R.id.Cmtfal22072207num3, R.id.Cmtfal22072207num4}) {
            screen.findViewById(key).performClick();
        }
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertMainOpened(screen);
    }
}
