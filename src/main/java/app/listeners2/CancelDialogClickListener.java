/*
 * Dialog button handler that cancels whichever dialog delivered the click, whatever button index
 * arrives in which.
 */
package app.listeners2;

import android.content.DialogInterface;

import android.app.Activity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public CancelDialogClickListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
