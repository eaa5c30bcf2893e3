/*
 * Opens the main settings screen from the apps list, but only after an interstitial ad step
 * handled by AdManager.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_AppsListActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SettingMainActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class AppsListSettingClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_AppsListActivity activity;

    public AppsListSettingClickListener(CMTFAL2207_2207_AppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The settings activity is started inside the AdCallback's onDone, so navigation waits for
        // the ad flow to finish; if onDone is never called, the screen never opens.
        AdManager.getInstance(activity).showInterstitialAd(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                activity.startActivity(new Intent(activity, CMTFAL2207_2207_SettingMainActivity.class));
            }
        }, "", AdManager.adConfig);

    }
}
