/*
 * Sends a tap on the locked-apps screen's back control to the activity's onBackPressed, matching
 * the system back action.
 */
package app.listeners;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockedAppsListActivity;

public class LockedAppsBackListener implements View.OnClickListener {
    public final CMTFAL2207_2207_LockedAppsListActivity activity;

    public LockedAppsBackListener(CMTFAL2207_2207_LockedAppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
