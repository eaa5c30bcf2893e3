/*
 * Static helpers for the permissions the app lock needs: storage, usage access and overlay
 * drawing. Storage means all-files access from Android 11 and the read and write permissions below
 * it. The check methods only read state, except isAllowed, which also opens the system page for
 * the first missing permission and so needs a running activity. The two int flags are static
 * fields shared by every caller.
 */
package app.initscreen.listeners;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import app.lock.AppLockPrefs;

/**
 * Static permission helpers and the flags the permission listeners set.
 */
public class AppUtils {

    /**
     * Set to 1 once storage (or camera) access has been asked for.
     */
    public static int storageRequested;

    /**
     * Set to 1 once all-files access has been asked for.
     */
    public static int allFilesRequested;

    /**
     * All-files access exists only from Android 11; below it, ordinary storage permission covers it.
     */
    public static boolean hasAllFilesAccess(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return true;
    }

    public static boolean isStoragePermissionGranted(Activity activity) {
        // Both the write and the read permission must be granted; either one alone gives false.
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Storage the vault can use: all-files access from Android 11, the storage permissions below it.
     */
    public static boolean hasStorageAccess(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return isStoragePermissionGranted(activity);
    }

    /**
     * Opens the system page that grants all-files access to this app; the result comes back with
     * requestCode.
     */
    public static void requestAllFilesAccess(Activity activity, int requestCode) {
        // Below Android 11 this does nothing, so no result arrives for requestCode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // If the app-specific page cannot be started, the general all-files list opens instead
            // with the same requestCode. A failure there propagates to the caller.
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), requestCode);
        }
    }

    /**
     * The first lock set-up is done once the recovery code is stored (PRE_SETUP).
     */
    public static boolean isSetupComplete(Activity activity) {
        return new AppLockPrefs(activity).isPreSetup();
    }

    /**
     * The lock engine needs usage access (to see the foreground app) and the overlay permission (to
     * show the lock over it). When one is missing, its system page is opened and false returned.
     */
    public static boolean isAllowed(Activity activity) {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Activity.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName());
        // Usage access is checked first, so at most one settings page opens per call. The caller
        // sees false and has to call again after the user returns.
        if (mode != AppOpsManager.MODE_ALLOWED) {
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            return false;
        }
        if (!Settings.canDrawOverlays(activity)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
            return false;
        }
        return true;
    }
}
