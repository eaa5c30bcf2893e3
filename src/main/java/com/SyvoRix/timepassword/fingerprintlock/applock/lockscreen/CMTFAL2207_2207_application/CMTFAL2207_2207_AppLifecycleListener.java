/*
 * Lifecycle observer whose constructor opens the private AppLOCK_PREF preferences and creates an
 * editor; it declares no lifecycle callbacks.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_application;

import android.content.Context;

import androidx.lifecycle.LifecycleObserver;

public class CMTFAL2207_2207_AppLifecycleListener implements LifecycleObserver {
    public CMTFAL2207_2207_AppLifecycleListener(Context context) {
        context.getSharedPreferences("AppLOCK_PREF", Context.MODE_PRIVATE).edit();
    }
}
