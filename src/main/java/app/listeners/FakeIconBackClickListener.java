/*
 * Back arrow of the fake icon screen. A tap calls the activity's onBackPressed, giving the same
 * result as pressing the system back key.
 */
package app.listeners;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_FakeIconActivity;

public class FakeIconBackClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_FakeIconActivity activity;

    public FakeIconBackClickListener(CMTFAL2207_2207_FakeIconActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
