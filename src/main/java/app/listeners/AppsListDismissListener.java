/*
 * Closes the apps-list dialog passed in at construction when the bound view is tapped; the
 * listener holds only that one dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_AppsListActivity;

public class AppsListDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public AppsListDismissListener(CMTFAL2207_2207_AppsListActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
