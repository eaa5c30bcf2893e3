/*
 * Flips the app-lock setting when the advanced screen's switch is tapped, but only inside the
 * onDone callback given to the interstitial ad call, so nothing changes until that callback runs.
 * The current value is read when the callback runs, not when the tap happens. The switch image and
 * the stored APPLOCK_ENABLE flag are then set to the opposite value together.
 */
package app.listeners;

import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_AdvancedActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class AdvancedAppLockToggleListener implements View.OnClickListener {
    public final CMTFAL2207_2207_AdvancedActivity activity;

    public AdvancedAppLockToggleListener(CMTFAL2207_2207_AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance(activity).showInterstitial(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                // For example, if the setting reads true, the switch shows the off image and false
                // is stored.
                if (activity.prefs.isAppLockEnabled()) {
                    activity.binding.appLockSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
                    activity.prefs.editor.putBoolean("APPLOCK_ENABLE", false);
                    // commit writes synchronously on the shared editor, so the new value is saved
                    // before onDone returns.
                    activity.prefs.editor.commit();
                } else {
                    activity.binding.appLockSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_blue);
                    activity.prefs.editor.putBoolean("APPLOCK_ENABLE", true);
                    activity.prefs.editor.commit();
                }
            }
        }, "", AdManager.adScreenName);
    }
}
