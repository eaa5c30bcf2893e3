/*
 * Opens the screen lock settings from the main screen only when the screen lock flag in prefs is
 * on. Otherwise it shows a short toast asking the user to enable screen lock first.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;

public class ScreenLockCheckClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_MainScreenActivity activity;

    public ScreenLockCheckClickListener(CMTFAL2207_2207_MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.prefs.isScreenlockEnabled())
            activity.openScreenLockSettings();
        else
            Toast.makeText(activity, "Please first enable screen lock", Toast.LENGTH_SHORT).show();
    }
}
