/*
 * Runs as a foreground service that keeps an app-lock check loop and a set of broadcast receivers
 * running for as long as the service lives. onCreate posts the notification, loads AppLockPrefs
 * into settings, schedules a LockCheckTask on a Handler after 1.5 seconds and registers a
 * system-dialog receiver. onStartCommand registers the package, screen, boot, power and restart
 * receivers. onDestroy undoes both steps and broadcasts a restart request. deleteExpiredFiles
 * prunes stored intruder pictures, using toDayString and daysBetween to turn each file's
 * modification time into an age in days.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_SplashActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast.CMTFAL2207_2207_AppInstallReceiver;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast.CMTFAL2207_2207_BootCompleteReceiver;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast.CMTFAL2207_2207_BroadCastSystem;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast.CMTFAL2207_2207_PlugInControlReceiver;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast.CMTFAL2207_2207_RestartBroadcastReceiver;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast.CMTFAL2207_2207_ScreenReceiver;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

import androidx.core.app.NotificationCompat;

import applock.LockCheckTask;
import applock.LockListener;
import applock.SystemDialogMonitor;

import app.lock.AppLockPrefs;
import app.lock.StorageDirs;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CMTFAL2207_2207_LockerService extends Service {

    public static Boolean serviceActive = false;

    /**
     * Static, so every instance shares it: each onCreate overwrites it, and onDestroy removes
     * whichever task it holds at that moment from handler.
     */
    public static Runnable pendingRunnable;

    /**
     * Stays null until onCreate, and onDestroy dereferences it, so a destroy without a prior
     * create would fail here.
     */
    public Handler handler = null;

    public AppLockPrefs settings;

    public Context context = this;

    /**
     * These receiver objects are built with the service and registered in onStartCommand, and
     * onDestroy unregisters these same instances, so they must not be replaced while the service
     * is running.
     */
    public CMTFAL2207_2207_AppInstallReceiver appInstallReceiver = new CMTFAL2207_2207_AppInstallReceiver();

    public CMTFAL2207_2207_ScreenReceiver  screenReceiver = new CMTFAL2207_2207_ScreenReceiver();


    public CMTFAL2207_2207_RestartBroadcastReceiver restartReceiver = new CMTFAL2207_2207_RestartBroadcastReceiver();


    public CMTFAL2207_2207_BroadCastSystem broadcastSystemReceiver = new CMTFAL2207_2207_BroadCastSystem();

    public CMTFAL2207_2207_PlugInControlReceiver plugInReceiver = new CMTFAL2207_2207_PlugInControlReceiver();


    public CMTFAL2207_2207_BootCompleteReceiver bootCompleteReceiver = new CMTFAL2207_2207_BootCompleteReceiver();

    /**
     * Built in onCreate with a LockListener as its listener; its inner receiver is kept on the
     * monitor so onDestroy can unregister it.
     */
    public SystemDialogMonitor systemDialogMonitor;

    /**
     * Deletes pictures in the intruder folders (failed and successful unlocks) once their age in
     * calendar days reaches the auto-delete setting. Reads service.settings, so call it only after
     * onCreate has run.
     * A ParseException from toDayString ends the whole pass and leaves the later files alone.
     */
    public static void deleteExpiredFiles(CMTFAL2207_2207_LockerService service) throws ParseException {

        // Root folder for intruder pictures, under the app's external files directory, with the
        // app and intruder folder names from StorageDirs as the subpath; the two folders below it
        // are checked the same way.
        File intruderDir = new File(String.valueOf(service.getExternalFilesDir(StorageDirs.appFolderName + File.separator + StorageDirs.intruderFolderName)));

        File wrongDir = new File(intruderDir + File.separator +
                StorageDirs.wrongFolderName);

        File rightDir = new File(intruderDir + File.separator +
                StorageDirs.rightFolderName);

        // listFiles gives null when the folder does not exist or is not a directory, so a missing
        // folder is skipped rather than failing.
        File[] files = wrongDir.listFiles();
        if (files != null && files.length > 0) {

            for (File file : files) {
                if (file.exists()) {
                    // The age is measured in calendar days, not elapsed hours. The modification
                    // time goes through Date.toString and toDayString to become a local day in
                    // dd-MM-yyyy form, and today is formatted the same way; a file changed late
                    // yesterday and checked early today gives 1.
                    String modifiedDate = new Date(file.lastModified()).toString();
                    String modifiedDay = service.toDayString(modifiedDate);
                    Date now = Calendar.getInstance().getTime();
                    String todayDay = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(now);
                    int days = service.daysBetween(modifiedDay, todayDay);
                    // With an auto-delete setting of 7, a file aged 7 days is deleted and one aged
                    // 6 is kept; a modification time in the future gives a negative age and is
                    // kept.
                    if (days >= service.settings.getAutoDeleteDay()) {
                        // The boolean result is ignored, so a file that cannot be deleted stays
                        // and is tried again on the next pass.
                        file.delete();
                    }
                }
            }
        }

        File[] rightFiles = rightDir.listFiles();
        if (rightFiles != null && rightFiles.length > 0) {
            // Iterates a fresh listing of the same folder and applies the same age test as the
            // loop above.
            for (File file : rightDir.listFiles()) {
                if (file.exists()) {
                    String modifiedDate = new Date(file.lastModified()).toString();
                    String modifiedDay = service.toDayString(modifiedDate);
                    Date now = Calendar.getInstance().getTime();
                    String todayDay = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(now);
                    int days = service.daysBetween(modifiedDay, todayDay);
                    if (days >= service.settings.getAutoDeleteDay()) {
                        file.delete();
                    }
                }
            }
        }

    }

    /**
     * Counts whole days from sdate to edate, both in "dd-MM-yyyy" form. Each parses to midnight in
     * UTC, which has no daylight-saving shifts, so one day apart is always 86,400,000 ms, which
     * gives 1. An edate before sdate gives a negative count, and unparseable input returns 0.
     */
    public int daysBetween(String sdate, String edate) {
        // A new formatter is built on each call, so no formatter state is shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        long daysBetween = 0;
        try {
            Date startDate = sdf.parse(sdate);
            Date endDate = sdf.parse(edate);
            // Both dates are UTC midnights, so the difference is an exact multiple of a day, and
            // convert's truncation loses nothing; three days apart is 259,200,000 ms, which gives
            // 3.
            daysBetween = TimeUnit.DAYS.convert(endDate.getTime() - startDate.getTime(),
                    TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ((int) daysBetween);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {

        // Below Android O the channel id stays empty, and NotificationCompat ignores it on those
        // versions.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "13099";
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId, "AppLock", NotificationManager.IMPORTANCE_HIGH);
            // Changing the importance before createNotificationChannel replaces the value passed
            // to the constructor, so the channel is registered with IMPORTANCE_NONE.
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent notificationIntent = new Intent(getApplicationContext(), CMTFAL2207_2207_Init_SplashActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setFlags replaces the flag set from the line above; the new set still includes
        // FLAG_ACTIVITY_NEW_TASK, which a start from a non-activity context needs.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        // notification flags: 2 = ongoing, 16 = auto cancel, 8 = only alert once
        builder.setOngoing(true);
        builder.setSmallIcon(R.mipmap.ad_ic_launcher);

        builder.setContentTitle("AppLock Running");
        // minimum priority
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setAutoCancel(false);
        builder.setOnlyAlertOnce(true);

        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent instead of making a
        // second one, and FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 13499, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        builder.setCategory("service");
        // Promotes the service to the foreground with notification id 13499 before any other setup
        // work runs.
        startForeground(13499, builder.build());

        // Loaded before the check task is scheduled; deleteExpiredFiles also reads it, so it must
        // be set first.
        settings = new AppLockPrefs(this);


        handler = new Handler();
        pendingRunnable = new LockCheckTask(this);
        // The first lock check runs 1500 ms after creation; any repeating is left to
        // LockCheckTask.
        handler.postDelayed(pendingRunnable, 1500);

        systemDialogMonitor = new SystemDialogMonitor(this);
        systemDialogMonitor.listener = new LockListener(this);
        // The inner receiver is bound to this monitor and stored in its receiver field so
        // onDestroy can find it again.
        SystemDialogMonitor.SystemDialogReceiver monitorReceiver = systemDialogMonitor.receiver = systemDialogMonitor.new SystemDialogReceiver();
        systemDialogMonitor.context.registerReceiver(monitorReceiver, systemDialogMonitor.filter);
    }

    /**
     * Turns Date.toString text into its calendar day in dd-MM-yyyy form, the format daysBetween
     * parses. Text that does not match the pattern throws ParseException to the caller.
     */
    @SuppressLint("SimpleDateFormat")
    public String toDayString(String dateString) throws ParseException {

        // The zone text in the input sets the parsed zone. The formatter uses the default zone, so
        // the result is the local calendar day. Date.toString writes English day and month names
        // whatever the device language, so they are read in English.
        SimpleDateFormat parser = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        TimeZone utc = TimeZone.getTimeZone("UTC");
        parser.setTimeZone(utc);
        Date date = parser.parse(dateString);
        return formatter.format(date);
    }

    /**
     * Runs on each start request, not just once. START_STICKY means that after the system kills
     * the process it recreates the service and calls this again with a null intent, which this
     * method never reads.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        // Kept in its own try, so a failure here does not stop the receivers registered below.
        try {
            registerReceiver(appInstallReceiver, packageFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);

        IntentFilter bootfilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        bootfilter.addAction(Intent.ACTION_SCREEN_OFF);
        bootfilter.addAction
                (Intent.ACTION_USER_PRESENT);
        // A broadcast matches only if all its categories are in the filter, so this extra category
        // does not block broadcasts that carry none.
        bootfilter.addCategory(Intent.CATEGORY_HOME);
        bootfilter.addAction(Intent.ACTION_BOOT_COMPLETED);


        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction(Intent.ACTION_BOOT_COMPLETED);


        IntentFilter plugFilter = new IntentFilter();
        plugFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        plugFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);


        IntentFilter restartFilter = new IntentFilter();
        restartFilter.addAction("android.intent.action.BOOT_COMPLETED");


        // One try covers all five registrations, so an exception leaves every later receiver
        // unregistered; the cleanup in onDestroy relies on this order.
        try {
            registerReceiver(screenReceiver, screenFilter);
            registerReceiver(bootCompleteReceiver, bootfilter);
            registerReceiver(broadcastSystemReceiver, broadcastFilter);
            registerReceiver(plugInReceiver, plugFilter);
            registerReceiver(restartReceiver, restartFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The lock check and the receivers end with the service.
        handler.removeCallbacks(pendingRunnable);
        unregisterReceiver(systemDialogMonitor.receiver);
        try {
            unregisterReceiver(appInstallReceiver);
        } catch (IllegalArgumentException e) {
            // onStartCommand has not run
        }
        // Unregistered in the order onStartCommand registers them: once one is missing, so are
        // those after it.
        try {
            unregisterReceiver(screenReceiver);
            unregisterReceiver(bootCompleteReceiver);
            unregisterReceiver(broadcastSystemReceiver);
            unregisterReceiver(plugInReceiver);
            unregisterReceiver(restartReceiver);
        } catch (IllegalArgumentException e) {
            // onStartCommand has not run, or one of its registrations failed
        }
        try {
            // The intent names its target class, so it is delivered only to that receiver
            // component; the dynamically registered instance was already unregistered above.
            Intent restartIntent = new Intent();
            restartIntent.setAction("restartservice");
            restartIntent.setClass(this, CMTFAL2207_2207_RestartBroadcastReceiver.class);
            this.sendBroadcast(restartIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
