/*
 * Toggles the main screen's lock setting in both directions, always from inside the onDone
 * callback of the interstitial ad call. Unlike the asymmetric switch listener, turning off also
 * waits for the ad step.
 */
package app.listeners;

import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class MainLockToggleAdListener implements View.OnClickListener {
    public final CMTFAL2207_2207_MainScreenActivity activity;

    public MainLockToggleAdListener(CMTFAL2207_2207_MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance(activity).showInterstitial(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {

                // The value is read when the callback runs, not at tap time. For example, if the
                // setting is true then, the switch shows off and false is stored.
                if (activity.prefs.isSettingEnabled()) {
                    activity.binding.lockHolder.lockSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
                    activity.prefs.setSettingEnabled(false);
                } else {
                    activity.binding.lockHolder.lockSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_green);
                    activity.prefs.setSettingEnabled(true);
                }
            }
        }, "", AdManager.adScreenName);
    }
}
