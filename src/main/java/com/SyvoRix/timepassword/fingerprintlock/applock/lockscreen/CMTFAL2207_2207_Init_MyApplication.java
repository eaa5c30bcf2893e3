/*
 * Starts the process. After the ad library's setup in super.onCreate, it stores the application
 * context in a static field. It then registers CMTFAL2207_2207_AppLifecycleListener on the whole
 * process's lifecycle, so the app's foreground and background changes reach that listener.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_application.CMTFAL2207_2207_AppLifecycleListener;

import app.ads.AdApplication;

/**
 * The manifest's application. It extends the ad library's application, so both statics are set.
 */
public class CMTFAL2207_2207_Init_MyApplication extends AdApplication {

    /**
     * Null until onCreate runs; read by the screen-lock toggle.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new CMTFAL2207_2207_AppLifecycleListener(this));
    }
}
