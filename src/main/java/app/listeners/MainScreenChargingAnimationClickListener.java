/*
 * Click handler on the main screen that sends the user through the interstitial ad flow and then
 * opens the battery charging animation screen with a slide transition. AdManager runs the ad, and
 * this class only supplies the callback whose onDone does the navigation. Every click starts the
 * ad flow again, so two quick taps can lead to two launches if AdManager calls onDone twice.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_BatteryChargingAnimation;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class MainScreenChargingAnimationClickListener implements View.OnClickListener {

    /**
     * Hosts the interstitial and serves as the context for the launch intent and the transition
     * override. It is held for as long as this listener lives.
     */
    public final CMTFAL2207_2207_MainScreenActivity activity;

    public MainScreenChargingAnimationClickListener(CMTFAL2207_2207_MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Navigation is deferred to onDone, so the charging-animation screen opens only after the
        // interstitial flow reports it is done.
        AdManager.getInstance(activity).showInterstitialAd(R.mipmap.ad_ic_launcher,
                activity, new AdCallback() {
                    @Override
                    public void onDone() {
                        // The intent carries no extras, so the animation screen starts with
                        // nothing from this screen beyond shared static state.
                        Intent intent = new Intent(activity,
                                CMTFAL2207_2207_BatteryChargingAnimation.class);
                        activity.startActivity(intent);
                        // The transition override must follow startActivity to apply to this
                        // launch; it uses the right_in and left_out pair.
                        activity.overridePendingTransition(R.anim.cmtfal2207_2207_right_in,
                                R.anim.cmtfal2207_2207_left_out);
                    }
                }, "", AdManager.adPlacement);
    }
}
