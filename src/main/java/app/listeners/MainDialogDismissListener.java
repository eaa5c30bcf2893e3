/*
 * Click listener that closes the dialog passed to its constructor and does nothing else, so the
 * main screen's state is left as it was.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;

public class MainDialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public MainDialogDismissListener(CMTFAL2207_2207_MainScreenActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
