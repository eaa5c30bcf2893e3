/*
 * Forwards a click on the attached view to CMTFAL2207_2207_MoreThemes.onBackPressed, so the
 * on-screen back control takes the same path as the system back key.
 */
package app.listeners2;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_MoreThemes;

public class MoreThemesBackClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_MoreThemes themes;

    public MoreThemesBackClickListener(CMTFAL2207_2207_MoreThemes themes) {
        this.themes = themes;
    }

    @Override
    public void onClick(View view) {
        themes.onBackPressed();
    }
}
