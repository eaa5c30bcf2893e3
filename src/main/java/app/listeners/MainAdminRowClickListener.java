/*
 * Admin row listener on the main screen. It reads the admin flag from the activity's prefs when
 * the row is tapped and dispatches to the activity's static handlers. An interstitial is shown
 * only on the path that requests admin.
 */
package app.listeners;

import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * With admin enabled, handleAdminEnabled runs at once. Otherwise handleAdminRequest runs only
 * after the interstitial finishes.
 */
public class MainAdminRowClickListener implements View.OnClickListener {

    public final CMTFAL2207_2207_MainScreenActivity activity;

    public MainAdminRowClickListener(CMTFAL2207_2207_MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.prefs.isAdminEnabled()) {
            CMTFAL2207_2207_MainScreenActivity.handleAdminEnabled(activity);
        } else {
            // handleAdminRequest runs inside onDone, so the request waits for the ad flow to end.
            // The empty string and adScreenName are passed to the ad call as given.
            AdManager.getInstance(activity).showInterstitial(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
                @Override
                public void onDone() {
                    CMTFAL2207_2207_MainScreenActivity.handleAdminRequest(activity);
                }
            }, "", AdManager.adScreenName);
        }
    }
}
