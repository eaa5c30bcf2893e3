/*
 * Confirms unlock-all on the locked apps list. A click plays the activity's shared clickAnimation
 * on the given text view. When it ends, the listener takes the activity's lockedAppAdapter, calls
 * its appLockCallback, starts the adapter's UnlockAllTask and closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.intruder.ui.LockedAppAdapter;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_LockedAppsListActivity;

/**
 * Confirm button of the unlock-all dialog on the locked apps list. The work runs only after the
 * click animation ends.
 */
public class LockedAppsAnimatedClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_LockedAppsListActivity activity;
    private final TextView textView;
    private final Dialog dialog;

    public LockedAppsAnimatedClickListener(CMTFAL2207_2207_LockedAppsListActivity activity,
                                           TextView textView,
                                           Dialog dialog) {
        this.activity = activity;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        textView.startAnimation(activity.clickAnimation);
        // The listener is attached after startAnimation, which is enough because the end callback
        // comes later. It replaces any listener the shared animation already had.
        activity.clickAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                LockedAppAdapter adapter = activity.lockedAppAdapter;
                adapter.appLockCallback.onRowChanged("", 0);
                // UnlockAllTask is an inner class of the adapter, hence the adapter.new form.
                adapter.new UnlockAllTask().execute();

                dialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
