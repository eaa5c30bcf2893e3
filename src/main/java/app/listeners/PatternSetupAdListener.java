/*
 * Ad callback used during first-time pattern setup: once the ad flow finishes, it opens the
 * recovery-code setup screen and closes the pattern screen.
 */
package app.listeners;

import android.content.Intent;

import app.ads.AdCallback;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_FirstTimePatternActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetRecoveryCodeActvity;

public class PatternSetupAdListener implements AdCallback {

    public final CMTFAL2207_2207_FirstTimePatternActivity activity;

    public PatternSetupAdListener(CMTFAL2207_2207_FirstTimePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {

        Intent intent = new Intent(activity, CMTFAL2207_2207_SetRecoveryCodeActvity.class);
        activity.startActivity(intent);
        // Finishing here removes the pattern screen from the back stack, so back from the
        // recovery-code screen does not return to pattern setup.
        activity.finish();
    }
}
