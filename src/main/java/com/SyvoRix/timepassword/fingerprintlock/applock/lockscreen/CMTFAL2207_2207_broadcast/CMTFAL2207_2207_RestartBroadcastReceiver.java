/*
 * Restarts the locker service on one of three broadcasts: boot completion, a broadcast in the HOME
 * category, or the restartservice action. It does nothing when AppState says the service is
 * already running. Any exception from the check or the start is caught and printed.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;

import app.lock.AppState;

public class CMTFAL2207_2207_RestartBroadcastReceiver extends BroadcastReceiver {
    @Override
    @SuppressLint("LongLogTag")
    public void onReceive(Context context, Intent intent) {
        try {
            // Boot completion, the "restartservice" the locker sends when destroyed, or a broadcast in
            // the HOME category.
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || intent.hasCategory(Intent.CATEGORY_HOME)
                    || "restartservice".equals(intent.getAction())) {
                if (!AppState.isServiceRunning(context, CMTFAL2207_2207_LockerService.class)) {
                    // Background apps may not start plain services from Android 8 on; for example,
                    // SDK 26 takes the foreground call, while SDK 25 uses startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(new Intent(context, CMTFAL2207_2207_LockerService.class));
                    } else {
                        context.startService(new Intent(context, CMTFAL2207_2207_LockerService.class));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
