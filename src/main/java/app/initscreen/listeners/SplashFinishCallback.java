/*
 * Ad completion callback that hands control back to the splash activity by calling openNextScreen
 * once the ad flow reports onDone.
 */
package app.initscreen.listeners;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_SplashActivity;

import app.ads.AdCallback;

public class SplashFinishCallback implements AdCallback {

    public final CMTFAL2207_2207_Init_SplashActivity activity;

    public SplashFinishCallback(CMTFAL2207_2207_Init_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        {
            activity.openNextScreen();
        }
    }
}
