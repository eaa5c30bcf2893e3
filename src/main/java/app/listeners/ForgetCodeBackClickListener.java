/*
 * Click handler that routes a view click to the recovery-code screen's back handling, so a back
 * button in that layout acts like the system back key.
 */
package app.listeners;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_ForgetRecoveryCodeActvity;

public class ForgetCodeBackClickListener implements View.OnClickListener {

    public final CMTFAL2207_2207_ForgetRecoveryCodeActvity activity;

    public ForgetCodeBackClickListener(CMTFAL2207_2207_ForgetRecoveryCodeActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
