/*
 * Ad listener whose only override, the load-failure callback, is empty, so a failed ad load
 * triggers no action here; the constructor keeps nothing.
 */
package applock;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_ServiceNewInstalledApp;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;

public class EmptyAdCallback extends AdListener {

    public EmptyAdCallback(CMTFAL2207_2207_ServiceNewInstalledApp service) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {

    }
}
