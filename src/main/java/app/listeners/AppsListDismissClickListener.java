package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_AppsListActivity;

/**
 * Close icon of the apps list lock-all dialog. The activity argument is not stored.
 */
public class AppsListDismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public AppsListDismissClickListener(CMTFAL2207_2207_AppsListActivity activity,
                                        Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
