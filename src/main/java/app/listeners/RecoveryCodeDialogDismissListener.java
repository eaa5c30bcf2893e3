/*
 * Click handler for a recovery-code dialog button that only closes the dialog; unlike the close
 * listener, it keeps the user on the recovery-code screen.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetRecoveryCodeActvity;

public class RecoveryCodeDialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public RecoveryCodeDialogDismissListener(CMTFAL2207_2207_SetRecoveryCodeActvity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
