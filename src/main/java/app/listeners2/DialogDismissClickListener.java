/*
 * Dismisses the held Dialog as soon as the attached view is clicked, with no ad step and no change
 * to the activity behind it.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_BatteryChargingAnimation;

public class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(CMTFAL2207_2207_BatteryChargingAnimation animation, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
