/*
 * Confirm handler of the unhide-video dialog. It runs the same VaultUnhideTask as the photo
 * dialog, so photo and video unhide share one task type on the vault activity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;

/**
 * Yes of the unhide-video dialog: starts a VaultUnhideTask (unhide) and dismisses the dialog. The task
 * is an inner class bound to this activity instance.
 */
public class VaultUnhideVideoConfirmListener implements View.OnClickListener {
    public final CMTFAL2207_2207_VaultActivity vaultActivity;
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        // A new task instance is made for each click and started with an empty Void array, before
        // the dialog is dismissed.
        vaultActivity.new VaultUnhideTask().execute(new Void[0]);
        dialog.dismiss();
    }

    public VaultUnhideVideoConfirmListener(CMTFAL2207_2207_VaultActivity activity, Dialog dialog) {
        this.vaultActivity = activity;
        this.dialog = dialog;
    }
}
