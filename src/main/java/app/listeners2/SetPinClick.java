/*
 * Sends the user to PIN setup from the settings screen after an AdManager ad step, but only once a
 * recovery code is stored. Without one, it opens recovery setup and stores 3 in the shared
 * AppState.nextScreen; SetPatternClick stores 2 on the same path, and that value is what tells the
 * two flows apart. AppState.onScreenlockChanged follows the start request in both branches.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.lock.AppState;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockSetting;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockPin;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetSLockRecovery;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class SetPinClick implements View.OnClickListener {
    public final CMTFAL2207_2207_SLockSetting setting;

    public SetPinClick(CMTFAL2207_2207_SLockSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance(setting).showAd(R.mipmap.ad_ic_launcher, setting, new AdCallback() {
            @Override
            public void onDone() {
                Intent intent;
                // Evaluated inside onDone, so the preference is read when the ad step completes
                // rather than when the view was tapped.
                if (setting.prefs.isScreenlockRecoveryCodeSet()) {
                    intent = new Intent(setting, CMTFAL2207_2207_SetSLockPin.class);
                } else {
                    // recovery must be set first; remember to continue with the PIN screen
                    AppState.nextScreen = 3;
                    intent = new Intent(setting, CMTFAL2207_2207_SetSLockRecovery.class);
                }
                setting.startActivity(intent);
                // Runs on both branches after startActivity, matching the pattern listener's
                // order.
                AppState.onScreenlockChanged(setting);
            }
        }, "", AdManager.DEFAULT_PLACEMENT);
    }
}
