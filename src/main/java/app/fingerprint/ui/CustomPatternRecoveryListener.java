/*
 * Handles the confirm button of a custom pattern recovery dialog. A blank code shows a prompt.
 * Otherwise a 300 ms wait dialog that cannot be cancelled is shown, then the trimmed code is
 * compared with the one from the activity's appLockPrefs. On a match the keyboard is hidden and
 * the password screen opens; on a mismatch a toast is shown.
 */
package app.fingerprint.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_ShowPassdActivity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_lockscreen.CMTFAL2207_2207_AppCustomPatternLockActivity;
import util.KeyboardUtil;

public class CustomPatternRecoveryListener implements View.OnClickListener {
    public final CMTFAL2207_2207_AppCustomPatternLockActivity activity;
    public final TextView codeView;
    public final Dialog dialog;

    public CustomPatternRecoveryListener(CMTFAL2207_2207_AppCustomPatternLockActivity activity, TextView codeView, Dialog dialog) {
        this.activity = activity;
        this.codeView = codeView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String code = codeView.getText().toString().trim();

        // Trimming happens first, so "   " is treated as empty and the dialog stays open.
        if (code.isEmpty()) {
            Toast.makeText(activity, "Enter recovery code", Toast.LENGTH_SHORT).show();
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            // The delayed runnable runs on the looper of the thread that handled the click, 300 ms
            // after the wait dialog appears.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Exact string equality, so a typed " 4821 " matches a stored "4821" only
                    // because it was trimmed.
                    if (activity.appLockPrefs.getRecoveryCode().equals(code)) {
                        KeyboardUtil.hideKeyboard(activity);
                        activity.startActivity(
                                new Intent(activity, CMTFAL2207_2207_ShowPassdActivity.class)
                        );
                    } else {
                        Toast.makeText(activity, "Invalid recovery code", Toast.LENGTH_SHORT).show();
                    }

                    // Closed whether or not the code matched.
                    dialog.dismiss();
                }
            }, 300);
        }
    }
}
