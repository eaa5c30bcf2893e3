/*
 * Flips the screen lock setting from the main screen's switch. It reads the current flag from the
 * activity's prefs, stores the opposite value and swaps the switch image. Turning the lock on also
 * starts ScreenLockStarter with the application context, then opens the screen lock settings.
 */
package app.listeners;

import android.os.Build;
import android.view.View;

import app.lock.AppLockPrefs;
import app.screenlock.ScreenLockStarter;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_Init_MyApplication;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class ScreenLockToggleClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_MainScreenActivity activity;

    public ScreenLockToggleClickListener(CMTFAL2207_2207_MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.prefs.isScreenlockEnabled()) {
            AppLockPrefs prefs = activity.prefs;
            prefs.editor.putBoolean("SET_SCREENLOCK_ENABLE", false);
            // Turning the lock off only saves the flag and changes the image; nothing is stopped
            // here.
            prefs.editor.commit();
            activity.binding.screenLockLayout.screenLockSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
        } else {
            AppLockPrefs prefs = activity.prefs;
            prefs.editor.putBoolean("SET_SCREENLOCK_ENABLE", true);
            // The new value is committed before the two checks below read the flag back through
            // prefs.
            prefs.editor.commit();
            activity.binding.screenLockLayout.screenLockSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_magenta);

            if (activity.prefs.isScreenlockEnabled()) {

                ScreenLockStarter starter = ScreenLockStarter.getInstance();
                // The application context, not the activity, is handed to the starter, so the
                // starter does not hold on to this screen.
                starter.context = CMTFAL2207_2207_Init_MyApplication.appContext; //context
                starter.start();

                // On API 31 and up, startOnAndroid12 runs in addition to start, not instead of it;
                // lower versions get only start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // android 12
                    ScreenLockStarter starterApi31 = ScreenLockStarter.getInstance();
                    starterApi31.context = CMTFAL2207_2207_Init_MyApplication.appContext; //context
                    starterApi31.startOnAndroid12();
                }
            }

            if (activity.prefs.isScreenlockEnabled()) {
                activity.openScreenLockSettings();
            }
        }
    }
}
