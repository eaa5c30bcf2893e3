/*
 * Dialog button on the vault screen that launches the intent it was built with and then closes the
 * dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_VaultActivity;

public class VaultStartIntentClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_VaultActivity activity;
    private final Intent intent;
    private final Dialog dialog;

    public VaultStartIntentClickListener(CMTFAL2207_2207_VaultActivity activity,
                                         Intent intent,
                                         Dialog dialog) {
        this.activity = activity;
        this.intent = intent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A failed launch, for example when no activity matches the intent, is only logged, so the
        // dialog below is still dismissed.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
