/*
 * When the bound view is clicked, opens the stored URL in whichever app handles ACTION_VIEW for
 * it.
 */
package app.initscreen.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_SplashActivity;

public class UrlOpenClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_Init_SplashActivity activity;
    public final String url;

    public UrlOpenClickListener(CMTFAL2207_2207_Init_SplashActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        {
            // If no installed app can open the URL, the ActivityNotFoundException is caught and
            // the click does nothing instead of crashing the splash screen.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {

            }
        }
    }
}
