/*
 * Closes a dialog on the main screen when tapped. The activity argument is not kept; only the
 * dialog is stored and dismissed.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;

public class MainScreenDismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public MainScreenDismissClickListener(CMTFAL2207_2207_MainScreenActivity activity,
                                          Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
