package app.listeners2;

import android.content.DialogInterface;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockSetting;

/**
 * Cancels the dialog it is attached to, which also fires any cancel listener set on it.
 */
public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public CancelDialogClickListener(CMTFAL2207_2207_SLockSetting setting) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
