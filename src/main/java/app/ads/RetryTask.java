/*
 * Same once-a-second connection check as RetryRunnable, but it reads the splash, text view,
 * activity and dialog from a shared ConnectionState. Unlike RetryRunnable, it shows the dialog
 * whenever offline, without checking adsEnabled.
 */
package app.ads;

import android.app.Activity;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;

/** Checks the connection every second and updates the retry prompt. */
public class RetryTask implements Runnable {
  public final ConnectionState holder;

  public RetryTask(ConnectionState holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    if (holder.splash.isNetworkConnected()) {
      holder.splash.isPaused = true;
      holder.statusText.setText(holder.activity.getString(R.string.retry));
    } else {
      holder.dialog.show();
      holder.splash.isPaused = false;
      holder.statusText.setText(holder.activity.getString(R.string.connect_internet));
    }
    // holder.splash.handler must be non-null here, or the repost cannot be scheduled.
    holder.splash.handler.postDelayed(this, 1000);
  }
}
