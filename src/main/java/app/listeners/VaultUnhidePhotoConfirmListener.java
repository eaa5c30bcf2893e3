/*
 * Confirm handler of the unhide-photo dialog. Each click builds a new VaultUnhideTask on the vault
 * activity, starts it with no arguments and then closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;

/**
 * Yes of the unhide-photo dialog: starts a VaultUnhideTask (unhide) and dismisses the dialog.
 */
public class VaultUnhidePhotoConfirmListener implements View.OnClickListener {
    public final CMTFAL2207_2207_VaultActivity vaultActivity;
    public final Dialog dialog;

    public VaultUnhidePhotoConfirmListener(CMTFAL2207_2207_VaultActivity activity, Dialog dialog) {
        this.vaultActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // VaultUnhideTask is an inner class, so it is bound to this activity instance.
        vaultActivity.new VaultUnhideTask().execute(new Void[0]);
        // Dismissal comes after the task is started, so if building or starting the task throws,
        // the dialog stays open.
        dialog.dismiss();
    }
}
