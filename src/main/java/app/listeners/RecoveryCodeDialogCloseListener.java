/*
 * Click handler for a recovery-code dialog button that closes the dialog and then finishes the
 * recovery-code activity, leaving that screen.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetRecoveryCodeActvity;

public class RecoveryCodeDialogCloseListener implements View.OnClickListener {

    public final Dialog dialog;
    public final CMTFAL2207_2207_SetRecoveryCodeActvity activity;


    public RecoveryCodeDialogCloseListener (CMTFAL2207_2207_SetRecoveryCodeActvity activity,Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity finishes, so its window is closed while the
        // activity still exists.
        dialog.dismiss();
        activity.finish();
    }
}
