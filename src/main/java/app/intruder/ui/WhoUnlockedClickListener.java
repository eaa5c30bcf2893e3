/*
 * Handles a tap that opens the WhoUnlocked screen. It first runs an interstitial ad through
 * AdManager and starts the activity only from the ad callback, using the adapter's activity and
 * context.
 */
package app.intruder.ui;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_WhoUnlocked;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class WhoUnlockedClickListener implements View.OnClickListener {
    public final IntruderPhotoAdapter adapter;

    public WhoUnlockedClickListener(IntruderPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance(adapter.activity).showInterstitialAd(R.mipmap.ad_ic_launcher, adapter.activity, new AdCallback() {
            @Override
            public void onDone() {
                // The activity starts only once onDone fires, so the screen opens only after the
                // ad flow has finished.
                adapter.context.startActivity(new Intent(adapter.context, CMTFAL2207_2207_WhoUnlocked.class));
            }
        }, "", AdManager.interstitialAdKey);

    }
}
