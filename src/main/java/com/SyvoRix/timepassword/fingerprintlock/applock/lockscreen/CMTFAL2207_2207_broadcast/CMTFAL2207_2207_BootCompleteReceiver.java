/*
 * Starts the locker service as a foreground service whenever any broadcast reaches this receiver,
 * unless AppState reports that it is already running. The action is never checked, so every event
 * is handled the same way.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;

import app.lock.AppState;

/**
 * Boot, screen and user-present events: each makes sure the locker service runs.
 */
public class CMTFAL2207_2207_BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (!AppState.isServiceRunning(context, CMTFAL2207_2207_LockerService.class)) {
                ContextCompat.startForegroundService(context, new Intent(context, CMTFAL2207_2207_LockerService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
