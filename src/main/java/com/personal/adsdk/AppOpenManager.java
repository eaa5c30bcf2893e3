/*
 * Holds plain static flags that other classes read and write directly. canShowAd starts true, and
 * every other flag starts false as Java's default.
 */
package com.personal.adsdk;

/**
 * The app-open ad's switches. The lock screens set them so that no app-open ad comes up over a lock
 * screen; lockScreenShown, suppressAd, isLockScreenOpen, skipAppOpen and suppressAppOpen are the same
 * switch under the names the screens use, and canShowAd is its opposite.
 */
public class AppOpenManager {
    public static boolean canShowAd = true;
    public static boolean lockScreenShown;
    public static boolean suppressAd;
    public static boolean isLockScreenOpen;
    public static boolean skipAppOpen;
    public static boolean suppressAppOpen;
    /** Read and cleared by the screen lock (C_NewSLock). */
    public static boolean fromTask;
}
