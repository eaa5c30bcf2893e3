/*
 * Handles the main screen's lock switch in a way that is not symmetric. Turning it off happens
 * immediately with no ad. Turning it on happens only inside the onDone callback of the
 * interstitial ad call. In both directions, the switch image and the setting are updated together.
 */
package app.listeners;

import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class MainLockSwitchListener implements View.OnClickListener {
    public final CMTFAL2207_2207_MainScreenActivity activity;

    public MainLockSwitchListener(CMTFAL2207_2207_MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The setting is read at tap time, so the ad is requested only when the switch is
        // currently off.
        if (activity.prefs.isSettingEnabled()) {
            activity.binding.lockHolder.lockSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
            activity.prefs.setSettingEnabled(false);
        } else {
            AdManager.getInstance(activity).showInterstitial(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
                @Override
                public void onDone() {
                    // Until this callback runs, the switch still shows off and the setting stays
                    // false.
                    activity.binding.lockHolder.lockSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_green);
                    activity.prefs.setSettingEnabled(true);
                }
            }, "", AdManager.adScreenName);
        }
    }
}
