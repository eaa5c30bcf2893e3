/*
 * Click handler for a cancel button in the hide-images screen's dialog that only closes the dialog
 * and starts no work.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_HideImagesAcitvity;

public class HideImagesDialogDismissListener implements View.OnClickListener{

    public final Dialog dialog;

    public HideImagesDialogDismissListener(CMTFAL2207_2207_HideImagesAcitvity activity, Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
