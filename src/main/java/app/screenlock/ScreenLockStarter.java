/*
 * Starts the locker service for the screen lock, or registers the screen-off receiver directly
 * when the service is not running. One shared instance holds the context the callers set and the
 * receiver, if any. Both start methods do nothing while that context is still null. start asks for
 * the foreground service. startOnAndroid12 then registers the receiver on the same context if the
 * service still is not running, so calling them in that order covers a refused start.
 */
package app.screenlock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_broadcast.CMTFAL2207_2207_ScreenReceiver;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_services.CMTFAL2207_2207_LockerService;

import app.lock.AppState;

/**
 * Gets the screen lock going once it is turned on: the locker service registers the screen
 * receiver, which shows the screen lock when the screen goes off.
 */
public class ScreenLockStarter {

    /**
     * The single instance, created on the first getInstance call.
     */
    private static ScreenLockStarter instance;

    /** The context to start from; the callers set the application context. */
    public Context context;
    /** The receiver registered by startOnAndroid12, or null. */
    public CMTFAL2207_2207_ScreenReceiver screenReceiver;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance, each with
     * its own context and receiver.
     */
    public static synchronized ScreenLockStarter getInstance() {
        if (instance == null) {
            instance = new ScreenLockStarter();
        }
        return instance;
    }

    /** Starts the locker service unless it runs already. A refused start is only logged. */
    public void start() {
        // A running service has already registered its receiver, so a second start is skipped.
        // With no context there is nothing to start from.
        if (context == null || AppState.isServiceRunning(context, CMTFAL2207_2207_LockerService.class)) {
            return;
        }
        try {
            ContextCompat.startForegroundService(context, new Intent(context, CMTFAL2207_2207_LockerService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android 12 and later may refuse to start a foreground service (ForegroundServiceStartNotAllowedException,
     * caught in start). When the service is not running, the screen receiver is registered here on
     * the context itself, once, so that screen-off still reaches it while the process lives.
     */
    public void startOnAndroid12() {
        // The non-null receiver check keeps a second call from registering another receiver for
        // the same broadcast.
        if (context == null || screenReceiver != null
                || AppState.isServiceRunning(context, CMTFAL2207_2207_LockerService.class)) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new CMTFAL2207_2207_ScreenReceiver();
        // Screen off is a system broadcast, so no export flag is needed (as in the locker service).
        context.registerReceiver(screenReceiver, filter);
    }
}
