/*
 * Exercises the vault under Robolectric on real files in the shadow external storage. setUp points
 * StorageDirs at that storage, writes three images under DCIM/Camera and two videos under
 * Movies/Trips, and makes AsyncTask work run inline. Each test enters through openVault, then
 * drives rows with clickRow, menus with menu and the add flow with hideFromFolder, calling idle
 * after each step so posted results land. The static fields AppState.mediaType,
 * AppState.selectedImageBucket and the StorageDirs directories are shared between the app and the
 * test, so tests set them before building the screens that read them.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_BucketListActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_HideImagesAcitvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_HideVideosAcitvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_PreviewImageActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_PreviewVideoActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.listeners.VaultPopupMenuListener;
import app.lock.AppState;
import app.lock.StorageDirs;

/**
 * The vault, opened from the main screen, on files made in the shadow external storage: hide
 * photos, hide videos, preview, unhide / select all / delete, and the harmless mistakes.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    /**
     * shadowOf(app) sees activities started from any of the app's contexts, which is how each test
     * finds the next screen's intent.
     */
    Application app;
    File camera;
    File movies;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // AsyncTask background work now runs on the calling thread, so file moves finish inside
        // the click; results posted back to the main looper still need idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // StorageDirs is pointed at the shadow storage's Pictures folder before its directories
        // are created, so the app's folders land in the shadow storage.
        StorageDirs.picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        StorageDirs.createExternalDirs();
        // The last path segments, Camera and Trips, are the folder names hideFromFolder looks for
        // in the bucket list.
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        movies = new File(Environment.getExternalStorageDirectory(), "Movies/Trips");
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            write(new File(camera, name));
        }
        for (String name : new String[]{"v1.mp4", "v2.mp4"}) {
            write(new File(movies, name));
        }
        // Reset so every test starts from the same media type; the add button sets it to 1 for
        // images or 2 for videos.
        AppState.mediaType = 0;
    }

    @Test
    public void hidePhotos() {
        ActivityController<CMTFAL2207_2207_VaultActivity> vault = openVault();
        // Type 1 is images; hideFromFolder selects a.jpg and b.jpg only, so c.jpg must stay where
        // it was.
        hideFromFolder(vault.get(), 1, "Camera", CMTFAL2207_2207_HideImagesAcitvity.class);
        assertFalse(new File(camera, "a.jpg").exists());
        assertFalse(new File(camera, "b.jpg").exists());
        assertTrue(new File(camera, "c.jpg").exists());
        // Hiding moves a file: it is gone from Camera and present in the app's images folder.
        assertTrue(new File(StorageDirs.appImagesDir, "a.jpg").exists());
        assertTrue(new File(StorageDirs.appImagesDir, "b.jpg").exists());
        // Pausing and resuming makes the vault re-read its folder, and idle lets the reload land
        // before the counts are checked.
        vault.pause().resume();
        idle();
        assertEquals(2, vault.get().imageList.size());
        assertEquals(2, vault.get().binding.mediaList.getAdapter().getItemCount());
    }

    @Test
    public void hideVideos() {
        ActivityController<CMTFAL2207_2207_VaultActivity> vault = openVault();
        // Switching to the videos tab first makes the add button start the video flow (type 2).
        vault.get().binding.videosTab.performClick();
        idle();
        hideFromFolder(vault.get(), 2, "Trips", CMTFAL2207_2207_HideVideosAcitvity.class);
        assertFalse(new File(movies, "v1.mp4").exists());
        assertTrue(new File(StorageDirs.appVideosDir, "v2.mp4").exists());
        vault.pause().resume();
        idle();
        assertEquals(2, vault.get().videoList.size());
        assertEquals(vault.get().videoAdapter, vault.get().binding.mediaList.getAdapter());
    }

    @Test
    public void previewPhotoAndVideo() throws IOException {
        // Files put straight into the app's folders count as already hidden, with no need to go
        // through the add flow.
        write(new File(StorageDirs.appImagesDir, "p.jpg"));
        write(new File(StorageDirs.appVideosDir, "m.mp4"));
        CMTFAL2207_2207_VaultActivity vault = openVault().get();

        // Id 0 clicks the row itself, which opens a preview; the select icon is clicked separately
        // in unhideSelectAllAndDelete.
        clickRow(vault.binding.mediaList, 0, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        CMTFAL2207_2207_PreviewImageActivity image = Robolectric.buildActivity(CMTFAL2207_2207_PreviewImageActivity.class, intent).setup().get();
        assertEquals("p.jpg", image.binding.toolbar.titleText.getText().toString());
        assertFalse(image.isFinishing());

        vault.binding.videosTab.performClick();
        idle();
        clickRow(vault.binding.mediaList, 0, 0);
        intent = shadowOf(app).getNextStartedActivity();
        CMTFAL2207_2207_PreviewVideoActivity video = Robolectric.buildActivity(CMTFAL2207_2207_PreviewVideoActivity.class, intent).setup().get();
        assertEquals(new File(StorageDirs.appVideosDir, "m.mp4").getAbsolutePath(), shadowOf(video.binding.videoView).getVideoPath());

        // Unhide from the preview: the video goes back to the gallery.
        video.binding.unhideButton.performClick();
        idle();
        assertTrue(new File(StorageDirs.restoreVideosDir, "m.mp4").exists());
        assertTrue(video.isFinishing());
    }

    @Test
    public void unhideSelectAllAndDelete() throws IOException {
        for (String name : new String[]{"x.jpg", "y.jpg", "z.jpg"}) {
            write(new File(StorageDirs.appImagesDir, name));
        }
        CMTFAL2207_2207_VaultActivity vault = openVault().get();
        assertEquals(3, vault.imageList.size());

        // Select two, then Unhide: they go back to the gallery.
        clickRow(vault.binding.mediaList, 0, R.id.Cmtfal22072207ivSelect);
        clickRow(vault.binding.mediaList, 1, R.id.Cmtfal22072207ivSelect);
        // The path of the unselected third item is read now, because unhiding shrinks the list and
        // shifts positions.
        String kept = vault.imageList.get(2).path;
        menu(vault, R.id.Cmtfal22072207menu_UnhideImage);
        ShadowDialog.getLatestDialog().findViewById(R.id.Cmtfal22072207tvYes).performClick();
        idle();
        assertEquals(2, StorageDirs.restoreImagesDir.list().length);
        assertEquals(1, vault.imageList.size());
        // Only the one unselected item is left, and it is the one recorded before.
        assertEquals(kept, vault.imageList.get(0).path);

        // Select all, then Delete: the vault is empty.
        menu(vault, R.id.Cmtfal22072207menu_SeletetAll);
        assertTrue(vault.imageList.get(0).selected);
        assertTrue(vault.selectAllChecked);
        // With every item selected, delete removes the file from disk instead of moving it, and
        // the list empties.
        menu(vault, R.id.Cmtfal22072207menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.Cmtfal22072207tvYes).performClick();
        idle();
        assertFalse(new File(kept).exists());
        assertEquals(0, vault.imageList.size());
        assertEquals(View.VISIBLE, vault.binding.emptyText.getVisibility());
    }

    @Test
    public void mainScreenShowsVideosWhenTheImagesFolderIsGone() throws IOException {
        // File.delete() removes only an empty directory, so this also checks that setUp left the
        // images folder empty.
        assertTrue(StorageDirs.appImagesDir.delete());
        write(new File(StorageDirs.appVideosDir, "m.mp4"));
        CMTFAL2207_2207_MainScreenActivity main = Robolectric.buildActivity(CMTFAL2207_2207_MainScreenActivity.class).setup().get();
        idle();
        // With no images folder the main screen still lists the one video.
        assertEquals(1, main.binding.contentLayout.vaultList.getAdapter().getItemCount());
    }

    @Test
    public void harmlessMistakes() throws IOException {
        // Hide with nothing selected.
        AppState.mediaType = 1;
        AppState.selectedImageBucket = "Camera";
        CMTFAL2207_2207_HideImagesAcitvity hide = Robolectric.buildActivity(CMTFAL2207_2207_HideImagesAcitvity.class).setup().get();
        idle();
        assertEquals(3, hide.items.size());
        hide.binding.hideButton.performClick();
        // With nothing selected, hiding only shows a toast, and a.jpg is untouched.
        assertEquals("Please first select some photo", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(camera, "a.jpg").exists());

        // A folder that is gone shows the empty text.
        AppState.selectedImageBucket = "Gone";
        hide = Robolectric.buildActivity(CMTFAL2207_2207_HideImagesAcitvity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, hide.binding.emptyText.getVisibility());

        // Delete in the vault with nothing selected.
        write(new File(StorageDirs.appImagesDir, "q.jpg"));
        CMTFAL2207_2207_VaultActivity vault = openVault().get();
        menu(vault, R.id.Cmtfal22072207menu_delete);
        assertEquals("Please first select some photo", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(StorageDirs.appImagesDir, "q.jpg").exists());
    }

    /** Vault → add → the folder → pick the first two files → hide → back in the vault. */
    void hideFromFolder(CMTFAL2207_2207_VaultActivity vault, int type, String folder, Class<? extends Activity> hideScreen) {
        vault.binding.addButton.performClick();
        // The add button sets the media type the bucket list and the hide screen use.
        assertEquals(type, AppState.mediaType);
        Intent intent = shadowOf(app).getNextStartedActivity();
        CMTFAL2207_2207_BucketListActivity buckets = Robolectric.buildActivity(CMTFAL2207_2207_BucketListActivity.class, intent).setup().get();
        idle();
        // The bucket row is found by name; with duplicate names the last one wins, and if none
        // matches the row stays -1 and clickRow finds no view holder.
        int row = -1;
        for (int i = 0; i < buckets.buckets.size(); i++) {
            if (buckets.buckets.get(i).name.equals(folder)) {
                row = i;
            }
        }
        clickRow(buckets.binding.bucketList, row, 0);
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(hideScreen.getName(), intent.getComponent().getClassName());
        Activity hide = Robolectric.buildActivity(hideScreen, intent).setup().get();
        idle();
        RecyclerView list = hide.findViewById(R.id.Cmtfal22072207rvMedia);
        // Files are selected by name, not position, because the order of the hide list is not
        // fixed; the leading "/" keeps, for example, xa.jpg from matching a.jpg.
        String first = type == 1 ? "a.jpg" : "v1.mp4";
        String second = type == 1 ? "b.jpg" : "v2.mp4";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The items list is reached through the concrete screen class, which depends on type.
            String path = type == 1 ? ((CMTFAL2207_2207_HideImagesAcitvity) hide).items.get(i).path : ((CMTFAL2207_2207_HideVideosAcitvity) hide).items.get(i).path;
            if (path.endsWith("/" + first) || path.endsWith("/" + second)) {
                clickRow(list, i, 0);
            }
        }
        hide.findViewById(R.id.Cmtfal22072207tvHide).performClick();
        // Hiding asks for confirmation; only Yes starts the move.
        ShadowDialog.getLatestDialog().findViewById(R.id.Cmtfal22072207tvYes).performClick();
        idle();
        assertTrue(hide.isFinishing());
        // After hiding, the screen finishes and starts the vault again.
        assertEquals(CMTFAL2207_2207_VaultActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The main screen's vault entry opens the vault. */
    ActivityController<CMTFAL2207_2207_VaultActivity> openVault() {
        CMTFAL2207_2207_MainScreenActivity main = Robolectric.buildActivity(CMTFAL2207_2207_MainScreenActivity.class).setup().get();
        idle();
        // getNextStartedActivity removes each intent it returns, so this loop drains whatever the
        // main screen started on create, and the next intent read is the vault's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen itself started
        }
        main.binding.vaultEntry.performClick();
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_VaultActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is returned, not the activity, so tests can pause and resume the vault.
        ActivityController<CMTFAL2207_2207_VaultActivity> vault = Robolectric.buildActivity(CMTFAL2207_2207_VaultActivity.class, intent).setup();
        idle();
        return vault;
    }

    /** Picks a vault menu item, as the toolbar menu button's popup would. */
    static void menu(CMTFAL2207_2207_VaultActivity vault, int item) {
        vault.binding.toolbar.menuButton.performClick();
        // The menu button's listener owns the popup; calling the menu item through it reaches the
        // same handler a tap on the popup would, with no popup window needed.
        VaultPopupMenuListener listener = (VaultPopupMenuListener) shadowOf(vault.binding.toolbar.menuButton).getOnClickListener();
        // Checking visibility first keeps a test from firing an item the menu would hide.
        assertTrue(listener.popupMenu.getMenu().findItem(item).isVisible());
        listener.popupMenu.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Clicks the row (id 0) or a view in it. */
    static void clickRow(RecyclerView list, int position, int id) {
        // With no window, the list is never laid out by itself; an exact 1080 by 20000 measure and
        // layout make it bind view holders, the height leaving room for many rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.scrollToPosition(position);
        // findViewHolderForAdapterPosition gives null for a row that is not bound, so an
        // out-of-range position fails here.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    static void write(File file) throws IOException {
        // Parents are created first, because FileOutputStream does not create missing directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writing the file's own name makes every test file non-empty and different from the
            // others.
            out.write(file.getName().getBytes());
        }
    }

    static void idle() {
        // Runs main-looper tasks that are due now and those scheduled within the next second, so
        // both posted results and short delays complete.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
