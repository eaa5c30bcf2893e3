package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_ServiceNewInstalledApp;

import app.lock.AppState;
import app.lock.CallerInfo;
import androidx.core.content.ContextCompat;
import app.lock.AppLockPrefs;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import model.AppLockEntry;

public class CMTFAL2207_2207_AppInstallReceiver extends BroadcastReceiver {

    public AppLockPrefs prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = new AppLockPrefs(context);

        String packageName;
        // goAsync keeps the broadcast alive until result.finish at the end, so every path must
        // reach that call.
        final PendingResult result = goAsync();
        AppLockPrefs prefs = new AppLockPrefs(context);
        String action = intent.getAction();
        // An update sends PACKAGE_REMOVED and then PACKAGE_ADDED, both with EXTRA_REPLACING set.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        CallerInfo.getCallerInfo();

        if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
            // Install events only act when the new-app alert setting is on, and updates not at all.
            if (this.prefs.isNewAppAlertEnabled() && !replacing) {

                // The data URI has the form package:<name>, so the scheme-specific part is the
                // bare package name.
                packageName = intent.getData().getEncodedSchemeSpecificPart();
                try {
                    // The new-app service shows the alert about the installed package.
                    Intent serviceIntentNewApp = new Intent(context, CMTFAL2207_2207_ServiceNewInstalledApp.class);
                    serviceIntentNewApp.putExtra("GET_PACKAGEID", packageName);
                    ContextCompat.startForegroundService(context, serviceIntentNewApp);

                    Intent lockerIntent = new Intent(context, CMTFAL2207_2207_LockerService.class);
                    // The locker is started only when it is not already running, so repeat
                    // installs send no duplicate start.
                    if (!AppState.isServiceRunning(context, CMTFAL2207_2207_LockerService.class)) {
                        ContextCompat.startForegroundService(context, lockerIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action) && !replacing) {

            packageName = intent.getData().getEncodedSchemeSpecificPart();

            // A removed package is marked unlocked under its own key before the locked list is
            // pruned.
            prefs.editor.putBoolean(packageName, false);
            prefs.editor.commit();
            if (!TextUtils.isEmpty(packageName)) {
                List<AppLockEntry> selPkgList = new ArrayList<>();
                // The locked list is a JSON array of AppLockEntry under PKG_LIST_LOCK_KEY1; a missing
                // key leaves the list empty.
                String json = prefs.preferences.getString("PKG_LIST_LOCK_KEY1", null);
                if (json != null) {
                    selPkgList = prefs.getPackageList();
                }

                // An empty or missing list is left untouched; every entry of the package is dropped.
                if (selPkgList != null && !selPkgList.isEmpty()) {

                    final String removedPackage = packageName;
                    selPkgList.removeIf(entry -> removedPackage.equals(entry.packageName));
                    prefs.editor.putString("PKG_LIST_LOCK_KEY1", new Gson().toJson(selPkgList));
                    prefs.editor.commit();
                }
            }
        }

        result.finish();

    }
}
