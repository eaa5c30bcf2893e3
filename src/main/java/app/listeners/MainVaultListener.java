/*
 * Opens the vault screen from the main screen once the interstitial ad call runs its onDone
 * callback. The click itself only starts that ad call, and the main screen stays on the back
 * stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdCallback;
import app.ads.AdManager;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class MainVaultListener implements View.OnClickListener {

    public final CMTFAL2207_2207_MainScreenActivity activity;

    public MainVaultListener(CMTFAL2207_2207_MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance(activity).showInterstitial(R.mipmap.ad_ic_launcher, activity, new AdCallback() {
            @Override
            public void onDone() {
                activity.startActivity(new Intent(activity, CMTFAL2207_2207_VaultActivity.class));
            }
        }, "", AdManager.adScreenName);
    }
}
