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
import android.os.RemoteException;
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

import androidx.core.util.Preconditions;

import app.lock.AppLockPrefs;
import app.lock.AppState;

import ads.AdLoader;
import ads.AdLoadTask;

import com.google.android.gms.ads.nativead.NativeAdOptions;

import client.EmptyAdLoader;
import client.EmptyAdLoaderConfig;
import client.AdRequestBuilder;
import client.AdRequest;
import client.AdLoaderFactory;
import client.AdLoaderFactoryBuilder;
import client.AdListenerWrapper;
import client.AdServiceRegistry;
import client.AdSettingsHolder;
import client.AdFormat;
import client.MobileAds;

import internal.BackgroundExecutors;
import internal.AdFeatureFlags;
import internal.NativeOptionsWrapper;
import internal.AdPolicyFlag;
import internal.AdLog;
import internal.NativeAdListenerWrapper;
import internal.AdContainerHolder;
import internal.AdConfig;

import app.ads.AdManager;

/**
 * Foreground service that shows a full-screen overlay about a newly installed app, with buttons to
 * lock it, dismiss it or close it, and loads a native ad into it.
 */
public class CMTFAL2207_2207_ServiceNewInstalledApp extends Service {
    public WindowManager windowManager;
    public View dialogView;
    public FrameLayout nativeAdContainer;
    public AppLockPrefs settingsHelper;
    public ImageView appIconImageView;
    public TextView appNameTextView;
    public String packageId = "";

    @Override
    public void onCreate() {
        super.onCreate();

        // Channel "1309" and notification id 1349 differ from the locker service's, so both
        // services keep separate notifications.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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


        // Comes before the overlay and ad setup so the startForegroundService deadline is met even
        // if that work is slow.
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
        // The overlay still takes touches but never key input, so Back and typing go to the window
        // underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // From Android O on, TYPE_APPLICATION_OVERLAY is the only overlay type apps may use. Both
        // types need the draw-over-other-apps permission, and addView throws without it.
        params.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // TRANSLUCENT lets the transparent parts of the layout show the screen below.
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


        // An ad is requested only with a network connection, a unit id in slot 2 and adMode 1.
        // Otherwise the container stays empty.
        if (Globals.isNetworkAvailable(this)) {
            if (AdManager.unitIds[2] != null) {
                if (AdManager.adMode == 1) {
                    String unitId = AdManager.unitIds[2];

                    Preconditions.checkNotNull(this, "context cannot be null");
                    AdServiceRegistry adapterRegistry = MobileAds.instance.serviceRegistry;
                    AdContainerHolder delegateBuilder = new AdContainerHolder();
                    AdLoaderFactoryBuilder factoryBuilder = new AdLoaderFactoryBuilder(adapterRegistry,
                            this, unitId, delegateBuilder);
                    AdLoaderFactory factory = (AdLoaderFactory) factoryBuilder.create(this, false);


                    NativeAdPopulator nativeAdPopulator = new NativeAdPopulator(this, this);

                    try {
                        factory.addNativeAdListener(new NativeAdListenerWrapper(nativeAdPopulator));
                    } catch (RemoteException e) {
                        AdLog.warn("Failed to add google native ad listener", e);
                    }

                    EmptyAdCallback adListener = new EmptyAdCallback(this);

                    try {
                        factory.setAdListener(new AdListenerWrapper(adListener));
                    } catch (RemoteException e) {
                        AdLog.warn("Failed to set AdListener.", e);
                    }


                    NativeAdOptions.Builder builder2 = new NativeAdOptions.Builder();
                    NativeAdOptions options = builder2.build();
                    try {
                        factory.setNativeAdOptions(new NativeOptionsWrapper(options));
                    } catch (RemoteException e) {
                        AdLog.warn("Failed to specify native ad options", e);
                    }


                    AdLoader adLoader;
                    try {
                        adLoader = new AdLoader(this, factory.build(), AdFormat.instance);
                    } catch (RemoteException e) {
                        AdLog.error("Failed to build AdLoader.", e);
                        // The fallback keeps adLoader non-null so the load below can still run.
                        // The empty loader delivers no ad.
                        adLoader = new AdLoader(this, new EmptyAdLoader(new EmptyAdLoaderConfig()),
                                AdFormat.instance);
                    }


                    AdRequestBuilder requestBuilder = new AdRequestBuilder();
                    requestBuilder.testDeviceIds.add("YOUR_TEST_DEVICE_ID");
                    AdRequest request = new AdRequest(requestBuilder);
                    AdConfig.initialize(adLoader.context);

                    // load on a background executor when both flags allow it, otherwise load directly
                    boolean loadedInBackground = false;
                    // Loads in the background only when both flags are true. Otherwise loadAd runs
                    // synchronously here on the main thread.
                    if ((Boolean) AdFeatureFlags.backgroundLoading.get()) {
                        AdPolicyFlag backgroundFlag = AdConfig.backgroundLoadFlag;
                        if ((Boolean) AdSettingsHolder.instance.flags.get(backgroundFlag)) {
                            BackgroundExecutors.background.execute(new AdLoadTask(adLoader, request));
                            loadedInBackground = true;
                        }
                    }

                    if (!loadedInBackground) {
                        try {
                            adLoader.loader.loadAd(adLoader.format.createRequest(adLoader.context, request));
                        } catch (RemoteException e) {
                            AdLog.error("Failed to load ad.", e);
                        }
                    }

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

        // The null check and the reset stop a second onDestroy from calling removeView on a view
        // that is no longer attached.
        if (dialogView != null) {
            windowManager.removeView(dialogView);
            dialogView = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // After a sticky restart the intent is null. The resulting exception is caught, and
            // the alert closes, as there is no app to show. A package that is no longer
            // installed throws NameNotFoundException, with the same result.
            packageId = intent.getStringExtra("GET_PACKAGEID");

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
