/*
 * Closes the fake icon screen's restart-device dialog on tap. Only the dialog is kept; the
 * activity parameter is accepted but never stored or used.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_FakeIconActivity;

public class FakeIconDismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public FakeIconDismissClickListener(CMTFAL2207_2207_FakeIconActivity activity,
                                        Dialog dialogRestartDevice) {
        this.dialog = dialogRestartDevice;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
