/*
 * Switches the lockscreen between 12- and 24-hour display from the settings screen after an
 * AdManager ad step. In onDone it reads the current flag from prefs. It updates the time-format
 * switch image to the new state and commits the opposite value, so a completed click always
 * inverts the stored choice.
 */
package app.listeners2;

import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockSetting;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class TimeFormatToggle implements View.OnClickListener {
    public final CMTFAL2207_2207_SLockSetting setting;

    public TimeFormatToggle(CMTFAL2207_2207_SLockSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance(setting).showAd(R.mipmap.ad_ic_launcher, setting, new AdCallback() {
            @Override
            public void onDone() {
                // For example, true here shows the off image and stores false. This only
                // alternates if the getter reads the LOCKSCREEN_24TIME_ENABLE key written below.
                if (setting.prefs.isLockscreen24TimeEnabled()) {
                    setting.binding.timeFormatSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
                    setting.prefs.editor.putBoolean("LOCKSCREEN_24TIME_ENABLE", false);
                    setting.prefs.editor.commit();
                } else {
                    setting.binding.timeFormatSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_sky_blue);
                    setting.prefs.editor.putBoolean("LOCKSCREEN_24TIME_ENABLE", true);
                    setting.prefs.editor.commit();
                }
            }
        }, "", AdManager.DEFAULT_PLACEMENT);
    }
}
