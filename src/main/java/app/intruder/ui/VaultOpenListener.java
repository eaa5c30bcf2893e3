/*
 * Handles a tap on any vault tile of VaultPathAdapter: it requests an interstitial through
 * AdManager with the adapter's activity and starts CMTFAL2207_2207_VaultActivity from the
 * adapter's context once the callback's onDone runs. No path or position is passed on to the new
 * screen.
 */
package app.intruder.ui;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class VaultOpenListener implements View.OnClickListener {
    public final VaultPathAdapter owner;

    public VaultOpenListener(VaultPathAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AdManager.get(owner.activity).showInterstitial(R.mipmap.ad_ic_launcher, owner.activity, new AdCallback() {
            @Override

            public void onDone() {
                owner.context.startActivity(new Intent(owner.context, CMTFAL2207_2207_VaultActivity.class));

            }
        }, "", AdManager.placement);

    }
}
