/*
 * Sends a tap on the lock security screen's back control to the activity's onBackPressed, matching
 * the system back action.
 */
package app.listeners;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockSecurityActivity;

public class LockSecurityBackListener implements View.OnClickListener {
    public final CMTFAL2207_2207_LockSecurityActivity activity;

    public LockSecurityBackListener(CMTFAL2207_2207_LockSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
