/*
 * Fills the intruder folders with empty photo files and drives the photo list opened from the main
 * screen. The tests cover the all, successful and failed filters in the popup menu, the info
 * dialog with its delete button, deleting several selected photos, and the auto-delete setting
 * that the locker service applies by file age. setUp places one fresh photo in each folder; the
 * tests read counts and paths back from the activity's adapter and items. One test changes the
 * default locale, so the locale is saved when the test is constructed and restored afterwards.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SettingActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_WhoUnlocked;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.lock.AppLockPrefs;
import app.lock.StorageDirs;

/**
 * The intruder photo list, opened from the main screen, on photos put in the intruder folders.
 */
@RunWith(RobolectricTestRunner.class)
public class WhoUnlockedTest {

    Application app;
    File wrong;
    File right;
    /**
     * Captured when the test object is built, so tearDown can restore the locale even if a test
     * changed it.
     */
    final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The folders must exist before setUp writes files into wrongDir and rightDir.
        StorageDirs.createIntruderDirs(app);
        // The part of the name before _IMG_ is what the info dialog shows as the app name.
        wrong = photo(StorageDirs.wrongDir, "com.example.bank_IMG_1.jpg", 0);
        right = photo(StorageDirs.rightDir, "com.example.bank_IMG_2.jpg", 0);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    File photo(File dir, String name, int daysOld) throws Exception {
        File file = new File(dir, name);
        // Creates an empty file; the return value, false when the file already exists, is ignored.
        file.createNewFile();
        // The L suffix keeps the arithmetic in long, so ages of 25 days or more don't overflow
        // int; 4 days gives 345,600,000 ms before now.
        file.setLastModified(System.currentTimeMillis() - daysOld * 86_400_000L);
        return file;
    }

    CMTFAL2207_2207_WhoUnlocked open() {
        CMTFAL2207_2207_MainScreenActivity main = Robolectric.buildActivity(CMTFAL2207_2207_MainScreenActivity.class).setup().get();
        main.binding.whoUnlockedEntry.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CMTFAL2207_2207_WhoUnlocked.class.getName(), intent.getComponent().getClassName());
        CMTFAL2207_2207_WhoUnlocked who = Robolectric.buildActivity(CMTFAL2207_2207_WhoUnlocked.class, intent).setup().get();
        // Idling a second time lets the photo loading that was posted on creation finish before
        // the tests count items.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return who;
    }

    /**
     * Lays the list out on every call, so the holder for the position exists even after the data
     * has changed.
     */
    RecyclerView.ViewHolder row(CMTFAL2207_2207_WhoUnlocked who, int position) {
        RecyclerView list = who.views.photoList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Opens the filter menu and taps its item at row (0 all, 1 successful, 2 failed). */
    void filter(CMTFAL2207_2207_WhoUnlocked who, int row) {
        // The anchor's click shows a PopupWindow, and its content view is searched for the menu's
        // ListView.
        who.views.filterHolder.anchor.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView menu = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        // The item view, position and id are taken from the menu's own adapter, as a real tap
        // would supply them.
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, menu.getAdapter().getItemId(row));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree has none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsPhotosAndFiltersFailedAndSuccessful() {
        CMTFAL2207_2207_WhoUnlocked who = open();
        // Both setUp photos show under the default filter.
        assertEquals(2, who.adapter.getItemCount());

        // Row 2 (failed) leaves only the photo from wrongDir.
        filter(who, 2);
        assertEquals(1, who.adapter.getItemCount());
        assertEquals(wrong.getAbsolutePath(), who.items.get(0).path);

        filter(who, 1);
        assertEquals(1, who.adapter.getItemCount());
        assertEquals(right.getAbsolutePath(), who.items.get(0).path);
    }

    @Test
    public void infoShowsDetailsAndDeletesOnePhoto() {
        CMTFAL2207_2207_WhoUnlocked who = open();
        // The path is captured first so that the file can be checked after deletion.
        String shown = who.items.get(0).path;
        row(who, 0).itemView.findViewById(R.id.Cmtfal22072207ivInfo).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // The app name is taken from the file name's prefix.
        assertEquals("AppName: com.example.bank", ((TextView) info.findViewById(R.id.Cmtfal22072207tvName)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.Cmtfal22072207tvDate)).getText().toString().startsWith("Date: "));
        assertTrue(((TextView) info.findViewById(R.id.Cmtfal22072207tvTime)).getText().toString().startsWith("Time: "));
        info.findViewById(R.id.Cmtfal22072207tvDelete).performClick();
        assertFalse(new File(shown).exists());
        // Deleting from the dialog also removes the photo from the list, leaving one of two.
        assertEquals(1, who.adapter.getItemCount());
    }

    @Test
    public void selectSeveralAndDelete() {
        CMTFAL2207_2207_WhoUnlocked who = open();
        // With nothing selected, delete only shows a toast and no dialog.
        who.views.deleteButton.performClick();
        assertEquals("Please first select some photo", ShadowToast.getTextOfLatestToast());

        row(who, 0).itemView.findViewById(R.id.Cmtfal22072207ivSelect).performClick();
        // Tapping the whole row also selects the photo, since both files end up deleted.
        row(who, 1).itemView.performClick();
        who.views.deleteButton.performClick();
        // Files are deleted only after Yes is tapped in the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.Cmtfal22072207tvYes).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(wrong.exists());
        assertFalse(right.exists());
        assertEquals(0, who.adapter.getItemCount());
        // The empty-state text appears once the list has no items.
        assertEquals(View.VISIBLE, who.views.emptyText.getVisibility());
    }

    @Test
    public void autoDeleteRemovesPhotosOlderThanTheSetDays() throws Exception {
        CMTFAL2207_2207_SettingActivity settings = Robolectric.buildActivity(CMTFAL2207_2207_SettingActivity.class).setup().get();
        settings.views.autoDeleteEntry.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText days = dialog.findViewById(R.id.Cmtfal22072207etDays);
        // Zero is refused as invalid, and an empty field is refused with its own message.
        days.setText("0");
        dialog.findViewById(R.id.Cmtfal22072207tvOk).performClick();
        assertEquals("Invalid days", ShadowToast.getTextOfLatestToast());
        days.setText("");
        dialog.findViewById(R.id.Cmtfal22072207tvOk).performClick();
        assertEquals("Please enter days", ShadowToast.getTextOfLatestToast());
        days.setText("3");
        dialog.findViewById(R.id.Cmtfal22072207tvOk).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The saved count appears both in the preferences and in the label, as "3 Days".
        assertEquals(3, new AppLockPrefs(app).getAutoDeleteDay());
        assertEquals("3 Days", settings.views.autoDeleteDaysText.getText().toString());

        // Both new files are older than the 3-day limit, while the two setUp photos are 0 days old
        // and must survive.
        File old = photo(StorageDirs.wrongDir, "com.example.bank_IMG_3.jpg", 4);
        File older = photo(StorageDirs.rightDir, "com.example.bank_IMG_4.jpg", 9);
        // The device language is not English.
        Locale.setDefault(Locale.GERMANY);
        // The running lock service deletes nothing while intruder photos are off...
        Robolectric.buildService(CMTFAL2207_2207_LockerService.class).create();
        // Gives the service time to run once with intruder photos off.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertTrue(old.exists());
        // ...and the photos older than the set days once they are switched on.
        settings.views.intruderSwitch.performClick();
        // After the switch is turned on, the same amount of looper time is enough for the deletion
        // to run.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertFalse(old.exists());
        assertFalse(older.exists());
        assertTrue(wrong.exists());
        assertTrue(right.exists());
    }
}
