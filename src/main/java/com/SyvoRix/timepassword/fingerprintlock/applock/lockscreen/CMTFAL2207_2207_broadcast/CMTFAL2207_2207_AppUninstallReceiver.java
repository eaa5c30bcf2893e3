package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppPatternLockActivity;

import java.util.List;

public class CMTFAL2207_2207_AppUninstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only broadcasts that carry a package-name array start a watcher, one thread per entry
        // naming this app.
        String[] packages = intent.getStringArrayExtra("android.intent.extra.PACKAGES");

        if (packages != null) {

            for (String packageName : packages) {

                if (packageName != null && packageName.equals(context.getPackageName())) {

                    new ActivityWatcher(context).start();

                }

            }

        }

    }


    /**
     * Background thread that polls running tasks every 250 ms until finished is set, for a minute
     * at most.
     */
    public class ActivityWatcher extends Thread {

        public boolean finished = false;

        public ActivityManager activityManager = null;

        public Context context = null;


        public ActivityWatcher(Context context) {

            this.context = context;

            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        }


        @Override
        public void run() {

            Looper.prepare();

            // Polls the top activity until the uninstaller or the app manager shows up.
            int polls = 0;
            while (!finished && polls++ < 240) {

                // Entry 0 is the most recent task. From Android 5 the list shows little more than
                // this app's own tasks, and it may be empty.
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(10);

                String activityName = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName();

                // When the uninstaller is on top, the pattern lock screen opens over it and
                // polling stops.
                if (activityName.equals("com.android.packageinstaller.UninstallerActivity")) {

                    Intent lockIntent = new Intent(context, CMTFAL2207_2207_AppPatternLockActivity.class);
                    // A receiver context has no task, so the lock screen needs a new one.
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The package it guards is this app itself.
                    lockIntent.putExtra("GET_PACKAGEID", context.getPackageName());

                    context.startActivity(lockIntent);

                    finished = true;

                } else if (activityName.equals("com.android.settings.ManageApplications")) {

                    // Reaching the app manager screen ends polling without opening the lock
                    // screen.
                    finished = true;

                } else {

                    try {
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        finished = true;
                    }

                }

            }

            // Quit first, so Looper.loop returns at once and the thread ends.
            Looper.myLooper().quit();
            Looper.loop();

        }

    }

}
