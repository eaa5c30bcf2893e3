/*
 * Back arrow of the image preview screen. A tap calls the activity's onBackPressed, the same path
 * as the system back button.
 */
package app.listeners;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_PreviewImageActivity;

public class PreviewImageBackClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_PreviewImageActivity activity;

    public PreviewImageBackClickListener(CMTFAL2207_2207_PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
