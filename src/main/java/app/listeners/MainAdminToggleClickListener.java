/*
 * Admin switch listener on the main screen. Every tap first goes through the interstitial, and the
 * admin flag is read and flipped only in onDone. The switch image, the stored preference and the
 * activity's static enableAdmin or disableAdmin are updated together, so the three stay in step.
 */
package app.listeners;

import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Flips the admin switch on the main screen once the interstitial ad flow completes.
 */
public class MainAdminToggleClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_MainScreenActivity activity;

    public MainAdminToggleClickListener(CMTFAL2207_2207_MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The flag is read inside onDone, not when the switch is tapped, so each completed ad flow
        // flips whatever value is stored at that moment.
        AdManager.getInstance(activity).showInterstitialAd(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                // The stored preference decides the direction, not the icon. Each branch changes
                // the icon, the preference and the admin state together.
                if (activity.prefs.isAdminEnabled()) {
                    activity.binding.adminLayout.adminSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
                    activity.prefs.setAdminEnabled(false);

                    CMTFAL2207_2207_MainScreenActivity.disableAdmin(activity);
                } else {
                    activity.binding.adminLayout.adminSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_orange);
                    activity.prefs.setAdminEnabled(true);

                    CMTFAL2207_2207_MainScreenActivity.enableAdmin(activity);
                }
            }
        }, "", AdManager.adConfig);

    }
}
