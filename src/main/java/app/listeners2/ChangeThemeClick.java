/*
 * Opens the theme-change screen from the themes activity, but only through an AdManager ad step.
 * The click just passes a callback to showAd. The activity start and its slide transition live
 * inside onDone, so nothing navigates until AdManager invokes that callback.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_ChangeTheme;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockThemes;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class ChangeThemeClick implements View.OnClickListener {
    /**
     * The themes activity is the Context for AdManager, the source of the Intent, and the activity
     * whose pending transition is overridden.
     */
    public final CMTFAL2207_2207_SLockThemes themes;

    public ChangeThemeClick(CMTFAL2207_2207_SLockThemes themes) {
        this.themes = themes;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance(themes).showAd(R.mipmap.ad_ic_launcher, themes, new AdCallback() {
            @Override
            public void onDone() {
                Intent themesIntent = new Intent(themes, CMTFAL2207_2207_ChangeTheme.class);
                themes.startActivity(themesIntent);
                // Called right after startActivity so the custom enter and exit animations apply
                // to this launch.
                themes.overridePendingTransition(R.anim.cmtfal2207_2207_right_in, R.anim.cmtfal2207_2207_left_out);
            }
        }, "", AdManager.DEFAULT_PLACEMENT);
    }
}
