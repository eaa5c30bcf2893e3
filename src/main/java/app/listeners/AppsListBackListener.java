/*
 * Routes a tap on the apps-list screen's back control to the activity's onBackPressed, so it acts
 * the same as the system back action.
 */
package app.listeners;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_AppsListActivity;

public class AppsListBackListener implements View.OnClickListener {
    public final CMTFAL2207_2207_AppsListActivity activity;

    public AppsListBackListener(CMTFAL2207_2207_AppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
