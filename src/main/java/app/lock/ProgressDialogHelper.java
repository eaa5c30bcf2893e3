/*
 * Shows and hides one progress dialog at a time through a lazily created shared instance.
 * showDialog dismisses any dialog still showing, builds a titleless dialog with a transparent
 * window background from a layout, and shows it. dismissDialog hides it and drops the reference.
 * Exceptions in either call are printed and swallowed, so a failure leaves no dialog rather than
 * reaching the caller.
 */
package app.lock;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class ProgressDialogHelper {
    public static ProgressDialogHelper instance;

    public Dialog progressDialog;

    public static ProgressDialogHelper getInstance() {
        if (instance == null) {
            instance = new ProgressDialogHelper();
        }
        return instance;
    }

    public void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // The reference is cleared only when the dialog is showing, so a cancelled dialog
                // stays referenced until showDialog replaces it.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(Context context, boolean isCancelable) {
        try {
            // An earlier dialog still showing is dismissed first, as its reference is replaced.
            dismissDialog();
            progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.cmtfal2207_2207_dialog_progress);
            progressDialog.setCancelable(isCancelable);
            progressDialog.setCanceledOnTouchOutside(isCancelable);

            if (progressDialog != null) {
                progressDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
