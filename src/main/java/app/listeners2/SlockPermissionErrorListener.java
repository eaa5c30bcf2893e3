/*
 * Dexter error callback for the screen-lock settings screen. It turns any permission-request error
 * into the same fixed toast used on the main screen and takes no other action, so the permission
 * request is not retried from here.
 */
package app.listeners2;

import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_screenlock.CMTFAL2207_2207_activity.CMTFAL2207_2207_SLockSetting;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Reports a Dexter permission-request error with a short toast; the DexterError detail is not
 * shown.
 */
public class SlockPermissionErrorListener implements PermissionRequestErrorListener {
    /**
     * Kept only so that an application context is available for the toast.
     */
    public final CMTFAL2207_2207_SLockSetting setting;

    public SlockPermissionErrorListener(CMTFAL2207_2207_SLockSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onError(DexterError error) {
        // The application context keeps the toast from depending on the settings activity staying
        // alive.
        Toast.makeText(setting.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
