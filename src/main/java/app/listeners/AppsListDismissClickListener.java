package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_AppsListActivity;

/**
 * Cancel button of the apps list delete-all dialog. The activity argument is not stored.
 */
public class AppsListDismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public AppsListDismissClickListener(CMTFAL2207_2207_AppsListActivity activity,
                                        Dialog dialogDeleteAll) {
        dialog = dialogDeleteAll;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
