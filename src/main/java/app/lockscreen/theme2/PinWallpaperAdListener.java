/*
 * Handles the OK button of the dialog shown after a PIN theme is applied. It asks AdManager for an
 * interstitial and, only after the done callback, opens the wallpaper screen with a slide
 * animation and closes the dialog.
 */
package app.lockscreen.theme2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SWallpaperActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.ads.AdCallback;
import app.ads.AdManager;

public class PinWallpaperAdListener implements View.OnClickListener {
    public final PinThemeStripAdapter adapter;
    public final Dialog dialog;

    public PinWallpaperAdListener(PinThemeStripAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance(adapter.activity).showInterstitial(R.mipmap.ad_ic_launcher, adapter.activity, new AdCallback() {
            @Override
            public void onDone() {
                // Everything here runs inside onDone, so the dialog stays visible until the ad
                // flow finishes; the transition call comes after startActivity so it applies to
                // this launch.
                adapter.activity.startActivity(new Intent(adapter.activity, CMTFAL2207_2207_SWallpaperActivity.class));
                adapter.activity.overridePendingTransition(R.anim.cmtfal2207_2207_right_in, R.anim.cmtfal2207_2207_left_out);
                dialog.dismiss();
            }
        },"", AdManager.interstitialId);
    }
};
