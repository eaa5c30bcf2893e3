/*
 * Closes the crop screen immediately, with no ad step. On click it sets the right-in/left-out
 * transition, finishes the crop activity and dismisses the given dialog, all within the click.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_ScreenLockCropActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class CropExitClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_ScreenLockCropActivity activity;
    public final Dialog dialog;

    public CropExitClickListener(CMTFAL2207_2207_ScreenLockCropActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.overridePendingTransition(R.anim.cmtfal2207_2207_right_in, R.anim.cmtfal2207_2207_left_out);
        activity.finish();
        // The dialog is dismissed explicitly because finishing the activity does not close a
        // Dialog that it showed.
        dialog.dismiss();
    }
}
