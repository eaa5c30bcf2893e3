/*
 * Switches the screen lock type after the ad step. In the callback it stores "1" under
 * SET_SCREENLOCK_TYPE, confirms with a toast, closes the dialog and calls the activity's
 * refreshScreenLockType.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.lock.AppLockPrefs;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class ScreenLockTypeClickListener implements View.OnClickListener {
    private final CMTFAL2207_2207_MainScreenActivity activity;
    private final Dialog dialog;

    public ScreenLockTypeClickListener(CMTFAL2207_2207_MainScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance(activity).showAd(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                AppLockPrefs prefs = activity.appPrefs;
                // The value is committed before refreshScreenLockType is called, so the refresh
                // always follows the write.
                prefs.editor.putString("SET_SCREENLOCK_TYPE", "1");
                prefs.editor.commit();
                int requestCode = CMTFAL2207_2207_MainScreenActivity.REQUEST_CODE;
                Toast.makeText(activity, "ScreenLock type changed", Toast.LENGTH_SHORT).show();
                // The dialog stays open until the callback runs.
                dialog.dismiss();
                activity.refreshScreenLockType();
            }
        }, "", AdManager.defaultAdId);
    }
}
