/*
 * Handles a tap on Remove App by showing an interstitial and leaving all removal work to
 * RemoveAppAdCallback, which reads this listener's public fields once the ad reports done.
 */
package app.intruder.ui;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.ads.AdManager;
import app.model.AppItem;

public class RemoveAppClickListener implements View.OnClickListener {
    public final LockedAppAdapter adapter;
    public final AppItem app;
    public final int position;
    public final Dialog dialog;

    public RemoveAppClickListener(LockedAppAdapter adapter, AppItem app, int position, Dialog dialog) {
        this.adapter = adapter;
        this.app = app;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance(this.adapter.activity).showInterstitial(R.mipmap.ad_ic_launcher, this.adapter.activity, new RemoveAppAdCallback(this), "", AdManager.adPlacement);
    }
}
