/*
 * Click listener that passes a tap to CMTFAL2207_2207_WhoUnlocked's onBackPressed, so the button
 * acts like the system back action.
 */
package app.listeners;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_WhoUnlocked;

public class WhoUnlockedBackClickListener implements View.OnClickListener {
    private final CMTFAL2207_2207_WhoUnlocked activity;

    public WhoUnlockedBackClickListener(CMTFAL2207_2207_WhoUnlocked activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
