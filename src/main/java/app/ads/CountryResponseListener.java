/*
 * Parses the location JSON returned by the lookup. It stores the lowercased country code, region
 * and city on the SplashActivity and refreshes its region flag. AdManager.useCountryLookup then
 * picks the next step: connectAndShow when false, the interstitial sequence when true. Malformed
 * JSON or a missing key falls back to showSplashAd.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Parses country data from network response. */
public class CountryResponseListener implements Response.Listener<String> {
  public final SplashActivity owner;
  public final Activity activity;
  public final AdEventListener callback;

  public CountryResponseListener(SplashActivity owner, Activity activity, AdEventListener callback) {
    this.owner = owner;
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onResponse(String response) {
    try {
      JSONObject location = new JSONObject(response);
      owner.deviceCountry = location.getString("countryCode").toLowerCase();
      owner.deviceRegion = location.getString("region").toLowerCase();
      // The value is discarded, but getString throws when regionName is absent, which sends the
      // reply to the fallback.
      location.getString("regionName").toLowerCase();
      owner.deviceCity = location.getString("city").toLowerCase();
      Log.e("Country", "onResponse: Status fail" + owner.deviceCountry + " City: " + owner.deviceCity);
      // Runs only after all three fields are set, so the flag is computed from the new values.
      owner.updateRegionFlag();

      if (!AdManager.useCountryLookup) {
        owner.connectAndShow(activity, callback);
      } else {
        owner.showInterstitialSequence(activity, callback);
      }
    } catch (JSONException e) {
      SplashActivity.showSplashAd(owner, activity, callback);
      e.printStackTrace();
    }
  }
}
