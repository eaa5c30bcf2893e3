/*
 * Handles a failed Volley request during splash start-up. When the device is online, it saves an
 * empty string under AdManager.PREF_KEYS[1]. If ads are enabled, it dismisses the dialog and
 * stores a new Handler and a once-a-second status runnable on the SplashActivity. Otherwise it
 * completes the callback.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

import com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Handles connection errors. */
public class ConnectionErrorListener implements Response.ErrorListener {
  public final SplashActivity owner;
  public final Dialog dialog;
  public final TextView statusText;
  public final Activity activity;
  public final AdEventListener callback;

  public ConnectionErrorListener(SplashActivity owner, Dialog dialog, TextView statusText,
                                 Activity activity, AdEventListener callback) {
    this.owner = owner;
    this.dialog = dialog;
    this.statusText = statusText;
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    if (owner.isNetworkConnected()) {
      // Only when connected, so a failure with no network leaves the saved value as it was.
      AdManager.getPrefs(owner).save(owner, AdManager.PREF_KEYS[1], "");
    }

    if (SplashActivity.adsEnabled) {
      dialog.dismiss();
      // A fresh Handler replaces the owner's previous one; the runnable reposts itself through
      // owner.handler, so both are set together.
      owner.handler = new Handler();
      owner.hideRunnable = new Runnable() {
        @Override
        public void run() {
          if (owner.isNetworkConnected()) {
            // isPaused true marks the connection as back, so SettingsClickListener continues
            // instead of opening settings.
            owner.isPaused = true;
            statusText.setText(activity.getString(R.string.retry));
          } else {
            dialog.show();
            owner.isPaused = false;
            statusText.setText(activity.getString(R.string.connect_internet));
          }
          owner.handler.postDelayed(this, 1000);
        }
      };
    } else {
      callback.onComplete();
    }
  }
}
