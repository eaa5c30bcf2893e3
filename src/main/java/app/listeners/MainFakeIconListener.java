/*
 * Opens the fake icon screen from the main screen. It uses the onDone callback of the interstitial
 * ad call, so the ad step comes before navigation.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_FakeIconActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class MainFakeIconListener implements View.OnClickListener {

    public final CMTFAL2207_2207_MainScreenActivity activity;

    public MainFakeIconListener(CMTFAL2207_2207_MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance(activity).showInterstitial(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                Intent intent = new Intent(activity, CMTFAL2207_2207_FakeIconActivity.class);
                activity.startActivity(intent);
                // overridePendingTransition must follow startActivity to apply to this transition:
                // the new screen slides in from the right and the current one leaves to the left.
                activity.overridePendingTransition(R.anim.cmtfal2207_2207_right_in, R.anim.cmtfal2207_2207_left_out);
            }
        }, "", AdManager.adScreenName);
    }
}
