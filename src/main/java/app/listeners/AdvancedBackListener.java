/*
 * Routes a tap on the advanced screen's back control to the activity's own onBackPressed, so the
 * tap behaves the same as the system back action.
 */
package app.listeners;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_AdvancedActivity;

public class AdvancedBackListener implements View.OnClickListener {
    public final CMTFAL2207_2207_AdvancedActivity activity;

    public AdvancedBackListener(CMTFAL2207_2207_AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
