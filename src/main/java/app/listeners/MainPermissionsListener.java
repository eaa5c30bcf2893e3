/*
 * Acts on the result of a request for several permissions on the main screen. When every
 * permission is granted, it starts loading data and, if setup is unfinished, starts setup. When
 * any permission is permanently denied, it shows a dialog that leads to app settings. In the
 * remaining case it still starts setup if setup is unfinished.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import app.initscreen.listeners.AppUtils;
import app.listeners2.CancelDialogClickListener;

public class MainPermissionsListener implements MultiplePermissionsListener {
    private final CMTFAL2207_2207_MainScreenActivity activity;

    public MainPermissionsListener(CMTFAL2207_2207_MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            // Data loading starts before the setup check, so it runs on every full grant whether
            // or not setup then begins.
            activity.new LoadDataTask().execute(new Void[0]);
            if (AppUtils.isSetupComplete(activity)) {

            } else {
                activity.startSetup();
            }
        } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            // Permissions can no longer be requested: point the user to the app settings
            int requestCode = CMTFAL2207_2207_MainScreenActivity.REQUEST_CODE;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Need Permissions");
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            builder.setPositiveButton("GOTO SETTINGS", new GotoSettingsClickListener(activity));
            builder.setNegativeButton("Cancel", new CancelDialogClickListener(activity));
            builder.create().show();
        } else if (AppUtils.isSetupComplete(activity)) {

        } else {
            activity.startSetup();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken permissionToken) {
        // No rationale is shown; the pending request goes straight on to the system prompt with no
        // explanation screen first.
        permissionToken.continuePermissionRequest();
    }
}
