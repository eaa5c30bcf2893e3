/*
 * Shows a fixed short toast when Dexter reports a permission-request error on the main screen. The
 * DexterError argument is never read, so every kind of failure gets the same message.
 */
package app.listeners;

import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_MainScreenActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Dexter reports request failures here, such as a request started while another is still running.
 * The user only sees a short toast.
 */
public class MainPermissionErrorListener implements PermissionRequestErrorListener {
    private final CMTFAL2207_2207_MainScreenActivity activity;

    public MainPermissionErrorListener(CMTFAL2207_2207_MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(DexterError dexterError) {
        // The application context is used, so the toast keeps no reference to the main screen
        // activity.
        Toast.makeText(activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();

    }
}
