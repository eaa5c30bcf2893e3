package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockedAppsListActivity;

/**
 * Close icon of the locked apps unlock-all dialog. The activity argument is not stored.
 */
public class LockedAppsDismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public LockedAppsDismissClickListener(CMTFAL2207_2207_LockedAppsListActivity activity,
                                          Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
