/*
 * Back arrow of the vault screen. A tap runs the activity's onBackPressed, the same path as the
 * system back button.
 */
package app.listeners;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;

public class VaultBackClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_VaultActivity activity;

    public VaultBackClickListener(CMTFAL2207_2207_VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
