/*
 * Click listener that passes a tap to the settings activity's onBackPressed, so the button acts
 * like the system back action.
 */
package app.listeners;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SettingActivity;

public class SettingBackClickListener implements View.OnClickListener {
    private final CMTFAL2207_2207_SettingActivity activity;

    public SettingBackClickListener(CMTFAL2207_2207_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
