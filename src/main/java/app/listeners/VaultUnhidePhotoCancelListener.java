/*
 * Closes the unhide-photo dialog on No. No vault state is read or written.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;

/**
 * No button of the unhide-photo dialog. It only closes the dialog and changes nothing else.
 */
public class VaultUnhidePhotoCancelListener implements View.OnClickListener {

    public final Dialog dialog;

    /**
     * The activity argument is accepted but never stored.
     */
    public VaultUnhidePhotoCancelListener(CMTFAL2207_2207_VaultActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
