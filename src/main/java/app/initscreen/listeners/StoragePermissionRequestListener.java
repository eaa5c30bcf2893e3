/*
 * On click, sets the shared AppUtils.storageRequested flag. When storage permission is not yet
 * granted, it asks for write and read external storage through the framework dialog, with the
 * result going to the activity.
 */
package app.initscreen.listeners;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_PermissionActivity;

public class StoragePermissionRequestListener implements View.OnClickListener {

    public final CMTFAL2207_2207_Init_PermissionActivity activity;

    public StoragePermissionRequestListener(CMTFAL2207_2207_Init_PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is set even when permission is already granted and no request is made.
        AppUtils.storageRequested=1;
        if (!AppUtils.isStoragePermissionGranted(activity)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    1001);
        }
    }
}
