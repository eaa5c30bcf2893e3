/*
 * Shows a full-screen overlay, from a foreground service, that offers to lock a newly installed
 * app. onCreate posts the notification, adds the inflated dialog to the WindowManager, wires the
 * close, later and lock buttons to listeners that receive this service, and loads a native ad when
 * the network is up and AdManager allows it. onStartCommand then fills the icon and name from the
 * package name in the start intent, and onDestroy removes the overlay. The views bound in onCreate
 * are the state that onStartCommand and the listeners share.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.personal.adsdk.Globals;

import androidx.core.app.NotificationCompat;

import applock.DismissClickListener;
import applock.ApplyLockClickListener;
import applock.EmptyAdCallback;
import applock.NativeAdPopulator;
import applock.StopServiceClickListener;

import androidx.core.content.ContextCompat;

import app.lock.AppLockPrefs;
import app.lock.AppState;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.ads.AdManager;

public class CMTFAL2207_2207_ServiceNewInstalledApp extends Service {
    public WindowManager windowManager;
    public View dialogView;
    public FrameLayout nativeAdContainer;
    public AppLockPrefs settingsHelper;
    public ImageView appIconImageView;
    public TextView appNameTextView;
    /**
     * Empty until the first onStartCommand; each later start replaces it along with the app shown.
     */
    public String packageId = "";

    @Override
    public void onCreate() {
        super.onCreate();

        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses its own channel id and notification id, separate from those of the locker
            // service, so the two notifications stay apart.
            channelId = "1309";
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId, "LOCK APP CHANNEL", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        // notification flag 2 = ongoing
        builder.setOngoing(true);
        builder.setSmallIcon(R.mipmap.ad_ic_launcher);

        builder.setContentTitle("AppLock Running");
        // minimum priority
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setCategory("service");


        // Must run before the overlay work below so the service is in the foreground from the
        // start.
        startForeground(1349, builder.build());



        settingsHelper = new AppLockPrefs(this);

        // Inflate the layout
        dialogView = LayoutInflater.from(this).inflate(R.layout.cmtfal2207_2207_dialog_new_app_installed, null);

        // Initialize the WindowManager
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Define WindowManager LayoutParams
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The overlay never takes key focus, but because it fills the screen it still receives
        // every touch.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // TYPE_APPLICATION_OVERLAY replaces TYPE_PHONE from Android O onward; both need the
        // draw-over-other-apps permission.
        params.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;

        // Add the view to the screen
        windowManager.addView(dialogView, params);

        // Set up UI elements
        ImageView closeDialogButton = dialogView.findViewById(R.id.Cmtfal22072207ivClose);
        appIconImageView = dialogView.findViewById(R.id.Cmtfal22072207ivAppIcon);
        appNameTextView = dialogView.findViewById(R.id.Cmtfal22072207tvAppName);
        TextView laterButton = dialogView.findViewById(R.id.Cmtfal22072207tvLater);

        TextView lockButton = dialogView.findViewById(R.id.Cmtfal22072207tvLockApp);
        nativeAdContainer = dialogView.findViewById(R.id.Cmtfal22072207native_container);


        // The ad loads only when all three checks pass: the network is up, ad unit slot 2 is set,
        // and adMode is 1. Otherwise the container stays as inflated.
        if (Globals.isNetworkAvailable(this)) {
            if (AdManager.unitIds[2] != null) {
                if (AdManager.adMode == 1) {
                    String unitId = AdManager.unitIds[2];

                    AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, unitId);


                    // Receives the loaded native ad and is given the service, which owns
                    // nativeAdContainer.
                    NativeAdPopulator nativeAdPopulator = new NativeAdPopulator(this, this);

                    adLoaderBuilder.forNativeAd(nativeAdPopulator);

                    EmptyAdCallback adListener = new EmptyAdCallback(this);

                    adLoaderBuilder.withAdListener(adListener);


                    NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
                    NativeAdOptions options = optionsBuilder.build();
                    adLoaderBuilder.withNativeAdOptions(options);


                    AdLoader adLoader = adLoaderBuilder.build();


                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
                    AdRequest request = requestBuilder.build();
                    adLoader.loadAd(request);

                }
            }

        }

        try {
            closeDialogButton.setColorFilter(ContextCompat.getColor(this, -1), PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set onClickListeners for buttons
        closeDialogButton.setOnClickListener(new StopServiceClickListener(this));

        laterButton.setOnClickListener(new DismissClickListener(this));

        lockButton.setOnClickListener(new ApplyLockClickListener(this));

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check and reset make a second call a no-op, and a service whose onCreate failed
        // before inflating the view skips the removal.
        if (dialogView != null) {
            windowManager.removeView(dialogView);
            dialogView = null;
        }
    }

    /**
     * Each start reads the package again and rewrites the icon and name on the view built in
     * onCreate. A second start while the overlay is up changes the app shown rather than adding
     * another overlay.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // After a sticky restart the intent is null. The resulting exception is caught, and
            // the alert closes, as there is no app to show. A package that is no longer
            // installed throws NameNotFoundException, with the same result.
            packageId = intent.getStringExtra("GET_PACKAGEID");

            // Flag 0 asks for no extra metadata; only the icon and label are read from the result.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(packageId, 0);
            PackageManager packageManager = getPackageManager();
            appIconImageView.setImageDrawable(packageManager.getApplicationIcon(appInfo));
            appNameTextView.setText(packageManager.getApplicationLabel(appInfo).toString());
            int lockState = AppState.state;
            packageManager.getApplicationLabel(appInfo).toString();
            packageManager.getApplicationIcon(appInfo);

        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }


        return START_STICKY;
    }
}
