/*
 * Opens the themes screen from the main settings screen once the ad step's callback fires. Nothing
 * is started if onDone is never called.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SettingMainActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_themes.CMTFAL2207_2207_activity.CMTFAL2207_2207_ThemesActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class SettingMainThemesClickListener implements View.OnClickListener {
    private final CMTFAL2207_2207_SettingMainActivity activity;

    public SettingMainThemesClickListener(CMTFAL2207_2207_SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance(activity).showAd(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                // The intent is built on the application context rather than the activity, while
                // startActivity is still called on the activity.
                activity.startActivity(new Intent(activity.getApplicationContext(), CMTFAL2207_2207_ThemesActivity.class));
            }
        }, "", AdManager.defaultAdId);
    }
}
