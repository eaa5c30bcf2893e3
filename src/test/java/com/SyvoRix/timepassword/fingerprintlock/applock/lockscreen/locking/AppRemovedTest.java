/*
 * Checks the lock service's handling of package removals while two apps are locked. A removal
 * flagged as replacing, as an update sends, leaves the first app locked. A plain removal deletes
 * the second app from both the flag store and the entry list. Prefs are reread through a fresh
 * AppLockPrefs after the broadcasts, so the result comes from storage and not from the first
 * instance.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.locking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.lock.AppLockPrefs;

/**
 * An uninstalled app leaves the stored lock list; an updated one stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRemovedTest {

    @Test
    public void removedAppLeavesLockList() {
        Application app = RuntimeEnvironment.getApplication();
        AppLockPrefs prefs = new AppLockPrefs(app);
        for (String pkg : new String[]{"com.example.kept", "com.example.gone"}) {
            prefs.setPackageLocked(pkg, true);
            // Each app needs both calls: the flag answers isPackageLocked and the entry appears in
            // getPackageList.
            prefs.addPackage(pkg, null, null, false);
        }

        // The running lock service listens for package changes.
        Robolectric.buildService(CMTFAL2207_2207_LockerService.class).create().startCommand(0, 1);
        // An update removes the old version first.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.kept"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        // Without EXTRA_REPLACING this removal counts as an uninstall.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        // Delivers both queued broadcasts to the receiver that the service registered while being
        // created.
        ShadowLooper.idleMainLooper();

        prefs = new AppLockPrefs(app);
        assertFalse(prefs.isPackageLocked("com.example.gone"));
        assertTrue(prefs.isPackageLocked("com.example.kept"));
        // Only the kept app's entry remains, so the list shrinks from two entries to one.
        assertEquals(1, prefs.getPackageList().size());
        assertEquals("com.example.kept", prefs.getPackageList().get(0).packageName);
    }
}
