/*
 * Forwards a click on the attached view to the held CMTFAL2207_2207_ScreenLockCropActivity's
 * onBackPressed, so the on-screen back control takes the same path as the system back key.
 */
package app.listeners2;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_ScreenLockCropActivity;

public class CropBackClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_ScreenLockCropActivity activity;

    public CropBackClickListener(CMTFAL2207_2207_ScreenLockCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
