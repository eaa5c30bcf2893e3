/*
 * Shared by every row of LockedAppsAdapter: a tap asks AdManager for an interstitial using the
 * adapter's activity, and the callback's onDone starts CMTFAL2207_2207_LockedAppsListActivity from
 * the adapter's context. The launch happens only inside onDone, so it waits on the ad manager
 * invoking that callback.
 */
package app.intruder.ui;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockedAppsListActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class LockedAppsOpenListener implements View.OnClickListener {
    public final LockedAppsAdapter owner;

    public LockedAppsOpenListener(LockedAppsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AdManager.get(owner.activity).showInterstitial(R.mipmap.ad_ic_launcher, owner.activity, new AdCallback() {
            @Override

            public void onDone() {
                owner.context.startActivity(new Intent(owner.context, CMTFAL2207_2207_LockedAppsListActivity.class));

            }
        }, "", AdManager.placement);
    }
}
