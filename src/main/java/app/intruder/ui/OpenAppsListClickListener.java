/*
 * On click, asks the ad manager for an interstitial ad using the host adapter's activity. The apps
 * list screen is started from the callback's onDone with the host's context, so the screen opens
 * only once onDone is called.
 */
package app.intruder.ui;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_AppsListActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class OpenAppsListClickListener implements View.OnClickListener {
    public final HorizontalAppAdapter host;

    public OpenAppsListClickListener(HorizontalAppAdapter host) {
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AdManager.getInstance(host.activity).showInterstitialAd(R.mipmap.ad_ic_launcher, host.activity, new AdCallback() {
            @Override // app.ads.AdCallback
            public void onDone() {
                host.context.startActivity(new Intent(host.context, CMTFAL2207_2207_AppsListActivity.class));
            }
        }, "", AdManager.defaultAdType);
    }
}
