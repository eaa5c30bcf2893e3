/*
 * Click handler that only calls stopSelf on the given service, with no check or settings change
 * first; it behaves exactly like DismissClickListener.
 */
package applock;

import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_ServiceNewInstalledApp;

public class StopServiceClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_ServiceNewInstalledApp service;

    public StopServiceClickListener(CMTFAL2207_2207_ServiceNewInstalledApp service) {
        this.service = service;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        service.stopSelf();
    }
}
