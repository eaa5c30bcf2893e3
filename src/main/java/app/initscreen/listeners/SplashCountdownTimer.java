/*
 * Drives the splash screen countdown. Each tick writes the remaining whole seconds into the
 * activity's shared secondsLeft field and its label, and keeps the skip button hidden. When the
 * timer finishes, the label is hidden and the skip button is shown.
 */
package app.initscreen.listeners;

import android.os.CountDownTimer;
import android.view.View;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.CMTFAL2207_2207_InitialScreens.CMTFAL2207_2207_Init_SplashActivity;

public class SplashCountdownTimer extends CountDownTimer {
    public final CMTFAL2207_2207_Init_SplashActivity activity;

    public SplashCountdownTimer(CMTFAL2207_2207_Init_SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        {
            // Adding 1 rounds up, so 4500 ms left shows 5 and 200 ms shows 1. A 0 is shown only by
            // onFinish.
            activity.secondsLeft = (millisUntilFinished / 1000) + 1;
            activity.binding.countdownText.setText("" + activity.secondsLeft);
            activity.binding.skipButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFinish() {
        {
            activity.secondsLeft = 0;
            activity.binding.countdownText.setText("0");
            activity.binding.countdownText.setVisibility(View.INVISIBLE);
            activity.binding.skipButton.setVisibility(View.VISIBLE);
        }
    }
}
