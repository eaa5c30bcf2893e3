/*
 * Click handler for the confirm button of the hide-images dialog that closes the dialog, then
 * starts the activity's hiding task with an empty argument array.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_HideImagesAcitvity;

public class HideImagesDialogExecuteListener implements View.OnClickListener{

    public final CMTFAL2207_2207_HideImagesAcitvity activity;
    public final Dialog dialog;

    public HideImagesDialogExecuteListener(CMTFAL2207_2207_HideImagesAcitvity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is already gone when the task begins its work.
        dialog.dismiss();
        // start the activity's background task for the confirmed images
        activity.new HideImagesTask().execute(new Void[0]);
    }
}
