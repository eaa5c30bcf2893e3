/*
 * Saves the vault screen's auto-start checkbox. Every check change writes the new state under the
 * AUTOSTART key and commits it at once, so the saved value follows the box.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.lock.AppLockPrefs;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;

public class VaultAutoStartCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final CMTFAL2207_2207_VaultActivity activity;

    public VaultAutoStartCheckListener(CMTFAL2207_2207_VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        AppLockPrefs prefs = activity.prefs;
        prefs.editor.putBoolean("AUTOSTART", isChecked);
        prefs.editor.commit();
    }
}
