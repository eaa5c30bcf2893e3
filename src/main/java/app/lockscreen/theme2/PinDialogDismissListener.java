/*
 * Click handler that simply dismisses the dialog it was built with, leaving the screen beneath
 * unchanged.
 */
package app.lockscreen.theme2;

import android.app.Dialog;
import android.view.View;

public class PinDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public PinDialogDismissListener(PinThemeGridAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
