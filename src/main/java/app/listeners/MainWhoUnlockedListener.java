/*
 * Opens the screen recording who unlocked the app, from the main screen, once the interstitial ad
 * call runs its onDone callback. The click only starts that ad call.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_WhoUnlocked;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class MainWhoUnlockedListener implements View.OnClickListener {

    public final CMTFAL2207_2207_MainScreenActivity activity;

    public MainWhoUnlockedListener(CMTFAL2207_2207_MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance(activity).showInterstitial(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                activity.startActivity(new Intent(activity, CMTFAL2207_2207_WhoUnlocked.class));
            }
        }, "", AdManager.adScreenName);
    }
}
