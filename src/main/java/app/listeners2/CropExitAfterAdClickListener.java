/*
 * Closes the crop activity and its dialog only after an ad step finishes. The click hands
 * AdManager an AdCallback, and that callback's onDone sets the right-in/left-out transition,
 * finishes the activity and dismisses the dialog. Nothing closes unless onDone is invoked.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_ScreenLockCropActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.ads.AdCallback;
import app.ads.AdManager;

public class CropExitAfterAdClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_ScreenLockCropActivity activity;
    public final Dialog dialog;

    public CropExitAfterAdClickListener(CMTFAL2207_2207_ScreenLockCropActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The launcher icon, the activity, the empty string and AdManager.placement are passed
        // straight through, and AdManager decides what they mean.
        AdManager.get(activity).show(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                activity.overridePendingTransition(R.anim.cmtfal2207_2207_right_in, R.anim.cmtfal2207_2207_left_out);
                activity.finish();
                dialog.dismiss();
            }
        }, "", AdManager.placement);
    }
}
