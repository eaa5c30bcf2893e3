/*
 * Dialog button listener. It cancels the dialog first, then opens the system app-details page for
 * this package through startActivityForResult. The activity therefore receives request code 101 in
 * onActivityResult when the user comes back.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "GOTO SETTINGS": closes the dialog and opens this app's page in the system settings, where denied
 * permissions can still be granted.
 */
public class GotoSettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public GotoSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 101);
    }
}
