/*
 * Keeps a process-wide flag recording whether external power is connected, updated from the
 * power-connected and power-disconnected broadcasts. On either of those events it also starts the
 * locker service in the foreground, unless AppState reports that the service is already running.
 * Other actions leave both the flag and the service untouched.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;

import app.lock.AppState;
import app.lock.CallerInfo;

public class CMTFAL2207_2207_PlugInControlReceiver extends BroadcastReceiver {

    /**
     * Starts false and then holds the last power event seen in this process; it is static, so it
     * outlives each receiver instance.
     */
    public static Boolean powerConnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        CallerInfo.getCallerInfo();

        String intentAction = intent.getAction();


        // An intent with no action throws a NullPointerException here, because getAction() is
        // dereferenced directly.
        if (intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED")) {

            CallerInfo.getCallerInfo();

            powerConnected = true;

        } else if (intent.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {

            powerConnected = false;

            int currentState = AppState.state;

            CallerInfo.getCallerInfo();

        }

        // && binds tighter than ||, so a disconnect passes this test even with a null context,
        // while a connect also needs a non-null context.
        if (context != null && intentAction.equals("android.intent.action.ACTION_POWER_CONNECTED") || intentAction.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {

            try {

                Intent serviceIntent = new Intent(context, CMTFAL2207_2207_LockerService.class);

                if (AppState.isServiceRunning(context, CMTFAL2207_2207_LockerService.class)) {

                } else {

                    ContextCompat.startForegroundService(context, serviceIntent);

                }

            } catch (Exception e) {

                // A failed start is printed and swallowed rather than rethrown.
                e.printStackTrace();

            }

        }

    }

}
