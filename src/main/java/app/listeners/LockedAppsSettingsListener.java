/*
 * Opens the settings screen from the locked-apps list. The new activity is started only from the
 * onDone callback passed to the interstitial ad call, so the ad step comes before navigation. The
 * click itself only starts that ad call.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockedAppsListActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SettingMainActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class LockedAppsSettingsListener implements View.OnClickListener {
    public final CMTFAL2207_2207_LockedAppsListActivity activity;

    public LockedAppsSettingsListener(CMTFAL2207_2207_LockedAppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance(activity).showInterstitial(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                // The locked-apps activity stays on the back stack because it is not finished
                // here.
                activity.startActivity(new Intent(activity, CMTFAL2207_2207_SettingMainActivity.class));
            }
        }, "", AdManager.adScreenName);
    }
}
