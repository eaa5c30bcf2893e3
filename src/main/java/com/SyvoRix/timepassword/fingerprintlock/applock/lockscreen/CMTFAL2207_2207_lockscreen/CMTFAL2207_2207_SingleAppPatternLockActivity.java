/*
 * Lets the user set a pattern for one locked app, reusing the draw-and-confirm flow of the first
 * pattern set-up. Only the title and the save step are replaced. Both read AppState, so
 * AppState.selectedName and AppState.selectedPackage must already name the app when this activity
 * starts.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen;

import android.os.Bundle;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_FirstTimePatternActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.lock.AppState;

/**
 * Sets the own pattern of one locked app (AppState.selectedPackage, chosen in the locked-apps
 * list): drawn, then drawn again to confirm, as in the first set-up. It is stored in the app's
 * lock-list entry (its appName holds the code, flag says it has one), which the lock screens ask
 * for instead of the main lock.
 */
public class CMTFAL2207_2207_SingleAppPatternLockActivity extends CMTFAL2207_2207_FirstTimePatternActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title shows the chosen app's name, so the user can see whose pattern is being drawn.
        setTitle(AppState.selectedName);
    }

    /** Stores the confirmed pattern for the app and closes. */
    @Override
    public void savePattern(String code) {
        // The entry is keyed by AppState.selectedPackage as it is at save time. The code, an empty
        // string and true are passed in that order.
        prefs.addPackage(AppState.selectedPackage, code, "", true);
        Toast.makeText(this, R.string.cmtfal2207_2207_pattern_saved, Toast.LENGTH_SHORT).show();
        finish();
    }
}
