/*
 * Dismisses the dialog passed in whenever the attached view is clicked, with no input check and no
 * use of the PIN activity.
 */
package app.fingerprint.ui;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPinLockActivity;

public class PinDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public PinDismissListener(CMTFAL2207_2207_AppPinLockActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
