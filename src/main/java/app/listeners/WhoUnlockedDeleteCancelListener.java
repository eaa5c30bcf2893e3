/*
 * Closes the intruder-photo delete dialog and leaves the files, the selection and the activity
 * untouched. The activity argument is accepted only to match the other listener's constructor.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_WhoUnlocked;

/**
 * "No" in the delete dialog: closes it and keeps the photos.
 */
public class WhoUnlockedDeleteCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public WhoUnlockedDeleteCancelListener(CMTFAL2207_2207_WhoUnlocked activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
