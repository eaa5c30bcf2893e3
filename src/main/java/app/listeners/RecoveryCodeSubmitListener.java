/*
 * Saves the user's recovery code through a chain of nested callbacks started by the save button. A
 * click plays the activity's click animation; when it ends, the trimmed text is checked, the
 * keyboard is hidden and a non-cancelable progress dialog is shown. One second later the dialog is
 * dismissed and an interstitial ad is requested. Only the ad's onDone writes the code and two
 * flags to the activity's preferences and finishes the activity. Each nested class reaches the
 * activity through its chain of enclosing references.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import app.ads.AdCallback;
import app.ads.AdManager;
import util.KeyboardUtil;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_activity.CMTFAL2207_2207_SetRecoveryCodeActvity;
import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

public class RecoveryCodeSubmitListener implements View.OnClickListener {

    public final CMTFAL2207_2207_SetRecoveryCodeActvity activity;

    public RecoveryCodeSubmitListener(CMTFAL2207_2207_SetRecoveryCodeActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.binding.btnSave.startAnimation(activity.clickAnimation);
        // clickAnimation belongs to the activity, so every click replaces its listener with a new
        // one bound to this submit listener.
        activity.clickAnimation.setAnimationListener(new RecoveryCodeAnimationListener(this));
    }

    /**
     * Animation listener made on each click; only onAnimationEnd does work, the start and repeat
     * hooks are empty.
     */
    public class RecoveryCodeAnimationListener implements Animation.AnimationListener {

        public final RecoveryCodeSubmitListener submitListener;

        public RecoveryCodeAnimationListener(RecoveryCodeSubmitListener submitListener) {
            this.submitListener = submitListener;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Trimming makes input of only spaces count as empty: "  " becomes "" and gets the
            // toast, while " ab1 " is saved as "ab1".
            String recoveryCode = submitListener.activity.binding.etRecoveryCode.getText().toString().trim();
            if (recoveryCode.isEmpty()) {
                Toast.makeText(submitListener.activity, "Enter recovery code", Toast.LENGTH_SHORT).show();
                return;
            } else {

                KeyboardUtil.hideKeyboard(submitListener.activity);

                // The dialog is kept on the activity so the delayed runnable can find and dismiss
                // it; setCancelable(false) stops back presses from closing it during the
                // one-second wait.
                submitListener.activity.progressDialog = new ProgressDialog(submitListener.activity);
                submitListener.activity.progressDialog.setCancelable(false);
                submitListener.activity.progressDialog.setMessage("Please wait...");
                submitListener.activity.progressDialog.show();

                // save the code after a short delay behind the progress dialog
                new Handler().postDelayed(new RecoveryCodeSaveRunnable(this, recoveryCode), 1000);
                return;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        /**
         * Runnable posted by the animation listener that carries the trimmed code forward to the
         * ad callback.
         */
        public class RecoveryCodeSaveRunnable implements Runnable {

            public final RecoveryCodeAnimationListener animationListener;
            public final String code;

            public RecoveryCodeSaveRunnable(RecoveryCodeAnimationListener animationListener, String code) {
                this.animationListener = animationListener;
                this.code = code;
            }

            @Override
            public void run() {
                // The null and isShowing checks keep dismiss from running on a dialog that is
                // absent or already closed.
                ProgressDialog progressDialog = animationListener.submitListener.activity.progressDialog;
                if (progressDialog != null && progressDialog.isShowing()) {
                    animationListener.submitListener.activity.progressDialog.dismiss();
                }
                AdManager.getInstance(animationListener.submitListener.activity).showInterstitialAd(R.mipmap.ad_ic_launcher, animationListener.submitListener.activity, new RecoveryCodeSavedAdListener(this), "", AdManager.adPlacement);
            }

            /**
             * Ad callback holding the runnable so it can reach both the saved code and the
             * activity.
             */
            public class RecoveryCodeSavedAdListener implements AdCallback {

                public final RecoveryCodeSaveRunnable saveRunnable;

                public RecoveryCodeSavedAdListener(RecoveryCodeSaveRunnable saveRunnable) {
                    this.saveRunnable = saveRunnable;
                }

                @Override
                public void onDone() {
                    // The first commit writes the code; ISSET_RECOVERY_CODE is written by the
                    // second commit and PRE_SETUP by the third, so all three keys are stored
                    // before finish.
                    saveRunnable.animationListener.submitListener.activity.prefs.editor.putString("RECOVERY_CODE", saveRunnable.code).commit();
                    saveRunnable.animationListener.submitListener.activity.prefs.editor.putBoolean("ISSET_RECOVERY_CODE", true);
                    saveRunnable.animationListener.submitListener.activity.prefs.editor.commit();

                    saveRunnable.animationListener.submitListener.activity.prefs.editor.putBoolean("PRE_SETUP", true);
                    saveRunnable.animationListener.submitListener.activity.prefs.editor.commit();
                    // Finishing happens only here, so the recovery screen stays open until the ad
                    // manager calls onDone.
                    saveRunnable.animationListener.submitListener.activity.finish();
                }
            }
        }
    }
}
