/*
 * Confirms lock-all on the apps list. A click plays the activity's shared clickAnimation on the
 * button text. Only when that animation ends does the listener take the activity's appListAdapter,
 * call its appLockCallback, start the adapter's LockAllTask and close the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.intruder.ui.AppListAdapter;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_AppsListActivity;

/**
 * Confirm button of the lock-all dialog on the apps list. Its work waits for the click animation
 * to end.
 */
public class AppsListAnimatedClickListener implements View.OnClickListener {

    private final CMTFAL2207_2207_AppsListActivity activity;
    private final TextView textView;
    private final Dialog dialog;

    public AppsListAnimatedClickListener(CMTFAL2207_2207_AppsListActivity activity,
                                         TextView tvLock,
                                         Dialog dialog) {

        this.activity = activity;
        this.textView = tvLock;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        textView.startAnimation(activity.clickAnimation);
        // The listener is set right after startAnimation, which still works because the end
        // callback fires later. Setting it replaces whatever listener the shared animation held
        // before.
        activity.clickAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                AppListAdapter adapter = activity.appListAdapter;
                adapter.appLockCallback.onRowChanged("", 0);
                // LockAllTask is an inner class of the adapter, so it is built with the
                // adapter.new form.
                adapter.new LockAllTask().execute();

                dialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
