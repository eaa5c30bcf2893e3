package app.ads;

import android.app.Activity;
import android.util.Log;

/** Handles network request errors. */
public class CountryErrorListener implements f4.p_2.a {
  public final SplashActivity owner;
  public final Activity activity;
  public final AdEventListener callback;

  public CountryErrorListener(SplashActivity owner, Activity activity, AdEventListener callback) {
    this.owner = owner;
    this.activity = activity;
    this.callback = callback;
  }

  /**
   * Any request error skips the country result and shows the splash ad with the same activity and
   * callback.
   */
  @Override
  public void a(f4.t_2 error) {
    Log.e("Country", "onErrorResponse" + error);
    SplashActivity.showSplashAd(owner, activity, callback);
  }
}
