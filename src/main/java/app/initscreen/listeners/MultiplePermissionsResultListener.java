/*
 * Receives Dexter's report for the storage permission request and decides whether to go on to all
 * files access. When that access is needed, it sets both shared AppUtils request flags, starts the
 * request with code 1001 and immediately calls proceedAfterPermission. Otherwise it does nothing.
 */
package app.initscreen.listeners;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_PermissionActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class MultiplePermissionsResultListener implements MultiplePermissionsListener {
    public final CMTFAL2207_2207_Init_PermissionActivity activity;

    public MultiplePermissionsResultListener(CMTFAL2207_2207_Init_PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // All files access is requested when it is missing and either every permission was granted
        // or none was permanently denied. For example, a plain denial still leads on, but a "don't
        // ask again" denial stops here.
        boolean needsAllFilesAccess = report.areAllPermissionsGranted() ? !AppUtils.hasAllFilesAccess(activity) : !report.isAnyPermissionPermanentlyDenied() && !AppUtils.hasAllFilesAccess(activity);

        if (needsAllFilesAccess) {

            AppUtils.storageRequested=1;
            AppUtils.allFilesRequested=1;
            AppUtils.requestAllFilesAccess(activity, 1001);
            activity.proceedAfterPermission();
            return;
        }

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing the token lets Dexter show the system dialog without an app rationale.
        token.continuePermissionRequest();
    }
}
