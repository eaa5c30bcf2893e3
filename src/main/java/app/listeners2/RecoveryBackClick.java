/*
 * Routes a tap on the recovery screen's back control to that activity's onBackPressed, so it acts
 * like the system back key.
 */
package app.listeners2;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockRecovery;

public class RecoveryBackClick implements View.OnClickListener {
    public final CMTFAL2207_2207_SetSLockRecovery recovery;

    public RecoveryBackClick(CMTFAL2207_2207_SetSLockRecovery recovery) {
        this.recovery = recovery;
    }

    @Override
    public void onClick(View v) {
        recovery.onBackPressed();
    }
}
