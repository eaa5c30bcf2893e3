/*
 * One polling pass of the app locker. It runs the service's expired-file cleanup when the theif
 * setting is on, records whether the keyguard is up, and finds the app most recently brought to
 * the foreground. If that app is marked locked, it launches the lock activity that matches the
 * stored lock type and theme. The shared LockState.lastPackage and LockState.unlocked decide
 * whether the same app is locked again, and each pass ends by posting pendingRunnable 1.5 s later.
 */
package applock;

import android.app.KeyguardManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppColorPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppColorPinLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPinLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPatternLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPinLockActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;
import com.personal.adsdk.AppOpenManager;

import app.lock.LockState;

import java.text.ParseException;

public class LockCheckTask implements Runnable {
    public final CMTFAL2207_2207_LockerService service;

    public LockCheckTask(CMTFAL2207_2207_LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.settings.isTheifEnabled()) {
            try {
                // A ParseException from the cleanup is only printed, so the lock check below still
                // runs.
                CMTFAL2207_2207_LockerService.deleteExpiredFiles(service);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Check screen lock state
        KeyguardManager keyguardManager = (KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is restricting input; the result is stored in the service's
        // static serviceActive flag.
        CMTFAL2207_2207_LockerService.serviceActive = keyguardManager.inKeyguardRestrictedInputMode();

        String packageName = "";
        // Find the package that last moved to the foreground within the last 10 seconds
        {
            long currentTimestamp = System.currentTimeMillis();
            String foregroundPackage = "";
            UsageEvents.Event event = new UsageEvents.Event();
            UsageStatsManager usageStatsManager = (UsageStatsManager) service.getSystemService(Context.USAGE_STATS_SERVICE);
            // The query window is the last 10000 ms; events are read in order and each
            // MOVE_TO_FOREGROUND overwrites the previous one, so the last such event wins.
            UsageEvents usageEvents = usageStatsManager.queryEvents(currentTimestamp - 10000, currentTimestamp);
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    foregroundPackage = event.getPackageName();
                }
            }
            // With no foreground event in the window, packageName stays the empty string.
            if (!TextUtils.isEmpty(foregroundPackage)) {
                packageName = foregroundPackage;
            }
        }

        boolean isAppLocked;

        // The system Settings app is locked by its own switch instead of a per-package preference.
        if (packageName.equals("com.android.settings")) {
            isAppLocked = service.settings.isSettingEnabled();
        } else {
            // Other apps are locked when the preference keyed by their package name is true; a
            // missing key counts as unlocked.
            isAppLocked = service.settings.preferences.getBoolean(packageName, false);
        }
        if (isAppLocked) {
            // Skip if this package already got a lock screen and LockState.unlocked is still true;
            // a different package or a cleared unlocked flag shows the lock again.
            if (!LockState.lastPackage.equalsIgnoreCase(packageName) || !LockState.unlocked) {
                String previousPackage = LockState.lastPackage;
                // The && binds first, so the settings app is locked even when the app-lock switch
                // (APPLOCK_ENABLE) is off or no lock is configured.
                if ((service.settings.isAppLockEnabled()
                        && service.settings.isPreSetup()
                        || packageName.equals("com.android.settings"))) {
                    Intent intent = null;
                    // LOCK_TYPE 0 selects pattern screens; any other value, including the -1
                    // default when unset, selects PIN screens. Theme 0, 1 or 2 then picks the
                    // plain, color or custom variant.
                    if (service.settings.preferences.getInt("LOCK_TYPE", -1) == 0) {
                        if (service.settings.getThemeNo() == 0) {
                            intent = new Intent(service.context, CMTFAL2207_2207_AppPatternLockActivity.class);
                        } else if (service.settings.getThemeNo() == 1) {
                            intent = new Intent(service.context, CMTFAL2207_2207_AppColorPatternLockActivity.class);
                        } else if (service.settings.getThemeNo() == 2) {
                            intent = new Intent(service.context, CMTFAL2207_2207_AppCustomPatternLockActivity.class);
                        }
                    } else {
                        if (service.settings.getThemeNo() == 0) {
                            intent = new Intent(service.context, CMTFAL2207_2207_AppPinLockActivity.class);
                        } else if (service.settings.getThemeNo() == 1) {
                            intent = new Intent(service.context, CMTFAL2207_2207_AppColorPinLockActivity.class);
                        } else if (service.settings.getThemeNo() == 2) {
                            intent = new Intent(service.context, CMTFAL2207_2207_AppCustomPinLockActivity.class);
                        }
                    }

                    // An unknown lock style shows no lock screen
                    if (intent != null) {
                        // The lock activity receives the locked package under GET_PACKAGEID.
                        // NEW_TASK is required to start an activity from a service context, and
                        // REORDER_TO_FRONT brings an existing instance forward instead of stacking
                        // another.
                        intent.putExtra("GET_PACKAGEID", packageName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        service.startActivity(intent);
                        // Recorded only when a lock screen is actually launched, which feeds the
                        // repeat check above.
                        LockState.lastPackage = packageName;
                    }
                    // Set whenever the lock branch is taken, even if no activity was started.
                    AppOpenManager.canShowAd = false;
                }
            }
        }

        // Posted on every pass, whichever branch ran, with a 1500 ms delay.
        service.handler.postDelayed(CMTFAL2207_2207_LockerService.pendingRunnable, 1500);
    }
}
