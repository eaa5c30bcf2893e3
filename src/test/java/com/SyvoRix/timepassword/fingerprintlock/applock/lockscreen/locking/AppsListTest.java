/*
 * Drives the apps list and locked apps list screens against a package manager holding three fake
 * launcher apps. It checks what each screen shows and what AppLockPrefs stores after taps,
 * searches and the lock-all and unlock-all dialogs. setUp runs AsyncTask work inline, marks set-up
 * as done and grants the usage-access and overlay permissions, all before any activity is built.
 * The helpers turn taps into settled state. waitFor polls after search text changes, whose results
 * show only after later looper passes.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.locking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_AppsListActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockedAppsListActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import app.lock.AppLockPrefs;

/**
 * Apps list: this app itself is not listed; lock one app (its row goes and it is stored as locked),
 * search narrows the list ("No app found" when nothing matches), lock all with and without a search.
 * Locked apps list: search, unlock one, unlock all.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsListTest {

    Application app;
    AppLockPrefs prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Makes AsyncTask bodies run on the calling thread, so the app list loads while the looper
        // is idled instead of on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (String name : new String[]{"Alpha", "Beta", "Gamma"}) {
            // Each fake app gets a package built from its name (Alpha becomes com.example.alpha),
            // an activity named Main, an ApplicationInfo with the same package, and a
            // nonLocalizedLabel. The label is the name the list rows are checked against.
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.example." + name.toLowerCase();
            info.activityInfo.name = "Main";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
            info.nonLocalizedLabel = name;
            // All three are registered for the same MAIN/LAUNCHER intent, so one query for
            // launcher activities returns them all.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
        prefs = new AppLockPrefs(app);
        // Writes PRE_SETUP directly through the prefs' editor. commit stores it synchronously,
        // before the activity reads it.
        prefs.editor.putBoolean("PRE_SETUP", true).commit();
        // The lock engine's permissions: usage access and drawing over apps.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Overlay permission is set through the settings shadow, and usage access through the
        // AppOpsManager shadow above.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void lockAndUnlockApps() {
        CMTFAL2207_2207_AppsListActivity apps = Robolectric.buildActivity(CMTFAL2207_2207_AppsListActivity.class).setup().get();
        idle();
        RecyclerView list = apps.binding.appsList;
        // Alpha, Beta and Gamma: this app itself is not listed
        assertEquals(3, apps.appListAdapter.getItemCount());
        // Alpha is registered first, and the first shown row is read from filteredApps, the list
        // the adapter shows.
        assertEquals("Alpha", apps.appListAdapter.filteredApps.get(0).name);

        // Lock one (tapped twice before the row slides out): only that row goes and the app is
        // stored as locked.
        clickRow(list, 0, R.id.Cmtfal22072207ivUnloked, 2);
        // The second tap lands before the looper runs, while the row is still present. One row is
        // gone and only Alpha is locked, so the extra tap neither locked Beta nor removed a second
        // row.
        assertEquals(2, apps.appListAdapter.getItemCount());
        assertTrue(prefs.isPackageLocked("com.example.alpha"));
        assertFalse(prefs.isPackageLocked("com.example.beta"));
        // Alpha's entry is the only one stored, at index 0.
        assertEquals("com.example.alpha", prefs.getPackageList().get(0).packageName);

        // Search narrows the list; with no match "No app found" shows.
        apps.binding.searchBox.setText("zzz");
        // The filtered result appears only after some looper passes, so the test polls before
        // asserting.
        waitFor(() -> apps.binding.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, apps.binding.emptyView.getVisibility());
        apps.binding.searchBox.setText("gam");
        waitFor(() -> apps.appListAdapter.getItemCount() == 1);
        assertEquals("Gamma", apps.appListAdapter.filteredApps.get(0).name);

        // Lock all (the shown apps) after the confirm dialog: Gamma only; Beta, hidden by the
        // search, stays in the list.
        lockAll(apps.binding.lockAllButton);
        // Only Gamma, the single row shown under "gam", is locked, and the filtered list is empty
        // afterwards.
        assertTrue(prefs.isPackageLocked("com.example.gamma"));
        assertFalse(prefs.isPackageLocked("com.example.beta"));
        assertEquals(0, apps.appListAdapter.getItemCount());
        // Clearing the search shows the apps that are still unlocked, which is only Beta.
        apps.binding.searchBox.setText("");
        waitFor(() -> apps.appListAdapter.getItemCount() == 1);
        assertEquals("Beta", apps.appListAdapter.filteredApps.get(0).name);
        // With no search all are locked; this app itself stays unlocked.
        lockAll(apps.binding.lockAllButton);
        // Beta is now locked, while this app's own package, never listed, is not stored as locked.
        assertTrue(prefs.isPackageLocked("com.example.beta"));
        assertFalse(prefs.isPackageLocked(app.getPackageName()));
        assertEquals(0, apps.appListAdapter.getItemCount());

        // Locked apps list: Alpha, Beta and Gamma; a search with no match shows "No app found".
        CMTFAL2207_2207_LockedAppsListActivity locked = Robolectric.buildActivity(CMTFAL2207_2207_LockedAppsListActivity.class).setup().get();
        // The new screen reads the three apps locked above from prefs.
        idle();
        locked.binding.searchBox.setText("zzz");
        waitFor(() -> locked.binding.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, locked.binding.emptyView.getVisibility());
        locked.binding.searchBox.setText("");
        // Clearing the search must bring back all three locked apps before a row is tapped.
        waitFor(() -> locked.lockedAppAdapter.getItemCount() == 3);
        assertEquals(3, locked.lockedAppAdapter.getItemCount());
        // Unlock one, tapped twice: only that row goes.
        clickRow(locked.binding.lockedAppsList, 0, R.id.Cmtfal22072207ivUnloked, 2);
        // Unlocking removes Alpha's flag and its entry, leaving two entries in storage and two
        // rows.
        assertEquals(2, locked.lockedAppAdapter.getItemCount());
        assertFalse(prefs.isPackageLocked("com.example.alpha"));
        assertTrue(prefs.isPackageLocked("com.example.beta"));
        assertEquals(2, prefs.getPackageList().size());

        // Unlock all after the confirm dialog.
        lockAll(locked.binding.unlockAllButton);
        assertFalse(prefs.isPackageLocked("com.example.gamma"));
        // Both remaining entries are removed together with their flags, leaving storage and the
        // list empty.
        assertEquals(0, prefs.getPackageList().size());
        assertEquals(0, locked.lockedAppAdapter.getItemCount());
    }

    /** Taps a lock-all / unlock-all button and confirms its dialog. */
    static void lockAll(View button) {
        // The click must open the dialog at once, because getLatestDialog returns the newest
        // dialog, which would otherwise be an earlier one or null. Cmtfal22072207tvLock is the
        // view tapped to confirm for both lock all and unlock all.
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Cmtfal22072207tvLock).performClick();
        idle();
    }

    static void clickRow(RecyclerView list, int position, int id, int taps) {
        // A RecyclerView creates view holders only for rows it has laid out. Measuring and laying
        // it out at 1080 by 20000 px fits every row of these short lists; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.scrollToPosition(position);
        View view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        // The same found view is tapped taps times with no looper pass in between, so every tap
        // lands before the adapter's posted updates run. idle then settles them.
        for (int i = 0; i < taps; i++) {
            view.performClick();
        }
        idle();
    }

    static void idle() {
        // Advances the main looper by one second and runs every task posted with a delay within
        // it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static void waitFor(java.util.function.BooleanSupplier done) {
        // Polls up to 100 times with 20 ms sleeps, each pass also advancing one second of looper
        // time. On timeout it returns silently and leaves the failure to the caller's next
        // assertion.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }
}
