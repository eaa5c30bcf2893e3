/*
 * Forwards a click on the attached view to CMTFAL2207_2207_ChangeTheme.onBackPressed, so the
 * on-screen back control acts like the back key.
 */
package app.listeners2;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_ChangeTheme;

public class ThemeBackClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_ChangeTheme theme;

    public ThemeBackClickListener(CMTFAL2207_2207_ChangeTheme theme) {
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        theme.onBackPressed();
    }
}
