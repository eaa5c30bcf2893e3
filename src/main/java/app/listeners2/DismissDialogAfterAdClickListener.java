/*
 * Dismisses the dialog only after AdManager's ad step for the
 * CMTFAL2207_2207_BatteryChargingAnimation activity completes. The click builds an AdCallback
 * whose onDone performs the dismissal, so the dialog stays up until then. The activity itself
 * keeps running.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_BatteryChargingAnimation;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.ads.AdCallback;
import app.ads.AdManager;

public class DismissDialogAfterAdClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_BatteryChargingAnimation animation;
    public final Dialog dialog;

    public DismissDialogAfterAdClickListener(CMTFAL2207_2207_BatteryChargingAnimation animation, Dialog dialog) {
        this.animation = animation;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AdManager.get(animation).show(R.mipmap.ad_ic_launcher, animation, new AdCallback() {
            @Override
            public void onDone() {
                dialog.dismiss();
            }
        }, "", AdManager.placement);
    }
}
