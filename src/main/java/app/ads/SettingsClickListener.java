/*
 * Click handler for the retry prompt. When isPaused is true, meaning a connection was seen, it
 * calls onStart if ads are enabled and onComplete if not. Otherwise it opens the system settings
 * screen.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

/** Continues when connected, otherwise opens the system settings. */
public class SettingsClickListener implements View.OnClickListener {
  public final SplashActivity owner;
  public final AdEventListener callback;

  public SettingsClickListener(SplashActivity owner, AdEventListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    if (owner.isPaused) {
      if (SplashActivity.adsEnabled) callback.onStart();
      else callback.onComplete();
    } else {
      owner.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
    }
  }
}
