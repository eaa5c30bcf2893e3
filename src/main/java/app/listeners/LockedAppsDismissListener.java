/*
 * Dismisses the locked-apps dialog given at construction when the bound view, the dialog's cancel
 * text, is tapped; it touches nothing else.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockedAppsListActivity;

public class LockedAppsDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public LockedAppsDismissListener(CMTFAL2207_2207_LockedAppsListActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
