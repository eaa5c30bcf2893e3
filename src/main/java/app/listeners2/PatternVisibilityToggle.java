/*
 * Flips the stored screenlock pattern-visibility flag from the settings screen after an AdManager
 * ad step. Inside onDone it reads the current value from the activity's prefs. It then shows the
 * switch image for the new state and writes and commits the opposite value. Each completed click
 * therefore inverts the setting once.
 */
package app.listeners2;

import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockSetting;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class PatternVisibilityToggle implements View.OnClickListener {
    public final CMTFAL2207_2207_SLockSetting setting;

    public PatternVisibilityToggle(CMTFAL2207_2207_SLockSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance(setting).showAd(R.mipmap.ad_ic_launcher, setting, new AdCallback() {
            @Override
            public void onDone() {
                // The flip only alternates if isScreenlockPatternVisible reads the same
                // SET_SCREENLOCK_PATTERNVISIBLE key written below; otherwise every click would
                // store the same value.
                if (setting.prefs.isScreenlockPatternVisible()) {
                    setting.binding.patternSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
                    setting.prefs.editor.putBoolean("SET_SCREENLOCK_PATTERNVISIBLE", false);
                    setting.prefs.editor.commit();
                } else {
                    setting.binding.patternSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_green);
                    setting.prefs.editor.putBoolean("SET_SCREENLOCK_PATTERNVISIBLE", true);
                    setting.prefs.editor.commit();
                }
            }
        }, "", AdManager.DEFAULT_PLACEMENT);
    }
}
