/*
 * Flips the new-app-alert setting on the advanced screen from inside the onDone callback of the
 * interstitial ad call, so the change waits for that callback. The current value is read when the
 * callback runs. The switch image and the stored NEW_APP_ALERT_ENABLE flag are then set to the
 * opposite value together.
 */
package app.listeners;

import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_AdvancedActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class AdvancedNewAppAlertToggleListener implements View.OnClickListener {
    public final CMTFAL2207_2207_AdvancedActivity activity;

    public AdvancedNewAppAlertToggleListener(CMTFAL2207_2207_AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance(activity).showInterstitial(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                // Turning on uses the light red image rather than the blue or green ones the other
                // switches use.
                if (activity.prefs.isNewAppAlertEnabled()) {
                    activity.binding.newAppAlertSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
                    activity.prefs.editor.putBoolean("NEW_APP_ALERT_ENABLE", false);
                    activity.prefs.editor.commit();
                } else {
                    activity.binding.newAppAlertSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_light_red);
                    activity.prefs.editor.putBoolean("NEW_APP_ALERT_ENABLE", true);
                    // commit saves synchronously through the activity's shared editor before the
                    // callback ends.
                    activity.prefs.editor.commit();
                }
            }
        }, "", AdManager.adScreenName);
    }
}
