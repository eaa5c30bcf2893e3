/*
 * Opens the vault settings screen from the vault activity, placing an interstitial ad step from
 * AdManager before it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SettingActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class VaultSettingClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_VaultActivity activity;

    public VaultSettingClickListener(CMTFAL2207_2207_VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Starting the settings activity lives in the AdCallback's onDone, so navigation waits for
        // the ad flow; if onDone is never invoked, settings stay closed.
        AdManager.getInstance(activity).showInterstitialAd(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {

                activity.startActivity(new Intent(activity, CMTFAL2207_2207_SettingActivity.class));

            }
        }, "", AdManager.adConfig);
    }
}
