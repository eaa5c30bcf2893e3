/*
 * Handles the OK button of the wallpaper success dialog by requesting an interstitial through
 * AdManager from the adapter's activity, then closing the dialog.
 */
package app.lockscreen.theme2;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.ads.AdCallback;
import app.ads.AdManager;

public class WallpaperDialogOkListener implements View.OnClickListener {
    public final Dialog dialog;
    public final WallpaperAdapter adapter;

    public WallpaperDialogOkListener(WallpaperAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance(adapter.activity).showInterstitial(R.mipmap.ad_ic_launcher, adapter.activity, new AdCallback() {
            @Override
            public void onDone() {
                // The dialog is dismissed only in this callback, so it stays open until AdManager
                // reports done.
                dialog.dismiss();
            }
        },"", AdManager.interstitialId);
    }
};
