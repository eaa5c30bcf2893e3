/*
 * Starts the locker service in the foreground when the device finishes booting or a broadcast in
 * the HOME category arrives, unless AppState reports that the service is already running. Other
 * broadcasts are ignored. Any exception from the check or the start is caught and printed, so
 * onReceive never throws.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;

import app.lock.AppState;

public class CMTFAL2207_2207_BroadCastSystem extends BroadcastReceiver {
    @Override
    @SuppressLint("LongLogTag")
    public void onReceive(Context context, Intent intent) {
        try {
            // Reacts to boot completion, or to a broadcast in the HOME category.
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || intent.hasCategory(Intent.CATEGORY_HOME)) {
                Intent serviceIntent = new Intent(context, CMTFAL2207_2207_LockerService.class);
                // Checking first means a repeated boot or HOME broadcast sends no second start
                // request while the service is up.
                if (!AppState.isServiceRunning(context, CMTFAL2207_2207_LockerService.class)) {
                    // ContextCompat calls startForegroundService on Android 8 and later and
                    // startService on earlier versions.
                    ContextCompat.startForegroundService(context, serviceIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
