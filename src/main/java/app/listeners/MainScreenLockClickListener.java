/*
 * Handles the main screen's lock button. After the ad step, it opens the screen-lock preview only
 * when screen lock is enabled in preferences and setup is complete.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.initscreen.listeners.AppUtils;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockPreview;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class MainScreenLockClickListener implements View.OnClickListener {
    private final CMTFAL2207_2207_MainScreenActivity activity;

    public MainScreenLockClickListener(CMTFAL2207_2207_MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every check runs inside onDone, so the preference and setup state are read when the
        // callback fires, not at the moment of the tap.
        AdManager.getInstance(activity).showAd(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                // A disabled screen lock stops here with a toast, whatever the setup state.
                if (activity.appPrefs.isScreenlockEnabled()) {
                    // When screen lock is enabled but setup is unfinished, the tap goes to setup
                    // instead of the preview.
                    if (!AppUtils.isSetupComplete(activity)) {
                        activity.startSetup();
                    } else {
                        Intent intent = new Intent(activity, CMTFAL2207_2207_SLockPreview.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.cmtfal2207_2207_right_in, R.anim.cmtfal2207_2207_left_out);
                    }
                } else {
                    Toast.makeText(activity, "Please first enable screen lock", Toast.LENGTH_SHORT).show();
                }
            }
        }, "", AdManager.defaultAdId);
    }
}
