/*
 * After an ad step, resets the shared redirect state and relaunches
 * CMTFAL2207_2207_Init_MainActivity in a fresh task. The click passes an AdCallback to AdManager,
 * and its onDone dismisses the dialog, sets pendingRedirect to false and redirectCode to -1,
 * starts the main activity and finishes this screen.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_MainActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_BatteryChargingAnimation;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.lock.AppState;

public class RestartMainAfterAdClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_BatteryChargingAnimation animation;
    public final Dialog dialog;

    public RestartMainAfterAdClickListener(CMTFAL2207_2207_BatteryChargingAnimation animation, Dialog dialog) {
        this.animation = animation;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AdManager.get(animation).show(R.mipmap.ad_ic_launcher, animation, new AdCallback() {
            @Override
            public void onDone() {
                dialog.dismiss();
                // Clearing both flags here undoes any request left by the exit path, so the
                // relaunched main activity sees no pending redirect.
                AppState.pendingRedirect = false;
                AppState.redirectCode = -1;
                Intent intent = new Intent(animation, CMTFAL2207_2207_Init_MainActivity.class);
                // NEW_TASK together with CLEAR_TASK discards the existing task's activities, so
                // pressing back from the main screen does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                animation.startActivity(intent);
                animation.finish();
            }
        }, "", AdManager.placement);
    }
}
