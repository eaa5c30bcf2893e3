/*
 * Self-repeating connection check for the splash retry dialog. Each run sets the status text and
 * isPaused from the connection state, then reposts itself on splash.handler one second later.
 * splash.handler must be set before the first run.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/** Checks the connection every second and updates the retry prompt. */
public class RetryRunnable implements Runnable {
  public final SplashActivity splash;
  public final TextView statusText;
  public final Activity activity;
  public final Dialog dialog;

  public RetryRunnable(SplashActivity splash, TextView statusText, Activity activity, Dialog dialog) {
    this.splash = splash;
    this.statusText = statusText;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    if (splash.isNetworkConnected()) {
      splash.isPaused = true;
      statusText.setText(activity.getString(R.string.retry));
    } else if (SplashActivity.adsEnabled) {
      dialog.show();
      splash.isPaused = false;
      statusText.setText(activity.getString(R.string.connect_internet));
    }
    // Reposted on every run, so the check keeps repeating until it is removed from the handler.
    splash.handler.postDelayed(this, 1000);
  }
}
