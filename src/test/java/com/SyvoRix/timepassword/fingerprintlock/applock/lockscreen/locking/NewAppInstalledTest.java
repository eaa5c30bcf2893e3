/*
 * Drives the lock service and the new-app alert end to end under Robolectric. A package with a
 * label is installed, the lock service is started, and its own service starts are drained.
 * PACKAGE_ADDED broadcasts are then sent, and the queue of started services shows which service
 * each broadcast triggered. The alert's intent is replayed through show() to build the alert
 * service, whose buttons are clicked to check that Lock stores the package in AppLockPrefs while
 * Later and Close stop the service without storing it.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.locking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_ServiceNewInstalledApp;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import app.lock.AppLockPrefs;

/**
 * PACKAGE_ADDED with the new-app alert on starts the alert service, not for an update; its
 * overlay shows the app's name and icon; Lock locks the app, Later and Close only close the alert.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAppInstalledTest {

    static final String NEW_APP = "com.example.newapp";

    @Test
    public void installedAppAlertLocksOrDismisses() {
        // The package is installed with a non-localized label, so the alert has the name "New App"
        // to show without a string resource.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = NEW_APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = NEW_APP;
        info.applicationInfo.nonLocalizedLabel = "New App";
        shadowOf(app.getPackageManager()).installPackage(info);

        // The running lock service listens for package changes.
        Robolectric.buildService(CMTFAL2207_2207_LockerService.class).create().startCommand(0, 1);
        // Each getNextStartedService call removes one intent from the queue, so this empty loop
        // drains whatever the lock service started; a non-null result later can then only come
        // from a broadcast.
        while (shadowOf(app).getNextStartedService() != null) {
            // only the alert service counts below
        }
        // An update of an installed app is no new app.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + NEW_APP))
                .putExtra(Intent.EXTRA_REPLACING, true));
        // The receiver runs on the main looper, so the looper must be idled before the queue is
        // read.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
        // Without EXTRA_REPLACING this broadcast counts as a new install and must start the alert,
        // with the package name under GET_PACKAGEID.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + NEW_APP)));
        ShadowLooper.idleMainLooper();
        Intent alert = shadowOf(app).getNextStartedService();
        assertNotNull(alert);
        assertEquals(CMTFAL2207_2207_ServiceNewInstalledApp.class.getName(), alert.getComponent().getClassName());
        assertEquals(NEW_APP, alert.getStringExtra("GET_PACKAGEID"));

        // Lock
        CMTFAL2207_2207_ServiceNewInstalledApp service = show(alert);
        assertEquals("New App", service.appNameTextView.getText().toString());
        assertNotNull(service.appIconImageView.getDrawable());
        service.dialogView.findViewById(R.id.Cmtfal22072207tvLockApp).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A new AppLockPrefs over the same application reads back what the Lock click stored.
        AppLockPrefs prefs = new AppLockPrefs(app);
        assertTrue(prefs.isPackageLocked(NEW_APP));
        assertEquals(NEW_APP, prefs.getPackageList().get(0).packageName);

        // Later and Close close the alert without locking.
        prefs.setPackageLocked(NEW_APP, false);
        for (int id : new int[]{R.id.Cmtfal22072207tvLater, R.id.Cmtfal22072207ivClose}) {
            // The previous service stopped itself, so each button gets a fresh service built from
            // the same alert intent.
            service = show(alert);
            service.dialogView.findViewById(id).performClick();
            assertTrue(shadowOf(service).isStoppedBySelf());
            assertFalse(prefs.isPackageLocked(NEW_APP));
        }
    }

    /**
     * Builds the alert service with the given intent, runs onCreate and then onStartCommand with
     * flags 0 and start id 1, and returns the instance so its fields and views can be read.
     */
    static CMTFAL2207_2207_ServiceNewInstalledApp show(Intent alert) {
        ServiceController<CMTFAL2207_2207_ServiceNewInstalledApp> controller =
                Robolectric.buildService(CMTFAL2207_2207_ServiceNewInstalledApp.class, alert).create().startCommand(0, 1);
        return controller.get();
    }
}
