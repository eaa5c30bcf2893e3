/*
 * Handles only screen-off and ignores every other action. It clears LockState.unlocked, and when
 * the screen lock is enabled it sets fromTask and only then starts NewSLock.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_NewSLock;
import com.personal.adsdk.AppOpenManager;

import app.lock.AppLockPrefs;
import app.lock.LockState;

/**
 * Screen on and off, registered by the locker service. When the screen goes off the app that was
 * unlocked is locked again, as on home or recents, and the screen lock (NewSLock) is shown when it is on.
 */
public class CMTFAL2207_2207_ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            LockState.unlocked = Boolean.FALSE;
            // With the screen lock on, it is shown now, in a task of its own: fromTask tells it to
            // remove that task when it unlocks.
            if (new AppLockPrefs(context).isScreenlockEnabled()) {
                AppOpenManager.fromTask = true;
                Intent lock = new Intent(context, CMTFAL2207_2207_NewSLock.class);
                // A receiver's context is not an activity, so starting one from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lock);
            }
        }
    }
}
