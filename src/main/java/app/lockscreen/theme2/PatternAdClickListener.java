/*
 * Click handler for the pattern theme dialog's action button: it shows an interstitial ad through
 * AdManager and, when the ad flow reports done, opens the wallpaper screen with a slide transition
 * and dismisses the dialog.
 */
package app.lockscreen.theme2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SWallpaperActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class PatternAdClickListener implements View.OnClickListener {
    public final PatternThemeGridAdapter adapter;
    public final Dialog dialog;

    public PatternAdClickListener(PatternThemeGridAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance(adapter.activity).showInterstitialAd(R.mipmap.ad_ic_launcher, adapter.activity, new AdCallback() {
            @Override
            public void onDone() {
                adapter.activity.startActivity(new Intent(adapter.activity, CMTFAL2207_2207_SWallpaperActivity.class));
                adapter.activity.overridePendingTransition(R.anim.cmtfal2207_2207_right_in, R.anim.cmtfal2207_2207_left_out);
                // Dismissing only inside the callback keeps the dialog open while the ad is on
                // screen.
                dialog.dismiss();
            }
        },"", AdManager.interstitialAdId);
    }
}
