/*
 * On click, sets the shared AppUtils.allFilesRequested flag and starts the all files access
 * request with code 1001 only when that access is still missing.
 */
package app.initscreen.listeners;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_PermissionActivity;

public class StorageAccessRequestListener implements View.OnClickListener{
    public final CMTFAL2207_2207_Init_PermissionActivity activity;

    public StorageAccessRequestListener(CMTFAL2207_2207_Init_PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is set even when access already exists and no request follows.
        AppUtils.allFilesRequested =1;
        if (!AppUtils.hasAllFilesAccess(activity)) {
            AppUtils.requestAllFilesAccess(activity, 1001);
        }
    }
}
