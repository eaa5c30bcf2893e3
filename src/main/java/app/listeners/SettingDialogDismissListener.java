/*
 * Click listener that closes the dialog passed to its constructor and does nothing else, so the
 * settings screen's state is left as it was.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SettingActivity;

public class SettingDialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public SettingDialogDismissListener(CMTFAL2207_2207_SettingActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
