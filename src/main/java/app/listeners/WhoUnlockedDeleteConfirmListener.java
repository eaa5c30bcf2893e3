/*
 * Deletes the file behind every item in the activity's selectedItems, closes the dialog and then
 * starts LoadUnlockedTask on the activity to reload the list.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_WhoUnlocked;

import java.io.File;

import model.IntruderItem;

/**
 * "Yes" in the delete dialog: deletes the selected photos' files and reloads the list.
 */
public class WhoUnlockedDeleteConfirmListener implements View.OnClickListener {
    private final CMTFAL2207_2207_WhoUnlocked activity;
    private final Dialog dialog;

    public WhoUnlockedDeleteConfirmListener(CMTFAL2207_2207_WhoUnlocked activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        for (IntruderItem item : activity.selectedItems) {
            // The boolean result of File.delete is ignored, so a file that cannot be removed is
            // skipped without notice. An empty selection deletes nothing but still triggers the
            // reload.
            new File(item.path).delete();
        }
        dialog.dismiss();
        activity.new LoadUnlockedTask().execute();
    }
}
