/*
 * Forwards a click on the attached view to the held CMTFAL2207_2207_BatteryChargingAnimation's
 * onBackPressed, so the on-screen back control takes the same path as the system back key.
 */
package app.listeners2;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_BatteryChargingAnimation;

public class BatteryBackClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_BatteryChargingAnimation animation;

    public BatteryBackClickListener(CMTFAL2207_2207_BatteryChargingAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onClick(View view) {
        animation.onBackPressed();
    }
}
