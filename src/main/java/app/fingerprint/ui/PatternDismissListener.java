/*
 * Closes the dialog given to the constructor on each click of the attached view, without reading
 * input or using the activity.
 */
package app.fingerprint.ui;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPatternLockActivity;

public class PatternDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public PatternDismissListener(CMTFAL2207_2207_AppPatternLockActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
