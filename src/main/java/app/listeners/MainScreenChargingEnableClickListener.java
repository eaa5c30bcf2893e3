/*
 * Dialog button handler. After the interstitial flow reports done, it starts the charging
 * animation screen, records lock-screen charging as enabled in both AppState and the activity's
 * prefs, applies the slide transition and then closes the dialog that holds the button. All of
 * this runs inside the ad callback, so nothing changes if onDone is never called.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.lock.AppState;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_BatteryChargingAnimation;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/**
 * Once the interstitial ad flow completes, opens the charging animation screen and enables
 * charging on the lock screen.
 */
public class MainScreenChargingEnableClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_MainScreenActivity activity;
    /**
     * The dialog that contains the clicked button. It is dismissed only inside onDone, so it stays
     * open while the ad is showing.
     */
    private final Dialog dialog;

    public MainScreenChargingEnableClickListener(CMTFAL2207_2207_MainScreenActivity activity,
                                                 Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        AdManager.getInstance(activity).showInterstitialAd(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                // startActivity must come before AppState.onScreenlockChanged, because that call
                // overrides the pending transition and only affects a launch that has just been
                // made.
                activity.startActivity(new Intent(activity, CMTFAL2207_2207_BatteryChargingAnimation.class));
                // The in-memory flag and the stored preference are both set before AppState.onScreenlockChanged
                // runs, and the dialog closes last.
                AppState.lockscreenChargingEnabled = true;
                // AppState fields last only as long as the process, so the prefs setter is the
                // second place this choice is written.
                activity.prefs.setLockscreenCharingEnabled(true);

                AppState.onScreenlockChanged(activity);

                dialog.dismiss();
            }
        }, "", AdManager.adConfig);

    }
}
