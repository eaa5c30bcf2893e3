/*
 * If storage access is already present, a click switches the permission screen to its granted
 * view. Otherwise it asks for read and write external storage through Dexter. The report goes to
 * MultiplePermissionsResultListener and errors go to PermissionErrorToastListener.
 */
package app.initscreen.listeners;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_PermissionActivity;
import com.karumi.dexter.Dexter;

public class PermissionRequestClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_Init_PermissionActivity activity;

    public PermissionRequestClickListener(CMTFAL2207_2207_Init_PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The views are swapped only on this path. A grant that arrives from the request below
        // does not change them here.
        if (AppUtils.hasStorageAccess(activity)) {
            // all good
            activity.binding.permissionPromptView.setVisibility(View.GONE);
            activity.binding.permissionGrantedView.setVisibility(View.VISIBLE);
            return;
        }

        /*
         *  Marshmallow+
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Below API 23 nothing is requested. On newer versions, onSameThread makes Dexter call
            // the listeners on this click's thread.
            Dexter.withContext(activity)
                    .withPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsResultListener(activity))
                    .withErrorListener(new PermissionErrorToastListener(activity))
                    .onSameThread()
                    .check();

        }
    }
}
