/*
 * Click listener that closes the dialog passed to its constructor and does nothing else, so the
 * video screen's state is left as it was.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_HideVideosAcitvity;

public class HideVideosDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public HideVideosDismissListener(CMTFAL2207_2207_HideVideosAcitvity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
