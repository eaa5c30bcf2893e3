/*
 * Turns intruder photos on in the settings screen, registers a front camera with Robolectric's
 * Camera shadow, and opens the PIN or pattern overlay. openCamera raises the preview surface and
 * waits for the overlay's camera thread to open the camera. PIN taps or a drawn pattern then
 * trigger the photos, and the files in the app's external files folder are counted. The late-photo
 * tests use LateCamera, so the picture is handed over only after close() has taken the screen
 * through pause, stop, surface loss and destroy. The thread checks capture the overlay's
 * background looper thread before closing and join it.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.overlay.OverlaySupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SettingActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_WhoUnlocked;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPinLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.io.File;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/**
 * Job 5: at the attempt limit (3 by default) the front camera's picture is saved under
 * .AppLocker/.Intruder/.wrong as <pkg>_IMG_<time>.jpg, and on a right PIN under .right when that is
 * on. The folders are made when missing, and "Who unlocked" lists the photos. Intruder photos are
 * switched on in the vault and intruder settings; the overlay is the one the lock service opens.
 * The camera is Robolectric's Camera shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class IntruderPhotoTest {

    @Before
    public void setUp() {
        freshPrefs().putBoolean("PRE_SETUP", true).putBoolean(LOCKED, true).commit();
        // Intruder photos on, on failed and on successful unlocks, in the vault and intruder settings.
        CMTFAL2207_2207_SettingActivity settings = Robolectric.buildActivity(CMTFAL2207_2207_SettingActivity.class).setup().get();
        // The three switches are clicked in this order on one settings screen before any overlay
        // exists, so the overlay reads all of them as on.
        settings.views.intruderSwitch.performClick();
        settings.views.wrongPhotoSwitch.performClick();
        settings.views.rightPhotoSwitch.performClick();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera id 1 is registered as front-facing, so a front camera can be found.
        ShadowCamera.addCameraInfo(1, front);
    }

    @Test
    public void photoAtLimitAndOnSuccess() throws Exception {
        File intruder = new File(context().getExternalFilesDir(null), ".AppLocker/.Intruder");
        // The folder tree is deleted first, so the directory check below proves the overlay
        // creates it when it is missing.
        deleteAll(intruder);
        CMTFAL2207_2207_AppPinLockActivity a = fromLockService(CMTFAL2207_2207_AppPinLockActivity.class);
        File wrong = new File(intruder, ".wrong");
        File right = new File(intruder, ".right");
        assertTrue(wrong.isDirectory() && right.isDirectory());

        openCamera(a.surfaceHolderCallback, a.surfaceHolder, () -> a.camera);

        // Two wrong PINs (9999) stay under the limit of three and must save nothing.
        for (int attempt = 1; attempt <= 2; attempt++) {
            tap(a, false, R.id.Cmtfal22072207num9, R.id.Cmtfal22072207num9, R.id.Cmtfal22072207num9, R.id.Cmtfal22072207num9);
            assertEquals(0, list(wrong).length);
        }
        // The third wrong PIN reaches the limit and must save exactly one photo.
        tap(a, false, R.id.Cmtfal22072207num9, R.id.Cmtfal22072207num9, R.id.Cmtfal22072207num9, R.id.Cmtfal22072207num9);
        String[] photos = list(wrong);
        assertEquals(1, photos.length);
        // The name must be the locked package with its dots escaped for the regex, then _IMG_,
        // eight digits, an underscore, six digits and .jpg.
        assertTrue(photos[0], photos[0].matches(LOCKED.replace(".", "\\.") + "_IMG_\\d{8}_\\d{6}\\.jpg"));

        // 1234 is the PIN freshPrefs stores, so this unlock saves one photo under .right.
        tap(a, false, R.id.Cmtfal22072207num1, R.id.Cmtfal22072207num2, R.id.Cmtfal22072207num3, R.id.Cmtfal22072207num4);
        assertEquals(1, list(right).length);
        assertTrue(list(right)[0].startsWith(LOCKED + "_IMG_"));

        // "Who unlocked" lists both photos.
        CMTFAL2207_2207_MainScreenActivity main = Robolectric.buildActivity(CMTFAL2207_2207_MainScreenActivity.class).setup().get();
        main.binding.whoUnlockedEntry.performClick();
        // The main looper runs 1000 ms ahead, so delayed work after the click is done before the
        // started activity is read.
        idle(1000);
        Intent list = shadowOf(main).getNextStartedActivity();
        // The intent the main screen started is reused, so WhoUnlocked gets the same extras.
        CMTFAL2207_2207_WhoUnlocked who = Robolectric.buildActivity(CMTFAL2207_2207_WhoUnlocked.class, list).setup().get();
        idle(1000);
        // The two items are the wrong-attempt photo and the right-PIN photo.
        assertEquals(2, who.adapter.getItemCount());
    }

    /**
     * A right PIN with success photos on closes the screen at once; the picture, which the camera
     * delivers later (as on a device), is still saved, and then the camera thread ends.
     */
    @Test
    @Config(shadows = LateCamera.class)
    public void successPhotoAfterPinScreenCloses() throws Exception {
        File right = emptyRightFolder();
        ActivityController<CMTFAL2207_2207_AppPinLockActivity> c = controllerFromLockService(CMTFAL2207_2207_AppPinLockActivity.class);
        CMTFAL2207_2207_AppPinLockActivity a = c.get();
        openCamera(a.surfaceHolderCallback, a.surfaceHolder, () -> a.camera);
        // The thread is read while the screen is still open and its handler still exists.
        Thread cameraThread = a.mBackgroundHandler.getLooper().getThread();

        tap(a, false, R.id.Cmtfal22072207num1, R.id.Cmtfal22072207num2, R.id.Cmtfal22072207num3, R.id.Cmtfal22072207num4);
        close(c, a.surfaceHolderCallback, a.surfaceHolder);
        // LateCamera.release drops the held callback, so true here shows the camera was not
        // released before the picture arrived.
        assertTrue(LateCamera.deliver());
        assertEquals(1, list(right).length);
        // Waits up to two seconds; the thread must have ended by then.
        cameraThread.join(2000);
        assertFalse(cameraThread.isAlive());
    }

    /** The same for the right pattern on the pattern overlay. */
    @Test
    @Config(shadows = LateCamera.class)
    public void successPhotoAfterPatternScreenCloses() throws Exception {
        File right = emptyRightFolder();
        // The pattern overlay is opened directly, without the lock service.
        ActivityController<CMTFAL2207_2207_AppPatternLockActivity> c = startController(CMTFAL2207_2207_AppPatternLockActivity.class);
        CMTFAL2207_2207_AppPatternLockActivity a = c.get();
        openCamera(a.surfaceCallback, a.surfaceHolder, () -> a.camera);

        // 0-4-8 is the stored pattern, so this unlocks and asks for the success photo.
        draw(a.patternLock, 0, 4, 8);
        close(c, a.surfaceCallback, a.surfaceHolder);
        assertTrue(LateCamera.deliver());
        assertEquals(1, list(right).length);
    }

    /** A screen left without unlocking ends its camera thread when it is destroyed. */
    @Test
    public void cameraThreadEndsWithScreen() throws Exception {
        ActivityController<CMTFAL2207_2207_AppPinLockActivity> c = controllerFromLockService(CMTFAL2207_2207_AppPinLockActivity.class);
        CMTFAL2207_2207_AppPinLockActivity a = c.get();
        openCamera(a.surfaceHolderCallback, a.surfaceHolder, () -> a.camera);
        Thread cameraThread = a.mBackgroundHandler.getLooper().getThread();

        // Back leaves the screen without unlocking; only the end of the camera thread is checked.
        a.onBackPressed();
        close(c, a.surfaceHolderCallback, a.surfaceHolder);
        cameraThread.join(2000);
        assertFalse(cameraThread.isAlive());
    }

    /** The preview surface appears: the front camera is opened on the camera thread. */
    private static void openCamera(SurfaceHolder.Callback surface, SurfaceHolder holder, Supplier<Camera> camera) throws InterruptedException {
        surface.surfaceCreated(holder);
        // Polls every 20 ms for at most 250 rounds, about five seconds in all, for the camera
        // thread to set the camera field.
        for (int i = 0; i < 250 && camera.get() == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(camera.get());
    }

    /** The closing screen goes through pause and stop, loses its surface and is destroyed. */
    private static void close(ActivityController<?> screen, SurfaceHolder.Callback surface, SurfaceHolder holder) {
        // Pause and stop come before the surface is lost, and destroy comes after, in the order a
        // closing screen goes through.
        screen.pause().stop();
        surface.surfaceDestroyed(holder);
        screen.destroy();
    }

    private static File emptyRightFolder() {
        File intruder = new File(context().getExternalFilesDir(null), ".AppLocker/.Intruder");
        deleteAll(intruder);
        return new File(intruder, ".right");
    }

    private static String[] list(File dir) {
        // File.list gives null for a missing or unreadable folder; the empty array turns that into
        // a count of zero.
        String[] names = dir.list();
        return names == null ? new String[0] : names;
    }

    private static void deleteAll(File f) {
        // Children are deleted first because File.delete fails on a folder that still has entries;
        // a missing path has no children, and its delete just returns false.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }
}
