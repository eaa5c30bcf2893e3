/*
 * Launches the platform screen for setting a new device password from the settings activity, with
 * the usual slide transition. Unlike the neighbouring settings listeners, it opens directly
 * without an AdManager step.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockSetting;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class SetNewPasswordClick implements View.OnClickListener {
    public final CMTFAL2207_2207_SLockSetting setting;

    public SetNewPasswordClick(CMTFAL2207_2207_SLockSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // This literal equals DevicePolicyManager.ACTION_SET_NEW_PASSWORD.
        Intent passwordIntent = new Intent("android.app.action.SET_NEW_PASSWORD");
        setting.startActivity(passwordIntent);
        setting.overridePendingTransition(R.anim.cmtfal2207_2207_right_in, R.anim.cmtfal2207_2207_left_out);
    }
}
