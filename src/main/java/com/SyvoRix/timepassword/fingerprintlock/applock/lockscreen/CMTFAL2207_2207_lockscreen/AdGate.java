/*
 * Gives the lock screens one call that puts all of AppOpenManager's static ad switches back into
 * the state in which the app-open ad may show. The switches are shared static fields, so the call
 * affects every screen in the process.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen;

import com.personal.adsdk.AppOpenManager;

/**
 * The app-open ad's gate as the lock screens leave it. A lock screen closes the gate when it
 * comes up (the AppOpenManager switches); leaving it by Back opens the gate again.
 */
public class AdGate {

    /** Lets the app-open ad show again: clears every "lock screen showing" switch. */
    public static void reset() {
        AppOpenManager.lockScreenShown = false;
        AppOpenManager.suppressAd = false;
        AppOpenManager.isLockScreenOpen = false;
        AppOpenManager.skipAppOpen = false;
        AppOpenManager.suppressAppOpen = false;
        AppOpenManager.canShowAd = true;
    }
}
