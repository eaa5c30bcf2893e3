/*
 * Dismisses the one Dialog given at construction whenever the view it is attached to is clicked;
 * the dialog reference is final.
 */
package app.lockscreen.theme2;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of the theme-changed dialog. It only dismisses the dialog; the adapter argument is
 * not kept.
 */
public class PinStripDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public PinStripDialogDismissListener(PinThemeStripAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
