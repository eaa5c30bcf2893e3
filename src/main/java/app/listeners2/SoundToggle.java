/*
 * Flips the lockscreen sound preference from the settings screen after an AdManager ad step. When
 * onDone runs, it reads the current flag from the activity's prefs. It then sets the sound switch
 * image for the new state and commits the inverted value, so each completed click toggles the
 * setting once.
 */
package app.listeners2;

import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockSetting;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class SoundToggle implements View.OnClickListener {
    public final CMTFAL2207_2207_SLockSetting setting;

    public SoundToggle(CMTFAL2207_2207_SLockSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance(setting).showAd(R.mipmap.ad_ic_launcher, setting, new AdCallback() {
            @Override
            public void onDone() {
                // Alternation depends on isLockscreenSoundEnabled reading the
                // LOCKSCREEN_SOUND_ENABLE key written in both branches; a different key would make
                // every click write the same value.
                if (setting.prefs.isLockscreenSoundEnabled()) {
                    setting.binding.soundSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
                    setting.prefs.editor.putBoolean("LOCKSCREEN_SOUND_ENABLE", false);
                    setting.prefs.editor.commit();
                } else {
                    setting.binding.soundSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_purple);
                    setting.prefs.editor.putBoolean("LOCKSCREEN_SOUND_ENABLE", true);
                    setting.prefs.editor.commit();
                }
            }
        }, "", AdManager.DEFAULT_PLACEMENT);
    }
}
