/*
 * Volley error listener for the location request. It logs the error and falls back to
 * SplashActivity.showSplashAd with the same activity and callback, so a failed lookup still moves
 * on.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Handles network request errors. */
public class CountryErrorListener implements Response.ErrorListener {
  public final SplashActivity owner;
  public final Activity activity;
  public final AdEventListener callback;

  public CountryErrorListener(SplashActivity owner, Activity activity, AdEventListener callback) {
    this.owner = owner;
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    Log.e("Country", "onErrorResponse" + error);
    SplashActivity.showSplashAd(owner, activity, callback);
  }
}
