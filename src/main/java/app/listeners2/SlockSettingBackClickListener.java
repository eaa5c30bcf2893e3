/*
 * Forwards a click on the attached view to the held CMTFAL2207_2207_SLockSetting's onBackPressed,
 * so the on-screen back control acts like the back key.
 */
package app.listeners2;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockSetting;

public class SlockSettingBackClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_SLockSetting setting;

    public SlockSettingBackClickListener(CMTFAL2207_2207_SLockSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        setting.onBackPressed();
    }
}
