/*
 * Reports a failed Dexter permission request to the user as a short toast. The DexterError itself
 * is neither inspected nor logged.
 */
package app.initscreen.listeners;

import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_PermissionActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public class PermissionErrorToastListener implements PermissionRequestErrorListener {

    public final CMTFAL2207_2207_Init_PermissionActivity activity;

    public PermissionErrorToastListener(CMTFAL2207_2207_Init_PermissionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(DexterError error) {
        // The application context is used, so the toast does not depend on the permission
        // activity's window.
        Toast.makeText(
                activity.getApplicationContext(),
                "Error occurred! ",
                Toast.LENGTH_SHORT
        ).show();
    }
}
