/*
 * Holds only a dialog reference and dismisses it on click, leaving the adapter and the selected
 * theme untouched.
 */
package app.lockscreen.theme2;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of the theme-changed dialog. It only dismisses the dialog; the adapter argument is
 * not kept.
 */
public class PatternStripDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public PatternStripDialogDismissListener(PatternThemeStripAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
};
