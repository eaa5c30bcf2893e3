/*
 * Makes sure the locker service is running whenever this receiver fires. It looks for the service
 * among the running services and also asks AppState. It starts the service in the foreground only
 * when neither check finds it. The intent's action is never read, so any broadcast routed here has
 * the same effect. A null context does nothing.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;

import app.lock.AppState;
import app.lock.CallerInfo;

public class CMTFAL2207_2207_ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        CallerInfo.getCallerInfo();

        if (context != null) {

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            boolean serviceRunning = false;

            // Integer.MAX_VALUE asks for every running service the platform will report; once any
            // entry's class name matches the locker service, the flag stays true.
            for (ActivityManager.RunningServiceInfo serviceInfo : am.getRunningServices(Integer.MAX_VALUE)) {

                if (CMTFAL2207_2207_LockerService.class.getName().equals(serviceInfo.service.getClassName())) {

                    serviceRunning = true;

                }

            }

            try {

                // The service is started only when both checks say it is absent; when either finds
                // it, the empty branch does nothing.
                if (serviceRunning || AppState.isServiceRunning(context, CMTFAL2207_2207_LockerService.class)) {

                } else {

                    ContextCompat.startForegroundService(context, new Intent(context, CMTFAL2207_2207_LockerService.class));

                }

            } catch (Exception e) {

                // A failed start is printed and swallowed, so the receiver returns normally.
                e.printStackTrace();

            }

        }

    }

}
