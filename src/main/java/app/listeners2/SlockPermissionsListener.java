/*
 * Handles the result of a Dexter multi-permission request for the SLockSetting screen and then
 * moves on to the overlay permission. A granted or an ordinarily denied result calls
 * requestOverlayPermission unless Settings.canDrawOverlays already allows drawing. A permanent
 * denial shows a dialog offering the app settings or cancel instead.
 */
package app.listeners2;

import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockSetting;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import app.listeners.GotoSettingsClickListener;

public class SlockPermissionsListener implements MultiplePermissionsListener {
    public final CMTFAL2207_2207_SLockSetting setting;

    public SlockPermissionsListener(CMTFAL2207_2207_SLockSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // Returning early skips the overlay request below when the overlay permission is
            // already in place.
            if (Settings.canDrawOverlays(setting)) return;
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(setting);
            // title, message, positive and negative buttons
            alertDialogBuilder.setTitle("Need Permissions");
            alertDialogBuilder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            alertDialogBuilder.setPositiveButton("GOTO SETTINGS", new GotoSettingsClickListener(setting));
            alertDialogBuilder.setNegativeButton("Cancel", new CancelDialogClickListener(setting));
            alertDialogBuilder.create().show();
            // This return keeps the overlay request from stacking on top of the settings dialog.
            return;
        } else {
            if (Settings.canDrawOverlays(setting)) return;
        }
        setting.requestOverlayPermission();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing without showing any rationale lets the system prompt appear again at once.
        token.continuePermissionRequest();
    }
}
