/*
 * Drives the wallpaper feature end to end under Robolectric: each test commits screen-lock
 * preferences, builds a screen, clicks through it, reads AppLockPrefs for what was saved, then
 * builds the lock screen to see what it shows. Robolectric never launches a started activity by
 * itself, so each next screen is built from the intent the previous one recorded. The helpers
 * start, controller, row, screenLockPrefs, context, drawable and resOf come from the statically
 * imported ThemesSupport.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.themes;

import static com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.themes.ThemesSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_NewSLock;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockThemes;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SWallpaperActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_ScreenLockCropActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.lock.AppLockPrefs;

/**
 * Job 3: a built-in wallpaper becomes the lock screen's background; a gallery image is cropped to
 * the screen's shape, stored, and shown by the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobTest {

    @Test
    public void builtInWallpaper() {
        // The preferences are written before the first screen is built, so they are already in
        // place when that screen starts.
        screenLockPrefs("3").commit();
        CMTFAL2207_2207_SLockThemes hub = start(CMTFAL2207_2207_SLockThemes.class);
        hub.binding.lytWallpaper.performClick();
        // The hub's click only recorded an intent; the wallpaper screen is built from that intent
        // so it receives exactly what the hub sent.
        CMTFAL2207_2207_SWallpaperActivity screen = controller(CMTFAL2207_2207_SWallpaperActivity.class, shadowOf(hub).getNextStartedActivity()).get();

        // Row 0 is the gallery tile (see galleryWallpaper), so this row is a built-in wallpaper;
        // the choice is saved at once, before the dialog is confirmed, as the next assert shows.
        row(screen.binding.recyclerView, 4).itemView.performClick();
        assertEquals("cmtfal2207_2207_wallpaper_3", new AppLockPrefs(context()).getCurrentWallpaper());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.Cmtfal22072207btnOk).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        CMTFAL2207_2207_NewSLock lock = start(CMTFAL2207_2207_NewSLock.class);
        // A freshly built lock screen reads the saved name, so this checks the saved value and not
        // state left in the chooser; resOf recovers the resource behind the background for
        // comparison.
        assertEquals(drawable("cmtfal2207_2207_wallpaper_3"), resOf(lock.viewPager.getBackground()));
    }

    @Test
    public void galleryWallpaper() {
        screenLockPrefs("3").commit();
        CMTFAL2207_2207_SWallpaperActivity screen = start(CMTFAL2207_2207_SWallpaperActivity.class);

        // The gallery tile asks for an image; one comes back (wider than the screen: red left, blue right).
        row(screen.binding.recyclerView, 0).itemView.performClick();
        // The pick intent is kept because receiveResult must be given the same intent to reach the
        // screen's result handler.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The image is 800×400, wider than tall, so a crop in the screen's shape has to cut away
        // width, which is checked after saving.
        Bitmap picked = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 400; y++) {
                picked.setPixel(x, y, x < 400 ? Color.RED : Color.BLUE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picked.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The supplier builds a new stream on every open, so the app can read the uri more than
        // once without exhausting it.
        shadowOf(context().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        // The crop screen stores the centre of the image in the screen's shape.
        Intent cropIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_ScreenLockCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        CMTFAL2207_2207_ScreenLockCropActivity crop = controller(CMTFAL2207_2207_ScreenLockCropActivity.class, cropIntent).get();
        crop.binding.btnSave.performClick();
        AppLockPrefs prefs = new AppLockPrefs(context());
        assertEquals("gallery", prefs.getCurrentWallpaper());
        // The image is stored as Base64 text; decoding it back to a non-null bitmap proves the
        // stored bytes are a real image.
        byte[] stored = Base64.decode(prefs.getCurrentCustomWallpaper(), Base64.DEFAULT);
        Bitmap wallpaper = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertNotNull(wallpaper);
        // From 800×400 the crop keeps the full height of 400 and takes a narrower width, because
        // the screen's shape is taller than it is wide.
        assertEquals(400, wallpaper.getHeight());
        assertTrue(wallpaper.getWidth() < 400);

        // "OK" closes the crop screen after the ad step.
        ShadowDialog.getLatestDialog().findViewById(R.id.Cmtfal22072207btnOk).performClick();
        assertTrue(crop.isFinishing());

        // The lock screen shows the stored image.
        CMTFAL2207_2207_NewSLock lock = start(CMTFAL2207_2207_NewSLock.class);
        assertTrue(lock.viewPager.getBackground() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) lock.viewPager.getBackground()).getBitmap();
        // Matching sizes tie the shown bitmap to the stored one rather than to the 800×400
        // original.
        assertEquals(wallpaper.getWidth(), shown.getWidth());
        assertEquals(wallpaper.getHeight(), shown.getHeight());
    }
}
