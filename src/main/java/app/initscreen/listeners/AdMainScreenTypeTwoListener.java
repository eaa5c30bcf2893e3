/*
 * Handles a click on the init screen by asking the shared AdManager to show an ad. It passes the
 * launcher icon, the activity, a completion callback, an empty string and the shared placement
 * key. Only when AdManager calls onDone does it open the main screen activity with the extra
 * "Type" set to 2.
 */
package app.initscreen.listeners;

import android.content.Intent;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_MainActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import app.ads.AdCallback;
import app.ads.AdManager;

public class AdMainScreenTypeTwoListener implements View.OnClickListener {
    public final CMTFAL2207_2207_Init_MainActivity activity;

    public AdMainScreenTypeTwoListener(CMTFAL2207_2207_Init_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance(activity).showAd(
                R.mipmap.ad_ic_launcher,
                activity,
                new AdCallback() {
                    @Override
                    public void onDone() {
                        Intent homeIntent = new Intent(
                                activity.getApplicationContext(),
                                CMTFAL2207_2207_MainScreenActivity.class
                        );
                        // This value is the only difference from the type-three listener, which
                        // sends 3 under the same key.
                        homeIntent.putExtra("Type", 2);
                        activity.startActivity(homeIntent);
                    }
                },
                "",
                AdManager.placementKey
        );
    }
}
