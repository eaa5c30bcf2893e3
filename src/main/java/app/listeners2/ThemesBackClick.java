/*
 * Routes a tap on the themes screen's back control to that activity's onBackPressed, so it acts
 * like the system back key.
 */
package app.listeners2;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockThemes;

public class ThemesBackClick implements View.OnClickListener {
    public final CMTFAL2207_2207_SLockThemes themes;

    public ThemesBackClick(CMTFAL2207_2207_SLockThemes themes) {
        this.themes = themes;
    }

    @Override
    public void onClick(View v) {
        themes.onBackPressed();
    }
}
