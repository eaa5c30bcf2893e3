/*
 * Device-admin receiver that records in AppLockPrefs whether this app's admin rights are active.
 * It sets the flag to false when the system disables the admin and to true when it enables it. It
 * shows a short toast each time.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast;

import android.annotation.SuppressLint;
import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.lock.AppLockPrefs;

public class CMTFAL2207_2207_DeviceAdminBroadcastReceiver extends DeviceAdminReceiver {

    public AppLockPrefs prefs;

    @Override
    @SuppressLint({"LongLogTag"})
    public void onDisabled(Context context, Intent intent) {

        // The superclass callback runs before the flag is written; a new AppLockPrefs is built
        // here because the field is empty until a callback sets it.
        super.onDisabled(context, intent);

        this.prefs = new AppLockPrefs( context);

        this.prefs.setAdminEnabled(false);

        Toast.makeText(context, "Device Admin disable", Toast.LENGTH_SHORT).show();

    }


    @Override
    @SuppressLint({"LongLogTag"})
    public void onEnabled(Context context, Intent intent) {

        super.onEnabled(context, intent);

        this.prefs = new AppLockPrefs( context);

        this.prefs.setAdminEnabled(true);

        Toast.makeText(context, "Device Admin enable", Toast.LENGTH_SHORT).show();

    }

}
