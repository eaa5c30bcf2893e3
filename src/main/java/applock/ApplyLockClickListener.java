/*
 * Click handler that marks the service's current package as locked, records it through the
 * service's settings helper, and then stops the service.
 */
package applock;

import android.text.TextUtils;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_ServiceNewInstalledApp;

public class ApplyLockClickListener implements View.OnClickListener {
    public final CMTFAL2207_2207_ServiceNewInstalledApp service;

    public ApplyLockClickListener(CMTFAL2207_2207_ServiceNewInstalledApp service) {
        this.service = service;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // An empty or null package id makes the click do nothing, and the service keeps running.
        if (TextUtils.isEmpty(service.packageId)) {
            return;
        }

        service.settingsHelper.setPackageLocked(service.packageId, true);
        service.settingsHelper.addPackage(service.packageId, null, null, false);
        service.stopSelf();
    }
}
