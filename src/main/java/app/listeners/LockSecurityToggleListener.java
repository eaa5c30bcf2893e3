/*
 * Handles a tap on the pattern switch of the lock security screen. There are three cases, checked
 * in order: whether PIN lock is on, whether a PIN length is stored, and neither. Only the middle
 * case waits for the interstitial callback. That case moves the app from PIN lock to pattern lock
 * by switching pattern on and PIN off together. The switch images are always set in the same step
 * as the preference they show.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockSecurityActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class LockSecurityToggleListener implements View.OnClickListener {
    public final CMTFAL2207_2207_LockSecurityActivity activity;

    public LockSecurityToggleListener(CMTFAL2207_2207_LockSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With PIN lock on, pattern lock is toggled at once and no ad is shown.
        if (activity.prefs.isPinLock()) {
            if (activity.prefs.isPatternLock()) {
                activity.binding.patternSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
                activity.prefs.setPatternLock(false);
            } else {
                activity.binding.patternSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_green);
                activity.prefs.setPatternLock(true);
                // Lock type is set to 0 only when pattern turns on; turning it off leaves the lock
                // type unchanged.
                activity.prefs.setLockType(0);
            }
        } else if (activity.prefs.preferences.getInt("PIN_LENGTH", 0) != 0) {
            // PIN lock is off but a PIN length is stored, for example 4, so a passcode exists.
            // After the callback, pattern becomes the active lock and PIN lock is turned off.
            AdManager.getInstance(activity).showInterstitial(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
                @Override
                public void onDone() {
                    activity.binding.patternSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_on_btn_green);
                    activity.prefs.setPatternLock(true);
                    activity.prefs.setLockType(0);
                    activity.binding.pinSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
                    activity.prefs.setPinLock(false);
                }
            }, "", AdManager.adScreenName);

        } else {
            // No PIN lock and no stored PIN length: the switch is forced off, pattern lock is
            // cleared, and the user is asked to set a passcode first.
            activity.binding.patternSwitch.setImageResource(R.drawable.cmtfal2207_2207_switch_off_btn);
            activity.prefs.setPatternLock(false);
            Toast.makeText(activity, "Please first set passcode", Toast.LENGTH_SHORT).show();
        }
    }
}
