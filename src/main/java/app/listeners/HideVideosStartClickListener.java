/*
 * Starts video hiding from a dialog button. The dialog is closed first, then a new HideVideosTask,
 * an inner class of the activity, is built and executed.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_HideVideosAcitvity;

public class HideVideosStartClickListener implements View.OnClickListener {
    private final CMTFAL2207_2207_HideVideosAcitvity activity;
    private final Dialog dialog;

    public HideVideosStartClickListener(CMTFAL2207_2207_HideVideosAcitvity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.new HideVideosTask().execute(new Void[0]);
    }
}
