/*
 * Walks the launch path from the launcher intent through onboarding to the main screen, then
 * checks the main screen's lists and switches. setUp prepares the host and makes AsyncTask work
 * run at once on the calling thread. start builds whichever activity an intent names and runs ten
 * seconds of looper time, and next runs one more second and returns the next started intent.
 * Storage access is denied or granted through the app-ops and permission shadows.
 * installLauncherApp adds an app that the package manager lists under the launcher intent.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.AppStart;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_MainActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_PermissionActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_PremiummActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_SkipActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_StartActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.lock.AppLockPrefs;
import app.lock.StorageDirs;

/**
 * The start path from the launcher to the main screen, and the main screen's switches and strips.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * The Robolectric application, set again before each test.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppStart.hostSetup(app);
        // With Runnable::run as its executor, AsyncTask work runs synchronously, so lists are
        // filled before the assertions read them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the activity an intent names, runs the looper, and returns it. */
    Activity start(Intent intent) throws Exception {
        // The class is loaded by the intent's class name, so any screen the path starts can be
        // built. A name that is not an Activity fails at asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return activity;
    }

    Intent next() throws InterruptedException {
        // One second of looper time lets posted starts happen before the next intent is taken.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return AppStart.nextStarted(app);
    }

    void denyStorage() {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED on the manage-storage op makes all-files access read as denied.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    void grantStorage() {
        // Grants the runtime storage and camera permissions and allows the manage-storage op, so
        // both kinds of storage check pass.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    @Test
    public void firstRunGoesThroughStartPermissionSkipAndPremiumToMainScreen() throws Exception {
        // Storage is denied at first, so the permission screen shows its prompt.
        denyStorage();
        start(AppStart.launcherIntent(app));
        Intent intent = next();
        // first the privacy terms: Start
        assertEquals(CMTFAL2207_2207_Init_StartActivity.class.getName(), intent.getComponent().getClassName());
        start(intent).findViewById(R.id.Cmtfal22072207btnStart).performClick();
        intent = next();
        assertEquals(CMTFAL2207_2207_Init_PermissionActivity.class.getName(), intent.getComponent().getClassName());

        CMTFAL2207_2207_Init_PermissionActivity permission = (CMTFAL2207_2207_Init_PermissionActivity) start(intent);
        assertEquals(View.VISIBLE, permission.binding.permissionPromptView.getVisibility());
        assertEquals(View.GONE, permission.binding.permissionGrantedView.getVisibility());
        // Access is granted before Allow is tapped, so the tap finds it granted and swaps the
        // prompt for the granted view.
        grantStorage();
        permission.binding.allowButton.performClick();
        assertEquals(View.GONE, permission.binding.permissionPromptView.getVisibility());
        assertEquals(View.VISIBLE, permission.binding.permissionGrantedView.getVisibility());

        permission.binding.continueButton.performClick();
        intent = next();
        // privacy seen and not yet skipped: the skip screen, then the premium offer
        assertEquals(CMTFAL2207_2207_Init_SkipActivity.class.getName(), intent.getComponent().getClassName());
        start(intent).findViewById(R.id.Cmtfal22072207btnSkip).performClick();
        intent = next();
        assertEquals(CMTFAL2207_2207_Init_PremiummActivity.class.getName(), intent.getComponent().getClassName());

        // leaving on the premium offer: the next start resumes there
        start(AppStart.launcherIntent(app));
        intent = next();
        assertEquals(CMTFAL2207_2207_Init_PremiummActivity.class.getName(), intent.getComponent().getClassName());
        start(intent).findViewById(R.id.Cmtfal22072207btnClose).performClick();
        intent = next();
        assertEquals(CMTFAL2207_2207_Init_MainActivity.class.getName(), intent.getComponent().getClassName());

        // The third type button sends Type 3, and the main screen keeps it in its type field.
        start(intent).findViewById(R.id.Cmtfal22072207btnTypeThree).performClick();
        intent = next();
        assertEquals(CMTFAL2207_2207_MainScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("Type", 0));
        assertEquals(3, ((CMTFAL2207_2207_MainScreenActivity) start(intent)).type);

        // a later start goes straight on from the splash
        start(AppStart.launcherIntent(app));
        assertEquals(CMTFAL2207_2207_Init_MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void permissionScreenKeepsContinueHiddenUntilStorageIsGranted() throws Exception {
        denyStorage();
        CMTFAL2207_2207_Init_PermissionActivity permission = (CMTFAL2207_2207_Init_PermissionActivity) start(
                new Intent(app, CMTFAL2207_2207_Init_PermissionActivity.class));
        permission.binding.allowButton.performClick();
        assertEquals(View.VISIBLE, permission.binding.permissionPromptView.getVisibility());
        assertEquals(View.GONE, permission.binding.permissionGrantedView.getVisibility());
        // asking again while the first request is still open is a Dexter error: the user is told
        permission.binding.allowButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Error occurred! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainScreenSwitchesAndStrips() throws Exception {
        // With two launcher apps, only the bank locked, one wrong-attempt photo named after the
        // bank, and one hidden image, each of the four lists below holds one entry.
        installLauncherApp("com.example.notes", "Notes");
        installLauncherApp("com.example.bank", "Bank");
        AppLockPrefs prefs = new AppLockPrefs(app);
        prefs.setPackageLocked("com.example.bank", true);
        prefs.setSettingEnabled(true);
        grantStorage();
        StorageDirs.createIntruderDirs(app);
        new File(StorageDirs.wrongDir, "com.example.bank_IMG_1.jpg").createNewFile();
        StorageDirs.createExternalDirs();
        new File(StorageDirs.appImagesDir, "hidden.jpg").createNewFile();

        CMTFAL2207_2207_MainScreenActivity main = (CMTFAL2207_2207_MainScreenActivity) start(
                new Intent(app, CMTFAL2207_2207_MainScreenActivity.class).putExtra("Type", 2));
        // the main screen starts the lock service
        assertTrue(shadowOf(app).getNextStartedService().getComponent().getClassName().endsWith("LockerService"));

        RecyclerView apps = main.binding.contentLayout.appsList;
        RecyclerView locked = main.binding.contentLayout.lockedAppsList;
        assertEquals(1, apps.getAdapter().getItemCount());
        assertEquals(1, locked.getAdapter().getItemCount());
        assertEquals(1, main.binding.contentLayout.vaultList.getAdapter().getItemCount());
        assertEquals(1, main.binding.contentLayout.intruderList.getAdapter().getItemCount());

        // the Settings-app lock switch: off at once, on after the ad
        main.binding.lockHolder.lockSwitch.performClick();
        // The switch state is read from the screen's own preferences object.
        assertFalse(main.prefs.isSettingEnabled());
        main.binding.lockHolder.lockSwitch.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(main.prefs.isSettingEnabled());

        // the device-admin switch asks the system for admin and stores the state; declined, both go back off
        shadowOf(app).clearNextStartedActivities();
        main.binding.adminLayout.adminSwitch.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(main.prefs.isAdminEnabled());
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        // The cancelled result is delivered for the same request intent the switch started.
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertFalse(main.prefs.isAdminEnabled());
        assertEquals(R.drawable.cmtfal2207_2207_switch_off_btn, shadowOf(main.binding.adminLayout.adminSwitch.getDrawable()).getCreatedFromResId());

        // "More apps" opens the ad library's gifts grid
        main.findViewById(R.id.Cmtfal22072207tvMoreApps).performClick();
        assertEquals("com.personal.adsdk.Sdk_Gift_Data_Activity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Registers a package and a launcher entry for it, with the label set on both the application
     * info and the resolve info.
     */
    void installLauncherApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        resolve.nonLocalizedLabel = label;
        // The entry is tied to the ACTION_MAIN and CATEGORY_LAUNCHER intent, so a query for
        // launcher apps finds it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
    }
}
