/*
 * Dismisses the dialog passed to the constructor whenever the attached view is clicked. It checks
 * nothing and does not touch the custom PIN activity.
 */
package app.fingerprint.ui;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPinLockActivity;

public class CustomPinDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public CustomPinDismissListener(CMTFAL2207_2207_AppCustomPinLockActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
