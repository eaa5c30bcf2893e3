/*
 * On click, sets the shared AppUtils.storageRequested flag and asks the system for the camera
 * permission only when it is not already granted. The result goes to the permission activity's
 * onRequestPermissionsResult under request code 1001.
 */
package app.initscreen.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_PermissionActivity;

public class CameraPermissionRequestListener implements View.OnClickListener {

    public final CMTFAL2207_2207_Init_PermissionActivity activity;

    public CameraPermissionRequestListener(CMTFAL2207_2207_Init_PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AppUtils.storageRequested = 1;


        // Below API 23 there are no runtime permissions, so the camera counts as granted and no
        // request is made.
        boolean cameraAllowed = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cameraAllowed =
                    activity.checkSelfPermission(Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED;
        }

        if (!cameraAllowed) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.CAMERA},
                    1001
            );
        }
    }
}
