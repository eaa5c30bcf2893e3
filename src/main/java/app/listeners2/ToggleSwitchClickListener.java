/*
 * Flips the lock-screen charging preference only after an ad step. The click gives AdManager an
 * AdCallback whose onDone reads prefs, writes the opposite value and swaps the switch image to
 * match.
 */
package app.listeners2;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_BatteryChargingAnimation;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.ads.AdCallback;
import app.ads.AdManager;

public class ToggleSwitchClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_BatteryChargingAnimation animation;

    public ToggleSwitchClickListener(CMTFAL2207_2207_BatteryChargingAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onClick(View view) {
        AdManager.get(animation).show(R.mipmap.ad_ic_launcher, animation, new AdCallback() {
            @Override
            public void onDone() {
                // The stored preference decides the branch, not the current image. The image is
                // then set from that branch: enabling shows the magenta on drawable, and disabling
                // shows the off drawable.
                if (animation.prefs.isLockscreenCharingEnabled()) {
                    animation.prefs.setLockscreenCharingEnabled(false);
                    animation.binding.switchButton.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
                } else {
                    animation.prefs.setLockscreenCharingEnabled(true);
                    animation.binding.switchButton.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_magenta);
                }
            }
        }, "", AdManager.placement);
    }
}
