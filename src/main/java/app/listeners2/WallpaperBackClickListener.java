/*
 * Forwards a click on the attached view to the held CMTFAL2207_2207_SWallpaperActivity's
 * onBackPressed, so the on-screen back control acts like the back key.
 */
package app.listeners2;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SWallpaperActivity;

public class WallpaperBackClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_SWallpaperActivity activity;

    public WallpaperBackClickListener(CMTFAL2207_2207_SWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
