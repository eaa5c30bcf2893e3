/*
 * Back arrow on the change-recovery-code screen. A tap goes through the activity's onBackPressed,
 * so it takes the same path as the system back button, including any override there.
 */
package app.listeners;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_ChangeRecoveryCode;

public class ChangeRecoveryBackClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_ChangeRecoveryCode activity;

    public ChangeRecoveryBackClickListener(CMTFAL2207_2207_ChangeRecoveryCode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
