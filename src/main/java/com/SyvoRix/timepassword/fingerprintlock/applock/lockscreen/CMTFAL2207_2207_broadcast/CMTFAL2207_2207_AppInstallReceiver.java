package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_ServiceNewInstalledApp;

import app.lock.AppState;
import app.lock.CallerInfo;
import app.lock.PackageListTypeToken;
import app.lock.AppLockPrefs;

import java.util.ArrayList;
import java.util.List;

import json.ApiClient;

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
        CallerInfo.getCallerInfo();

        if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
            // Install events only act when the new-app alert setting is on.
            if (this.prefs.isNewAppAlertEnabled()) {

                // The data URI has the form package:<name>, so the scheme-specific part is the
                // bare package name.
                packageName = intent.getData().getEncodedSchemeSpecificPart();
                try {
                    // The new-app service intent is prepared but not started.
                    Intent serviceIntentNewApp = new Intent(context, CMTFAL2207_2207_ServiceNewInstalledApp.class);
                    serviceIntentNewApp.putExtra("GET_PACKAGEID", packageName);

                    Intent intents = new Intent(context, CMTFAL2207_2207_LockerService.class);
                    // The locker is started only when it is not already running, so repeat
                    // installs send no duplicate start.
                    if (!AppState.isServiceRunning(context, CMTFAL2207_2207_LockerService.class)) {
                        context.startService(intents);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {

            packageName = intent.getData().getEncodedSchemeSpecificPart();

            // A removed package is marked unlocked under its own key before the locked list is
            // pruned.
            prefs.editor.putBoolean(packageName, false);
            prefs.editor.commit();
            if (!TextUtils.isEmpty(packageName)) {
                List<String> selPkgList = new ArrayList<>();
                // The locked list is a JSON string array under PKG_LIST_LOCK_KEY; a missing key
                // leaves the list empty.
                String json = prefs.preferences.getString("PKG_LIST_LOCK_KEY", null);
                if (json != null) {
                    selPkgList = (List<String>) new ApiClient().fromJson(json, new PackageListTypeToken(prefs).type);
                }

                // An empty or missing list is left untouched; remove drops only the first matching
                // entry.
                if (selPkgList != null && !selPkgList.isEmpty()) {

                    selPkgList.remove(packageName);
                    String changesPkgStr = new ApiClient().toJson(selPkgList);
                    prefs.editor.putString("PKG_LIST_LOCK_KEY", changesPkgStr);
                    prefs.editor.commit();
                }
            }
        }

        result.finish();

    }
}
