/*
 * Ends the CMTFAL2207_2207_BatteryChargingAnimation screen after an ad step and leaves a redirect
 * request in the shared AppState statics. In onDone it dismisses the dialog, sets pendingRedirect
 * to true with redirectCode 1, and then finishes the activity.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_BatteryChargingAnimation;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.lock.AppState;

public class ExitAfterAdClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_BatteryChargingAnimation animation;
    public final Dialog dialog;

    public ExitAfterAdClickListener(CMTFAL2207_2207_BatteryChargingAnimation animation, Dialog dialog) {
        this.animation = animation;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AdManager.get(animation).show(R.mipmap.ad_ic_launcher, animation, new AdCallback() {
            @Override
            public void onDone() {
                dialog.dismiss();
                // Both flags are written before finish, so any code that reads AppState after this
                // activity closes already sees the request.
                AppState.pendingRedirect = true;
                AppState.redirectCode = 1;
                animation.finish();
            }
        }, "", AdManager.placement);
    }
}
