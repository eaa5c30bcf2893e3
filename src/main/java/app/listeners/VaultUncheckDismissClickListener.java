/*
 * Dismiss button of a tips dialog on the vault screen. A tap unchecks the given checkbox, then
 * closes the dialog. The activity argument is not stored.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;

public class VaultUncheckDismissClickListener implements View.OnClickListener {

    private final CheckBox checkBox;
    private final Dialog dialog;

    public VaultUncheckDismissClickListener(CMTFAL2207_2207_VaultActivity activity,
                                            CheckBox cb,
                                            Dialog tipsDialog) {
        checkBox = cb;
        dialog = tipsDialog;
    }

    @Override
    public void onClick(View v) {
        // If the box was checked, this fires its change listener, if one is set, before the dialog
        // closes.
        checkBox.setChecked(false);
        dialog.dismiss();
    }
}
